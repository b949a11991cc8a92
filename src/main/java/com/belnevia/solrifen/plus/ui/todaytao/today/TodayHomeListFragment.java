/*
 * Shows the listings home screen. Back posts RefreshHomeTaoEvent and closes the activity, and the
 * search box opens the search screen. The title bar's right action opens a drop-down menu whose
 * first entry depends on whether the user owns a shop. Each onResume dismisses and drops the old
 * menu and fetches the shop list again. That response installs a new right-action listener, which
 * builds the popup on first tap and reuses it afterwards. A main-thread EventBus subscriber shows
 * a success alert after a shop application.
 */
package com.belnevia.solrifen.plus.ui.todaytao.today;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.MakerApplySucessEvent;
import com.belnevia.solrifen.plus.model.MakerMyListBean;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.bean.event.RefreshHomeTaoEvent;
import com.belnevia.solrifen.widget.CustomPopWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;

/**
 * @description: 今日淘列表
 **/

public class TodayHomeListFragment extends MvpFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.anchor)
    View anchor;

    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    /**
     * The menu is built lazily on tap and reset to null on each resume, so it is rebuilt with the
     * latest shop result.
     */
    CustomPopWindow popMenus;

    public static TodayHomeListFragment newInstance() {
        return new TodayHomeListFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Back does not simply pop the screen; it goes through sendEventBusSignal.
        titleBar.setOnBackClickListener(view -> sendEventBusSignal());

        flSearch.setOnClickListener(v -> UrlRouter.openTaoSearch(getNotNullActivity(), null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_home_list;
    }

    /**
     * There is no presenter here; the request in initPopMenus goes straight through ApiManager.
     */
    @Override
    public void inject() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The old menu is dismissed and dropped because its first entry reflects the previous shop
        // result.
        if (popMenus != null) popMenus.dissmiss();
        popMenus = null;
        initPopMenus();
    }

    public void initPopMenus() {
        // Only whether the returned list has any element is used from this response.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMakerApi.getMakerMyList(0, 1), new ApiObserver<List<MakerMyListBean>>() {
            @Override
            public void onNextDo(List<MakerMyListBean> list) {
                //是否有商店:如果有商店显示我的商店 否则显示申请商店
                final boolean hasShop = list != null && list.size() > 0;
                // If the response arrives while titleBar is null, no listener is installed and the
                // right action keeps its previous behaviour.
                if (titleBar == null) return;
                titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The menu is created on the first tap after this response, and later taps
                        // show the same instance until the next onResume.
                        if (popMenus == null) {
                            View activities = LinearLayout
                                    .inflate(getNotNullActivity(), R.layout.today_menus, null);
                            // hasShop is fixed when the response arrives: with a shop, the entry
                            // opens the user's shops; without one, it opens the shop application.
                            if (hasShop) {
                                ((TextView) activities.findViewById(R.id.tv_school_helper)).setText("我的店铺");
                                activities.findViewById(R.id.tv_school_helper).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each entry dismisses the menu before navigating;
                                        // popMenus is never null here, because it is assigned
                                        // before it can be shown.
                                        popMenus.dissmiss();
                                        UrlRouter.openMakerMyList(getActivity());
                                    }
                                });

                            } else {
                                ((TextView) activities.findViewById(R.id.tv_school_helper)).setText("申请店铺");
                                activities.findViewById(R.id.tv_school_helper).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popMenus.dissmiss();
                                        UrlRouter.openMakerPublish(getActivity());
                                    }
                                });
                            }

                            activities.findViewById(R.id.tv_school_helper_order).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popMenus.dissmiss();
                                    UrlRouter.openMakerMyOrderList(getNotNullActivity());
                                }
                            });
                            activities.findViewById(R.id.tv_my_tao_list).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popMenus.dissmiss();
                                    UrlRouter.openTaoMyList(getNotNullActivity());
                                }
                            });
                            activities.findViewById(R.id.tv_safety_pact).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popMenus.dissmiss();
                                    // Opens the rules page in the in-app browser, with an empty
                                    // string as the first argument.
                                    BrowsePageActivity.open("", "https://microapp.school-portal.example/commonservices/detail_rules/index.html#/tao-law");
                                }
                            });
                            popMenus = new CustomPopWindow.Builder(getNotNullActivity())
                                    .setContentView(activities).build();
                        }
                        // The menu drops down below the anchor view.
                        popMenus.showAsDropDown(anchor);
                    }

                });

            }
        });
    }

    @Override
    public boolean isNeedEventBus() {
        // Returns true, which goes with the @Subscribe handler below.
        return true;
    }

    /**
     * Runs on the main thread; events marked isInner are ignored, and any other event shows a
     * success alert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyMakerScuess(MakerApplySucessEvent event) {
        if (event.isInner)
            return;
        alertSuccess("提交成功");
    }

    /**
     * Posts the refresh event first, then finishes the activity only if the fragment is still
     * attached.
     */
    public void sendEventBusSignal() {
        EventBus.getDefault().post(new RefreshHomeTaoEvent());
        if (getActivity() != null)
            getActivity().finish(); //关闭当前界面
    }
}
