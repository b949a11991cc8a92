/*
 * Binds a FocusMedia entry into a row: a round avatar, the name, an optional description, and a
 * message button shown only when the entry's version is "OLD". Icons that do not start with "http"
 * are treated as paths and given a fixed host prefix before loading. Tapping the message button
 * opens a one-to-one chat for the entry's wid through IMHelper.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.plus.model.FocusMedia;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public class FocusMediaItemDelegate implements ItemViewDelegate {
    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (FocusMedia) item, position);
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        return matchesItem((FocusMedia) object, position);
    }

    public void bindItem(final ViewHolder holder, final FocusMedia item, int postion) {

        String icon = item.icon;
        // item and its icon must be non-null; startsWith on a null icon throws before any view is
        // set.
        if (icon.startsWith("http")){
            holder.loadRoundImage(icon, R.id.media_avatar,"MEDIA","");
        } else {
            holder.loadRoundImage("http://img.media.example" + icon, R.id.media_avatar,"MEDIA","");
        }
        holder.setText(R.id.media_name, item.name);
        // An empty or null description hides the intro view instead of showing blank text.
        if (TextUtils.isEmpty(item.description)) {
            holder.setVisible(R.id.media_intro, false);
        } else {
            holder.setVisible(R.id.media_intro, true);
            holder.setText(R.id.media_intro, item.description);
        }
        if (TextUtils.equals(item.version, "OLD")) {
            holder.setVisible(R.id.media_msg, true);
        } else {
            holder.setVisible(R.id.media_msg, false);
        }
        // The listener is replaced on every bind, so a recycled row always opens the chat of the
        // item it currently shows, even while the button is hidden.
        holder.setOnClickListener(R.id.media_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMHelper.openP2pChattingPage(item.wid,null);
            }
        });
    }

    public boolean matchesItem(FocusMedia item, int position) {
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_focus_media_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
