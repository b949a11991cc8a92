/*
 * Binds one entry of a user's own listings into a recycled row. The adapter calls isForViewType to
 * pick this delegate, inflates the layout it names, then calls convert, which hands a cast
 * MakerMyListBean to bindMyListItem. Binding shows cover, title and price, then switches the info
 * line, status labels and bottom bar by the bean's status. It also wires a tap that posts the bean
 * on the default EventBus.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.MakerMyListBean;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class MakerMyItemDelegate implements ItemViewDelegate {

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {
        bindMyListItem(holder, (MakerMyListBean) obj, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast throws ClassCastException for any item that is not a MakerMyListBean; past the
        // cast, matchesBean accepts every bean.
        return matchesBean((MakerMyListBean)item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_mymaker_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public void bindMyListItem(ViewHolder holder, MakerMyListBean bean, int position) {
        // A null bean returns early and leaves the row showing whatever the holder last displayed.
        if(bean == null) {
            return;
        }

        ImageView coverV = (ImageView) holder.getView(R.id.maker_cover);
        if(coverV != null) {
            ImageHelper.displayImage(bean.getImgUrl(), coverV, 8);
        }
        holder.setText(R.id.maker_title, bean.getTitle());
        holder.setText(R.id.maker_price, bean.getPrice());
        // Only PASS, PEND and REJECT change visibility, and any other status leaves the four views
        // as they were. PASS shows the counts and bottom bar, PEND shows only the pending text,
        // and REJECT shows the refusal text and the bottom bar.
        if(TextUtils.equals(bean.getStaus(), "PASS")) {
            holder.setVisible(R.id.maker_info,true);
            holder.setVisible(R.id.maker_pending_status, false);
            holder.setVisible(R.id.maker_refused_status, false);
            holder.setVisible(R.id.maker_bottom, true);
            // Counts above 9999 are capped, so 12345 shows "9999+" and 42 shows "42". The info
            // line then joins the comment count and the view count with their labels.
            String comment = bean.getCommentNum() > 9999 ? "9999+" : "" + bean.getCommentNum();
            String visit = bean.getReadNum() > 9999 ? "9999+" : "" + bean.getReadNum();
            holder.setText(R.id.maker_info, comment + "人留言" + " " + visit + "人浏览");
        } else if(TextUtils.equals(bean.getStaus(), "PEND")) {
            holder.setVisible(R.id.maker_info,false);
            holder.setVisible(R.id.maker_pending_status, true);
            holder.setVisible(R.id.maker_refused_status, false);
            holder.setVisible(R.id.maker_bottom, false);
            holder.setText(R.id.maker_pending_status, bean.getStatusDescr());
        } else if(TextUtils.equals(bean.getStaus(), "REJECT")) {
            holder.setVisible(R.id.maker_info,false);
            holder.setVisible(R.id.maker_pending_status, false);
            holder.setVisible(R.id.maker_refused_status, true);
            holder.setVisible(R.id.maker_bottom, true);
            holder.setText(R.id.maker_refused_status, bean.getStatusDescr());
        }
        holder.setOnClickListener(R.id.relative_maker_del, new View.OnClickListener() {
            public void onClick(View view) {
                // Posts the bean object itself, so a subscriber receives exactly the item bound to
                // this row.
                EventBus.getDefault().post(bean);
            }
        });
    }

    /**
     * Returns true for every bean and position, so only the cast in isForViewType can reject an
     * item.
     */
    public boolean matchesBean(MakerMyListBean obj, int position) {
        return true;
    }
}
