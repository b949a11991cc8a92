/*
 * Binds one order row from the seller's side onto the same layout the buyer delegate uses. convert
 * casts the item to MakerOrder, and bindSoldOrderItem fills product, prices and count, styles the
 * status badge and toggles the confirm, refuse and contact buttons by status. Confirm and refuse
 * post a MakerOrderDone with the order id on the default EventBus. The contact button opens a peer
 * chat with the buyer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.model.MakerOrderDone;
import com.belnevia.solrifen.plus.model.SellerInfo;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class MakerMyOrderSoldItemDelegate implements ItemViewDelegate {
    Context mContext;

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {
        bindSoldOrderItem(holder, (MakerOrder)obj,position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast throws ClassCastException for any item that is not a MakerOrder; matchesOrder
        // accepts every order.
        return matchesOrder((MakerOrder)item,position);
    }

    public MakerMyOrderSoldItemDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_maker_myorder_list_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public void bindSoldOrderItem(ViewHolder holder, final MakerOrder order, int position) {
        if(order == null) {
            return;
        }

        ImageView coverV = (ImageView) holder.getView(R.id.maker_order_cover);
        if(coverV != null) {
            ImageHelper.displayImage(order.getProductImg(), coverV, 8);
        }
        holder.setText(R.id.maker_order_title, order.getProductTitle());
        holder.setText(R.id.maker_order_total_price, order.getTotalPrice());
        // Uses the same formatting as the buyer side, for example "¥ 12" for the unit price and
        // "X3" for the quantity.
        holder.setText(R.id.maker_order_price,"¥ " + order.getPrice());
        holder.setText(R.id.maker_order_num,"X" + order.getProductNum());
        // Only SELLER_PEND shows confirm and refuse, and the contact button shows in both pending
        // states. Finished and closed orders hide all three. Any other status leaves the buttons
        // and badge style as they were, and this binding never touches the review button.
        if(TextUtils.equals(order.getStatus(), "SELLER_PEND")) {
            holder.setVisible(R.id.maker_order_sure, true);
            holder.setVisible(R.id.maker_order_refuse, true);
            holder.setVisible(R.id.contact_buyer, true);
            holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
            holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
        } else if(TextUtils.equals(order.getStatus(), "SELLER_PEND_FINISH")) {
            holder.setVisible(R.id.maker_order_sure, false);
            holder.setVisible(R.id.maker_order_refuse, false);
            holder.setVisible(R.id.contact_buyer, true);
            holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
            holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
        } else if(TextUtils.equals(order.getStatus(), "SELLER_FINISH")) {
            holder.setVisible(R.id.maker_order_sure, false);
            holder.setVisible(R.id.maker_order_refuse, false);
            holder.setVisible(R.id.contact_buyer, false);
            holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.course_try));
            holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_finish);
        } else if(TextUtils.equals(order.getStatus(), "SELLER_CLOSED")) {
            holder.setVisible(R.id.maker_order_sure, false);
            holder.setVisible(R.id.maker_order_refuse, false);
            holder.setVisible(R.id.contact_buyer, false);
            holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.page_month));
            holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_cancel);
        }
        // The badge text is always the order's own description, set after the styling above.
        holder.setText(R.id.maker_order_status, order.getStatusDescr());

        holder.setOnClickListener(R.id.maker_order_sure, new View.OnClickListener() {
            public void onClick(View view) {
                // Accepting posts true and refusing posts false, each with the order id; what
                // happens next depends on the event's subscribers.
                MakerOrderDone orderDone = new MakerOrderDone(order.getOrderId(), true);
                EventBus.getDefault().post(orderDone);
            }
        });
        holder.setOnClickListener(R.id.maker_order_refuse, new View.OnClickListener() {
            public void onClick(View view) {
                MakerOrderDone orderDone = new MakerOrderDone(order.getOrderId(), false);
                EventBus.getDefault().post(orderDone);
            }
        });
        // This is the same contact view as in the buyer delegate, relabelled here for reaching the
        // buyer.
        holder.setText(R.id.contact_buyer, "联系买家");
        // getBuyerInfo returns the same SellerInfo type used for sellers. When it is null, the
        // man-info label keeps its previous text.
        SellerInfo buyerInfo = order.getBuyerInfo();
        if(buyerInfo != null) {
            holder.setText(R.id.maker_order_man_info, "买家：" + buyerInfo.getName());
        }
        holder.setOnClickListener(R.id.contact_buyer, new View.OnClickListener() {
            public void onClick(View view) {
                // The buyer is read again when tapped, and a null buyer makes the tap do nothing.
                SellerInfo buyerInfo = order.getBuyerInfo();
                if(buyerInfo != null) {
                    IMHelper.openP2pChattingPage(buyerInfo.getId(), null);
                }
            }
        });
    }

    /**
     * Returns true for every order and position, so only the cast decides.
     */
    public boolean matchesOrder(MakerOrder obj, int position) {
        return true;
    }
}
