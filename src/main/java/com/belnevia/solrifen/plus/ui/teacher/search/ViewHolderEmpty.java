/*
 * Builds the no-results block of a search page. It inflates a layout, shows an apology text
 * containing the keyword, wires a feedback link, and asynchronously fills a tag list of popular
 * questions. The constructor binds the annotated fields before touching them and appends the
 * inflated view to parent as its last step. The question list may arrive later and then updates
 * views that are already attached. Tapping a tag posts a search event carrying the tag text on the
 * default EventBus.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.widget.tagview.TagContainerLayout;
import com.belnevia.solrifen.plus.widget.tagview.TagView;
import com.belnevia.solrifen.user.bean.event.BoyaSearchEvent;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.UrlRouter;

public class ViewHolderEmpty {
    @BindView(R.id.tv_sorry)
    TextView            tvSorry;
    @BindView(R.id.tv_feedback)
    TextView            tvFeedback;
    @BindView(R.id.ll_people_ask)
    LinearLayout        llPeopleAsk;
    @BindView(R.id.tag_people_ask)
    TagContainerLayout  tagPeopleAsk;

    ViewHolderEmpty(final Activity activity, ViewGroup parent, String keyword) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.search_result_empty, parent, false);
        // Binding must come before every field access below; until then the annotated fields are
        // still null.
        ButterKnife.bind(this, rootView);
        tvSorry.setText(String.format(Locale.CHINA, "抱歉！没有找到与“%s”相关的信息~", keyword));
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openFeedBackWithType(activity, "complete_status");
            }
        });
        tagPeopleAsk.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                EventBus.getDefault().post(new BoyaSearchEvent(text));
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        //获取热门问答
        Amp3Api amp3Api = TeacherVersionUtils.createAmp3Api();
        // When no API client is returned, the request is skipped and the people-ask section keeps
        // the visibility set in its layout.
        if (amp3Api != null) {
            ApiManager.getInstance().makeAmpRequest(amp3Api.getHotQuestions(), new ApiObserver<List<HotQuestion>>() {
                @Override
                public void onNextDo(List<HotQuestion> t) {
                    if (t.isEmpty()) {
                        llPeopleAsk.setVisibility(View.GONE);
                    } else {
                        llPeopleAsk.setVisibility(View.VISIBLE);
                        List<HotQuestion> tags = t;
                        // Shows at most ten questions. With 14 results, subList(0, 10) passes
                        // items 0 to 9 as a view of the original list; with 10 or fewer, the list
                        // is passed whole.
                        if (t.size() > 10) {
                            tags = t.subList(0, 10);
                        }
                        tagPeopleAsk.setHotTags(tags);
                    }
                }
            });
        }

        // The inflate call above passed false for attaching, so the view joins parent only here.
        parent.addView(rootView);
    }
}
