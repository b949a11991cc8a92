package unnamed;

/** Media engine of the feature page's video players: Android's {@code MediaPlayer}; see {@link JzMediaInterface}. */
public class CustomMediaPlayer extends JzMediaInterface {
}
