/*
 * Shows one maker product for ordering, lets the buyer pick a quantity from 1 to 99, and asks the
 * presenter to create the order. The product arrives either whole in the arguments or as a product
 * id, which the presenter resolves and hands back through showMakerDetail. Both paths end in
 * showData, which validates the product and fills the views. Quantity and unit price live in
 * mBuyNum and mPrice, which onClick and buy update together. A successful order opens the order
 * detail and closes the host activity.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.MakerDetail;
import com.belnevia.solrifen.plus.model.MakerOrder;

import unnamed.ImageLoader;
import unnamed.MakerOrderPresenter;
import unnamed.UrlRouter;

public class MakerOrderFragment extends MvpFragment implements MakerOrderContract.View, View.OnClickListener {

    /**
     * Argument keys read back in onViewCreated; a detail stored under MAKER_DETAIL takes
     * precedence over a product id.
     */
    public static final String MAKER_DETAIL = "makerDetail";
    public static final String MAKER_PRODUCT_ID = "maker_product_id";

    @BindView(R.id.iv_img)
    ImageView ivImg;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_order_add)
    ImageView ivOrderAdd;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.iv_order_minus)
    ImageView ivOrderMinus;

    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_order)
    TextView tvOrder;

    /**
     * Quantity shown in tvOrderNum, kept between 1 and 99 by onClick.
     */
    int mBuyNum = 1;
    /**
     * Unit price as a whole number, parsed in showData; it stays 0 if parsing fails.
     */
    int mPrice = 0;

    MakerDetail mMakerDetail;

    String mProductId;

    MakerOrderPresenter presenter;

    @Override
    public void inject() {
        // Also stored in the base field so the base class works with the same presenter;
        // onViewCreated and onClick call it, so it must be set before either runs.
        presenter = new MakerOrderPresenter(this);
        this.mBasePresenter = presenter;
    }

    public static MakerOrderFragment newInstance(MakerDetail makerDetail) {
        MakerOrderFragment fragment = new MakerOrderFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(MAKER_DETAIL, makerDetail);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static MakerOrderFragment newInstance(String productId) {
        MakerOrderFragment fragment = new MakerOrderFragment();

        Bundle bundle = new Bundle();
        bundle.putString(MAKER_PRODUCT_ID, productId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        // Without a parcelled detail, a non-empty product id starts a fetch that returns through
        // showMakerDetail; with neither, the views stay empty.
        mMakerDetail = getArguments().getParcelable(MAKER_DETAIL);
        if (mMakerDetail != null) {
            showData();
        } else {
            mProductId = getArguments().getString(MAKER_PRODUCT_ID);
            if (!TextUtils.isEmpty(mProductId)) {
                presenter.getMakerDetail(mProductId);
            }
        }

    }

    public void showData() {
        // A price that is not a plain integer, such as "9.5", blocks ordering and leaves the views
        // unfilled, because the method returns early.
        try {
            mPrice = Integer.parseInt(mMakerDetail.getPrice());
        } catch (NumberFormatException e) {
            this.alertWarn("商品价格有误");
            disableOrder();
            return;
        }

        // The owner check and the removed-product check disable the order button but still fill
        // the views, so the product stays visible.
        if (SystemManager.getInstance().getUserId().equalsIgnoreCase(mMakerDetail.getCreator().getId())) {
            this.alertWarn("自己不能下单自己的商品");
            disableOrder();
        }

        if (mMakerDetail.isDeleteStatus()) {
            this.alertWarn("商品已下架");
            disableOrder();
        }

        initViews();
        initListeners();
    }

    public void disableOrder() {
        tvOrder.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        this.tvOrder.setEnabled(false);
    }

    private void initViews() {

        ImageLoader.with(this)
                .load(mMakerDetail.getFirstImg())
                .into(ivImg);

        tvTitle.setText(mMakerDetail.getTitle());
        tvPrice.setText(mMakerDetail.getPrice());

        // Starts at quantity 1 with the minus icon greyed and the total equal to the unit price
        // string.
        tvOrderNum.setText(String.valueOf(1));
        ivOrderMinus.setImageResource(R.drawable.maker_order_cannot_minus);
        tvOrderDesc.setText(Html.fromHtml(getString(R.string.maker_order_desc)));
        tvAllPrice.setText(mMakerDetail.getPrice());

    }

    private void initListeners() {

        ivOrderMinus.setOnClickListener(this);
        ivOrderAdd.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_maker_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order_add:
                // Adding stops at 99 with a warning, while removing stops silently at 1; the
                // pre-increment and pre-decrement change mBuyNum before buy displays it.
                if (mBuyNum >= 99) {
                    this.alertWarn("数量超出范围");
                    break;
                }
                buy(++mBuyNum);
                break;
            case R.id.iv_order_minus:
                if (mBuyNum <= 1) {
                    break;
                }
                buy(--mBuyNum);
                break;
            case R.id.tv_order:
                presenter.buyerCreateOrder(mMakerDetail.getProductId(), mBuyNum);
                break;
        }
    }

    public void buy(int buyNum) {
        tvOrderNum.setText(String.valueOf(buyNum));
        // The total is mPrice times the quantity; a price of 25 with quantity 3 shows 75.
        tvAllPrice.setText(String.valueOf(mPrice * buyNum));

        // The minus icon is greyed only at quantity 1, which is where onClick stops decrementing.
        if (buyNum <= 1) {
            ivOrderMinus.setImageResource(R.drawable.maker_order_cannot_minus);
        } else {
            ivOrderMinus.setImageResource(R.drawable.maker_order_minus);
        }
    }

    @Override
    public void createOrderSuccess(String orderId) {
        this.toast("下单成功");
        // Opens the detail for the new order id, then finishes the host activity if the fragment
        // is still attached.
        UrlRouter.openMakerOrderDetail(getNotNullActivity(), new MakerOrder(orderId));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showMakerDetail(MakerDetail makerDetail) {
        mMakerDetail = makerDetail;
        showData();
    }
}
