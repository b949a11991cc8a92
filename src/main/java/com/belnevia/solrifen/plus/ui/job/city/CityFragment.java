/*
 * A region picker with three lists: left regions, the regions under the checked left item on the
 * right, and a strip of chosen regions. On view creation it asks the presenter for regions with id
 * "0" for the left list. showCities fills the left list, checks its first row and requests that
 * row's children for the right list, marking right rows that are already chosen. Right taps toggle
 * rows in and out of the chosen list up to a maximum, and taps on chips remove them. The shared
 * noLimitRegion placeholder fills the chosen list whenever nothing is chosen, and the title bar's
 * right action returns the result to the activity.
 */
package com.belnevia.solrifen.plus.ui.job.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Region;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.job.city.adapter.ChooseRegionItemAdapter;
import com.belnevia.solrifen.plus.ui.job.city.adapter.LeftRegionItemAdapter;
import com.belnevia.solrifen.plus.ui.job.city.adapter.RightRegionItemAdapter;
import com.belnevia.solrifen.plus.utils.FlowLayoutManager;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CityPresenter;

public class CityFragment extends MvpFragment implements CityContract.View {

    /**
     * Keys shared by the factory arguments, initViews and the result Intent.
     */
    public static final String TITLE_NAME = "title_name";
    public static final String MAX_CHOOSE_SIZE = "max_choose_size";
    public static final String FILTER_RESULT_LEFT = "filter_result_left";
    public static final String FILTER_RESULT_IDS = "filter_result_ids";
    public static final String FILTER_RESULT_LIST = "filter_result_list";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_can_choose)
    TextView tvCanChoose;
    @BindView(R.id.tv_choose_num)
    TextView tvChooseNum;
    @BindView(R.id.ll_choose_status)
    LinearLayout llChooseStatus;
    @BindView(R.id.rv_choose)
    RecyclerView rvChoose;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;

    /**
     * Created in inject and also stored as mBasePresenter; onViewCreated needs it already set.
     */
    CityPresenter presenter;

    //不限
    Region noLimitRegion = new Region("不限");
    //默认最多选择3个
    int defaultMaxChoose = 3;

    /**
     * Holds either the placeholder alone or the real choices, never both; every count treats the
     * placeholder as zero.
     */
    ArrayList<Region> chooseRegionList;
    ArrayList<Region> leftRegionList;
    ArrayList<Region> rightRegionList;
    ChooseRegionItemAdapter chooseRegionAdapter;
    LeftRegionItemAdapter leftRegionAdapter;
    RightRegionItemAdapter rightRegionAdapter;

    /**
     * Index of the checked left row, reset to 0 each time the left list loads.
     */
    int leftRegionChoose;

    public CityFragment() {
    }

    /**
     * Without a max size, initViews keeps the default of 3.
     */
    public static CityFragment newInstance(String titleName, ArrayList<Region> chooseCitys) {
        final CityFragment fragment = new CityFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FILTER_RESULT_LIST, chooseCitys);
        bundle.putString(TITLE_NAME, titleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A maxChooseSize of zero or less is ignored in initViews.
     */
    public static CityFragment newInstance(String titleName, ArrayList<Region> chooseCitys, int maxChooseSize) {
        final CityFragment fragment = new CityFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FILTER_RESULT_LIST, chooseCitys);
        bundle.putString(TITLE_NAME, titleName);
        bundle.putInt(MAX_CHOOSE_SIZE, maxChooseSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new CityPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Only the left list is requested here; showCities chains the right-list request.
        presenter.getCities(rvLeft, "0");
    }

    private void initViews() {
        //title部分
        titleBar.setTitleName(getArguments().getString(TITLE_NAME, "城市"));
        // Passing 0 or -1 keeps 3; passing 1 switches to single-choice mode, where the chosen
        // strip and counter are hidden and a right tap replaces the choice instead of warning.
        int timMax = getArguments().getInt(MAX_CHOOSE_SIZE, defaultMaxChoose);
        if (timMax > 0) {
            defaultMaxChoose = timMax;
        }
        tvCanChoose.setText(String.format(Locale.CHINA, "最多可选%d个城市", defaultMaxChoose));
        if (defaultMaxChoose == 1) {
            llChooseStatus.setVisibility(View.GONE);
            rvChoose.setVisibility(View.GONE);
        }

        //已选中部分
        chooseRegionList = new ArrayList<>();
        // A null list (e.g. from a null argument) and an empty list both fall back to the
        // placeholder.
        ArrayList<Region> chooseRegions = getArguments().getParcelableArrayList(FILTER_RESULT_LIST);
        if (chooseRegions != null && chooseRegions.size() > 0) {
            chooseRegionList.addAll(chooseRegions);
        } else {
            chooseRegionList.add(noLimitRegion);
        }
        chooseRegionAdapter = new ChooseRegionItemAdapter(chooseRegionList);
        chooseRegionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen object may not be the same instance as the right row (it can come
                // from the arguments), so the right row is found by equals and unchecked itself.
                // Tapping the placeholder chip removes it, and the check below puts it straight
                // back.
                Region region = chooseRegionList.remove(position);
                if (rightRegionList.contains(region)) {
                    for (Region rightRegion : rightRegionList) {
                        if (rightRegion.equals(region)) {
                            rightRegion.setChecked(false);
                            break;
                        }
                    }
                    rightRegionAdapter.notifyDataSetChanged();
                }
                if (chooseRegionList.size() == 0) {
                    chooseRegionList.add(noLimitRegion);
                }
                chooseRegionAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvChoose.setAdapter(chooseRegionAdapter);
        rvChoose.setLayoutManager(new FlowLayoutManager());

        //左边列表部分
        leftRegionList = new ArrayList<>();
        leftRegionAdapter = new LeftRegionItemAdapter(leftRegionList);
        leftRegionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the already checked left row does nothing, so the right list is not
                // reloaded.
                if (leftRegionChoose == position) return;
                leftRegionList.get(leftRegionChoose).setChecked(false);
                leftRegionList.get(position).setChecked(true);
                leftRegionAdapter.notifyDataSetChanged();
                leftRegionChoose = position;
                presenter.getCities(rvRight, leftRegionList.get(position).getRegionId());
            }
        });
        rvLeft.setAdapter(leftRegionAdapter);
        rvLeft.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvLeft.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());

        //右边列表部分
        rightRegionList = new ArrayList<>();
        rightRegionAdapter = new RightRegionItemAdapter(rightRegionList);
        rightRegionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Region region = rightRegionList.get(position);
                // The placeholder counts as 0. With a max of 3 and [A,B,C] chosen, tapping an
                // unchecked D shows the limit text and stops. With a max of 1 and [A] chosen,
                // tapping B removes A, unchecks A's right row and then adds B. Tapping a checked
                // row skips the limit, so unchecking always works.
                int chooseNum = chooseRegionList.contains(noLimitRegion) ? 0 : chooseRegionList.size();
                if (chooseNum >= defaultMaxChoose && !region.isChecked()) {//是否限制选择项
                    if (defaultMaxChoose > 1) {
                        toast(tvCanChoose.getText().toString());
                        return;
                    } else {
                        // This briefly leaves the list empty without the placeholder; the add
                        // further down fills it again.
                        Region chooseFirst = chooseRegionList.remove(0);
                        if (rightRegionList.contains(chooseFirst)) {
                            for (Region rightRegion : rightRegionList) {
                                if (rightRegion.equals(chooseFirst)) {
                                    rightRegion.setChecked(false);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The flag is toggled first, and the chosen list is then brought in line with the
                // new flag.
                region.setChecked(!region.isChecked());
                rightRegionAdapter.notifyDataSetChanged();
                // The first real choice displaces the placeholder.
                if (region.isChecked() && !chooseRegionList.contains(region)) {//选中状态，并且未在已选中列表
                    chooseRegionList.add(region);
                    if (chooseRegionList.contains(noLimitRegion)) {
                        chooseRegionList.remove(noLimitRegion);
                    }
                } else if (!region.isChecked() && chooseRegionList.contains(region)) {//非选中状态，并且存在于已选中列表
                    // Removing the last real choice restores the placeholder.
                    chooseRegionList.remove(region);
                    if (chooseRegionList.size() == 0) {
                        chooseRegionList.add(noLimitRegion);
                    }
                }
                chooseRegionAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvRight.setAdapter(rightRegionAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvRight.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());

        //点击完成，返回结果
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids with commas and cuts the trailing one, e.g. ids 12 and 34 give
                // "12,34,", then "12,34". With the placeholder, ids stays "" and the list extra is
                // null. The list is never empty here, so there is always a comma to cut.
                String ids = "";
                if (!chooseRegionList.contains(noLimitRegion)) {
                    for (Region region : chooseRegionList) {
                        ids += region.getRegionId() + ",";
                    }
                    ids = ids.substring(0, ids.length() - 1);
                }
                // leftRegionChoose indexes a loaded left item here; with an empty left list the
                // left name is null.
                mActivity.setResult(Activity.RESULT_OK, new Intent()
                        .putExtra(FILTER_RESULT_LEFT, leftRegionList.isEmpty() ? null
                                : leftRegionList.get(leftRegionChoose).getRegionName())
                        .putExtra(FILTER_RESULT_IDS, ids)
                        .putParcelableArrayListExtra(FILTER_RESULT_LIST,
                                chooseRegionList.contains(noLimitRegion) ? null : chooseRegionList));
                // setResult runs before finish so the calling activity receives the result.
                mActivity.finish();
            }
        });


        // Shows the starting count, e.g. "0/3" with the placeholder.
        updateChooseStatus();
    }

    private void updateChooseStatus() {
        // Renders the count and the max in two colors, e.g. 2 chosen of 3 gives a teal "2" and a
        // gray "3".
        tvChooseNum.setText(Html.fromHtml(String.format(Locale.CHINA,
                "<font color=#52B4B7>%d</font>/<font color=#333333>%d</font>",
                chooseRegionList.contains(noLimitRegion) ? 0 : chooseRegionList.size(),
                defaultMaxChoose)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_filter;
    }

    @Override
    public void showCities(RecyclerView showRV, List<Region> cities) {
        // The target list is chosen by the identity of the RecyclerView passed to getCities.
        if (showRV == rvLeft) {
            leftRegionList.clear();
            leftRegionList.addAll(cities);
            // With no left regions the right list is never requested, and leftRegionChoose is left
            // unchanged.
            if (leftRegionList.size() > 0) {
                leftRegionChoose = 0;
                Region region = leftRegionList.get(0);
                region.setChecked(true);
                presenter.getCities(rvRight, region.getRegionId());
            }
            leftRegionAdapter.notifyDataSetChanged();
        } else if (showRV == rvRight) {
            rightRegionList.clear();
            rightRegionList.addAll(cities);
            // Marks rows already in the chosen list, matched by equals, so choices stay checked
            // after switching left items.
            for (Region region : rightRegionList) {
                if (chooseRegionList.contains(region)) {
                    region.setChecked(true);
                }
            }
            rightRegionAdapter.notifyDataSetChanged();
            // Each newly loaded right list starts scrolled to the top.
            rvRight.smoothScrollToPosition(0);
        }
    }

}
