/*
 * Binds one ExpandUser to a relation-list row for a multi-type list adapter. isForViewType and
 * convert cast the untyped item to ExpandUser and hand it to matchesUser and bindUserItem.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.ExpandUser;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 关系列表
*/
public class ExpandUserItemDelegate implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_expand_relation_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // matchesUser accepts every item, so this delegate claims any position it is asked about;
        // a non-null item of another type throws ClassCastException here.
        return matchesUser((ExpandUser) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindUserItem(holder, (ExpandUser) o, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public void bindUserItem(ViewHolder holder, ExpandUser expandUser, int position) {
        // The avatar is loaded as a round image, with an empty string and the user's gender passed
        // as the last two arguments.
        holder.loadRoundImage(expandUser.getAvatar(), R.id.user_avatar, "", expandUser.getGender());
        holder.setText(R.id.user_name, expandUser.getAlias());
        // TextUtils.equals is null-safe, so any gender other than exactly "FEMALE", including
        // null, gets the male icon.
        if (TextUtils.equals(expandUser.getGender(), "FEMALE")) {
            holder.setImageResource(R.id.user_gender_icon, R.drawable.red_female);
        } else {
            holder.setImageResource(R.id.user_gender_icon, R.drawable.blue_male);
        }
        holder.setText(R.id.user_charm, "魅力值 " + expandUser.getCharm());

        // A null introduction shows as an empty line.
        holder.setText(R.id.user_signature, expandUser.getIntroduction() == null ? "" : expandUser.getIntroduction());
    }

    /**
     * Ignores both arguments and returns true.
     */
    public boolean matchesUser(ExpandUser data, int position) {

        return true;
    }
}
