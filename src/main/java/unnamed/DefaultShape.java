package unnamed;

/** Default cut-out of a highlighted view: a rounded rectangle around it. */
public class DefaultShape extends TipShape {
}
