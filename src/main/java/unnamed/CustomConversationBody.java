package unnamed;

/** Body of a custom conversation of the OpenIM kit: the identity it was created for. */
public class CustomConversationBody {

    private final String identity;

    public CustomConversationBody(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
