package unnamed;

/** Target of an app message conversation: the identity (app id) whose messages it lists. */
public class AppConversation extends CustomConversationBody {

    public AppConversation(String identity) {
        super(identity);
    }
}
