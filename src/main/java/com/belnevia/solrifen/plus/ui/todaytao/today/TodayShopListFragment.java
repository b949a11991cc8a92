/*
 * Shows a fragment whose title bar right action opens a drop-down menu of shop actions. On each
 * resume, any menu left from before is dismissed and dropped, and a request for the maker list is
 * sent. When the result arrives, the title bar gets a click listener, and whether the list was
 * non-empty decides the label and destination of the first menu item. The menu is built on the
 * first click after each resume and reused for later clicks, always shown under the anchor view.
 */
package com.belnevia.solrifen.plus.ui.todaytao.today;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.MakerMyListBean;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.CustomPopWindow;

import java.util.List;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;

public class TodayShopListFragment extends MvpFragment {

    public static TodayShopListFragment newInstance() {
        return new TodayShopListFragment();
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.anchor)
    View anchor;
    /**
     * Null until the right action is first clicked, and reset to null in onResume so the next
     * click builds it again.
     */
    CustomPopWindow popMenus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_shop_list;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismissing before dropping the reference keeps a menu that was open before the pause
        // from staying on screen with nothing pointing at it.
        if (popMenus != null) popMenus.dissmiss();
        popMenus = null;
        initPopMenus();
    }

    public void initPopMenus() {
        // In this class the right action gets its listener only inside this callback, so it has no
        // effect until the response arrives.
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseMakerApi.getMakerMyList(0, 1),
                new ApiObserver<List<MakerMyListBean>>() {
                    @Override
                    public void onNextDo(List<MakerMyListBean> makerMyListBeans) {
                        // A null or empty result counts as no shop: a one-item list gives true, an
                        // empty list gives false. The listener captures this value, so the menu
                        // follows this response until the next resume.
                        boolean isShopOpened = makerMyListBeans != null && makerMyListBeans.size() > 0;
                        // The binding's unbind sets titleBar to null, so a response arriving after
                        // the view is gone installs nothing.
                        if (titleBar == null) {
                            return;
                        }
                        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A menu built on an earlier click is reused; it is only rebuilt
                                // after onResume has cleared the field.
                                if (popMenus == null) {
                                    View popView = View.inflate(getNotNullActivity(),
                                            R.layout.today_shopes_menus, null);
                                    if (isShopOpened) {
                                        ((TextView) popView.findViewById(R.id.tv_school_helper))
                                                .setText("我的店铺");
                                        popView.findViewById(R.id.tv_school_helper)
                                                .setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // popMenus is already set when any item can be
                                                        // clicked, since the items exist only inside the
                                                        // menu created below.
                                                        popMenus.dissmiss();
                                                        UrlRouter.openMakerMyList(getActivity());
                                                    }
                                                });
                                    } else {
                                        ((TextView) popView.findViewById(R.id.tv_school_helper))
                                                .setText("申请店铺");
                                        popView.findViewById(R.id.tv_school_helper)
                                                .setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        popMenus.dissmiss();
                                                        UrlRouter.openMakerPublish(getActivity());
                                                    }
                                                });
                                    }
                                    popView.findViewById(R.id.tv_school_helper_order).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popMenus.dissmiss();
                                            UrlRouter.openMakerMyOrderList(getNotNullActivity());
                                        }
                                    });
                                    popView.findViewById(R.id.tv_safety_pact).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popMenus.dissmiss();
                                            BrowsePageActivity.open("", "https://microapp.campus.example/commonservices/detail_rules/index.html#/tao-law");
                                        }
                                    });
                                    // Storing the menu in the field is what lets the item
                                    // listeners above dismiss this same menu.
                                    popMenus = new CustomPopWindow.Builder(getNotNullActivity())
                                            .setView(popView).create();
                                }
                                // The anchor comes from the binding together with titleBar, so it
                                // is set whenever this listener is reachable.
                                popMenus.showAsDropDown(anchor);
                            }
                        });
                    }
                });
    }
}
