/*
 * Lets the user pick up to a set number of industries from a two-level list and returns the choice
 * to the calling activity. The left list holds top-level industries. Tapping one asks the
 * presenter for its children, which arrive in showIndustries and fill the right list. Tapping a
 * right item toggles it in the chosen list shown above. chooseIndustryList is the shared state:
 * the right list's checked flags follow it, and a placeholder item stands in for an empty choice.
 * The title bar's right action writes the chosen ids and items into the activity result and
 * finishes the activity.
 */
package com.belnevia.solrifen.plus.ui.job.industry;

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
import com.belnevia.solrifen.plus.model.Industry;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.job.industry.adapter.ChooseIndustryItemAdapter;
import com.belnevia.solrifen.plus.ui.job.industry.adapter.LeftIndustryItemAdapter;
import com.belnevia.solrifen.plus.ui.job.industry.adapter.RightIndustryItemAdapter;
import com.belnevia.solrifen.plus.utils.FlowLayoutManager;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.IndustryPresenter;

public class IndustryFragment extends MvpFragment implements IndustryContract.View {
    /**
     * These keys name the arguments and the result extras; FILTER_RESULT_LIST is used both for the
     * initial choice passed in and for the list sent back.
     */
    public static final String FILTER_RESULT_IDS = "filter_result_ids";
    public static final String FILTER_RESULT_LIST = "filter_result_list";
    public static final String MAX_CHOOSE_SIZE = "max_choose_size";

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

    ChooseIndustryItemAdapter chooseIndustryAdapter;
    LeftIndustryItemAdapter leftIndustryAdapter;
    RightIndustryItemAdapter rightIndustryAdapter;

    /**
     * The current choice; each handler keeps it non-empty by adding noLimitIndustry back when the
     * last real item leaves.
     */
    ArrayList<Industry> chooseIndustryList;
    ArrayList<Industry> leftIndustryList;
    ArrayList<Industry> rightIndustryList;

    /**
     * Placeholder meaning nothing is chosen: it counts as zero chosen, and in the result it
     * becomes empty ids and a null list.
     */
    Industry noLimitIndustry = new Industry("不限");

    /**
     * Index of the checked row in leftIndustryList; each left tap compares against it so that
     * tapping the row already shown does nothing.
     */
    int leftRegionChoose;
    /**
     * Upper bound on chosen items; initViews replaces it with the MAX_CHOOSE_SIZE argument when
     * that argument is positive.
     */
    int defaultMaxChoose = 3;

    IndustryPresenter presenter;

    public IndustryFragment() {
    }

    /**
     * No MAX_CHOOSE_SIZE is stored, so the picker keeps the default limit of three.
     */
    public static IndustryFragment newInstance(ArrayList<Industry> filterList) {
        IndustryFragment fragment = new IndustryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(FILTER_RESULT_LIST, filterList);
        fragment.setArguments(args);
        return fragment;
    }

    public static IndustryFragment newInstance(ArrayList<Industry> filterList, int maxChoose) {
        IndustryFragment fragment = new IndustryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(FILTER_RESULT_LIST, filterList);
        args.putInt(MAX_CHOOSE_SIZE, maxChoose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        // The same presenter is also handed to the base class through mBasePresenter.
        presenter = new IndustryPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId(){
        return R.layout.fragment_job_filter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and lists must exist before the first load, because showIndustries writes into
        // leftIndustryList and its adapter.
        initViews();
        // Loads the left list, keyed by rvLeft; showIndustries then loads the right list for the
        // first left item.
        presenter.getIndustries(rvLeft, "0");
    }

    private void initViews() {
        titleBar.setTitleName("行业");

        // A missing key makes getInt return the current default of 3. Values such as 0 or -1 fail
        // the check and keep 3, while 5 becomes the limit.
        int maxChoose = getArguments().getInt(MAX_CHOOSE_SIZE, defaultMaxChoose);
        if (maxChoose > 0) {
            defaultMaxChoose = maxChoose;
        }

        tvCanChoose.setText(String.format(Locale.CHINA, "最多可选%d个行业", defaultMaxChoose));
        // With a limit of one, the count and the chosen chips are hidden, and right taps swap the
        // choice instead of showing a warning.
        if (defaultMaxChoose == 1) {
            llChooseStatus.setVisibility(View.GONE);
            rvChoose.setVisibility(View.GONE);
        }

        // 选择的行业
        chooseIndustryList = new ArrayList<>();
        // Seeds the choice from the caller; a null or empty list starts with the placeholder
        // alone.
        ArrayList<Industry> filterList = getArguments().getParcelableArrayList(FILTER_RESULT_LIST);
        if (filterList != null && filterList.size() > 0) {
            chooseIndustryList.addAll(filterList);
        } else {
            chooseIndustryList.add(noLimitIndustry);
        }

        chooseIndustryAdapter = new ChooseIndustryItemAdapter(chooseIndustryList);
        chooseIndustryAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a chosen chip removes it and unchecks its match in the right list, found
                // through equals. Tapping the placeholder removes it and then adds it straight
                // back, because the list would otherwise be empty.
                Industry remove = chooseIndustryList.remove(position);
                if (rightIndustryList.contains(remove)) {
                    for (Industry industry : rightIndustryList) {
                        if (industry.equals(remove)) {
                            industry.setChecked(false);
                            break;
                        }
                    }
                    rightIndustryAdapter.notifyDataSetChanged();
                }
                if (chooseIndustryList.size() == 0) {
                    chooseIndustryList.add(noLimitIndustry);
                }
                chooseIndustryAdapter.notifyDataSetChanged();

                updateChooseStatus();
            }
        });
        rvChoose.setAdapter(chooseIndustryAdapter);
        rvChoose.setLayoutManager(new FlowLayoutManager());

        // 一级行业
        leftIndustryList = new ArrayList<>();
        leftIndustryAdapter = new LeftIndustryItemAdapter(leftIndustryList);
        leftIndustryAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a new row has an effect: the old row is unchecked, the new one is checked,
                // and its children are fetched into the right list.
                if (leftRegionChoose != position) {
                    leftIndustryList.get(leftRegionChoose).setChecked(false);
                    leftIndustryList.get(position).setChecked(true);
                    leftIndustryAdapter.notifyDataSetChanged();

                    leftRegionChoose = position;
                    presenter.getIndustries(rvRight, leftIndustryList.get(position).getIndustryId());
                }
            }
        });
        rvLeft.setAdapter(leftIndustryAdapter);
        rvLeft.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemDecoration leftDivider = new HorizontalDividerItemDecoration
                .Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build();
        rvLeft.addItemDecoration(leftDivider);

        // 二级行业
        rightIndustryList = new ArrayList<>();
        rightIndustryAdapter = new RightIndustryItemAdapter(rightIndustryList);
        rightIndustryAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Industry choose = rightIndustryList.get(position);
                // The placeholder counts as zero chosen, so the first real pick is never blocked.
                int chooseSize = chooseIndustryList.contains(noLimitIndustry) ? 0 : chooseIndustryList.size();

                // Handles a tap on an unchecked item when the limit is reached. Example: with
                // limit 3 and A, B, C chosen, tapping D shows the limit text and returns. With
                // limit 1 and A chosen, A is removed and unchecked, then D is picked below.
                if (chooseSize >= defaultMaxChoose && !choose.isChecked()) {
                    // 已选满行业，再点击其他要显示提示
                    if (defaultMaxChoose > 1) {
                        toast(tvCanChoose.getText().toString());
                        return;
                    }

                    // 只能选择一个的情况，先删除前一个，再取消 rightIndustryList 中前一个选择的
                    Industry removed = chooseIndustryList.remove(0);
                    if (rightIndustryList.contains(removed)) {
                        for (Industry industry : rightIndustryList) {
                            if (industry.equals(removed)) {
                                industry.setChecked(false);
                                break;
                            }
                        }
                    }
                }

                // Toggles the tapped item, then mirrors its new state in chooseIndustryList; the
                // contains checks prevent adding a duplicate or removing an absent item.
                choose.setChecked(!choose.isChecked());
                rightIndustryAdapter.notifyDataSetChanged();

                if (choose.isChecked()) {
                    // 选择
                    if (!chooseIndustryList.contains(choose)) {
                        chooseIndustryList.add(choose);
                        // The first real pick replaces the placeholder.
                        if (chooseIndustryList.contains(noLimitIndustry)) {
                            chooseIndustryList.remove(noLimitIndustry);
                        }
                    }
                } else {
                    // 取消选择
                    if (chooseIndustryList.contains(choose)) {
                        chooseIndustryList.remove(choose);
                        if (chooseIndustryList.size() == 0) {
                            chooseIndustryList.add(noLimitIndustry);
                        }
                    }
                }

                chooseIndustryAdapter.notifyDataSetChanged();

                updateChooseStatus();
            }
        });
        rvRight.setAdapter(rightIndustryAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemDecoration rightDivider = new HorizontalDividerItemDecoration
                .Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build();
        rvRight.addItemDecoration(rightDivider);

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids with commas and trims the trailing one: ids 5 and 12 give "5,12,",
                // which is cut to "5,12". When the placeholder is present the loop is skipped, so
                // ids stays empty and the list extra is null.
                String ids = "";
                if (!chooseIndustryList.contains(noLimitIndustry)) {
                    for (Industry item : chooseIndustryList) {
                        ids += item.getIndustryId() + ",";
                    }
                    ids = ids.substring(0, ids.length() - 1);
                }

                mActivity.setResult(Activity.RESULT_OK, new Intent()
                        .putExtra(FILTER_RESULT_IDS, ids)
                        .putParcelableArrayListExtra(FILTER_RESULT_LIST, chooseIndustryList.contains(noLimitIndustry) ?
                                null : chooseIndustryList));
                mActivity.finish();
            }
        });

        // Draws the starting count, for example 0/3 when only the placeholder is chosen.
        updateChooseStatus();
    }

    /**
     * Shows the chosen count over the limit as two colored numbers: two real items with a limit of
     * 3 render as 2/3, and the placeholder renders as 0/3.
     */
    private void updateChooseStatus() {
        tvChooseNum.setText(Html.fromHtml(String.format(Locale.CHINA,
                "<font color=#52B4B7>%d</font>/<font color=#333333>%d</font>",
                chooseIndustryList.contains(noLimitIndustry) ? 0 : chooseIndustryList.size(), defaultMaxChoose
        )));
    }

    @Override
    public void showIndustries(RecyclerView view, List<Industry> list) {
        if (view == rvLeft) {
            leftIndustryList.clear();
            leftIndustryList.addAll(list);

            // Resets leftRegionChoose to 0 so it indexes the fresh list, checks that row and
            // fetches its children. An empty list leaves the right side unchanged.
            if (leftIndustryList.size() > 0) {
                leftRegionChoose = 0;
                Industry item = leftIndustryList.get(leftRegionChoose);
                item.setChecked(true);
                presenter.getIndustries(rvRight, item.getIndustryId());
            }
            leftIndustryAdapter.notifyDataSetChanged();
        } else if (view == rvRight) {
            rightIndustryList.clear();
            rightIndustryList.addAll(list);

            // checked 处理
            for (Industry item : rightIndustryList) {
                if (chooseIndustryList.contains(item)) {
                    item.setChecked(true);
                }
            }

            rightIndustryAdapter.notifyDataSetChanged();
            // Scrolls back to the top so the new child list starts at its first row.
            rvRight.smoothScrollToPosition(0);
        }
    }
}
