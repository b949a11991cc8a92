/*
 * Edits a job preference with five fields: work cities, job categories, and three option lists
 * whose ids are sent as internDays, internPay and fulltimePay. Setup wires the row listeners,
 * builds the option lists and asks the presenter for the saved preference, which comes back
 * through showJobIntent. Each choice is kept as a string id field that starts at "0". Cities and
 * categories come back from ContainerActivity screens through onActivityResult; the other three
 * come from wheel pickers. The title bar's right action sends every id as JSON through the
 * presenter, and its back action checks isEdited against the loaded preference before leaving.
 */
package com.belnevia.solrifen.plus.ui.job.qzyx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.JobCategory;
import com.belnevia.solrifen.plus.model.JobIntent;
import com.belnevia.solrifen.plus.model.PickItem;
import com.belnevia.solrifen.plus.model.Region;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.job.category.CategoryFragment;
import com.belnevia.solrifen.plus.ui.job.city.CityFragment;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.ArrayList;

import unnamed.Logger;
import unnamed.QzyxPresenter;

public class QzyxFragment extends MvpFragment implements View.OnClickListener, QzyxContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_gzdd)
    TextView tvGzdd;
    @BindView(R.id.ll_gzdd)
    LinearLayout llGzdd;
    @BindView(R.id.tv_gzlx)
    TextView tvGzlx;
    @BindView(R.id.ll_gzlx)
    LinearLayout llGzlx;
    @BindView(R.id.tv_sxts)
    TextView tvSxts;
    @BindView(R.id.ll_sxts)
    LinearLayout llSxts;
    @BindView(R.id.tv_sxxz)
    TextView tvSxxz;
    @BindView(R.id.ll_sxxz)
    LinearLayout llSxxz;
    @BindView(R.id.tv_qzxz)
    TextView tvQzxz;
    @BindView(R.id.ll_qzxz)
    LinearLayout llQzxz;

    ArrayList<Region> chooseRegionList;//选择的地区
    ArrayList<JobCategory> chooseJobCategoryList;//选择的工作类型
    ArrayList<PickItem> sxtsPickList;//选择实习天数
    ArrayList<PickItem> sxxzPickList;//选择实习薪资
    ArrayList<PickItem> qzxzPickList;//选择全职薪资
    /**
     * Built on the first back press with edits and reused after that; its confirm button finishes
     * the host activity.
     */
    Dialog confirmDialog;

    /**
     * Each picker is built on the first tap of its row and reused. Its listener writes both the
     * row text and the matching id field.
     */
    OptionsPickerView<PickItem> sxtxPickView, sxxzPickView, qzxzPickView;

    /**
     * The two codes tell onActivityResult which chooser returned. REQUEST_CATEGORY is 0x0010 + 2,
     * which is 0x12 or 18.
     */
    public static final int REQUEST_CITY = 0x0010;//选择城市请求码
    public static final int REQUEST_CATEGORY = REQUEST_CITY + 2;//选择工作类型请求码

    /**
     * Every id starts as "0", the id the pick lists give their first entry. getParams sends "0" as
     * is, and isEdited also uses "0" for loaded values that are missing.
     */
    String cityIds = "0";//城市的ids
    String categoryIds = "0";//工作类型的 ids
    String sxtsId = "0";//实习天数
    String sxxzId = "0";//实习薪资
    String qzxzId = "0";//全职薪资

    /**
     * Stays null until showJobIntent runs; while it is null, isEdited reports no edits.
     */
    JobIntent mJobIntent;

    QzyxPresenter presenter;


    /**
     * Callers use newInstance(); the system also needs this constructor to recreate the fragment.
     */
    public QzyxFragment() {
    }

    public static QzyxFragment newInstance() {
        QzyxFragment fragment = new QzyxFragment();
        return fragment;
    }

    /**
     * Keeps a typed reference for the calls made here and also hands the same instance to the base
     * class through mBasePresenter.
     */
    @Override
    public void inject() {
        presenter = new QzyxPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired before initData. initData builds the pick lists first and then
        // starts the load whose result fills the rows.
        initListeners();

        initData();

    }

    private void initListeners() {
        llGzdd.setOnClickListener(this);
        llGzlx.setOnClickListener(this);
        llSxts.setOnClickListener(this);
        llSxxz.setOnClickListener(this);
        llQzxz.setOnClickListener(this);
        // With unsaved edits, back shows the confirm dialog instead of closing. Without edits, or
        // before the preference has loaded, it finishes the activity at once.
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited()) {
                    if (confirmDialog == null) {
                        confirmDialog = DialogUtils.createConfirmDialog(getActivity(), "退出此次填写？", "退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                    }
                    confirmDialog.show();
                } else {
                    getActivity().finish();
                }
            }
        });
        // Saving sends the ids as they stand now. Unchanged fields go out as their loaded ids or
        // as "0".
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateJobIntent(getParams());
            }
        });
    }

    /**
     * TextUtils.isEmpty also catches null, which getStringExtra gives when a chooser leaves out
     * the ids. An empty city or category id is reset to "0" in the field itself, so later isEdited
     * checks see "0" as well. The three option ids are not checked here; they are only set from
     * list ids or from non-empty loaded values.
     */
    private JsonObject getParams() {
        JsonObject params = new JsonObject();

        if (TextUtils.isEmpty(cityIds)) {
            cityIds = "0";
        }
        params.addProperty("cityId", cityIds);

        params.addProperty("fulltimePay", qzxzId);
        params.addProperty("internDays", sxtsId);
        params.addProperty("internPay", sxxzId);

        if (TextUtils.isEmpty(categoryIds)) {
            categoryIds = "0";
        }
        params.addProperty("jobCategory", categoryIds);
        Logger.logDebug(TAG, params.toString());
        return params;
    }

    /**
     * In each list the entry at index i has id String.valueOf(i). This lets the pickers turn an id
     * back into a wheel position. For example, id "3" in the second list is index 3, "100-200".
     */
    private void initData() {
        sxtsPickList = new ArrayList<>(8);
        sxtsPickList.add(new PickItem("0", "不限"));
        sxtsPickList.add(new PickItem("1", "1"));
        sxtsPickList.add(new PickItem("2", "2"));
        sxtsPickList.add(new PickItem("3", "3"));
        sxtsPickList.add(new PickItem("4", "4"));
        sxtsPickList.add(new PickItem("5", "5"));
        sxtsPickList.add(new PickItem("6", "6"));
        sxtsPickList.add(new PickItem("7", "7"));

        sxxzPickList = new ArrayList<>(5);
        sxxzPickList.add(new PickItem("0", "不限"));
        sxxzPickList.add(new PickItem("1", "0-50"));
        sxxzPickList.add(new PickItem("2", "50-100"));
        sxxzPickList.add(new PickItem("3", "100-200"));
        sxxzPickList.add(new PickItem("4", "200以上"));

        qzxzPickList = new ArrayList<>(6);
        qzxzPickList.add(new PickItem("0", "不限"));
        qzxzPickList.add(new PickItem("1", "0-5万"));
        qzxzPickList.add(new PickItem("2", "5-10万"));
        qzxzPickList.add(new PickItem("3", "10-15万"));
        qzxzPickList.add(new PickItem("4", "15-20万"));
        qzxzPickList.add(new PickItem("5", "20万以上"));

        // Called last so that all three lists exist before the loaded values arrive.
        presenter.getJobIntent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_qzyx;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gzdd:
                // Passes the current selection so the chooser can mark it, with a limit of five
                // and a title. The list is null if nothing is selected yet and no cities came from
                // the load.
                startActivityForResult(ContainerActivity.getIntent(getContext(), CityFragment.class)
                        .putParcelableArrayListExtra("filter_result_list", chooseRegionList)
                        .putExtra("max_choose_size", 5)
                        .putExtra("title_name", "工作地点")
                    , REQUEST_CITY);
                break;
            case R.id.ll_gzlx:
                // Works like the city chooser, but its result arrives under REQUEST_CATEGORY.
                startActivityForResult(ContainerActivity.getIntent(getContext(), CategoryFragment.class)
                        .putParcelableArrayListExtra("filter_result_list", chooseJobCategoryList)
                        .putExtra("max_choose_size", 5)
                        .putExtra("title_name", "工作类型")
                    , REQUEST_CATEGORY);
                break;
            case R.id.ll_sxts:
                if (sxtxPickView == null) {
                    sxtxPickView = new OptionsPickerView<>(getContext());
                    sxtxPickView.setPicker(sxtsPickList);
                    sxtxPickView.setCyclic(false);
                    sxtxPickView.setCancelable(true);
                    sxtxPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // options1 is a position in the same list given to setPicker, so it
                            // indexes that list directly.
                            tvSxts.setText(sxtsPickList.get(options1).getName());
                            sxtsId = sxtsPickList.get(options1).getId();
                        }
                    });
                }
                sxtxPickView.show();
                // The stored id is parsed as an int and passed to setSelectOptions after show(); a non-numeric id
                // is caught and the call is skipped.
                if (!TextUtils.isEmpty(sxtsId)) {
                    try {
                        sxtxPickView.setSelectOptions(Integer.valueOf(sxtsId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_sxxz:
                if (sxxzPickView == null) {
                    sxxzPickView = new OptionsPickerView<>(getContext());
                    sxxzPickView.setPicker(sxxzPickList);
                    sxxzPickView.setCyclic(false);
                    sxxzPickView.setCancelable(true);
                    sxxzPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            tvSxxz.setText(sxxzPickList.get(options1).getName());
                            sxxzId = sxxzPickList.get(options1).getId();
                        }
                    });
                }
                sxxzPickView.show();
                // Because of the index-equals-id layout of the lists, an id of "2" moves the wheel
                // to "50-100".
                if (!TextUtils.isEmpty(sxxzId)) {
                    try {
                        sxxzPickView.setSelectOptions(Integer.valueOf(sxxzId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_qzxz:
                if (qzxzPickView == null) {
                    qzxzPickView = new OptionsPickerView<>(getContext());
                    qzxzPickView.setPicker(qzxzPickList);
                    qzxzPickView.setCyclic(false);
                    qzxzPickView.setCancelable(true);
                    qzxzPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            tvQzxz.setText(qzxzPickList.get(options1).getName());
                            qzxzId = qzxzPickList.get(options1).getId();
                        }
                    });
                }
                qzxzPickView.show();
                // A loaded id such as "5" moves the wheel to index 5, "20万以上".
                if (!TextUtils.isEmpty(qzxzId)) {
                    try {
                        qzxzPickView.setSelectOptions(Integer.valueOf(qzxzId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the chooser, leave the current ids
        // and text as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CITY) {//选择的地区
                // The ids come back as one string, separate from the list. A null here becomes "0"
                // when getParams runs.
                cityIds = data.getStringExtra("filter_result_ids");
                chooseRegionList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseRegionList != null && chooseRegionList.size() > 0) {
                    String regionStr = "";
                    for (Region region : chooseRegionList) {
                        regionStr += region.getRegionName() + ",";
                    }
                    // The list is not empty here, so at least one comma was added. Cutting the
                    // last character turns "A,B," into "A,B".
                    regionStr = regionStr.substring(0, regionStr.length() - 1);
                    tvGzdd.setText(regionStr);
                } else {
                    // A null or empty result shows the same label the pick lists use for id "0".
                    tvGzdd.setText("不限");
                }
            } else if (requestCode == REQUEST_CATEGORY) {
                categoryIds = data.getStringExtra("filter_result_ids");

                chooseJobCategoryList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseJobCategoryList != null && chooseJobCategoryList.size() > 0) {
                    String categoryStr = "";
                    for (JobCategory jobCategory : chooseJobCategoryList) {
                        categoryStr += jobCategory.getCategoryName() + ",";
                    }
                    categoryStr = categoryStr.substring(0, categoryStr.length() - 1);
                    tvGzlx.setText(categoryStr);
                } else {
                    tvGzlx.setText("不限");
                }
            }
        }
    }

    /**
     * The names and ids come as comma-joined strings and are paired by position. Names "A,B" with
     * ids "11,12" give Region("11","A",true) and Region("12","B",true). If the counts differ, the
     * text and ids are still set, but the chooser list keeps its previous value.
     */
    @Override
    public void showJobIntent(JobIntent jobIntent) {
        mJobIntent = jobIntent;
        if (!TextUtils.isEmpty(jobIntent.getWorkCity()) && !TextUtils.isEmpty(jobIntent.getWorkCityId())) {
            tvGzdd.setText(jobIntent.getWorkCity());
            cityIds = jobIntent.getWorkCityId();
            String[] cityNames = jobIntent.getWorkCity().split(",");
            String[] cityIdss = jobIntent.getWorkCityId().split(",");
            if (cityNames.length == cityIdss.length) {
                chooseRegionList = new ArrayList<>(cityNames.length);
                for (int i = 0; i < cityNames.length; i++) {
                    chooseRegionList.add(new Region(cityIdss[i], cityNames[i], true));
                }
            }
        }
        if (!TextUtils.isEmpty(jobIntent.getWorkCategory()) && !TextUtils.isEmpty(jobIntent.getWorkCategoryId())) {
            tvGzlx.setText(jobIntent.getWorkCategory());
            categoryIds = jobIntent.getWorkCategoryId();

            String[] jobCategoryNames = jobIntent.getWorkCategory().split(",");
            String[] jobCategoryIds = jobIntent.getWorkCategoryId().split(",");
            if (jobCategoryNames.length == jobCategoryIds.length) {
                chooseJobCategoryList = new ArrayList<>(jobCategoryNames.length);
                for (int i = 0; i < jobCategoryNames.length; i++) {
                    chooseJobCategoryList.add(new JobCategory(jobCategoryIds[i], jobCategoryNames[i], true));
                }
            }
        }
        if (!TextUtils.isEmpty(jobIntent.getInternDays())) {
            // For days, the id is also the display text, so only "0" needs the label. The two pay
            // rows show range text supplied by the loaded object.
            tvSxts.setText("0".equals(jobIntent.getInternDays()) ? "不限" : jobIntent.getInternDays());
            sxtsId = jobIntent.getInternDays();
        }
        if (!TextUtils.isEmpty(jobIntent.getInternPayRange()) && !TextUtils.isEmpty(jobIntent.getInternPay())) {
            tvSxxz.setText(jobIntent.getInternPayRange());
            sxxzId = jobIntent.getInternPay();
        }
        if (!TextUtils.isEmpty(jobIntent.getFulltimePayRange()) && !TextUtils.isEmpty(jobIntent.getFulltimePay())) {
            tvQzxz.setText(jobIntent.getFulltimePayRange());
            qzxzId = jobIntent.getFulltimePay();
        }
    }

    /**
     * RESULT_OK tells the starting screen that the preference changed; it is set before finish so
     * the caller receives it.
     */
    @Override
    public void updateJobIntentSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Routes the system back key through the title bar's back listener, so the edit check and
     * confirm dialog apply there as well.
     */
    @Override
    public boolean onBackPressed() {
        return titleBar.performBackClick();
    }

    /**
     * Compares current ids with the loaded intent. A missing or empty city or category id counts as
     * "0", and a missing days or pay id counts as "0".
     */
    private boolean isEdited() {
        if (mJobIntent == null) {
            return false;
        } else {
            // The comparison is on the exact strings. Ids "11,12" loaded and "12,11" returned
            // count as an edit, while choosing the same ids in the same order does not.
            return !cityIds.equals(TextUtils.isEmpty(mJobIntent.getWorkCityId()) ? "0" : mJobIntent.getWorkCityId())
                    || !categoryIds.equals(TextUtils.isEmpty(mJobIntent.getWorkCategoryId()) ? "0" : mJobIntent.getWorkCategoryId())
                    || !sxtsId.equals(mJobIntent.getInternDays() == null ? "0" : mJobIntent.getInternDays())
                    || !sxxzId.equals(mJobIntent.getInternPay() == null ? "0" : mJobIntent.getInternPay())
                    || !qzxzId.equals(mJobIntent.getFulltimePay() == null ? "0" : mJobIntent.getFulltimePay())
                    ;
        }
    }

}
