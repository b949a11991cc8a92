/*
 * Assigns the forty-one views of MakerOrderDetailFragment to its fields by id from the inflated
 * layout, and unbind sets every one of them back to null. Every lookup except linearLine also
 * checks that the view has the declared class, and a failed lookup throws with the quoted field
 * name. The views cover a title bar and scroll view, a product summary, a rating, buyer and seller
 * status texts, the order-man details, order number and time, and the bottom action texts. The
 * constructor and unbind must list the same fields.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MakerOrderDetailFragment_ViewBinding implements Unbinder {
    private MakerOrderDetailFragment target;

    @UiThread
    public MakerOrderDetailFragment_ViewBinding(MakerOrderDetailFragment target, View source) {
        // A missing or mistyped view throws at its own lookup, which leaves every later field in
        // this constructor unassigned.
        this.target = target;

        // titleBar is the project's own TitleBar widget, so a layout that puts a different view
        // class under title_bar fails here.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.scrollOrderDetail = Utils.findRequiredViewAsType(source, R.id.scroll_order_detail, "field 'scrollOrderDetail'", ScrollView.class);
        // Product summary: image, title, count and total price, each bound as its concrete widget
        // type.
        target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
        target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
        target.orderTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'orderTotalPrice'", TextView.class);
        // The container for the rating bar is declared LinearLayout despite the relative_ prefix
        // in its id, so the layout must use a LinearLayout there.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MaterialRatingBar.class);
        target.relativeRatingbar = Utils.findRequiredViewAsType(source, R.id.relative_ratingbar, "field 'relativeRatingbar'", LinearLayout.class);
        // The buyer status texts are all TextViews, followed by their LinearLayout, and the
        // seller_ block below repeats the same pattern.
        target.buyerOrderStatusDesc = Utils.findRequiredViewAsType(source, R.id.buyer_order_status_desc, "field 'buyerOrderStatusDesc'", TextView.class);
        target.buyOrdered = Utils.findRequiredViewAsType(source, R.id.buy_ordered, "field 'buyOrdered'", TextView.class);
        target.buyerPend = Utils.findRequiredViewAsType(source, R.id.buyer_pend, "field 'buyerPend'", TextView.class);
        target.buyerPendFinish = Utils.findRequiredViewAsType(source, R.id.buyer_pend_finish, "field 'buyerPendFinish'", TextView.class);
        target.buyerPendComment = Utils.findRequiredViewAsType(source, R.id.buyer_pend_comment, "field 'buyerPendComment'", TextView.class);
        target.linearBuyerOrderStatus = Utils.findRequiredViewAsType(source, R.id.linear_buyer_order_status, "field 'linearBuyerOrderStatus'", LinearLayout.class);
        target.sellerPendStatusDesc = Utils.findRequiredViewAsType(source, R.id.seller_pend_status_desc, "field 'sellerPendStatusDesc'", TextView.class);
        target.sellerOrdered = Utils.findRequiredViewAsType(source, R.id.seller_ordered, "field 'sellerOrdered'", TextView.class);
        target.sellerPend = Utils.findRequiredViewAsType(source, R.id.seller_pend, "field 'sellerPend'", TextView.class);
        target.sellerPendFinish = Utils.findRequiredViewAsType(source, R.id.seller_pend_finish, "field 'sellerPendFinish'", TextView.class);
        target.linearSellerOrder = Utils.findRequiredViewAsType(source, R.id.linear_seller_order, "field 'linearSellerOrder'", LinearLayout.class);
        // Order-man avatar and name, an info text and the order_satisfy text; the field for the
        // last is spelled orderSatisty, so searching by id and by field name gives different
        // results.
        target.orderManAvatar = Utils.findRequiredViewAsType(source, R.id.order_man_avatar, "field 'orderManAvatar'", ImageView.class);
        target.orderManName = Utils.findRequiredViewAsType(source, R.id.order_man_name, "field 'orderManName'", TextView.class);
        target.orderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'orderInfo'", TextView.class);
        target.orderSatisty = Utils.findRequiredViewAsType(source, R.id.order_satisfy, "field 'orderSatisty'", TextView.class);
        target.linearOrderInfo = Utils.findRequiredViewAsType(source, R.id.linear_order_info, "field 'linearOrderInfo'", LinearLayout.class);
        target.contactImg = Utils.findRequiredViewAsType(source, R.id.contact_img, "field 'contactImg'", ImageView.class);
        // Order number and time texts with their LinearLayouts, plus a separate group_linear_time
        // LinearLayout.
        target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
        target.linearOrderTime = Utils.findRequiredViewAsType(source, R.id.linear_order_time, "field 'linearOrderTime'", LinearLayout.class);
        // linearLine is looked up without a type check, so any view class under linear_line is
        // accepted and the field is a plain View.
        target.linearLine = Utils.findRequiredView(source, R.id.linear_line, "field 'linearLine'");
        target.groupLinearTime = Utils.findRequiredViewAsType(source, R.id.group_linear_time, "field 'groupLinearTime'", LinearLayout.class);
        target.linearOrderNo = Utils.findRequiredViewAsType(source, R.id.linear_order_no, "field 'linearOrderNo'", LinearLayout.class);
        // goToCommet and linearGoToCommet keep that spelling in both field and id;
        // buyerGoToComment further down uses the other spelling and is a distinct view.
        target.goToCommet = Utils.findRequiredViewAsType(source, R.id.go_to_commet, "field 'goToCommet'", TextView.class);
        target.linearGoToCommet = Utils.findRequiredViewAsType(source, R.id.linear_go_to_commet, "field 'linearGoToCommet'", LinearLayout.class);
        // The reject and accept texts come before their linearBottom LinearLayout; confirmFinish
        // and noComment follow as TextViews.
        target.rejectOrder = Utils.findRequiredViewAsType(source, R.id.reject_order, "field 'rejectOrder'", TextView.class);
        target.acceptOrder = Utils.findRequiredViewAsType(source, R.id.accept_order, "field 'acceptOrder'", TextView.class);
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
        target.confirmFinish = Utils.findRequiredViewAsType(source, R.id.confirm_finish, "field 'confirmFinish'", TextView.class);
        target.noComment = Utils.findRequiredViewAsType(source, R.id.no_comment, "field 'noComment'", TextView.class);
        // relative_seller_order_process is the only view bound as a RelativeLayout.
        target.relativeSellerOrderProcess = Utils.findRequiredViewAsType(source, R.id.relative_seller_order_process, "field 'relativeSellerOrderProcess'", RelativeLayout.class);
        target.buyerGoToComment = Utils.findRequiredViewAsType(source, R.id.buyer_go_to_comment, "field 'buyerGoToComment'", TextView.class);
        target.linearProductInfo = Utils.findRequiredViewAsType(source, R.id.linear_product_info, "field 'linearProductInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local so the fields can still be cleared after this.target is nulled.
        MakerOrderDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, so a field added to one list must
        // also be added to the other.
        target.titleBar = null;
        target.scrollOrderDetail = null;
        target.orderImg = null;
        target.orderTitle = null;
        target.orderNum = null;
        target.orderTotalPrice = null;
        target.ratingBar = null;
        target.relativeRatingbar = null;
        target.buyerOrderStatusDesc = null;
        target.buyOrdered = null;
        target.buyerPend = null;
        target.buyerPendFinish = null;
        target.buyerPendComment = null;
        target.linearBuyerOrderStatus = null;
        target.sellerPendStatusDesc = null;
        target.sellerOrdered = null;
        target.sellerPend = null;
        target.sellerPendFinish = null;
        target.linearSellerOrder = null;
        target.orderManAvatar = null;
        target.orderManName = null;
        target.orderInfo = null;
        target.orderSatisty = null;
        target.linearOrderInfo = null;
        target.contactImg = null;
        target.orderNo = null;
        target.orderTime = null;
        target.linearOrderTime = null;
        target.linearLine = null;
        target.groupLinearTime = null;
        target.linearOrderNo = null;
        target.goToCommet = null;
        target.linearGoToCommet = null;
        target.rejectOrder = null;
        target.acceptOrder = null;
        target.linearBottom = null;
        target.confirmFinish = null;
        target.noComment = null;
        target.relativeSellerOrderProcess = null;
        target.buyerGoToComment = null;
        target.linearProductInfo = null;
    }
}
