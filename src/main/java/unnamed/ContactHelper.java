package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Contacts of the logged in user (people to chat with directly rather than in a temporary chat)
 * and the checks of contact data the forms use.
 */
public final class ContactHelper {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static final Set<String> CONTACT_IDS = Collections.synchronizedSet(new HashSet<String>());

    private ContactHelper() {
    }

    /** Replaces the known contacts of the logged in user. */
    public static void setContacts(Collection<String> userIds) {
        synchronized (CONTACT_IDS) {
            CONTACT_IDS.clear();
            if (userIds != null) {
                CONTACT_IDS.addAll(userIds);
            }
        }
    }

    /**
     * True when the user is a contact of the logged in user: a known contact, or one of the
     * colleagues in the contact cache.
     */
    public static boolean isContact(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (CONTACT_IDS.contains(userId)) {
            return true;
        }
        for (Contact contact : ContactCache.getInstance().getBaseContacts().values()) {
            if (contact != null && userId.equals(contact.getUserId())) {
                return true;
            }
        }
        return false;
    }

    /** True when the user belongs to the current user's contacts (the chat needs no stranger mode). */
    public static boolean isCurrentUser(String userId) {
        return isContact(userId);
    }

    /** Chats with oneself and with contacts are never anonymous. */
    public static boolean isExcludedFromAnonymous(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return true;
        }
        return userId.equals(SystemManager.getInstance().getUserId()) || isContact(userId);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** Mainland mobile number (11 digits starting with 13-19). */
    public static boolean isMobileNumber(CharSequence text) {
        return text != null && MOBILE.matcher(text.toString().trim()).matches();
    }

    public static boolean isPhoneNumber(CharSequence text) {
        return isMobileNumber(text);
    }

    public static boolean isValidPhoneNum(CharSequence text) {
        return isMobileNumber(text);
    }

    /** Mobile number or landline with area code. */
    public static boolean isValidPhone(CharSequence text) {
        return text != null && PHONE.matcher(text.toString().trim()).matches();
    }

    public static boolean isEmail(CharSequence text) {
        return text != null && EMAIL.matcher(text.toString().trim()).matches();
    }
}
