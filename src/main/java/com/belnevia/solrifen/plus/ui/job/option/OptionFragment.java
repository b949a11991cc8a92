/*
 * Lets the user pick options from a two-level list. The left list holds groups and loads first.
 * The right list shows the options of the checked group, and a third list shows the chosen options
 * as chips. The presenter loads each list by parent id and passes the target RecyclerView back to
 * showOptions, which fills the matching list. All three adapters share chooseOptionList, which
 * holds a placeholder option whenever nothing real is chosen. The title bar action stores a result
 * intent and sends an update request, and the activity finishes only in updateSuccess.
 */
package com.belnevia.solrifen.plus.ui.job.option;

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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Option;
import com.belnevia.solrifen.plus.model.ResumeCert;
import com.belnevia.solrifen.plus.model.ResumeLang;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.job.option.adapter.ChooseOptionItemAdapter;
import com.belnevia.solrifen.plus.ui.job.option.adapter.LeftOptionItemAdapter;
import com.belnevia.solrifen.plus.ui.job.option.adapter.RightOptionItemAdapter;
import com.belnevia.solrifen.plus.utils.FlowLayoutManager;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.Logger;
import unnamed.OptionPresenter;

public class OptionFragment extends MvpFragment implements OptionContract.View {

    public static final String FILTER_RESULT      = "filter_result";
    public static final String FILTER_RESULT_LIST = "filter_result_list";
    public static final String TYPE = "option_type";
    public static final String MAX_CHOOSE_SIZE    = "max_choose_size";

    public static final int TYPE_LANG = 0;
    public static final int TYPE_CERT = 1;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_choose_status)
    LinearLayout llChooseStatus;
    @BindView(R.id.tv_can_choose)
    TextView tvCanChoose;
    @BindView(R.id.tv_choose_num)
    TextView tvChooseNum;
    @BindView(R.id.rv_choose)
    RecyclerView rvChoose;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;

    OptionPresenter             presenter;
    ChooseOptionItemAdapter     chooseOptionAdapter;
    LeftOptionItemAdapter       leftOptionAdapter;
    RightOptionItemAdapter      rightOptionAdapter;
    ArrayList<Option>           chooseOptionList;
    ArrayList<Option>           leftOptionList;
    ArrayList<Option>           rightOptionList;

    /**
     * Placeholder kept in chooseOptionList whenever it would otherwise be empty. It counts as zero
     * chosen, disables the right action and is never put in the result list.
     */
    Option  noLimitOption = new Option("无");
    /**
     * Starts as single choice and is replaced in initViews when a positive MAX_CHOOSE_SIZE
     * argument is present.
     */
    int     defaultMaxChooseNum = 1;
    /**
     * Index in leftOptionList of the group currently checked; starts at 0.
     */
    int     leftRegionChoose;

    /**
     * Copied in showOptions from the first preselected option and sent with the update; it stays
     * null when nothing was preselected.
     */
    String  seqNum; //序号

    private int currentType;

    /**
     * Built when the right action is pressed, then handed to the activity again in updateSuccess.
     */
    private Intent resultIntent;

    /**
     * MAX_CHOOSE_SIZE is not set here, so fragments built this way keep the single-choice default.
     */
    public static OptionFragment newInstance(ArrayList<Option> defaultOptionList, int type) {
        OptionFragment fragment = new OptionFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(FILTER_RESULT_LIST, defaultOptionList);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new OptionPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        // A missing TYPE argument falls back to TYPE_LANG.
        currentType = getArguments().getInt(TYPE, TYPE_LANG);
        return R.layout.fragment_resume_filter_lang;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if (currentType == TYPE_LANG) titleBar.setTitleName("语言能力");
        else if (currentType == TYPE_CERT) titleBar.setTitleName("技能证书");

        // Zero or negative values are ignored. For example, an argument of 3 gives a limit of 3,
        // while an absent argument returns the current default of 1.
        int max = getArguments().getInt(MAX_CHOOSE_SIZE, defaultMaxChooseNum);
        if (max > 0) {
            defaultMaxChooseNum = max;
        }
        tvCanChoose.setText(String.format(Locale.CHINA, "最多可选%d个", defaultMaxChooseNum));
        // With single choice the count row and the chip list are hidden, since a new pick replaces
        // the old one.
        if (defaultMaxChooseNum == 1) {
            llChooseStatus.setVisibility(View.GONE);
            rvChoose.setVisibility(View.GONE);
        }

        chooseOptionList = new ArrayList<>();
        ArrayList<Option> defaultOptionList = getArguments().getParcelableArrayList(FILTER_RESULT_LIST);
        // Preselected options seed the chosen list; with none, the placeholder stands in.
        if (defaultOptionList != null && defaultOptionList.size() > 0) {
            chooseOptionList.addAll(defaultOptionList);
        } else {
            chooseOptionList.add(noLimitOption);
        }
        chooseOptionAdapter = new ChooseOptionItemAdapter(chooseOptionList);
        chooseOptionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicking a chip removes it and unchecks the equal row in the right list, if the
                // current group shows it. Clicking the placeholder chip empties the list, and the
                // check below puts the placeholder straight back.
                Option removedOption = chooseOptionList.remove(position);
                if (rightOptionList.contains(removedOption)) {
                    for (Option option : rightOptionList) {
                        if (option.equals(removedOption)) {
                            option.setChecked(false);
                            break;
                        }
                    }
                    rightOptionAdapter.notifyDataSetChanged();
                }

                if (chooseOptionList.size() == 0) {
                    chooseOptionList.add(noLimitOption);
                }
                chooseOptionAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvChoose.setAdapter(chooseOptionAdapter);
        rvChoose.setLayoutManager(new FlowLayoutManager());

        leftOptionList = new ArrayList<>();
        leftOptionAdapter = new LeftOptionItemAdapter(leftOptionList);
        leftOptionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Re-clicking the checked group does nothing. Otherwise the check moves and the
                // right list reloads for the new group's id.
                if (leftRegionChoose != position) {
                    leftOptionList.get(leftRegionChoose).setChecked(false);
                    leftOptionList.get(position).setChecked(true);
                    leftOptionAdapter.notifyDataSetChanged();
                    leftRegionChoose = position;
                    presenter.getOptions(rvRight, leftOptionList.get(position).getId(), currentType);
                }
            }
        });
        rvLeft.setAdapter(leftOptionAdapter);
        rvLeft.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvLeft.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());

        rightOptionList = new ArrayList<>();
        rightOptionAdapter = new RightOptionItemAdapter(rightOptionList);
        rightOptionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Option clickedOption = rightOptionList.get(position);
                //维护ChooseOptionList，不能超过可选上限数，除非是单选的已选对象点击了其他对象
                int currentChooseNum = chooseOptionList.contains(noLimitOption) ? 0 : chooseOptionList.size();
                // At the limit, a click on an unchecked option either shows the limit text
                // (multi-choice) or, in single choice, evicts the first chosen option. Example:
                // max 1, chosen [A], click B removes and unchecks A, then B is checked and added.
                // The placeholder counts as 0, and checked options can always be unchecked.
                if (currentChooseNum >= defaultMaxChooseNum && !clickedOption.isChecked()) {
                    if (defaultMaxChooseNum > 1) {
                        toast(tvCanChoose.getText().toString());
                        return;
                    }
                    Option removedOption = chooseOptionList.remove(0);
                    if (rightOptionList.contains(removedOption)) {
                        for (Option option : rightOptionList) {
                            if (option.equals(removedOption)) {
                                option.setChecked(false);
                                break;
                            }
                        }
                    }
                }

                //右侧列表选中的Option维护
                clickedOption.setChecked(!clickedOption.isChecked());
                rightOptionAdapter.notifyDataSetChanged();

                //ChooseOptionList维护
                if (clickedOption.isChecked() && !chooseOptionList.contains(clickedOption)) {
                    // Adding the first real option drops the placeholder, so the list never holds
                    // both.
                    chooseOptionList.add(clickedOption);
                    if (chooseOptionList.contains(noLimitOption)) {
                        chooseOptionList.remove(noLimitOption);
                    }
                } else if (!clickedOption.isChecked() && chooseOptionList.contains(clickedOption)) {
                    // Removing the last real option restores the placeholder.
                    chooseOptionList.remove(clickedOption);
                    if (chooseOptionList.size() == 0) {
                        chooseOptionList.add(noLimitOption);
                    }
                }
                chooseOptionAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvRight.setAdapter(rightOptionAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvRight.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());

        updateChooseStatus();
    }

    private void initListeners() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the chosen ids with commas, for example ids 3 and 7 give "3,7" once the
                // trailing comma is cut. With the placeholder the string stays empty and the list
                // extra is null.
                String lang = "";
                if (!chooseOptionList.contains(noLimitOption)) {
                    for (Option option : chooseOptionList) {
                        lang += option.getId() + ",";
                    }
                    lang = lang.substring(0, lang.length() - 1);
                }
                // The same intent is set again in updateSuccess.
                getActivity().setResult(Activity.RESULT_OK,
                        resultIntent = new Intent().putExtra(FILTER_RESULT, lang)
                                    .putParcelableArrayListExtra(FILTER_RESULT_LIST,
                                            chooseOptionList.contains(noLimitOption) ? null : chooseOptionList)
                );
                // The activity is not finished here; that waits for updateSuccess.
                presenter.update(getParams());
            }
        });
    }

    /**
     * Builds the update body from only the first chosen option plus seqNum. It uses sectionId "4"
     * under "language" for TYPE_LANG and "10" under "certificate" for TYPE_CERT, and returns null
     * for any other type.
     */
    private JsonObject getParams() {
        JsonObject jsonObject = null;
        if (currentType == TYPE_LANG) {
            jsonObject = new JsonObject();
            jsonObject.addProperty("sectionId", "4");
            Option language = chooseOptionList.get(0);
            ResumeLang resumeLang = new ResumeLang(language.getId(), seqNum);
            jsonObject.add("language", new Gson().toJsonTree(resumeLang));
            Logger.logDebug(TAG, jsonObject.toString());
        } else if (currentType == TYPE_CERT) {
            jsonObject = new JsonObject();
            jsonObject.addProperty("sectionId", "10");
            Option cert = chooseOptionList.get(0);
            ResumeCert resumeCert = new ResumeCert(cert.getId(), seqNum);
            jsonObject.add("certificate", new Gson().toJsonTree(resumeCert));
            Logger.logDebug(TAG, jsonObject.toString());
        }
        return jsonObject;
    }

    private void initData() {
        // Requests the top-level groups with parent id "0". showOptions for rvLeft then checks a
        // group and requests its options.
        presenter.getOptions(rvLeft, "0", currentType);
    }

    private void updateChooseStatus() {
        // Shows chosen over limit, for example "2/3", with the placeholder counted as 0.
        tvChooseNum.setText(Html.fromHtml(String.format(Locale.CHINA,
                "<font color=#52B4B7>%d</font>/<font color=#333333>%d</font>",
                chooseOptionList.contains(noLimitOption) ? 0 : chooseOptionList.size(),
                defaultMaxChooseNum)));
        // The right action is enabled only while something real is chosen.
        titleBar.setRightActionEnable(!chooseOptionList.contains(noLimitOption));
    }

    @Override
    public void showOptions(RecyclerView refreshView, List<Option> optionList) {
        // The view passed back by the presenter tells which list the data belongs to.
        if (refreshView == rvLeft) {
            leftOptionList.clear();
            leftOptionList.addAll(optionList);
            if (leftOptionList.size() > 0) {
                // The first chosen option decides which group opens. The match is a group equal to
                // an Option built from its parent id and parent name. If no group matches, none is
                // checked and the right list is not requested. With the placeholder, the first
                // group opens.
                Option defaultOption = chooseOptionList.get(0);
                if (!noLimitOption.equals(defaultOption)) {
                    seqNum = defaultOption.getSeqNum();
                    Option copyOption = new Option(defaultOption.getPid(), defaultOption.getPname());
                    for (int i = 0, size = leftOptionList.size(); i < size; i++) {
                        if (leftOptionList.get(i).equals(copyOption)) {
                            leftRegionChoose = i;
                            Option chosen = leftOptionList.get(i);
                            chosen.setChecked(true);
                            presenter.getOptions(rvRight, chosen.getId(), currentType);
                            break;
                        }
                    }
                } else {
                    leftRegionChoose = 0;
                    Option chosen = leftOptionList.get(0);
                    chosen.setChecked(true);
                    presenter.getOptions(rvRight, chosen.getId(), currentType);
                }
            }
            leftOptionAdapter.notifyDataSetChanged();
        } else if (refreshView == rvRight) {
            rightOptionList.clear();
            rightOptionList.addAll(optionList);
            // Rechecks rows already chosen, so checks survive switching groups.
            for (Option option : rightOptionList) {
                if (chooseOptionList.contains(option)) {
                    option.setChecked(true);
                }
            }
            rightOptionAdapter.notifyDataSetChanged();
            // Each newly loaded group starts scrolled to the top.
            rvRight.smoothScrollToPosition(0);
        }
    }

    @Override
    public void updateSuccess() {
        // Runs after the update succeeds and returns the intent stored when the action was
        // pressed.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }
}
