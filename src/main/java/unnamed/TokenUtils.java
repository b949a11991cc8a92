package unnamed;

/** DES encryption of the login ticket, for the single sign-on cookie and the stored user token. */
public final class TokenUtils {

    private TokenUtils() {
    }

    /** The ticket encrypted with the key, as the single sign-on cookie carries it. */
    public static String encryptTicket(String ticket, String key) {
        return DesCipher.encrypt(ticket, key);
    }

    /** The ticket encrypted with the key, as it is stored as the user token. */
    public static String encryptToken(String ticket, String key) {
        return DesCipher.encrypt(ticket, key);
    }
}
