/*
 * Shared base for the rows of the collection list. isForViewType drops anything that is not a
 * FreshCollectVo, entries whose status is "DISABLE" and entries without a post, then lets the
 * subclass decide through accepts. convert binds the shared header first and then calls the
 * subclass's bind. The static helpers sort posts by kind so each subclass can write its accepts.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.FreshCollectVo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * Shared parts of the rows of the collection list: which kind of post a collected entry is, and
 * the header (author avatar, name, collect time) and text every row shows.
 */
abstract class CollectItemSupport implements ItemViewDelegate {

    @Override
    public boolean isForViewType(Object item, int position) {
        // Other item types are refused, which leaves them to the list's other delegates.
        if (!(item instanceof FreshCollectVo)) {
            return false;
        }
        FreshCollectVo vo = (FreshCollectVo) item;
        if ("DISABLE".equals(vo.getFreshDeleteStatus()) || vo.getFresh() == null) {
            return false;
        }
        return accepts(vo.getFresh());
    }

    /** True when this row shows the post. */
    abstract boolean accepts(FreshItem fresh);

    @Override
    public void convert(ViewHolder holder, Object data, int position) {
        FreshCollectVo vo = (FreshCollectVo) data;
        FreshItem fresh = vo.getFresh();
        // Checked again because convert can receive data that isForViewType never filtered.
        if (fresh == null) {
            return;
        }
        bindHeader(holder, vo, fresh);
        bind(holder, fresh);
    }

    /** Binds what is particular to the row. */
    abstract void bind(ViewHolder holder, FreshItem fresh);

    static void bindHeader(ViewHolder holder, FreshCollectVo vo, FreshItem fresh) {
        UserComplete user = fresh.user;
        if (user != null) {
            holder.loadRoundImage(user.getImg(), R.id.collect_avatar, user.getUserRole(), user.getGender());
            holder.setText(R.id.collect_name, user.getDisplayName());
        } else {
            holder.setText(R.id.collect_name, TextUtils.isEmpty(fresh.circleName) ? "" : fresh.circleName);
        }
        holder.setText(R.id.collect_time, vo.getCollectTime());
    }

    static void bindContent(ViewHolder holder, FreshItem fresh) {
        if (TextUtils.isEmpty(fresh.content)) {
            holder.setVisible(R.id.page_content, false);
        } else {
            holder.setVisible(R.id.page_content, true);
            holder.setAtText(R.id.page_content, fresh);
        }
    }

    /** The post's image urls; empty for none. */
    static String[] images(FreshItem fresh) {
        if (TextUtils.isEmpty(fresh.imgUrls)) {
            return new String[0];
        }
        // For example, "a.jpg,b.jpg" gives two urls; String.split drops trailing empty entries.
        return fresh.imgUrls.split(",");
    }

    static boolean isGraphic(FreshItem fresh) {
        return "GRAPHIC".equals(fresh.freshStructType);
    }

    static boolean isVote(FreshItem fresh) {
        // Any post with a non-empty pk uid counts as a vote, whatever its struct type.
        return !TextUtils.isEmpty(fresh.getPkUid());
    }

    static boolean isRefer(FreshItem fresh, String... resourceTypes) {
        if (!"REFER".equals(fresh.freshStructType) || fresh.reference == null) {
            return false;
        }
        FreshResource r = fresh.reference;
        // A match of any given type with any of the three fields is enough; with no types given
        // the result is false.
        for (String type : resourceTypes) {
            if (type.equals(r.resourceType) || type.equals(r.contentSrcType) || type.equals(r.consultItemType)) {
                return true;
            }
        }
        return false;
    }

    static boolean isConsultVideo(FreshItem fresh) {
        return isRefer(fresh, "CONSULT_VIDEO", "VIDEO");
    }
}
