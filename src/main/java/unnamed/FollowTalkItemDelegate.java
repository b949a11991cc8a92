/*
 * Renders one talk row in a recycler list. It claims every TalkBean and colors the name by type.
 * It toggles the new and hot badges from the tags text, and shows a creator label when the talk's
 * creator is the signed-in user. The framework asks isForViewType and then calls convert, which
 * only forwards to bindView.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class FollowTalkItemDelegate implements ItemViewDelegate<TalkBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_follow_talk_item;
    }

    @Override
    public boolean isForViewType(TalkBean item, int position) {
        return matchesItem(item, position);
    }

    /**
     * Matches every item, so this delegate accepts any TalkBean offered to it, even though
     * isDefault returns false.
     */
    public boolean matchesItem(TalkBean follow, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder viewHolder, TalkBean item, int position) {
        bindView(viewHolder, item, position);
    }

    public void bindView(ViewHolder holder, TalkBean talk, int position) {
        holder.setText(R.id.talk_name, talk.name);
        // The check ignores case, so "super" or "Super" also gets the first of the two colors. Any
        // other value, null included, gets the second.
        if ("SUPER".equalsIgnoreCase(talk.type)) {
            ((TextView) holder.getView(R.id.talk_name)).setTextColor(0xFFFFBF2C);
        } else {
            ((TextView) holder.getView(R.id.talk_name)).setTextColor(0xFF333333);
        }
        // With null tags, both badges are hidden.
        if (talk.tags != null) {
            // This is a substring test on the lowercased tags, so a tags value of "New,HOT" shows
            // both badges.
            holder.setVisible(R.id.tv_new, talk.tags.toLowerCase().contains("new"));
            holder.setVisible(R.id.tv_hot, talk.tags.toLowerCase().contains("hot"));
        } else {
            holder.setVisible(R.id.tv_new, false);
            holder.setVisible(R.id.tv_hot, false);
        }
        UserComplete createUser = talk.createUser;
        if (createUser != null) {
            // TextUtils.equals is null-safe and also counts two null ids as equal. Otherwise the
            // label appears only when both ids match.
            if (TextUtils.equals(createUser.getId(), SystemManager.getInstance().getUserId())) {
                holder.setVisible(R.id.create_mark_label, true);
            } else {
                holder.setVisible(R.id.create_mark_label, false);
            }
        } else {
            holder.setVisible(R.id.create_mark_label, false);
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
