/*
 * Binds one order row from the buyer's side. convert casts the item to MakerOrder, and
 * bindBuyerOrderItem fills cover, title, prices and count, styles the status badge and toggles the
 * action buttons by status before wiring taps. Row and review taps store a mark on the order and
 * then open its detail through UrlRouter. Confirm and refuse post a MakerOrderDone on the default
 * EventBus, and the contact button opens a peer chat with the seller.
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

public class MakerMyOrderBuyerItemDelegate implements ItemViewDelegate {
    /**
     * Passed to UrlRouter whenever a tap opens the order detail; it is set once in the
     * constructor.
     */
    Context mContext;

    @Override
    public void convert(ViewHolder holder, Object obj, int position) {
        bindBuyerOrderItem(holder, (MakerOrder)obj, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Any item that is not a MakerOrder throws ClassCastException here; matchesOrder accepts
        // every order.
        return matchesOrder((MakerOrder)item, position);
    }

    public MakerMyOrderBuyerItemDelegate(Context context){
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // The sold-order delegate uses the same layout id; the two differ in how they bind it.
        return R.layout.layout_maker_myorder_list_item;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public void bindBuyerOrderItem(ViewHolder holder, final MakerOrder order, int position) {
        if(order == null) {
            return;
        }

        ImageView coverV = (ImageView) holder.getView(R.id.maker_order_cover);
        if(coverV != null) {
            ImageHelper.displayImage(order.getProductImg(), coverV, 8);
        }
        holder.setText(R.id.maker_order_title, order.getProductTitle());
        holder.setText(R.id.maker_order_total_price, order.getTotalPrice());
        // The unit price gets a "¥ " prefix and the quantity an "X" prefix, so price 12 and count
        // 3 show "¥ 12" and "X3". The total price is shown as returned.
        holder.setText(R.id.maker_order_price,"¥ " + order.getPrice());
        holder.setText(R.id.maker_order_num,"X" + order.getProductNum());
        // Confirm and refuse stay hidden in each of the five handled buyer statuses. The review
        // button shows only in BUYER_PEND_GRADE, and the contact button only in the three open
        // states. A status outside these five changes no visibility and no badge style.
        if(TextUtils.equals(order.getStatus(), "BUYER_PEND")) {
            holder.setVisible(R.id.maker_order_sure, false);
            holder.setVisible(R.id.maker_order_refuse, false);
            holder.setVisible(R.id.maker_order_comment, false);
            holder.setVisible(R.id.contact_buyer, true);
            holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
            holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
        } else if(TextUtils.equals(order.getStatus(), "BUYER_TRADING")) {
            holder.setVisible(R.id.maker_order_sure, false);
            holder.setVisible(R.id.maker_order_refuse, false);
            holder.setVisible(R.id.maker_order_comment, false);
            holder.setVisible(R.id.contact_buyer, true);
            holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
            holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
        } else if(TextUtils.equals(order.getStatus(), "BUYER_PEND_GRADE")) {
            holder.setVisible(R.id.maker_order_sure, false);
            holder.setVisible(R.id.maker_order_refuse, false);
            holder.setVisible(R.id.contact_buyer, true);
            holder.setVisible(R.id.maker_order_comment, true);
            holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.maker_pend_color));
            holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_pend);
        } else if(TextUtils.equals(order.getStatus(), "BUYER_FINISH")) {
            // Finished and closed orders get their own badge colour and background, and they drop
            // the contact button.
            holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.course_try));
            holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_finish);
            holder.setVisible(R.id.maker_order_sure, false);
            holder.setVisible(R.id.maker_order_refuse, false);
            holder.setVisible(R.id.maker_order_comment, false);
            holder.setVisible(R.id.contact_buyer, false);
        } else if(TextUtils.equals(order.getStatus(), "BUYER_CLOSED")) {
            holder.setTextColor(R.id.maker_order_status, UIUtils.getColor(R.color.page_month));
            holder.setBackgroundRes(R.id.maker_order_status, R.drawable.shape_maker_cancel);
            holder.setVisible(R.id.maker_order_sure, false);
            holder.setVisible(R.id.maker_order_refuse, false);
            holder.setVisible(R.id.maker_order_comment, false);
            holder.setVisible(R.id.contact_buyer, false);
        }
        // The badge text comes from the order's own description whatever the status, including
        // unhandled ones.
        holder.setText(R.id.maker_order_status, order.getStatusDescr());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the mark first means an "evaluate" mark left on this same order object
                // by an earlier review tap does not reach the detail page.
                order.setMark("");
                UrlRouter.openMakerOrderDetail(mContext, order);
            }
        });

        // Confirm and refuse carry the order id with true or false. Both listeners are set even
        // though every handled buyer status keeps these buttons hidden.
        holder.setOnClickListener(R.id.maker_order_sure, new View.OnClickListener() {
            public void onClick(View view) {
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

        SellerInfo sellerInfo = order.getSellerInfo();
        if(sellerInfo != null) {
            // With no seller info, the man-info text keeps whatever an earlier binding of this
            // holder put there.
            holder.setText(R.id.maker_order_man_info, "卖家：" + sellerInfo.getName());
        }
        // The view keeps its contact_buyer id, but in this delegate it is labelled and wired to
        // contact the seller.
        holder.setText(R.id.contact_buyer, "联系卖家");
        holder.setOnClickListener(R.id.contact_buyer, new View.OnClickListener() {
            public void onClick(View view) {
                // Reads the seller again at tap time, so the null check here does not rely on the
                // bind-time check.
                SellerInfo seller = order.getSellerInfo();
                if(seller != null) {
                    IMHelper.openP2pChattingPage(seller.getId(), null);
                }
            }
        });

        holder.setOnClickListener(R.id.maker_order_comment, new View.OnClickListener() {
            public void onClick(View view) {
                // The mark is set on the order before the order goes to UrlRouter. As a result,
                // the detail page receives "evaluate" only for an order still awaiting a grade.
                if(TextUtils.equals(order.getStatus(), "BUYER_PEND_GRADE")) {
                    order.setMark("evaluate");
                } else {
                    order.setMark("");
                }
                UrlRouter.openMakerOrderDetail(mContext, order);
            }
        });
    }

    public boolean matchesOrder(MakerOrder obj, int position) {
        return true;
    }
}
