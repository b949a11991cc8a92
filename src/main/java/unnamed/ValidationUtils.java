package unnamed;

import android.text.TextUtils;

/** Checks on profile data. */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    /** True when the student number is missing (empty, blank or the text "null"). */
    public static boolean isEmptyStudentNo(String studentNo) {
        return TextUtils.isEmpty(studentNo) || studentNo.trim().isEmpty() || "null".equalsIgnoreCase(studentNo.trim());
    }
}
