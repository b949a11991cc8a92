/*
 * Shows a searchable list of tenants (schools) sorted by the pinyin of their names, with a letter
 * side index and a list header of nearby schools found by a one-shot location fix. The presenter
 * drives it: startLoadTenant sets up search, the location client and the header, and refreshTenant
 * fills the main list. Picking a row from either list hands the tenant and mClickType to the
 * presenter. Search filters a copy of tenantInfoSet on a background pool and swaps the adapter to
 * the search list on the main thread; empty text or cancel puts mtenantSortModelList and sections
 * back. Nearby loading starts the location client and races it against a 4-second timer through
 * locationSuccess, then asks the server for tenants by distance.
 */
package com.belnevia.solrifen.campus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.mampshell.GeoLocationUtil;
import com.belnevia.widget.utils.permission.PermissionConstants;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.widget.utils.permission.PermissionUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.SchoolSelectAdapter;
import com.belnevia.solrifen.campus.activity.chooseSchool.CharacterParser;
import com.belnevia.solrifen.campus.activity.chooseSchool.PinyinComparator;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;
import com.belnevia.solrifen.campus.activity.chooseSchool.SortModel;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantSimple;
import com.belnevia.solrifen.campus.mvp.presenter.app.SchoolSelectPresenter;
import com.belnevia.solrifen.campus.mvp.view.app.ISchoolView;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.user.bean.event.ApplyOpenEvent;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.IconCenterEditText;
import com.belnevia.solrifen.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasePresenter;
import unnamed.ApiObserver;
import unnamed.ImageLoader;
import unnamed.ImageHelper;
import unnamed.Logger;
import unnamed.ApiManager;

public class SchoolSelectActivity extends BaseCommActivity<SchoolSelectPresenter> implements AdapterView.OnItemClickListener, ISchoolView {

    /** The open school list, closed by the login once it succeeds. */
    public static SchoolSelectActivity mInstance;

    private IconCenterEditText iconCenterEditText;
    private TextView searchEditCancel;
    private TextView tvTopTip;

    /**
     * Latest search matches, rebuilt on the main thread each time a background search finishes.
     */
    private List<TenantSimple> searchTenanInfos = new ArrayList<>();
    /**
     * Full tenant list from refreshTenant, kept only as the source for searching; duplicates
     * collapse per TenantSimple equality and order is lost, which is fine since results are
     * re-sorted.
     */
    private HashSet<TenantSimple> tenantInfoSet = new HashSet<>();
    private SchoolSelectAdapter schoolSelectAdapter;
    private ListView schoolListView;
    /**
     * Full list as sort models in pinyinComparator order; restoreOriginalItems puts this list back
     * in the adapter.
     */
    private List<SortModel<TenantSimple>> mtenantSortModelList;
    /**
     * Search results as sort models, filled and sorted only on the main thread.
     */
    private List<SortModel<TenantSimple>> mteantSearchSortModelList;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * 右侧索引
     */
    private SideBar sidebar;
    /**
     * 弹出的字母文字提示
     */
    private TextView dialog;
    /**
     * Distinct index letters of the full list, turned into sections for the sidebar.
     */
    private Set<String> mSortTextSet;
    private Set<String> mSearchSortTextSet;
    private LinearLayout searchLinear;
    /**
     * Index letters of the full list as an array, kept so leaving search can reset the sidebar
     * without rebuilding it.
     */
    private String[] sections;
    private View mSearchNotResult;
    private TextView mSearchNotResultTxt;
    /**
     * Letter last shown in tvTopTip; onScroll only sets the text again when the top row's letter
     * differs.
     */
    private String mLastSortLetters = "热门";
    private ImageView ivBack;
    private TextView tvApplayTenant;
    /**
     * Trimmed, lowercased search text; startSearch copies it when called, so later typing does not
     * change a running search.
     */
    String mSearchKey;
    private Button btnApply;

    public int getClickType() {
        return mClickType;
    }

    public void setClickType(int clickType) {
        mClickType = clickType;
    }

    /**
     * 点击类型
     */
    public int mClickType;
    private boolean isSelect;

    /**
     * Starts this screen with the click type and isSelect true; initView reads both extras, and
     * onNewIntent reads them again if the screen is reused.
     */
    public static void openSchoolSelect(Context activity, int clickType) {
        Intent intent = new Intent(activity, SchoolSelectActivity.class);
        intent.putExtra("mClickType", clickType);
        intent.putExtra("isSelect", true);
        activity.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also puts the isAddIdentity extra on the intent.
     */
    public static void openSchoolSelect(Context activity, int clickType, boolean isAddIdentity) {
        Intent intent = new Intent(activity, SchoolSelectActivity.class);
        intent.putExtra("mClickType", clickType);
        intent.putExtra("isSelect", true);
        intent.putExtra("isAddIdentity", isAddIdentity);
        activity.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras; without it the next lines would read
        // the old values.
        setIntent(intent);
        mClickType = getIntent().getIntExtra("mClickType", 0);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        getPresenter().startShow();
    }

    @Override
    public Class<SchoolSelectPresenter> getPresenterClass() {
        return SchoolSelectPresenter.class;
    }

    @Override
    public void onDestroy() {
        // Only clears the static reference if it still points here, so a newer instance that has
        // already replaced it keeps its entry.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.school_select_layout;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void initView() {
        mInstance = this;
        mClickType = getIntent().getIntExtra("mClickType", 0);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivNoResult = findViewById(R.id.iv_no_result);
        btnApply = findViewById(R.id.apply_btn);
        searchLinear = (LinearLayout) findViewById(R.id.searchLinear);
        iconCenterEditText = (IconCenterEditText) findViewById(R.id.searchEdit);
        searchEditCancel = (TextView) findViewById(R.id.searchEditCancel);
        schoolListView = (ListView) findViewById(R.id.schoolListView);
        mSearchNotResult = findViewById(R.id.rl_not_result);
        mSearchNotResultTxt = (TextView) findViewById(R.id.rl_not_result_txt);
        tvApplayTenant = (TextView) findViewById(R.id.tv_apply_tenant);
        tvTopTip = (TextView) findViewById(R.id.tv_top_tip);

        dialog = (TextView) findViewById(R.id.dialog);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        sidebar.setTextView(dialog);

        // 设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = schoolSelectAdapter.getPositionForSection(s.charAt(0));
                // -1 means no row has that letter; ListView positions count header views, so the
                // header count is added, e.g. adapter index 5 with one header becomes list
                // position 6.
                if (position != -1) {
                    schoolListView.setSelection(position + schoolListView.getHeaderViewsCount());
                }
            }
        });
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        mtenantSortModelList = new ArrayList<>();
        mteantSearchSortModelList = new ArrayList<>();
        mSortTextSet = new HashSet<>();
        mSearchSortTextSet = new HashSet<>();
        schoolSelectAdapter = new SchoolSelectAdapter(this, false);
        schoolListView.setAdapter(schoolSelectAdapter);
        schoolListView.setOnItemClickListener(this);
        schoolListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Hides the keyboard as soon as the user starts dragging the list.
                if (i == SCROLL_STATE_TOUCH_SCROLL) {
                    UIUtils.hideIME(searchLinear);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible list position, which counts headers; the guard stops
                // reads past the end of the adapter data.
                if (schoolSelectAdapter == null || schoolSelectAdapter.getList() == null || i >= schoolSelectAdapter.getList().size()) {
                    return;
                }
                tvTopTip.setVisibility(View.VISIBLE);
                // While the nearby-schools header is the top visible row, the tip shows the nearby
                // label instead of a letter.
                if (i == 0 && schoolListView.getHeaderViewsCount() > 0) {
                    mLastSortLetters = "附近的学校";
                    tvTopTip.setText(mLastSortLetters);
                } else {
                    // Maps the list position to an adapter index, e.g. i = 3 with one header reads
                    // data index 2.
                    SortModel sortModel = (SortModel) (schoolSelectAdapter.getList().get(i - schoolListView.getHeaderViewsCount()));
                    if (!mLastSortLetters.equals(sortModel.sortLetters)) {
                        tvTopTip.setText(sortModel.sortLetters);
                        mLastSortLetters = sortModel.sortLetters;
                    }
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iconCenterEditText.getWindowToken(), 0);
                finish();

            }
        });
        // The apply button and the apply text show the same tip dialog.
        btnApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogUtils.showTipDialog(SchoolSelectActivity.this, "入驻流程提示", "可以到本应用官网申请入驻\nhttps://www.campus-portal.example\n（目前仅支持pc端）");
            }
        });
        tvApplayTenant.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DialogUtils.showTipDialog(SchoolSelectActivity.this, "入驻流程提示", "可以到本应用官网申请入驻\nhttps://www.campus-portal.example\n（目前仅支持pc端）");
            }
        });
    }

    /**
     * Only creates and configures the client; loadNearbyTenant starts it. On the first fix the
     * listener stops the client and sets locationSuccess so the timeout runnable will not report
     * failure, then requests tenants by distance, passing longitude then latitude as strings.
     */
    private void initBaiduLocation() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 停止监听
                mLocationClient.stop();
                locationSuccess = true;
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                Logger.logDebug("当前定位点", longitude + "," + latitude);
                ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getTenantInfoByDistance(String.valueOf(longitude), String.valueOf(latitude)), new ApiObserver<List<TenantSimple>>() {
                    @Override
                    public void onNextDo(final List<TenantSimple> tenantInfos) {
                        // An empty answer keeps the list empty, so the wrapper shows the empty
                        // view; its text suggests turning on GPS when the GPS provider is off, and
                        // tvOpt becomes a retry.
                        if (tenantInfos.isEmpty()) {
                            pbLoading.setVisibility(View.GONE);
                            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                tvDesc.setText("您的附近暂时还没有学校\n（建议您打开GPS精确定位）");
                            } else {
                                tvDesc.setText("您的附近暂时还没有学校");
                            }
                            tvOpt.setVisibility(View.VISIBLE);
                            tvOpt.setText("重新获取");
                        } else {
                            // Changes the list in place because TenantInfoAdapter holds this same
                            // list object; replacing the field would leave the adapter showing the
                            // old one.
                            mTenantInfoList.clear();
                            mTenantInfoList.addAll(tenantInfos);
                            if (rvNearbySchool.getAdapter() != null) {
                                rvNearbySchool.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the empty view switches from loading to failure and
                        // offers a retry.
                        super.onError(e);
                        pbLoading.setVisibility(View.GONE);
                        tvDesc.setText("获取失败");
                        tvOpt.setVisibility(View.VISIBLE);
                        tvOpt.setText("重新获取");
                    }
                });
            }

        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//使用百度的定位坐标系bd09ll
        option.setScanSpan(0);//只定位一次
        option.setOpenGps(true);//使用gps定位
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(true);
        // Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        mLocationClient.setLocOption(option);
    }

    LocationClient mLocationClient;
    private ImageView ivNoResult;
    /**
     * Nearby-schools header; search removes it from the list, and cancel adds it back.
     */
    View headerView;
    TextView tvDesc;
    TextView tvOpt;
    ProgressBar pbLoading;
    RecyclerView rvNearbySchool;
    List<TenantSimple> mTenantInfoList;
    /**
     * Reset to false at the start of each nearby load and set true by the location listener; the
     * timeout runnable reads it.
     */
    boolean locationSuccess;

    /**
     * Builds the nearby header as a ListView header so it scrolls with the schools, with a
     * RecyclerView whose wrapped adapter shows emptyView while mTenantInfoList is empty. It may
     * call loadNearbyTenant, which uses mLocationClient, so initBaiduLocation must run first.
     */
    private void initNearbyViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.school_nearby_headview, null);
        rvNearbySchool = headerView.findViewById(R.id.rv_nearby_school);
        schoolListView.addHeaderView(headerView);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_nearby_school, null);
        mTenantInfoList = new ArrayList<>();
        TenantInfoAdapter tenantInfoAdapter = new TenantInfoAdapter(this, mTenantInfoList);
        tenantInfoAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes mTenantInfoList directly, the same list the adapter
                // binds from.
                mPresenter.selectTenantInfo(mClickType, mTenantInfoList.get(position));
            }
        });
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper<>(tenantInfoAdapter);
        // The empty view is the loading, status and retry area; its container is then sized to the
        // screen width by 78dp.
        headerAndFooterWrapper.setEmptyView(emptyView);
        ((LinearLayout)emptyView.findViewById(R.id.ll_container)).setLayoutParams(new FrameLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.dip2px(78f)));
        pbLoading = emptyView.findViewById(R.id.pb_loading);
        tvDesc = emptyView.findViewById(R.id.tv_desc);
        tvOpt = emptyView.findViewById(R.id.tv_opt);
        tvOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for location permission when the location group is not granted or
                // vivoNoLocation() holds; after a grant, if vivoNoLocation() still holds it opens
                // the app settings page, otherwise it loads. With permission already in place it
                // loads at once.
                if (!PermissionUtils.isGranted(PermissionConstants.getPermissions("android.permission-group.LOCATION")) || vivoNoLocation()) {
                    PermissionHelper.requestLocation(new PermissionHelper.OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (vivoNoLocation()) {
                                PermissionUtils.launchAppDetailsSettings();
                            } else {
                                loadNearbyTenant();
                            }
                        }
                    }, true);
                } else {
                    loadNearbyTenant();
                }
            }
        });
        // At startup it loads at once when allowed; otherwise it shows the not-authorized text
        // and, unless isVivoDevice() is true, clicks the retry itself so the permission request
        // appears right away.
        if (PermissionUtils.isGranted(PermissionConstants.getPermissions("android.permission-group.LOCATION")) && !vivoNoLocation()) {
            loadNearbyTenant();
        } else {
            pbLoading.setVisibility(View.GONE);
            tvDesc.setText("你还未授权定位权限");
            tvOpt.setText("重新授权");
            if (!GeoLocationUtil.isVivoDevice()) {
                tvOpt.performClick();
            }
        }

        // The adapter is attached after loading may have started, which is why the load paths
        // check getAdapter() for null before notifying.
        rvNearbySchool.setAdapter(headerAndFooterWrapper);
        rvNearbySchool.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNearbySchool.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.grey_lv6)).sizeResId(R.dimen.item_margin_05)
                .marginResId(R.dimen.item_margin_70, R.dimen.item_margin_0).build());
    }

    public boolean vivoNoLocation() {
        // True only when GeoLocationUtil reports both isVivoDevice() and location services off.
        return GeoLocationUtil.isVivoDevice() && !GeoLocationUtil.isLocationEnabled();
    }

    /**
     * Clears old results, shows loading, resets locationSuccess and starts the client, then posts
     * a 4000 ms check. If no fix has arrived by then, it stops the client and shows failure with a
     * retry.
     */
    private void loadNearbyTenant() {
        mTenantInfoList.clear();
        if (rvNearbySchool.getAdapter() != null) {
            rvNearbySchool.getAdapter().notifyDataSetChanged();
        }
        pbLoading.setVisibility(View.VISIBLE);
        tvDesc.setText("正在加载您附近的学校");
        tvOpt.setVisibility(View.GONE);
        locationSuccess = false;
        mLocationClient.start();
        headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!locationSuccess) {
                    mLocationClient.stop();
                    pbLoading.setVisibility(View.GONE);
                    tvDesc.setText("获取失败");
                    tvOpt.setVisibility(View.VISIBLE);
                    tvOpt.setText("重新获取");
                }
            }
        }, 4000);
    }

    @Override
    public void refreshTenant(List<TenantSimple> tenantInfos) {
        try {
            tenantInfoSet.clear();
            tenantInfoSet.addAll(tenantInfos);
            mtenantSortModelList.clear();
            mSortTextSet.clear();
            //根据a-z进行排序源数据
            for (TenantSimple tenantInfo : tenantInfos) {
                if (TextUtils.isEmpty(tenantInfo.getName())) {
                    continue;
                }
                SortModel<TenantSimple> sortModel = convertSortModel(tenantInfo);
                mtenantSortModelList.add(sortModel);
                mSortTextSet.add(sortModel.sortLetters);
            }
            Collections.sort(mtenantSortModelList, pinyinComparator);
            schoolSelectAdapter.setListInfo(mtenantSortModelList);
            sections = new String[mSortTextSet.size()];
            mSortTextSet.toArray(sections);
            sidebar.setSortTextSize(sections);
            //如果是独立包 直接结束当前页面
            if (ModuleCommImpl.getInstance().isPackageAlone() && tenantInfos.size() > 0) {
                // Index 0 is the first entry after sorting by pinyin, not the first one the server
                // returned.
                mPresenter.selectTenantInfo(mClickType, (TenantSimple) schoolSelectAdapter.getTenantInfo(0).data);
                finish();
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }


    @Override
    public void startLoadTenant() {
        initSearch();
        initBaiduLocation();
        initNearbyViews();
    }

    @NonNull
    private SortModel<TenantSimple> convertSortModel(TenantSimple tenantInfo) {
        SortModel<TenantSimple> sortModel = new SortModel<>();
        sortModel.data = tenantInfo;
        sortModel.name = tenantInfo.getName();
        // 替换拼音转换时首字母会出错的字
        String pinyinStr = tenantInfo.getName().replace("重庆", "从庆").replace("於","于");
        //汉字转换成拼音
        sortModel.pinyin = characterParser.getSelling(pinyinStr);
        // E.g. a pinyin starting "beijing" gives "B"; substring(0, 1) needs a non-empty pinyin,
        // and both callers pass only tenants whose names are not empty.
        String sortString = sortModel.pinyin.substring(0, 1).toUpperCase();
        if (sortString.matches("[A-Z]")) {
            sortModel.sortLetters = sortString;
        } else {
            sortModel.sortLetters = "#";
        }
        return sortModel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Header rows are ignored here because the nearby header handles its own item clicks.
        if (position < schoolListView.getHeaderViewsCount()) {
            return;
        }
        SortModel<TenantSimple> tenantInfoSortModel = schoolSelectAdapter.getTenantInfo(position - schoolListView.getHeaderViewsCount());
        TenantSimple tenantInfoSelect = tenantInfoSortModel.data;
        mPresenter.selectTenantInfo(mClickType, tenantInfoSelect);
        UIUtils.hideIME(schoolListView);
    }

    private void initSearch() {
        // Focus hides the normal list, the nearby header and the index and shows a prompt; text
        // changes run a search or restore the list; cancel clears the text and returns the full
        // list with its header.
        iconCenterEditText.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onLostFocusAction(View v) {

            }

            @Override
            public void onHasFocusAction(View v) {
                searchEditCancel.setVisibility(View.VISIBLE);
                mSearchNotResult.setVisibility(View.VISIBLE);
                mSearchNotResultTxt.setText("请输入学校名称");
                ivNoResult.setVisibility(View.INVISIBLE);
                tvApplayTenant.setVisibility(View.INVISIBLE);
                schoolListView.setVisibility(View.GONE);
                // Removing the header during search makes list positions match adapter indexes
                // while results are shown.
                schoolListView.removeHeaderView(headerView);
                sidebar.setVisibility(View.INVISIBLE);
                tvTopTip.setVisibility(View.INVISIBLE);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(iconCenterEditText, 0);
            }

            @Override
            public void onEnterKeyAction(View v) {

            }
        });
        iconCenterEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made focusable again because cancel turns focus off.
                iconCenterEditText.setFocusable(true);
                iconCenterEditText.setFocusableInTouchMode(true);
                iconCenterEditText.requestFocus();
                iconCenterEditText.findFocus();
            }
        });
        iconCenterEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 获取编辑框内容
                String searchKey = iconCenterEditText.getEditableText().toString().trim().toLowerCase();
                // The key is trimmed and lowercased and compared with lowercased names, so
                // matching is a case-insensitive substring test; empty text restores the full
                // list.
                if (!TextUtils.isEmpty(searchKey)){
                    mSearchKey = searchKey;
                    startSearch();
                }else {
                    restoreOriginalItems();
                }
            }
        });

        searchEditCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconCenterEditText.getEditableText().clear();
                iconCenterEditText.setHint("搜索");
                iconCenterEditText.setFocusable(false);
                searchEditCancel.setVisibility(View.GONE);
                // Adds the header back only if search removed it, so it is never added twice.
                if (schoolListView.getHeaderViewsCount() == 0) {
                    schoolListView.addHeaderView(headerView);
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(iconCenterEditText.getWindowToken(), 0); // 强制隐藏键盘
                // 重置之前的搜索结果
                restoreOriginalItems();
            }
        });
    }


    public void startSearch() {
        // The set and key are copied on the main thread so the background loop never touches
        // fields that later input changes; only filtering runs on the pool, while model building
        // and views are updated on the main thread.
        final List<TenantSimple> tenantSnapshot = new ArrayList<>(tenantInfoSet);
        final String searchKey = mSearchKey;
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<TenantSimple> found = new ArrayList<>();
                //搜索当前数据
                Iterator<TenantSimple> useIter = tenantSnapshot.iterator();
                while (useIter.hasNext()) {
                    TenantSimple tempTenan = useIter.next();
                    if (!TextUtils.isEmpty(tempTenan.getName()) && tempTenan.getName().toLowerCase().contains(searchKey)) {
                        found.add(tempTenan);
                    }
                }

                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        searchTenanInfos.clear();
                        searchTenanInfos.addAll(found);
                        mteantSearchSortModelList.clear();
                        mSearchSortTextSet.clear();
                        //转换搜索结果
                        for (TenantSimple searchTenan : searchTenanInfos) {
                            SortModel<TenantSimple> sortModel = convertSortModel(searchTenan);
                            mteantSearchSortModelList.add(sortModel);
                            mSearchSortTextSet.add(sortModel.sortLetters);
                        }
                        // With no matches, the list and index are hidden and the no-result image
                        // and apply text are shown.
                        if (searchTenanInfos.size() == 0) {
                            mSearchNotResultTxt.setText("没有搜到结果");
                            mSearchNotResult.setVisibility(View.VISIBLE);
                            tvTopTip.setVisibility(View.INVISIBLE);
                            sidebar.setVisibility(View.INVISIBLE);
                            ivNoResult.setVisibility(View.VISIBLE);
                            tvApplayTenant.setVisibility(View.VISIBLE);
                            schoolListView.setVisibility(View.GONE);
                        } else {
                            tvTopTip.setVisibility(View.VISIBLE);
                            sidebar.setVisibility(View.VISIBLE);
                            mSearchNotResult.setVisibility(View.GONE);
                            schoolListView.setVisibility(View.VISIBLE);
                            // Search results use the same comparator as the full list, so the
                            // sidebar letters still line up with rows.
                            Collections.sort(mteantSearchSortModelList, pinyinComparator);
                            schoolSelectAdapter.setListInfo(mteantSearchSortModelList);
                            sidebar.setSortTextSize(mSearchSortTextSet.toArray(new String[0]));
                        }
                    }
                });

            }
        });
    }


    private void restoreOriginalItems() {
        // Puts the full list and its saved sections back; it does not add the nearby header back,
        // which only cancel does.
        mSearchNotResult.setVisibility(View.GONE);
        tvTopTip.setVisibility(View.VISIBLE);
        sidebar.setVisibility(View.VISIBLE);
        schoolListView.setVisibility(View.VISIBLE);
        //恢复原始数据
        schoolSelectAdapter.setListInfo(mtenantSortModelList);
        sidebar.setSortTextSize(sections);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return for request code 1010, nearby schools reload only if the GPS provider is now
        // on.
        if (requestCode == 1010) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                loadNearbyTenant();
            }
        }
    }

    /**
     * Binds rows from the list object it is given, so the activity's in-place changes plus a
     * notify refresh the rows.
     */
    static class TenantInfoAdapter extends ItemClickAdapter<TenantInfoAdapter.ViewHolder> {
        private List<TenantSimple> tenantInfoList;
        private Activity activity;

        TenantInfoAdapter(Activity activity, List<TenantSimple> tenantInfoList) {
            this.activity = activity;
            this.tenantInfoList = tenantInfoList;
        }

        @Override
        public @NonNull
        ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_nearby_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onAdapterBindViewHolder(ViewHolder holder, int position) {
            TenantSimple tenantSimple = tenantInfoList.get(position);
            // Uses the empty-school drawable both while the image loads and if it fails.
            ImageLoader.withActivity(activity).load(ImageHelper.buildImageUrl(tenantSimple.getImg()))
                    .placeholder(R.drawable.school_img_empty).error(R.drawable.school_img_empty).into(holder.ivSchoolIcon);
            holder.tvName.setText(tenantSimple.getName());
            holder.tvDistance.setText(tenantSimple.getDistance());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return tenantInfoList == null ? 0 : tenantInfoList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_school_icon)
            CircleImageView ivSchoolIcon;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_distance)
            TextView tvDistance;

            public ViewHolder(View view) {
                super(view);
                // Fills the @BindView fields through the matching ViewBinding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Delivered on the main thread because isNeedEventBus() returns true; shows a success or
     * warning alert for the submitted application.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyOpenEvent(ApplyOpenEvent event) {
        if (event.isSuccess()) {
            alertSuccess("申请提交成功");
        } else {
            alertWarn("申请提交失败");
        }
    }
}
