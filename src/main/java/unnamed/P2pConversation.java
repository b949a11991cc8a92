package unnamed;

import com.alibaba.mobileim.conversation.YWConversationType;

/**
 * One-to-one conversation of the OpenIM kit. Its id is the partner's account id with the app key
 * prefix of the account in front.
 */
public class P2pConversation extends KitConversation {

    public final Account account;

    public P2pConversation(Account account, String conversationName) {
        super(account.getPrefix() + account.getUserId(), YWConversationType.P2P, conversationName, account);
        this.account = account;
    }

    /** An IM account: the app key prefix and the user id. */
    public static final class Account {
        private final String prefix;
        private final String userId;

        public Account(String prefix, String userId) {
            this.prefix = prefix == null ? "" : prefix;
            this.userId = userId == null ? "" : userId;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getUserId() {
            return userId;
        }
    }
}
