/*
 * Renders one guide search result. It inflates a card, highlights the keyword in the guide's
 * question, and lists the elements of the first section through a vertical adapter. Only the first
 * section's content is shown, while the total section count decides whether a see-detail link
 * appears when that first section starts with media. The position argument shows the type header
 * on the first card only and a top margin on the rest. The inflated card is appended to parent at
 * the end.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.search.adapter.GuideMultiTypeAdapter;

import java.util.List;

import unnamed.UrlRouter;

public class ViewHolderGuide {
    @BindView(R.id.tv_guide_name)
    TextView           tvGuideName;
    @BindView(R.id.tv_section_name)
    TextView           tvSectionName;
    @BindView(R.id.rv_result)
    RecyclerView       rvResult;
    @BindView(R.id.tv_see_detail)
    TextView           tvSeeDetail;
    @BindView(R.id.tv_type)
    TextView           tvType;
    @BindView(R.id.view_divider)
    View               viewDivider;
    @BindView(R.id.view_margin)
    View viewMargin;

    ViewHolderGuide(final Activity activity, ViewGroup parent, final BoyaGuide guide, String keyword, int position) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.search_result_guide, parent, false);
        ButterKnife.bind(this, rootView);
        // Position 0 shows the type label with no margin. Any later card, such as position 2,
        // hides the label and shows the margin instead.
        if (position > 0) {
            tvType.setVisibility(View.GONE);
            viewMargin.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            viewMargin.setVisibility(View.GONE);
        }
        String highlightGuideName = TeacherVersionUtils.highlightKeyword(keyword, guide.getQuestion());
        // An empty highlight result leaves the text defined in the layout in place.
        if (!TextUtils.isEmpty(highlightGuideName)) {
            tvGuideName.setText(Html.fromHtml(highlightGuideName));
        }
        if (!TeacherVersionUtils.isNewTeacherVersion()) {
            tvSeeDetail.setTextColor(Color.parseColor("#FF55C8CB"));
        } else {
            tvSeeDetail.setTextColor(Color.parseColor("#1C6EF7"));
        }
        List<BoyaGuide.SectionListEntity> sectionListEntityList = guide.getSectionList();
        if (sectionListEntityList != null && !sectionListEntityList.isEmpty()) {
            // Only the first section is rendered; further sections affect only the divider and
            // link visibility below.
            BoyaGuide.SectionListEntity sectionListBean = sectionListEntityList.get(0);
            if (!TextUtils.isEmpty(sectionListBean.getTitle())) {
                tvSectionName.setVisibility(View.VISIBLE);
                tvSectionName.setText(sectionListBean.getTitle());
            } else {
                tvSectionName.setVisibility(View.GONE);
            }
            List<BoyaGuide.SectionListEntity.ElementListEntity> elementListEntityList = sectionListBean.getElementList();
            // With no elements, no adapter is set, and the divider and link keep the visibility
            // defined in the layout.
            if (elementListEntityList != null && !elementListEntityList.isEmpty()) {
                rvResult.setAdapter(new GuideMultiTypeAdapter(activity, elementListEntityList));
                rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                String type = elementListEntityList.get(0).getType();
                // The first element's type decides the outcome. When it is image or video
                // (case-insensitive) and the guide has exactly one section, the divider and link
                // are hidden. With 2 sections, or with any other first type, both are shown.
                if (type.equalsIgnoreCase("image")
                        || type.equalsIgnoreCase("video")) {
                    if (sectionListEntityList.size() == 1) {
                        viewDivider.setVisibility(View.GONE);
                        tvSeeDetail.setVisibility(View.GONE);
                    } else {
                        viewDivider.setVisibility(View.VISIBLE);
                        tvSeeDetail.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewDivider.setVisibility(View.VISIBLE);
                    tvSeeDetail.setVisibility(View.VISIBLE);
                }
            }

            // The listener is set whenever a first section exists, even while the link is hidden.
            // It opens the guide URL built from the question text, titled with the question.
            tvSeeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openLinkForPage(activity, TeacherVersionUtils.buildGuideUrl(guide.getQuestion()), guide.getQuestion());
                }
            });
        }
        // Inflation passed false for attaching, so the card joins parent only here.
        parent.addView(rootView);
    }
}
