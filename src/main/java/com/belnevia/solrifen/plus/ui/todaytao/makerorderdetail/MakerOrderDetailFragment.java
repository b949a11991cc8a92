/*
 * Shows one maker order to either its seller or its buyer and carries out that side's order
 * actions through a presenter. The order comes in as a Parcelable argument, and onViewCreated then
 * asks the presenter for a fresh copy. showMakerOrderDetail stores that copy in mMakerOrder, and
 * setOrderData draws the fields both sides share. It then hands off to setSellerInfo or
 * setBuyerInfo, which choose progress labels, bottom buttons and the title-bar action from the
 * status strings. Button clicks and confirm dialogs call presenter actions, and the presenter
 * answers through the show* callbacks, which post EventBus events and reload the detail; a delete
 * closes the screen instead. mMakerOrder is the state that every handler reads, and each reload
 * replaces it.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.im.IMHelper;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.ChartFlow;
import com.belnevia.solrifen.plus.model.MakerOrder;
import com.belnevia.solrifen.plus.model.MakerOrderDel;
import com.belnevia.solrifen.plus.model.MakerOrderListRefresh;
import com.belnevia.solrifen.plus.model.SellerInfo;
import com.belnevia.solrifen.plus.model.TimeFlow;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtils;
import unnamed.MakerOrderDetailPresenter;
import unnamed.UrlRouter;
import unnamed.ConsultRouter;
import unnamed.ImageHelper;

/**
 * Serves as the View of the MVP contract and as the single OnClickListener for the bound buttons
 * and the evaluation dialog, branching on the clicked view's id.
 */
public class MakerOrderDetailFragment extends MvpFragment implements View.OnClickListener, MakerOrderDetailContract.View {

    /**
     * The same key is written by newInstance and read back in onViewCreated, so both sides must
     * keep using this constant.
     */
    public static final String MAKER_ORDER = "makerOrder";
    @BindView(R.id.order_man_avatar)
    ImageView orderManAvatar;
    @BindView(R.id.order_man_name)
    TextView orderManName;
    @BindView(R.id.order_info)
    TextView orderInfo;
    @BindView(R.id.contact_img)
    ImageView contactImg;
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_title)
    TextView orderTitle;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_total_price)
    TextView orderTotalPrice;
    @BindView(R.id.group_linear_time)
    LinearLayout groupLinearTime;
    @BindView(R.id.linear_seller_order)
    LinearLayout linearSellerOrder;
    @BindView(R.id.seller_pend_status_desc)
    TextView sellerPendStatusDesc;
    @BindView(R.id.seller_ordered)
    TextView sellerOrdered;
    @BindView(R.id.seller_pend)
    TextView sellerPend;
    @BindView(R.id.buyer_pend)
    TextView buyerPend;
    @BindView(R.id.seller_pend_finish)
    TextView sellerPendFinish;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.scroll_order_detail)
    ScrollView scrollOrderDetail;
    @BindView(R.id.reject_order)
    TextView rejectOrder;
    @BindView(R.id.accept_order)
    TextView acceptOrder;
    @BindView(R.id.buyer_order_status_desc)
    TextView buyerOrderStatusDesc;
    @BindView(R.id.buy_ordered)
    TextView buyOrdered;
    @BindView(R.id.buyer_pend_finish)
    TextView buyerPendFinish;
    @BindView(R.id.order_satisfy)
    TextView orderSatisty;
    @BindView(R.id.go_to_commet)
    TextView goToCommet;
    @BindView(R.id.linear_buyer_order_status)
    LinearLayout linearBuyerOrderStatus;
    @BindView(R.id.confirm_finish)
    TextView confirmFinish;
    /**
     * Neither submit nor cancel is bound by ButterKnife: both live in the evaluation dialog and
     * are looked up the first time that dialog is built in onClick, so they stay null until then.
     */
    TextView submit;
    TextView cancel;
    @BindView(R.id.buyer_pend_comment)
    TextView buyerPendComment;
    @BindView(R.id.relative_seller_order_process)
    RelativeLayout relativeSellerOrderProcess;
    @BindView(R.id.relative_ratingbar)
    LinearLayout relativeRatingbar;
    @BindView(R.id.buyer_go_to_comment)
    TextView buyerGoToComment;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.linear_order_info)
    LinearLayout linearOrderInfo;
    @BindView(R.id.rating_bar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.no_comment)
    TextView noComment;
    @BindView(R.id.linear_line)
    View linearLine;
    @BindView(R.id.linear_product_info)
    LinearLayout linearProductInfo;
    @BindView(R.id.linear_order_no)
    LinearLayout linearOrderNo;
    @BindView(R.id.linear_order_time)
    LinearLayout linearOrderTime;
    @BindView(R.id.linear_go_to_commet)
    LinearLayout linearGoToCommet;
    /**
     * Created in inject; onViewCreated, the click handlers and the confirm dialogs all call it, so
     * it must exist before the view is created.
     */
    MakerOrderDetailPresenter presenter;
    /**
     * The rating bar inside the evaluation dialog; it is null until the buyer first opens that
     * dialog.
     */
    MaterialRatingBar evaluateBar;
    /**
     * Holds only the evaluation dialog, which is built once and reused; the four confirm dialogs
     * use local variables and are rebuilt on every call.
     */
    Dialog dialog;
    /**
     * Holds the argument copy first, then whatever each detail response delivers; every click
     * handler and callback reads the status, role and ids from this field.
     */
    MakerOrder mMakerOrder;
    /**
     * Copied from the argument order. When it equals "evaluate", the first detail response opens
     * the evaluation dialog automatically, and the field is then cleared so later reloads do not
     * open it again.
     */
    String mark;

    /**
     * Puts the order into the fragment arguments rather than a field, so it is still available
     * when the system recreates the fragment.
     */
    public static MakerOrderDetailFragment newInstance(MakerOrder makerOrder) {
        MakerOrderDetailFragment fragment = new MakerOrderDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(MAKER_ORDER, makerOrder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers the presenter both here and as mBasePresenter, so the base class and this class
     * refer to the same instance.
     */
    @Override
    public void inject() {
        presenter = new MakerOrderDetailPresenter(this);
        mBasePresenter = presenter;
    }

    /**
     * The argument copy only sets mark and attaches listeners; initViews does nothing. The screen
     * is filled only when the detail request below answers through showMakerOrderDetail.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mMakerOrder = (MakerOrder) getArguments().getParcelable(MAKER_ORDER);
            // mark has to be read from the argument copy now, because the detail response replaces
            // mMakerOrder and the flag might not be carried over.
            mark = mMakerOrder.getMark();
            initViews();
            initListeners();
        }
        // Always asks for the order id from the arguments; the status shown comes from this
        // response, not from the Parcelable.
        presenter.getMakerOrderDetail(mMakerOrder.getOrderId());
    }

    /**
     * Sends every bound button to this class's onClick. The title bar's right action has its own
     * callback type, so it gets a separate listener.
     */
    private void initListeners() {
        rejectOrder.setOnClickListener(this);
        acceptOrder.setOnClickListener(this);
        confirmFinish.setOnClickListener(this);
        buyerGoToComment.setOnClickListener(this);
        contactImg.setOnClickListener(this);
        linearProductInfo.setOnClickListener(this);
        orderManAvatar.setOnClickListener(this);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses a dialog from the current status, checking seller statuses before buyer
                // ones. For example, SELLER_PEND_FINISH or BUYER_PEND opens the cancel dialog, and
                // SELLER_FINISH, SELLER_CLOSED, BUYER_FINISH or BUYER_CLOSED opens the delete
                // dialog. Any other status, such as SELLER_PEND or BUYER_TRADING, makes the click
                // do nothing.
                if (mMakerOrder != null) {
                    if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_PEND_FINISH")) {
                        showCancelDialog("\u786e\u5b9a\u53d6\u6d88\u8ba2\u5355?", "\u53d6\u6d88", "\u786e\u5b9a");
                    } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_FINISH")) {
                        showDelDialog("\u662f\u5426\u5220\u9664\u8be5\u8ba2\u5355?", "\u53d6\u6d88", "\u786e\u5b9a");
                    } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_CLOSED")) {
                        showDelDialog("\u662f\u5426\u5220\u9664\u8be5\u8ba2\u5355?", "\u53d6\u6d88", "\u786e\u5b9a");
                    } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_FINISH")) {
                        showDelDialog("\u662f\u5426\u5220\u9664\u8be5\u8ba2\u5355?", "\u53d6\u6d88", "\u786e\u5b9a");
                    } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_PEND")) {
                        showCancelDialog("\u786e\u5b9a\u53d6\u6d88\u8ba2\u5355?", "\u53d6\u6d88", "\u786e\u5b9a");
                    } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_CLOSED")) {
                        showDelDialog("\u662f\u5426\u5220\u9664\u8be5\u8ba2\u5355?", "\u53d6\u6d88", "\u786e\u5b9a");
                    }
                }
            }
        });

    }

    /**
     * Presenter callback that receives either a loaded order or a null order together with a
     * server message.
     */
    @Override
    public void showMakerOrderDetail(MakerOrder makerOrder, String message) {
        // makerOrder为null，判断message
        if (makerOrder == null && TextUtils.equals(message
                , "7001,\u8ba2\u5355\u5df2\u88ab\u4f60\u5220\u9664")) {
            // Runs only when the order is null and the message equals that one exact string: it
            // hides the content and bottom bar and inflates the stub to show the empty image and
            // text. Inflating removes the stub from the hierarchy, so this branch relies on
            // running at most once per view. A null order with any other message falls through and
            // stores null, and setOrderData then draws nothing.
            scrollOrderDetail.setVisibility(View.GONE);
            linearBottom.setVisibility(View.GONE);
            ((ViewStub) (mBaseRootView.findViewById(R.id.order_is_not_exist))).inflate();
            ((ImageView) (mBaseRootView.findViewById(R.id.empty_img)))
                    .setImageResource(R.drawable.content_is_empty);
            ((TextView) (mBaseRootView.findViewById(R.id.empty_tip)))
                    .setText(UIUtils.getString(R.string.order_is_deleted));
            return;
        }

        // Replacing the field here means every later click and dialog acts on the status just
        // loaded.
        this.mMakerOrder = makerOrder;
        setOrderData();
        // performClick goes through onClick, so the evaluation dialog is built and shown exactly
        // as if the buyer had tapped the button.
        if (TextUtils.equals(mark, "evaluate")) {
            buyerGoToComment.performClick();
            mark = "";
        }
    }

    /**
     * Does nothing while mMakerOrder is null. Otherwise it fills the product and order fields
     * shared by both roles and lets isSeller() choose which status section to draw.
     */
    private void setOrderData() {
        if (mMakerOrder != null) {
            ImageHelper.loadRoundedImage(mMakerOrder.getProductImg(), orderImg, 8);
            orderTitle.setText(mMakerOrder.getProductTitle());
            // The quantity label is a fixed prefix joined directly to getProductNum(), with no
            // space or formatting between them.
            orderNum.setText("\u6570\u91cfX" + mMakerOrder.getProductNum());
            orderTotalPrice.setText(mMakerOrder.getTotalPrice());
            if (mMakerOrder.isSeller()) {//卖家
                setSellerInfo();
            } else {//买家
                setBuyerInfo();
            }
            orderNo.setText(mMakerOrder.getOrderId());
            orderTime.setText(mMakerOrder.getCreateTime());
            // Each non-null TimeFlow becomes one inflated row with a description and a time. Null
            // entries are skipped, and a null or empty list hides the divider line.
            List<TimeFlow> timeFlows = mMakerOrder.getTimeFlows();
            if (groupLinearTime != null) {
                // Removing the old rows first matters because this method runs on every reload;
                // without it, each accept, finish or evaluate would append a second set of rows.
                groupLinearTime.removeAllViews();
            }
            if (CollectionUtils.isEmpty(timeFlows)) {
                linearLine.setVisibility(View.GONE);
            } else {
                linearLine.setVisibility(View.VISIBLE);
                for (int i = 0; i < timeFlows.size(); i++) {
                    TimeFlow timeFlow = timeFlows.get(i);
                    if (timeFlow != null) {
                        View child = LayoutInflater.from(mActivity).inflate(R.layout.layout_linear_child_time, null);
                        TextView timeName = (TextView) child.findViewById(R.id.txt_time_name);
                        TextView timeContent = (TextView) child.findViewById(R.id.txt_order_time);
                        timeName.setText(timeFlow.getTimeDescr());
                        timeContent.setText(timeFlow.getTimeDisplay());
                        groupLinearTime.addView(child);
                    }
                }
            }
        }
    }

    /**
     * Fills the three seller progress steps from chartFlows by position: index 0 to sellerOrdered,
     * 1 to sellerPend and 2 to sellerPendFinish. Entries past index 2 are ignored. Each step shows
     * the on or off icon according to getLightUp().
     */
    private void setSellerInfo() {
        linearSellerOrder.setVisibility(View.VISIBLE);
        linearBuyerOrderStatus.setVisibility(View.GONE);
        sellerPendStatusDesc.setText(mMakerOrder.getChartTitle());
        List<ChartFlow> chartFlows = mMakerOrder.getChartFlows();
        if (!CollectionUtils.isEmpty(chartFlows)) {
            for (int i = 0; i < chartFlows.size(); i++) {
                ChartFlow chartFlow = chartFlows.get(i);
                if (i == 0) {
                    sellerOrdered.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so
                        // each icon's bounds are set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerOrdered.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerOrdered.setCompoundDrawables(null, drawable, null, null);
                    }

                } else if (i == 1) {
                    sellerPend.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerPend.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerPend.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (i == 2) {
                    sellerPendFinish.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerPendFinish.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        sellerPendFinish.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            }
        }
        // A seller sees the buyer's avatar and name, and the satisfaction and sales row is hidden.
        // If getBuyerInfo() is null, whatever the header already showed is left in place.
        SellerInfo buyerInfo = mMakerOrder.getBuyerInfo();
        if (buyerInfo != null) {
            ImageHelper.loadAvatar(buyerInfo.getImg(), orderManAvatar, "");
            orderManName.setText(buyerInfo.getName());
            linearOrderInfo.setVisibility(View.GONE);
        }
        // The seller's status picks the bottom buttons and the title action. SELLER_PEND shows
        // reject and accept and hides the action. SELLER_PEND_FINISH shows the confirm-finish
        // button and a cancel action. SELLER_FINISH and SELLER_CLOSED hide the bottom bar and name
        // the action for deletion.
        if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_PEND")) {
            linearBottom.setVisibility(View.VISIBLE);
            rejectOrder.setVisibility(View.VISIBLE);
            acceptOrder.setVisibility(View.VISIBLE);
            // Hidden here because the title-bar click handler has no branch for SELLER_PEND.
            titleBar.setRightActionShow(false);
        } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_PEND_FINISH")) {
            titleBar.setRightActionShow(true);
            linearBottom.setVisibility(View.VISIBLE);
            rejectOrder.setVisibility(View.GONE);
            acceptOrder.setVisibility(View.GONE);
            confirmFinish.setVisibility(View.VISIBLE);
            titleBar.setRightActionName("\u53d6\u6d88\u8ba2\u5355");
        } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_FINISH")) {
            titleBar.setRightActionShow(true);
            // A score above zero swaps the progress steps for the rating panel. For example, score
            // 4 sets the rating bar to 4, while score 0 shows the no-comment text instead.
            if (mMakerOrder.getScore() > 0) {
                relativeSellerOrderProcess.setVisibility(View.VISIBLE);
                linearSellerOrder.setVisibility(View.GONE);

                relativeRatingbar.setVisibility(View.VISIBLE);
                ratingBar.setRating(mMakerOrder.getScore());
            } else {
                relativeSellerOrderProcess.setVisibility(View.GONE);
                noComment.setVisibility(View.VISIBLE);
            }
            linearBottom.setVisibility(View.GONE);
            titleBar.setRightActionName("\u5220\u9664\u8ba2\u5355");
        } else if (TextUtils.equals(mMakerOrder.getSellerStatus(), "SELLER_CLOSED")) {
            titleBar.setRightActionShow(true);
            linearBottom.setVisibility(View.GONE);
            titleBar.setRightActionName("\u5220\u9664\u8ba2\u5355");
        } else {
            // Any other seller status only hides the bottom bar, and the title action keeps
            // whatever name and visibility it had before.
            linearBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Spreads the buyer's middle step evenly by setting its left and right margins. For example,
     * on a 1080 px screen where dip2px(60) is 180 and dip2px(20) is 60, the width is (1080 − 720 −
     * 120) / 3 = 80 px. Integer division drops any remainder.
     */
    private void setLayoutParams() {
        int itemWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(60.0F) * 4 - UIUtils.dip2px(20.0F) * 2) / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buyerPend.getLayoutParams();
        layoutParams.leftMargin = itemWidth;
        layoutParams.rightMargin = itemWidth;
        buyerPend.setLayoutParams(layoutParams);
    }

    /**
     * Mirrors setSellerInfo for the buyer, but uses four steps (indices 0 to 3) and sets
     * buyerPend's margins before filling them.
     */
    private void setBuyerInfo() {
        setLayoutParams();
        linearSellerOrder.setVisibility(View.GONE);
        linearBuyerOrderStatus.setVisibility(View.VISIBLE);
        buyerOrderStatusDesc.setText(mMakerOrder.getChartTitle());
        List<ChartFlow> chartFlows = mMakerOrder.getChartFlows();
        if (!CollectionUtils.isEmpty(chartFlows)) {
            for (int i = 0; i < chartFlows.size(); i++) {
                ChartFlow chartFlow = chartFlows.get(i);
                if (i == 0) {
                    buyOrdered.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyOrdered.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyOrdered.setCompoundDrawables(null, drawable, null, null);
                    }

                } else if (i == 1) {
                    buyerPend.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPend.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPend.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (i == 2) {
                    buyerPendFinish.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPendFinish.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPendFinish.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (i == 3) {
                    buyerPendComment.setText(chartFlow.getDesc());
                    if (chartFlow.getLightUp()) {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPendComment.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = UIUtils.getDrawable(R.drawable.maker_status_off);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        buyerPendComment.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            }
        }
        // A buyer sees the seller's avatar and name, plus the satisfaction percentage and sales
        // count, which are read from the order rather than from sellerInfo.
        SellerInfo sellerInfo = mMakerOrder.getSellerInfo();

        if (sellerInfo != null) {
            ImageHelper.loadAvatar(sellerInfo.getImg(), orderManAvatar, "");
            orderManName.setText(sellerInfo.getName());
            orderSatisty.setText(mMakerOrder.getSatisfyNum() + "%");
            orderInfo.setText("  销量 " + mMakerOrder.getSaleNum());
            linearOrderInfo.setVisibility(View.VISIBLE);
        }

        // The buyer's status picks the title action's name, but this method never changes the
        // action's visibility. Only BUYER_PEND_GRADE shows the bottom bar, with just the
        // go-to-comment button. BUYER_FINISH replaces the progress steps with the rating panel.
        if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_PEND")) {
            linearBottom.setVisibility(View.GONE);
            titleBar.setRightActionName("\u53d6\u6d88\u8ba2\u5355");
        } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_PEND_GRADE")) {
            linearBottom.setVisibility(View.VISIBLE);
            rejectOrder.setVisibility(View.GONE);
            acceptOrder.setVisibility(View.GONE);
            confirmFinish.setVisibility(View.GONE);
            buyerGoToComment.setVisibility(View.VISIBLE);
            titleBar.setRightActionName("\u5220\u9664\u8ba2\u5355");
        } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_TRADING")) {
            linearBottom.setVisibility(View.GONE);
            titleBar.setRightActionName("\u53d6\u6d88\u8ba2\u5355");
        } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_FINISH")) {
            linearBottom.setVisibility(View.GONE);
            relativeRatingbar.setVisibility(View.VISIBLE);
            linearBuyerOrderStatus.setVisibility(View.GONE);
            ratingBar.setRating(mMakerOrder.getScore());
            titleBar.setRightActionName("\u5220\u9664\u8ba2\u5355");
        } else if (TextUtils.equals(mMakerOrder.getBuyerStatus(), "BUYER_CLOSED")) {
            linearBottom.setVisibility(View.GONE);
            titleBar.setRightActionName("\u5220\u9664\u8ba2\u5355");
        } else {
            linearBottom.setVisibility(View.GONE);
        }
    }


    /**
     * The list-refresh event gives the new status and label, so the order list can update without
     * reloading. The reload then uses the order id that the presenter passed back.
     */
    @Override
    public void showRejectSellerOrder(String orderId) {
        if (mMakerOrder != null) {
            EventBus.getDefault().post(new MakerOrderListRefresh(mMakerOrder.getOrderId(), "SELLER_CLOSED", "\u4ea4\u6613\u53d6\u6d88"));
        }
        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * Like the reject callback, except the order moves to SELLER_PEND_FINISH; the reload then
     * shows the confirm-finish button and the cancel action.
     */
    @Override
    public void showAcceptSellerOrder(String orderId) {
        if (mMakerOrder != null) {
            EventBus.getDefault().post(new MakerOrderListRefresh(mMakerOrder.getOrderId(), "SELLER_PEND_FINISH", "\u5f85\u786e\u8ba4\u5b8c\u6210"));
        }
        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * Moves the order to SELLER_FINISH in the list event; the reload hides the bottom bar and
     * shows either the rating or the no-comment text.
     */
    @Override
    public void showFinishSellerOrder(String orderId) {
        if (mMakerOrder != null) {
            EventBus.getDefault().post(new MakerOrderListRefresh(mMakerOrder.getOrderId(), "SELLER_FINISH", "\u4ea4\u6613\u5b8c\u6210"));
        }
        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * Sends a deletion event instead of a status refresh and closes the host activity, with no
     * reload because the order no longer exists.
     */
    @Override
    public void showDelSellerOrder(String orderId) {
        EventBus.getDefault().post(new MakerOrderDel(mMakerOrder.getOrderId()));
        getActivity().finish();
    }

    /**
     * The seller's cancel reports SELLER_CLOSED, the same status as rejecting.
     */
    @Override
    public void showCancelsellerOrder(String orderId) {
        if (mMakerOrder != null) {
            EventBus.getDefault().post(new MakerOrderListRefresh(mMakerOrder.getOrderId(), "SELLER_CLOSED", "\u4ea4\u6613\u53d6\u6d88"));
        }
        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * A buyer's cancel sends no list event; it only reloads the detail.
     */
    @Override
    public void showCancelBuyerOrder(String orderId) {
        presenter.getMakerOrderDetail(orderId);
    }

    /**
     * Posts the order object held before the reload as the event itself, then reloads to pick up
     * the new score and status.
     */
    @Override
    public void showEvaluateResult() {
        EventBus.getDefault().post(mMakerOrder);
        presenter.getMakerOrderDetail(mMakerOrder.getOrderId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_maker_order_detail;
    }

    private void initViews() {
    }

    /**
     * A static description of this class's onClick execution, built once when the class
     * initializes; every click wraps it in a JoinPoint carrying the fragment and the clicked view.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    static {
        initJoinPoints();
    }

    /**
     * Describes onClick as public (modifier "1"), taking one View parameter named view and
     * returning void, declared in this fragment class.
     */
    private static void initJoinPoints(){
        Factory fac = new Factory("MakerOrderDetailFragment.java", MakerOrderDetailFragment.class);
        onClickJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment", "android.view.View", "view", "", "void"), 503);
    }

    /**
     * Nothing runs while mMakerOrder is null. The finally block reports every click to the
     * analytics aspect, including clicks that match no id and handlers that throw.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            if (mMakerOrder != null) {
                // Rejecting and accepting open confirm dialogs, while confirm-finish calls the
                // presenter immediately with no confirmation.
                if (view.getId() == R.id.reject_order) {// 拒绝接单
                    showRejectDialog("\u62d2\u7edd\u63a5\u5355?", "\u53d6\u6d88", "\u786e\u5b9a");
                } else if (view.getId() == R.id.accept_order) {// 接受订单
                    showAcceptDialog("\u786e\u5b9a\u63a5\u5355?", "\u53d6\u6d88", "\u786e\u5b9a");
                } else if (view.getId() == R.id.confirm_finish) {//完成订单
                    presenter.finishSellerOrder(mMakerOrder.getOrderId());
                } else if (view.getId() == R.id.buyer_go_to_comment) {//去评价
                    // The dialog is built only once. The rating listener reads the submit field,
                    // which is assigned a few lines below; that is safe because the listener runs
                    // only when the rating later changes.
                    if (dialog == null) {
                        dialog = DialogUtils.createCancelableDialog(mActivity, R.layout.layout_order_evaluate);
                        cancel = (TextView) dialog.findViewById(R.id.cancel_evaluate);
                        cancel.setOnClickListener(this);
                        evaluateBar = (MaterialRatingBar) dialog.findViewById(R.id.evaluate_rating_bar);
                        evaluateBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                                // The rating is cut down to a whole number: 2.5 becomes 2 and
                                // enables submit, while 0.5 becomes 0 and keeps it disabled.
                                int grade = (int) rating;
                                if (grade <= 0) {
                                    submit.setBackgroundResource(R.drawable.shape_rect_unenable_tao);
                                    submit.setEnabled(false);
                                } else {
                                    submit.setBackgroundResource(R.drawable.shape_rect_tao);
                                    submit.setEnabled(true);
                                }
                            }
                        });
                        // submit starts disabled, so a score of zero cannot be sent before the
                        // buyer picks a rating.
                        submit = (TextView) dialog.findViewById(R.id.evaluate_comfirm);
                        submit.setBackgroundResource(R.drawable.shape_rect_unenable_tao);
                        submit.setEnabled(false);
                        submit.setOnClickListener(this);
                    }
                    dialog.show();
                } else if (view.getId() == R.id.cancel_evaluate) {//取消评价
                    if (dialog != null && dialog.isShowing()) {
                        // Resetting the rating on cancel makes the reopened dialog start empty. A
                        // successful submit below does not reset it, so the last rating stays
                        // visible.
                        evaluateBar.setProgress(0);
                        dialog.dismiss();
                    }
                } else if (view.getId() == R.id.evaluate_comfirm) {//确定评价
                    // The whole-number check repeats the rule that enabled submit. The dialog
                    // closes right after the request is sent; the result arrives later in
                    // showEvaluateResult.
                    int grade = (int) evaluateBar.getRating();
                    if (grade > 0) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("orderId", mMakerOrder.getOrderId());
                        params.put("score", grade);
                        presenter.evaluateOrder(params);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                } else if (view.getId() == R.id.contact_img) {//联系买卖家
                    // The other party depends on the role: a seller chats with the buyer, and a
                    // buyer with the seller. Nothing happens when that party's info is null.
                    SellerInfo buyerInfo;
                    if (mMakerOrder.isSeller()) {
                        buyerInfo = mMakerOrder.getBuyerInfo();
                    } else {
                        buyerInfo = mMakerOrder.getSellerInfo();
                    }
                    if (buyerInfo != null) {
                        IMHelper.openP2pChattingPage(buyerInfo.getId(), null);
                    }
                } else if (view.getId() == R.id.linear_product_info) {//进入产品信息界面
                    UrlRouter.openMakerDetail(mActivity, mMakerOrder.getProductId());
                } else if (view.getId() == R.id.order_man_avatar) {
                    SellerInfo sellerInfo = null;
                    if (mMakerOrder.isSeller()) {
                        sellerInfo = mMakerOrder.getBuyerInfo();
                    } else {
                        sellerInfo = mMakerOrder.getSellerInfo();
                    }
                    if (sellerInfo != null) {
                        ConsultRouter.openUserPage(mActivity, sellerInfo.getId());
                    }
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * Builds a new confirm dialog on every call. The title, the negative label and the positive
     * label come from the arguments, and everything is skipped if no dialog is returned. The
     * negative button only dismisses. The positive button dismisses and then asks the presenter to
     * reject, and the answer comes back through showRejectSellerOrder.
     */
    private void showRejectDialog(String title, String navigate, String go) {
        final Dialog dialog = DialogUtils.createFullscreenDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
            message.getPaint().setFakeBoldText(true);
            TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            cancel.setText(navigate);
            TextView comfirm = (TextView) dialog.findViewById(R.id.confirm_go);
            comfirm.getPaint().setFakeBoldText(true);
            cancel.setText(navigate);
            comfirm.setText(go);
            message.setText(title);
            cancel.setOnClickListener(new View.OnClickListener() {
                // Each anonymous listener keeps its own static join point, built once, so the
                // aspect can tell its clicks apart from the fragment's onClick.
                private static JoinPoint.StaticPart onClickJoinPoint = null;
                static {
                    initJoinPoints();
                }

                private static void initJoinPoints(){
                    Factory fac = new Factory("MakerOrderDetailFragment.java", MakerOrderDetailFragment.class);
                    onClickJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment$3", "android.view.View", "v", "", "void"), 600);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                    try {
                        dialog.dismiss();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

            });
            comfirm.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart onClickJoinPoint = null;
                static {
                    initJoinPoints();
                }

                private static void initJoinPoints(){
                    Factory fac = new Factory("MakerOrderDetailFragment.java", MakerOrderDetailFragment.class);
                    onClickJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment$4", "android.view.View", "v", "", "void"), 606);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                    try {
                        dialog.dismiss();
                        // The order id is read when the button is clicked, not when the dialog is
                        // built, so it always follows the latest reload.
                        presenter.rejectSellerOrder(mMakerOrder.getOrderId());
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

            });
            // Skips showing the dialog when the host activity is already finishing, so no window
            // is attached to an activity that is going away.
            if (mActivity.isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * Same structure as the reject dialog, but the positive button calls acceptSellerOrder, which
     * answers through showAcceptSellerOrder.
     */
    private void showAcceptDialog(String title, String navigate, String go) {
        final Dialog dialog = DialogUtils.createFullscreenDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
            message.getPaint().setFakeBoldText(true);
            TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            cancel.setText(navigate);
            TextView comfirm = (TextView) dialog.findViewById(R.id.confirm_go);
            comfirm.getPaint().setFakeBoldText(true);
            cancel.setText(navigate);
            comfirm.setText(go);
            message.setText(title);
            cancel.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart onClickJoinPoint = null;
                static {
                    initJoinPoints();
                }

                private static void initJoinPoints(){
                    Factory fac = new Factory("MakerOrderDetailFragment.java", MakerOrderDetailFragment.class);
                    onClickJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment$5", "android.view.View", "v", "", "void"), 635);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                    try {
                        dialog.dismiss();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

            });
            comfirm.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart onClickJoinPoint = null;
                static {
                    initJoinPoints();
                }

                private static void initJoinPoints(){
                    Factory fac = new Factory("MakerOrderDetailFragment.java", MakerOrderDetailFragment.class);
                    onClickJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment$6", "android.view.View", "v", "", "void"), 641);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                    try {
                        dialog.dismiss();
                        presenter.acceptSellerOrder(mMakerOrder.getOrderId());
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

            });
            if (mActivity.isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * Used for finished or closed orders on both sides. The positive button always calls
     * delSellerOrder, whatever the role, and the answer in showDelSellerOrder closes the screen.
     */
    private void showDelDialog(String title, String navigate, String go) {
        final Dialog dialog = DialogUtils.createFullscreenDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
            message.getPaint().setFakeBoldText(true);
            TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            cancel.setText(navigate);
            TextView comfirm = (TextView) dialog.findViewById(R.id.confirm_go);
            comfirm.getPaint().setFakeBoldText(true);
            cancel.setText(navigate);
            comfirm.setText(go);
            message.setText(title);
            cancel.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart onClickJoinPoint = null;
                static {
                    initJoinPoints();
                }

                private static void initJoinPoints(){
                    Factory fac = new Factory("MakerOrderDetailFragment.java", MakerOrderDetailFragment.class);
                    onClickJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment$7", "android.view.View", "v", "", "void"), 670);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                    try {
                        dialog.dismiss();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

            });
            comfirm.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart onClickJoinPoint = null;
                static {
                    initJoinPoints();
                }

                private static void initJoinPoints(){
                    Factory fac = new Factory("MakerOrderDetailFragment.java", MakerOrderDetailFragment.class);
                    onClickJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment$8", "android.view.View", "v", "", "void"), 676);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                    try {
                        dialog.dismiss();
                        presenter.delSellerOrder(mMakerOrder.getOrderId());
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

            });
            if (mActivity.isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * Used for SELLER_PEND_FINISH and BUYER_PEND orders; the positive button sends the cancel
     * request for the current role.
     */
    private void showCancelDialog(String title, String navigate, String go) {
        final Dialog dialog = DialogUtils.createFullscreenDialog(mActivity, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
            message.getPaint().setFakeBoldText(true);
            TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            cancel.setText(navigate);
            TextView comfirm = (TextView) dialog.findViewById(R.id.confirm_go);
            comfirm.getPaint().setFakeBoldText(true);
            cancel.setText(navigate);
            comfirm.setText(go);
            message.setText(title);
            cancel.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart onClickJoinPoint = null;
                static {
                    initJoinPoints();
                }

                private static void initJoinPoints(){
                    Factory fac = new Factory("MakerOrderDetailFragment.java", MakerOrderDetailFragment.class);
                    onClickJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment$9", "android.view.View", "v", "", "void"), 705);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                    try {
                        dialog.dismiss();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

            });
            comfirm.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart onClickJoinPoint = null;
                static {
                    initJoinPoints();
                }

                private static void initJoinPoints(){
                    Factory fac = new Factory("MakerOrderDetailFragment.java", MakerOrderDetailFragment.class);
                    onClickJoinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.ui.todaytao.makerorderdetail.MakerOrderDetailFragment$10", "android.view.View", "v", "", "void"), 711);
                }

                @Override
                public void onClick(View v) {
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                    try {
                        dialog.dismiss();
                        // The role is checked when the button is clicked, so the call goes to the
                        // seller or buyer cancel endpoint according to the latest loaded order.
                        // The answers arrive in showCancelsellerOrder and showCancelBuyerOrder.
                        if (mMakerOrder.isSeller()) {
                            presenter.cancelSellerOrder(mMakerOrder.getOrderId());
                        } else {
                            presenter.cancelBuyerOrder(mMakerOrder.getOrderId());
                        }
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

            });
            if (mActivity.isFinishing()) {
                return;
            }
            dialog.show();
        }

    }


}
