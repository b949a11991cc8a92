/*
 * Inflates the no-results card for a search, quotes the query in the apology line, and offers a
 * feedback link plus a list of questions that others asked. The hot questions are fetched
 * asynchronously, and only when a robot URL is configured. The callback stores them in
 * mPeopleAskList and shows them five at a time, and the change-other button advances to the next
 * page. Tapping a question posts a BoyaSearchEvent with the text cached on the item view to the
 * default EventBus.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.search.adapter.PeopleAskAdapter;
import com.belnevia.solrifen.user.bean.event.BoyaSearchEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.UrlRouter;

public class ViewHolderEmpty {

    @BindView(R.id.tv_sorry)
    TextView tvSorry;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_change_other)
    TextView tvChangeOther;
    @BindView(R.id.ll_people_ask)
    LinearLayout llPeopleAsk;
    @BindView(R.id.iv_amp_search_empty)
    ImageView iv_amp_search_empty;
    @BindView(R.id.id_all_ask_recycler)
    RecyclerView recyclerView;

    /**
     * Paging state shared by the request callback and the change-other button. mPeopleAskList
     * holds every fetched question, mChangeTimes is the page count, mChangeCurrentTime is the page
     * shown and mShowNum is the page size.
     */
    PeopleAskAdapter peopleAskAdapter;
    List<HotQuestion> mPeopleAskList;
    int mChangeTimes = 0;
    int mChangeCurrentTime = 0;
    int mShowNum = 5;

    ViewHolderEmpty(Activity activity, ViewGroup parent, String queryString) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.search_result_empty, parent, false);
        ButterKnife.bind(this, view);

        // The query is quoted inside the apology text. A null query is printed as the text null by
        // String.format.
        tvSorry.setText(String.format(Locale.CHINA, "找不到任何有关“%s”的数据", queryString));
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openFeedBackWithType(activity, "complete_status");
            }
        });

        peopleAskAdapter = new PeopleAskAdapter();
        recyclerView.setAdapter(peopleAskAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
                .color(activity.getResources().getColor(R.color.color_FFFFFF))
                .size(UIUtils.dip2px(10.0f))
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        // Items carry their question text as a tag under R.id.id_cache_data. An empty or absent
        // tag posts nothing.
        peopleAskAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String tag = (String) view.getTag(R.id.id_cache_data);
                if (!TextUtils.isEmpty(tag)) {
                    EventBus.getDefault().post(new BoyaSearchEvent(tag));
                }
            }
        });

        // The icon and the feedback link color follow the teacher app version. This runs
        // synchronously, before any hot questions arrive.
        if (TeacherVersionUtils.isNewTeacherVersion()) {
            iv_amp_search_empty.setImageResource(R.drawable.ic_apm_job_search_empty);
            tvFeedback.setTextColor(Color.parseColor("#1C6EF7"));
        } else {
            iv_amp_search_empty.setImageResource(R.drawable.icon_serach_result_empty);
            tvFeedback.setTextColor(Color.parseColor("#FF55C8CB"));
        }
        // With no robot URL, no request is made and the people-ask section stays as the layout
        // sets it.
        if (!TextUtils.isEmpty(TeacherVersionUtils.getAmpRobotUrl())) {
            Amp3Api ampApi = TeacherVersionUtils.getAmp3Api();
            ApiManager.getInstance().makeAmpRequest(ampApi.getHotQuestions(), new ApiObserver<List<HotQuestion>>() {
                @Override
                public void onNextDo(List<HotQuestion> hotQuestions) {
                    // An empty response hides the whole section. Otherwise the list is refilled in
                    // place, so later responses reuse the same list object.
                    if (hotQuestions.isEmpty()) {
                        llPeopleAsk.setVisibility(View.GONE);
                    } else {
                        llPeopleAsk.setVisibility(View.VISIBLE);
                        if (mPeopleAskList == null) {
                            mPeopleAskList = new ArrayList<>(25);
                        } else {
                            mPeopleAskList.clear();
                        }
                        mPeopleAskList.addAll(hotQuestions);
                        // The page count is the ceiling of size over mShowNum. For example, 12
                        // questions give 12 / 5 + 1 = 3 pages, while 10 questions give exactly 2.
                        mChangeTimes = mPeopleAskList.size() % mShowNum == 0 ? mPeopleAskList.size() / mShowNum
                                : mPeopleAskList.size() / mShowNum + 1;
                        // Starting at -1 lets setPeopleAsk step to page 0 for the first display.
                        mChangeCurrentTime = -1;
                        setPeopleAsk();
                        // The change button appears only when there is more than one page.
                        if (mPeopleAskList.size() > mShowNum) {
                            tvChangeOther.setVisibility(View.VISIBLE);
                        } else {
                            tvChangeOther.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        tvChangeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard stops the button from paging before any questions are loaded, while
                // mChangeTimes is still zero.
                if (mPeopleAskList != null && mPeopleAskList.size() > 0) {
                    setPeopleAsk();
                }
            }
        });

        parent.addView(view);
    }

    /**
     * Advances to the next page and wraps around. With 12 questions in 3 pages, successive calls
     * show items 0–4, then 5–9, then 10–11, then 0–4 again. Requires a non-empty list and
     * mChangeTimes above zero.
     */
    private void setPeopleAsk() {
        mChangeCurrentTime = (++mChangeCurrentTime) % mChangeTimes;
        int startIndex = mShowNum * mChangeCurrentTime;
        int endIndex = Math.min(mShowNum + startIndex, mPeopleAskList.size());
        // The adapter receives a subList view of the stored list, not a separate copy.
        peopleAskAdapter.setHotTags(mPeopleAskList.subList(startIndex, endIndex));
    }
}
