/*
 * Shows the app catalogue: the user's own apps in a draggable grid, recommended apps, apps grouped
 * under service labels, and guest apps. The presenter pushes each list through a refresh method,
 * and each one rebuilds its section on the UI thread. The cached login flag picks the layout:
 * guests get no search bar, while logged-in users get name search over the presenter's app set and
 * a manage toggle. Manage mode lives in the static mManagerAppFlag, which blocks app opening and
 * is passed to every grid adapter. A one-time tip overlay is built by showNextKnownTipView, which
 * retries until the drag grid has produced its tip view.
 */
package com.belnevia.solrifen.campus.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.activity.adatper.AppGridViewAdapter;
import com.belnevia.solrifen.campus.activity.adatper.SearchAdapter;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.base.track.ZhuGeIoHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.mvp.model.bean.AppWithLabel;
import com.belnevia.solrifen.campus.mvp.presenter.app.ApplicationPresenter;
import com.belnevia.solrifen.campus.mvp.view.app.IApplicationView;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.draggridview.DragAdapter;
import com.belnevia.solrifen.widget.draggridview.view.DragCallback;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TipMarginInfo;
import unnamed.TipPositionInfo;
import unnamed.DefaultShape;
import unnamed.TipImageInfo;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;

/**
 * @类描述：全部应用
 */
public class ApplicationActivity extends BaseCommActivity<ApplicationPresenter>
        implements View.OnClickListener, AppGridViewAdapter.OnStoreAppListener,
        IApplicationView, DragAdapter.OnCancelStoreAppListener {

    private ImageView backBtn;
    private TextView appManagerBtn;
    private LinearLayout serviceLabelLinear;
    private TextView appGridViewTxt;
    private TextView appGridViewTxtTips;
    private View appGridViewTxtSplit;
    private View topTxtSplit;
    private GridView guestGridView;
    private DragGridView dragGridView;
    private LinearLayout recommendLinear;
    private AppGridViewAdapter recAdatper;
    private GridView recommendGridView;
    public List<AppGridViewAdapter> adapterList;
    private DragAdapter dragAdapter;
    private AppGridViewAdapter guestAdatper;
    /**
     * Set when a drag starts and cleared when it ends, or by the next item click, so the click
     * that can follow a drag does not open an app.
     */
    private boolean dragForward = false;
    private TextView appTitle;
    private LinearLayout searchLinear;
    private IconCenterEditText iconCenterEditText;
    private TextView searchEditCancel;
    /**
     * Static, so it outlives a single instance; it is reset in initView, onBackPressed and when
     * the tip overlay is removed. While true, taps on search results and on the drag grid open
     * nothing.
     */
    public static volatile boolean mManagerAppFlag = false;
    private LinearLayout bodyContainer;
    private ListView searchListView;
    private SearchAdapter searchAdapter;
    private List<AppInfo> searchResultList;
    /**
     * Static; becomes true once any drag ends and is sent as the "是/否" value of the tracking event
     * when manage mode is switched on.
     */
    public static boolean mEditFlag = false;
    private TextView recommendText;
    private HighLight mHightLight;
    private RelativeLayout mRlRoot;
    /**
     * Counts the delayed retries of the tip overlay; retries happen while it is 0 through 5, so at
     * most six, 500 ms apart.
     */
    private double mRetrySize;
    private View mSearchHintContainer;
    private View mSearchContainer;
    private View mSearchNotResult;
    /**
     * Set in onResume and read in onPause to work out how long the screen was shown.
     */
    private long mShowTime;

    public ApplicationActivity() {
        // Created here so the search filter and refreshServiceLabelApp can clear and reuse them
        // without null checks.
        adapterList = new ArrayList<>();
        searchResultList = new ArrayList<>();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.application_layout;
    }

    @Override
    protected Class<ApplicationPresenter> getPresenterClass() {
        return ApplicationPresenter.class;
    }

    @Override
    public void initView() {
        // The static flags would otherwise carry manage or edit state over from an earlier
        // instance of this screen.
        mEditFlag = mManagerAppFlag = false;
        mRlRoot = findViewById(R.id.root_view);
        backBtn = findViewById(R.id.appBack);
        appManagerBtn = findViewById(R.id.appManagerBtn);
        appTitle = findViewById(R.id.appTitle);
        searchLinear = findViewById(R.id.searchLinear);
        iconCenterEditText = findViewById(R.id.searchEdit);
        searchEditCancel = findViewById(R.id.searchEditCancel);
        bodyContainer = findViewById(R.id.bodyContainer);
        searchListView = findViewById(R.id.searchListView);
        mSearchHintContainer = findViewById(R.id.rl_search_hint_container);
        mSearchContainer = findViewById(R.id.rl_search_container);
        mSearchNotResult = findViewById(R.id.rl_not_result);
        searchAdapter = new SearchAdapter(this);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In manage mode a search result tap is ignored.
                if (!mManagerAppFlag) {
                    ApplicationOpenHelper.openApp(searchAdapter.getItem(position));
                }
            }
        });

        //跟设置点击事件
        backBtn.setOnClickListener(this);
        appManagerBtn.setOnClickListener(this);
        //推荐
        recommendText = findViewById(R.id.serviceLabel);
        recommendLinear = findViewById(R.id.recommendLinear);
        //服务标签
        serviceLabelLinear = findViewById(R.id.serviceLabelLinear);

        //我的应用提示文字
        appGridViewTxt = findViewById(R.id.appGridViewTxt);
        appGridViewTxtSplit = findViewById(R.id.appGridViewTxtSplit);
        topTxtSplit = findViewById(R.id.topTxtSplit);
        appGridViewTxtTips = findViewById(R.id.appGridViewTxtTips);

        //推荐
        recommendGridView = findViewById(R.id.serviceLabelAppGridView);
        recAdatper = new AppGridViewAdapter(this);
        recAdatper.setOnStoreAppListener(this);
        recommendGridView.setAdapter(recAdatper);

        //游客
        guestGridView = findViewById(R.id.guestGridView);
        guestAdatper = new AppGridViewAdapter(this);
        guestGridView.setAdapter(guestAdatper);

        //我的应用
        dragGridView = findViewById(R.id.appGridView);
        dragAdapter = new DragAdapter(this);
        dragGridView.setAdapter(dragAdapter);
        dragAdapter.setOnCancelStoreAppListener(this);

        dragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int position) {
                dragForward = true;
            }

            @Override
            public void endDrag(int position) {
                dragForward = false;
                // Marks that the user reordered apps; it is only read when the manage button is
                // pressed.
                mEditFlag = true;
            }
        });

        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first click after a drag, outside delete mode, is swallowed, and dragForward
                // is cleared so the click after it works normally.
                if (dragForward && !dragGridView.isDeleteFlag()) {
                    dragForward = false;
                } else {
                    // In delete mode the click goes to the grid's own clicked handler instead of
                    // opening the app.
                    if (dragGridView.isDeleteFlag()) {
                        dragGridView.clicked(position);
                    } else {
                        if (!mManagerAppFlag) {
                            ApplicationOpenHelper.openApp(dragAdapter.getList().get(position));
                        }
                    }
                }
            }
        });

        dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long click unconsumed; the click handler relies on
                // dragForward to ignore the click that can follow.
                dragGridView.startDrag(position);
                return false;
            }
        });

        // 是否登录
        boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
        // The flag defaults to false when nothing is cached. Only the logged-in branch calls
        // initSearch, so search listeners exist only for logged-in users.
        if (!isLogin) {
            appManagerBtn.setText("登录");
            appTitle.setText("游客应用");
            // 未登录前不显示搜索栏
            searchLinear.setVisibility(View.GONE);
            topTxtSplit.setVisibility(View.GONE);
        } else {
            appManagerBtn.setText("管理");
            // 显示管理按钮
            appManagerBtn.setVisibility(View.VISIBLE);
            appGridViewTxt.setVisibility(View.VISIBLE);
            appGridViewTxtSplit.setVisibility(View.VISIBLE);
            searchLinear.setVisibility(View.VISIBLE);
            initSearch();
        }
    }

    private void initSearch() {
        // Gaining focus hides the body, shows the search container with its hint, and asks for the
        // soft keyboard.
        iconCenterEditText.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onHasFocusAction(View view) {
                searchEditCancel.setVisibility(View.VISIBLE);
                bodyContainer.setVisibility(View.GONE);
                mSearchContainer.setVisibility(View.VISIBLE);
                mSearchHintContainer.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(iconCenterEditText, 0);
            }

            @Override
            public void onLostFocusAction(View view) {

            }

            @Override
            public void onEnterKeyAction(View view) {
            }
        });

        iconCenterEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focusability is restored on click because the cancel button turns it off.
                iconCenterEditText.setFocusable(true);
                iconCenterEditText.setFocusableInTouchMode(true);
                iconCenterEditText.requestFocus();
                iconCenterEditText.findFocus();
            }
        });
        iconCenterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // hint again.
                String input = iconCenterEditText.getEditableText().toString().trim();
                // 没有输入内容的时候 就不显示搜索界面
                if (!TextUtils.isEmpty(input)) {
                    searchResultList.clear();
                    // Matching is a plain case-sensitive substring test on the name; results
                    // follow the set's iteration order, and each keystroke rebuilds the list from
                    // scratch.
                    for (AppInfo appInfo : mPresenter.appInfoHashSet) {
                        if (appInfo.getName().contains(input)) {
                            searchResultList.add(appInfo);
                        }
                    }
                    //如果没有搜索出内容就显示 当前并没有找到数据
                    if (searchResultList.size() == 0) {
                        // No match: the "not found" view is shown and both the list and the hint
                        // are hidden. Each visibility is only written when it differs from the
                        // current value.
                        mSearchNotResult.setVisibility(View.VISIBLE);
                        if (searchListView.getVisibility() != View.GONE)
                        searchListView.setVisibility(View.GONE);
                        if (mSearchHintContainer.getVisibility() != View.INVISIBLE)
                        mSearchHintContainer.setVisibility(View.INVISIBLE);
                    } else {
                        // At least one match: the list is shown with the new results and both the
                        // hint and the "not found" view are hidden.
                        searchAdapter.setListInfo(searchResultList);  // 有数据显示的 界面
                        if (searchListView.getVisibility() != View.VISIBLE)
                        searchListView.setVisibility(View.VISIBLE);
                        if (mSearchNotResult.getVisibility() != View.INVISIBLE)
                        mSearchNotResult.setVisibility(View.INVISIBLE);
                        if (mSearchHintContainer.getVisibility() != View.INVISIBLE)
                        mSearchHintContainer.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // 输入为空的时候
                    if (searchListView.getVisibility() != View.GONE)
                    searchListView.setVisibility(View.GONE);
                    if (mSearchNotResult.getVisibility() != View.INVISIBLE)
                    mSearchNotResult.setVisibility(View.INVISIBLE);
                    if (mSearchHintContainer.getVisibility() != View.VISIBLE)
                    mSearchHintContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // 取消搜索按钮
        searchEditCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with empty input, which puts the list,
                // hint and "not found" views back into their empty-input state.
                iconCenterEditText.getEditableText().clear();
                iconCenterEditText.setHint("搜应用");
                // Focusable is turned off here, so the edit text stays unfocused until it is
                // clicked again.
                iconCenterEditText.setFocusable(false);
                searchEditCancel.setVisibility(View.GONE);
                bodyContainer.setVisibility(View.VISIBLE);
                mSearchContainer.setVisibility(View.GONE);
                // The result list is emptied and pushed to the adapter so stale matches do not
                // show when search is reopened.
                searchResultList.clear();
                searchAdapter.setListInfo(searchResultList);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iconCenterEditText.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appBack:
                ZhuGeIoHelper.trackNative("全部应用-返回");
                // A local broadcast is sent to the main screen before this one finishes.
                LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(new Intent("com.solrifen.cpdaily.mainactivity"));
                finish();
                break;
            case R.id.appManagerBtn:
                // 判断是登录状态IsLogin 如果不是 就跳转登录页面
                if (!CacheFactory.loadSpCache("is_login", boolean.class, false)) {
                    PageHelper.openLoginPage();
                    return;
                }
                // Turning manage mode off logs "管理"; turning it on logs "完成" with the edit flag.
                // The button text then shows the next action.
                if (mManagerAppFlag) {
                    mManagerAppFlag = false;
                    ZhuGeIoHelper.trackNative("全部应用-管理");
                    showManageView(mManagerAppFlag);
                    appManagerBtn.setText("管理");
                } else {
                    mManagerAppFlag = true;
                    ZhuGeIoHelper.trackNative("全部应用-完成",mEditFlag ? "是" : "否");
                    showManageView(mManagerAppFlag);
                    appManagerBtn.setText("完成");
                }
                break;

            // iv_known belongs to the tip layouts registered with this activity as click listener
            // in showNextKnownTipView, which is the only place mHightLight is assigned. It steps
            // to the next tip or removes the overlay after the last one.
            case R.id.iv_known:
                if (mHightLight.isNext()) {
                    mHightLight.next();
                } else {
                    mHightLight.remove();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after the superclass handles the back press, so a later instance starts outside
        // manage mode.
        mManagerAppFlag = false;
    }

    // 刷新我的应用
    @Override
    public void refreshFavorApp(final List<AppInfo> applicationInfoList) {
        // The update always runs on the UI thread, whichever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list hides the grid and shows the empty-state tip text.
                if (null != applicationInfoList && !applicationInfoList.isEmpty()) {
                    appGridViewTxtTips.setVisibility(View.GONE);
                    dragGridView.setVisibility(View.VISIBLE);
                    dragAdapter.setListInfo(applicationInfoList);

                } else {
                    dragGridView.setVisibility(View.GONE);
                    appGridViewTxtTips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 推荐应用
    @Override
    public void refreshRecommendApp(final List<AppInfo> applicationInfoList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty list leaves the recommend section as it was, which is hidden unless an
                // earlier call showed it.
                if (!applicationInfoList.isEmpty()) {
                    recommendLinear.setVisibility(View.VISIBLE);
                    recommendText.setText("推荐应用");
                    recAdatper.setListInfo(applicationInfoList);
                }
            }
        });
    }


    @Override
    public void onResume() {
        mShowTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Integer division gives whole seconds, so 4,500 ms stays is sent as "4". Any tracking
        // failure is swallowed and logged only in debug mode.
        long stayTime = System.currentTimeMillis() - mShowTime;
        try {
            ZhuGeIoHelper.trackNative("全部应用停留时长", String.valueOf(stayTime / 1000));
        } catch (Exception ex) {
            if (LogUtil.DEBUG_MODE) LogUtil.i(ex.getMessage(), ex);
        }
        super.onPause();
    }

    //服务标签

    @Override
    public void refreshServiceLabelApp(final List<AppWithLabel> appWithLabelList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Old label views and adapters are dropped first, so adapterList always matches
                // the groups on screen. Groups whose app list is null or empty get no view, so
                // adapterList can be shorter than the input.
                if (!appWithLabelList.isEmpty()) {
                    serviceLabelLinear.setVisibility(View.VISIBLE);
                    serviceLabelLinear.removeAllViews();
                    adapterList.clear();
                    for (AppWithLabel appWithLabel : appWithLabelList) {
                        if (null != appWithLabel.getApps()) {
                            List<AppInfo> applicationInfos = appWithLabel.getApps();
                            if (applicationInfos.isEmpty()) {
                                continue;
                            }
                            View serviceLabelView = LayoutInflater.from(ApplicationActivity.this).inflate(R.layout.application_item, null);
                            // 服务标签
                            TextView serviceLabel = serviceLabelView.findViewById(R.id.serviceLabel);
                            // 服务标签应用
                            GridView serviceLabelAppGridView = serviceLabelView.findViewById(R.id.serviceLabelAppGridView);
                            //实例化Adapter
                            AppGridViewAdapter adapter = new AppGridViewAdapter(ApplicationActivity.this);
                            // Each label grid reports store clicks back to this activity, as the
                            // recommend grid does.
                            adapter.setOnStoreAppListener(ApplicationActivity.this);
                            serviceLabelAppGridView.setAdapter(adapter);

                            serviceLabel.setText(appWithLabel.getLableName());
                            adapter.setListInfo(appWithLabel.getApps());
                            serviceLabelLinear.addView(serviceLabelView);
                            // Kept so that showManageView and onCancelStoreAppClick can update
                            // this grid later.
                            adapterList.add(adapter);
                        }
                    }
                }
            }
        });
    }

    @Override //  游客体验
    public void refreshGuestApp(final List<AppInfo> applicationInfoList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As with recommendations, an empty list leaves the guest grid untouched.
                if (!applicationInfoList.isEmpty()) {
                    guestGridView.setVisibility(View.VISIBLE);
                    guestAdatper.setListInfo(applicationInfoList);
                }
            }
        });
    }

    // 管理状态刷新视图
    private void showManageView(boolean show) {
        // The drag grid only gets the mode; every other grid also gets the current favourites list
        // from dragAdapter.
        dragAdapter.showManageView(show);
        recAdatper.showManageView(show, dragAdapter.getList());
        for (AppGridViewAdapter adapter : adapterList) {
            adapter.showManageView(show, dragAdapter.getList());
        }
    }


    // 推荐刷新我的应用事件 添加到我的应用
    @Override
    public void onStoreAppClick(List<AppInfo> applicationInfoList) {
        // The adapter hands over the updated favourites list, and the drag grid is redrawn from
        // it.
        refreshFavorApp(applicationInfoList);
    }

    // 取消关注 (推荐应用) 修改关注标志
    @Override
    public void onCancelStoreAppClick(List<AppInfo> applicationInfoList) {
        // After the favourites refresh, the recommend and label grids are refreshed with the
        // current manage mode and the drag adapter's list.
        refreshFavorApp(applicationInfoList);
        recAdatper.showManageView(mManagerAppFlag, dragAdapter.getList());
        for (AppGridViewAdapter adapter : adapterList) {
            adapter.showManageView(mManagerAppFlag, dragAdapter.getList());
        }
    }

    // 已知晓
    @Override
    public void showNextKnownTipView(final boolean recommentTipFlag) {
        // The cached string works as a marker set: once it contains "999" the overlay is never
        // built again. An empty default means it is built.
        String tipFlag = CacheFactory.loadSpCache("app_tip_flag", String.class, "");
        if (!tipFlag.contains("999")) {
            tipFlag = tipFlag + "999" + ",";
            // A new overlay object and its first highlight are built on every call, retries
            // included, because the marker is only saved after show.
            mHightLight = new HighLight(ApplicationActivity.this).autoRemove(false).intercept(true).enableNext();
            mHightLight.anchor(mRlRoot);
            mHightLight.addHighLight(R.id.appManagerBtn, R.layout.app_manager_tip_view, R.id.iv_known, ApplicationActivity.this,
                    new TipMarginInfo(0, (int) -(UIUtils.getDip10() * 2.5)), new DefaultShape());
            // 需判断dragAdapter是否加载上布局（getView）， 且 mUserAppList加载出来有应用 才继续加载
            if (dragAdapter.getTipView() == null && mRetrySize <= 5 && null != mPresenter.getUserAppList() && mPresenter.getUserAppList().size() != 0) {
                mRetrySize += 1;
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNextKnownTipView(recommentTipFlag);
                    }
                }, 500);
                return;
            }
            // 管理状态 删除 - 添加
            mHightLight.addHighLight(dragAdapter.getTipView(), R.layout.app_manager_tip_view_remove, R.id.iv_known, ApplicationActivity.this,
                    new TipPositionInfo(-UIUtils.getDip10() * 10, -UIUtils.getDip10() * 6),
                    new TipImageInfo(UIUtils.getDrawable(R.drawable.app_remove_tip), UIUtils.getDip10(), (int) (UIUtils.getDip10() * 14.7)));
            //         -添加- 同上
            final RelativeLayout store = recAdatper.getTipView();
            // The "add" tip appears only when the caller asks for it and the recommend grid has a
            // tip view.
            if (recommentTipFlag && store != null) {
                mHightLight.addHighLight(store, R.layout.app_manager_tip_view_add, R.id.iv_known, ApplicationActivity.this,
                        new TipPositionInfo(-UIUtils.getDip10() * 10, -UIUtils.getDip10() * 6),
                        new TipImageInfo(UIUtils.getDrawable(R.drawable.app_add_tip), UIUtils.getDip10(), 0));
            }
            mHightLight.setOnRemoveCallback(new HighLightInterface.OnRemoveCallback() {
                @Override
                public void onRemove() {
                    // Removing the overlay switches manage mode off and redraws the drag grid in
                    // normal mode.
                    mManagerAppFlag = false;
                    mHightLight.clearView();
                    dragAdapter.showManageView(mManagerAppFlag);
                }
            });
            mHightLight.show();
            // The marker is stored with a trailing comma, so an empty cache becomes "999,".
            CacheFactory.refresSpCache("app_tip_flag", String.class, tipFlag);
        }
    }

}
