/*
 * Lets the logged-in user browse head-wear items in a three-column grid, select one, and wear it,
 * take it off or buy it from a bottom bar. init asks HeadWearPresenter for the user's statistics
 * and head-wear info, and the results come back through the show* callbacks. Those callbacks fill
 * the list the adapter displays and update the preview, the bought count and the bottom bar.
 * currentTopknotVo, set by a grid tap, is the item that the click handlers, the exchange dialog
 * and the buy and update callbacks act on. Load-more requests pages of 21 items using the list
 * size as offset. After a successful wear or take-off, a HeadWearUpdate is posted on the default
 * EventBus.
 */
package com.belnevia.solrifen.plus.ui.headwear;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.HeadWearBean;
import com.belnevia.solrifen.plus.model.HeadWearUpdate;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.headwear.adapter.HeadWearAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.utils.TwinklingRefreshWrapper;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtils;
import unnamed.HeadWearPresenter;
import unnamed.ImageHelper;
import unnamed.ImageRequests;

public class HeadWearFragment extends MvpFragment implements View.OnClickListener, HeadWearContract.View {
    @BindView(R.id.head_wear_refresh)
    TwinklingRefreshLayout headWearRefresh;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.user_avatar_headwear)
    ImageView userAvatarHeadwear;
    @BindView(R.id.headwear_img)
    ImageView headwearImg;
    @BindView(R.id.swear_name)
    TextView swearName;
    @BindView(R.id.head_wear_takeoff)
    TextView headWearTakeoff;
    @BindView(R.id.head_wear_swear)
    TextView headWearSwear;
    @BindView(R.id.relative_card_bg)
    RelativeLayout relativeCardBg;
    @BindView(R.id.bought_num)
    TextView boughtNum;
    @BindView(R.id.head_wear_recycler)
    RecyclerView headWearRecycler;
    @BindView(R.id.relative_swear)
    RelativeLayout relativeSwear;
    @BindView(R.id.relative_takeoff)
    RelativeLayout relativeTakeoff;

    @BindView(R.id.take_off_wear)
    TextView takeOffWear;
    @BindView(R.id.relative_bottom_head_wear)
    RelativeLayout relativeBottomHeadWear;
    @BindView(R.id.today_coin)
    TextView todayCoin;
    @BindView(R.id.today_coin_info)
    TextView todayCoinInfo;
    @BindView(R.id.head_wear_exchange)
    TextView headWearExchange;
    @BindView(R.id.relative_coin)
    RelativeLayout relativeCoin;

    TwinklingRefreshWrapper wrapper;
    /**
     * This is the grid's backing list, and the adapter is built on this same reference. Items
     * appended here appear after notifyDataSetChanged.
     */
    List<TopknotVo> list = null;
    List<TopknotVo> myList;

    /**
     * This stays null until a grid tap. The wear action and the exchange dialog read its id.
     */
    TopknotVo currentTopknotVo;

    /**
     * This holds the user's score, which is compared with an item's cost. It stays null until
     * showUserStatics runs.
     */
    Statistic statistic;


    HeadWearPresenter presenter;
    UserComplete userComplete;
    HeadWearBean bean;
    HeadWearAdapter adapter;


    public static HeadWearFragment newInstance() {
        return new HeadWearFragment();
    }

    @Override
    public void inject() {
        // The presenter receives this fragment as its HeadWearContract.View.
        presenter = new HeadWearPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_head_wear;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        init();
    }

    private void init() {
        // These settings stop the grid from scrolling or holding focus on its own, so the
        // surrounding layout handles scrolling.
        headWearRecycler.setNestedScrollingEnabled(false);
        headWearRecycler.setFocusableInTouchMode(false);
        headWearRecycler.requestFocus();
        headWearRecycler.setScrollContainer(false);
        // The bottom bar stays hidden until an item is selected.
        relativeBottomHeadWear.setVisibility(View.GONE);

        list = new ArrayList<>();
        myList = new ArrayList<>();
        adapter = new HeadWearAdapter(mActivity, list);

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        headWearRecycler.setLayoutManager(layoutManager);
        headWearRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps outside the list are ignored, so no selection or bottom bar change happens.
                if (position >= list.size() || position < 0) {
                    return;
                }
                // Mark the clicked item as selected (1), all others as unselected (-1)
                for (int i = 0; i < list.size(); i++) {
                    TopknotVo topknotVo = list.get(i);
                    if (topknotVo == null) {
                        continue;
                    }
                    if (i == position) {
                        topknotVo.setSelectedPosition(1);
                    } else {
                        topknotVo.setSelectedPosition(-1);
                    }
                }

                adapter.notifyDataSetChanged();
                // The selected item is taken after the flags are set, so the bottom bar reflects
                // the new choice.
                currentTopknotVo = list.get(position);
                doBottomBar();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        wrapper = new TwinklingRefreshWrapper(headWearRefresh, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Each page holds 21 items and starts at the current list size. For example, after
                // the first 21 items the next offset is 21.
                presenter.getTopknotList(21, list.size());
            }
        });
        // Pull-to-refresh is off, so the grid only grows through load-more.
        headWearRefresh.setEnableRefresh(false);


        // Without a logged-in user, no request is sent and the grid stays empty.
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            presenter.getUserStatisc(loginUserInfo.id);
            presenter.getHeadWearInfo(loginUserInfo.id);
        }
    }

    // Shows take-off, wear or exchange controls depending on the selected item's state
    private void doBottomBar() {
        if (currentTopknotVo != null) {
            relativeBottomHeadWear.setVisibility(View.VISIBLE);

            // A worn item always shows the take-off control, whether or not it is bought. An
            // unworn item shows the wear control if bought, and the exchange control otherwise.
            if (currentTopknotVo.isSwear()) {
                relativeCoin.setVisibility(View.GONE);
                relativeSwear.setVisibility(View.GONE);
                relativeTakeoff.setVisibility(View.VISIBLE);
                takeOffWear.setText("  " + "\"" + currentTopknotVo.getName() + "\"" + "  ");
            } else {
                if (currentTopknotVo.isBought()) {
                    relativeCoin.setVisibility(View.GONE);
                    relativeSwear.setVisibility(View.VISIBLE);
                    relativeTakeoff.setVisibility(View.GONE);
                    swearName.setText("  " + "\"" + currentTopknotVo.getName() + "\"" + "  ");
                } else {
                    relativeCoin.setVisibility(View.VISIBLE);
                    relativeSwear.setVisibility(View.GONE);
                    relativeTakeoff.setVisibility(View.GONE);
                    todayCoin.setText(" " + currentTopknotVo.getCost() + " ");
                    // Until statistics arrive (showUserStatics then redoes the bar), the exchange
                    // button keeps its previous background, clickability and text.
                    if (statistic != null) {
                        // For example, a score of 50 against a cost of 30 enables the exchange
                        // button. A score of 20 against the same cost disables it and shows the
                        // insufficient-coins text.
                        if (statistic.getScore() >= currentTopknotVo.getCost()) {
                            headWearExchange.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_head_wear));
                            headWearExchange.setClickable(true);
                            todayCoinInfo.setText("个今币");
                        } else {
                            headWearExchange.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.shape_head_wear_unclick));
                            headWearExchange.setClickable(false);
                            todayCoinInfo.setText("个今币 (今币不足)");
                        }
                    }
                }
            }

            // The preview shows the selected item's icon as given, whereas showHeadWearInfo passes
            // the worn item's icon through ImageHelper.formatImageUrl.
            ImageRequests.withContext(UIUtils.getContext()).load(currentTopknotVo.getIcon()).applyDefaults().into(headwearImg);
        }

    }

    private void initListener() {
        headWearExchange.setOnClickListener(this);
        headWearTakeoff.setOnClickListener(this);
        headWearSwear.setOnClickListener(this);
    }

    @Override
    public void showUserStatics(Statistic statistic) {
        this.statistic = statistic;
        // The bar is redone so that a selected unbought item picks up the exchange state matching
        // the new score.
        doBottomBar();
    }

    @Override
    public void showHeadWearInfo(HeadWearBean bean) {
        // The callback is ignored when the bean is null or the avatar view is null.
        if (bean == null || userAvatarHeadwear == null) {
            return;
        }
        this.bean = bean;
        bean.zipData();
        userComplete = bean.getUserComplete();
        if (userComplete != null) {
            ImageHelper.loadAvatar(userComplete.getImg(), userAvatarHeadwear, userComplete.getUserRole());
        }

        // The preview starts with the item the user currently wears, if there is one.
        TopknotVo myTopknotVo = userComplete != null ? userComplete.getTopknot() : null;
        if (myTopknotVo != null) {
            ImageRequests.withContext(UIUtils.getContext()).load(ImageHelper.formatImageUrl(myTopknotVo.getIcon())).applyDefaults().into(headwearImg);
        }

        myList = bean.getMyList();

        if (myList != null) {
            // The bought count is the size of the user's own list.
            boughtNum.setText("" + myList.size());
        }


        List<TopknotVo> list = bean.getList();

        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The first page's size is reported to the refresh wrapper before it is appended to the
        // grid list.
        wrapper.updateLoadMoreForCount(list.size());
        this.list.addAll(list);

        adapter.notifyDataSetChanged();


    }

    @Override
    public void showBuyheadWearResult(boolean success) {
        if (success) {
            alertSuccess("兑换成功");
            // The current item is marked bought, the user's own list is requested again to refresh
            // the count, and the first list entry with the same id is also marked.
            currentTopknotVo.setBought(true);
            presenter.getMyTopknotList();
            for (TopknotVo topknotVo : list) {
                if (topknotVo == null) {
                    continue;
                }

                if (TextUtils.equals(topknotVo.getId(), currentTopknotVo.getId())) {
                    topknotVo.setBought(true);
                    break;
                }
            }

            adapter.notifyDataSetChanged();

            // The bar is redone so that the newly bought item switches from the exchange control
            // to the wear control.
            doBottomBar();
        }
    }

    @Override
    public void showMyTopknotList(List<TopknotVo> myTopknotVos) {
        if (myTopknotVos == null) {
            return;
        }

        if (myList == null) {
            myList = new ArrayList<>();
        }
        // The list is cleared before adding the received items, so the count shows only the latest
        // result rather than an accumulated total.
        myList.clear();

        myList.addAll(myTopknotVos);

        if (myList != null) {
            boughtNum.setText("" + myList.size());
        }


        adapter.notifyDataSetChanged();


    }

    @Override
    public void showTopknotList(List<TopknotVo> topknotVos) {
        // The load-more indicator is stopped before the null checks, so it ends on every result.
        wrapper.finishRefreshOrLoadMore(false);

        if (topknotVos == null || headWearRefresh == null) {
            return;
        }
        // A page shorter than 21 ends paging. For example, 15 items turn load-more off, while
        // exactly 21 keep it on.
        if (topknotVos.size() < 21) {
            headWearRefresh.setEnableLoadmore(false);
            headWearRefresh.setAutoLoadMore(false);
        } else {
            headWearRefresh.setEnableLoadmore(true);
            headWearRefresh.setAutoLoadMore(true);
        }

        // When the info bean exists, the new page goes through the bean's setList and zipData
        // before it is appended, as the first page did.
        if (bean != null) {
            bean.setList(topknotVos);
            bean.zipData();
            topknotVos = bean.getList();
        }
        if (CollectionUtils.isEmpty(topknotVos)) {
            return;
        }

        this.list.addAll(topknotVos);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUpdateResult(boolean success) {

        if (success) {

            // The branch follows the item's state before the update. Taking off clears the worn
            // flag on every item. Wearing sets the flag only on entries whose id matches and
            // clears it on all others.
            if (currentTopknotVo.isSwear()) {
                alertSuccess("卸下成功");
                for (TopknotVo topknotVo : list) {
                    if (topknotVo == null) {
                        continue;
                    }
                    topknotVo.setSwear(false);
                }
                currentTopknotVo.setSwear(false);
            } else {
                alertSuccess("佩戴成功");
                for (TopknotVo topknotVo : list) {
                    if (topknotVo == null) {
                        continue;
                    }

                    if (TextUtils.equals(topknotVo.getId(), currentTopknotVo.getId())) {
                        topknotVo.setSwear(true);
                    } else {
                        topknotVo.setSwear(false);
                    }

                }
                currentTopknotVo.setSwear(true);
            }
            adapter.notifyDataSetChanged();
            doBottomBar();

            // The event is posted only after a successful update, whether it was a wear or a
            // take-off.
            EventBus.getDefault().post(new HeadWearUpdate());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_wear_exchange) {
            // Buying waits for the confirm button in this dialog.
            showExchangeDialog("确定兑换头饰吗？","取消","确定");

        } else if (v.getId() == R.id.head_wear_swear) {

            Map<String, String> params = new HashMap<>();
            params.put("topknotId", currentTopknotVo.getId());
            // The selected item's id is sent as the topknot to wear.
            presenter.updateUserInfo(params);

        } else if (v.getId() == R.id.head_wear_takeoff) {
            // An empty id removes the worn head wear
            Map<String, String> params = new HashMap<>();
            params.put("topknotId", "");
            presenter.updateUserInfo(params);

        }
    }

    private void showExchangeDialog(String title, String leftButton, String rightButton) {
        // If the dialog cannot be created, nothing is shown and no purchase is made.
        final Dialog dialog = DialogUtils.createFullscreenDialog(mActivity, R.layout.layout_confirm_dialog);

        if (dialog != null) {
            TextView tvTitle = (TextView) dialog.findViewById(R.id.confirm_message);
            tvTitle.getPaint().setFakeBoldText(true);

            TextView tvLeftButton = (TextView) dialog.findViewById(R.id.confirm_cancel);
            tvLeftButton.setText(leftButton);

            TextView tvRightButton = (TextView) dialog.findViewById(R.id.confirm_go);
            tvRightButton.getPaint().setFakeBoldText(true);
            tvLeftButton.setText(leftButton);
            tvRightButton.setText(rightButton);

            tvTitle.setText(title);

            tvLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tvRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the buy request is sent. The result arrives
                    // through showBuyheadWearResult.
                    dialog.dismiss();
                    Map<String, String> params = new HashMap<>();
                    params.put("topknotId", currentTopknotVo.getId());
                    presenter.userBuyHeadWear(params);
                }
            });

            // The dialog is not shown while the host activity is finishing.
            if (mActivity.isFinishing()) return;

            dialog.show();
        }
    }

}
