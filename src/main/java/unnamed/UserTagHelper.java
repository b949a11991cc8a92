package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevia.solrifen.user.adapter.UserTagsAdapter;
import com.module.basis.comm.publicclazz.UserTag;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * User tags on user rows and pages: the row of tag labels, and the "V" member mark on the avatar,
 * shown for users with a V member tag.
 */
public final class UserTagHelper {

    private UserTagHelper() {
    }

    /** True for the tag of V members (its category or name marks it with a "V"). */
    static boolean isVTag(UserTag tag) {
        if (tag == null) {
            return false;
        }
        return containsV(tag.tagCategoryName) || containsV(tag.name);
    }

    private static final Pattern V_MARK = Pattern.compile("(?<![A-Z])V(?![A-Z])");

    private static boolean containsV(String s) {
        return s != null && V_MARK.matcher(s.toUpperCase(Locale.ROOT)).find();
    }

    /** True when one of the tags is the V member tag. */
    static boolean hasVTag(List<UserTag> tags) {
        if (tags != null) {
            for (UserTag tag : tags) {
                if (isVTag(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shows the avatar mark when the user is a V member, hides it otherwise. */
    public static void bindTags(ImageView mark, List<UserTag> tags) {
        if (mark != null) {
            mark.setVisibility(hasVTag(tags) ? View.VISIBLE : View.GONE);
        }
    }

    public static void bindRedMark(ImageView mark, List<UserTag> tags) {
        bindTags(mark, tags);
    }

    public static void setMarkTags(ImageView mark, List<UserTag> tags) {
        bindTags(mark, tags);
    }

    /** Fills the container with the tag labels, each in the tag's colour; hides it without tags. */
    public static void showUserTags(Context context, ViewGroup container, List<UserTag> tags) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        UserTagsAdapter adapter = new UserTagsAdapter(context, tags);
        int gap = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(i, null, container);
            if (container instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    lp.leftMargin = gap;
                }
                container.addView(tagView, lp);
            } else {
                container.addView(tagView);
            }
        }
    }
}
