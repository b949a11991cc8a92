/*
 * Inflates one guide search result, highlights the search key in the guide's question, and
 * previews the guide's first section before appending the card to parent. The position argument
 * only toggles between the type label and a top margin. The teacher version picks the accent color
 * used for both the highlight and the see-detail link. See-detail opens a page built from the
 * question text.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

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
    TextView tvGuideName;
    @BindView(R.id.tv_section_name)
    TextView tvSectionName;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.view_margin)
    View viewMargin;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.tv_see_detail)
    TextView tvSeeDetail;
    @BindView(R.id.tv_type)
    TextView tvType;

    ViewHolderGuide(final Activity activity, ViewGroup parent, final BoyaGuide guide, String key, int position) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.search_result_guide, parent, false);
        ButterKnife.bind(this, view);

        // Any positive position swaps the type label for the margin view. A zero or negative
        // position shows the label.
        if (position > 0) {
            tvType.setVisibility(View.GONE);
            viewMargin.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            viewMargin.setVisibility(View.GONE);
        }

        String value;
        // The same hex color is passed to the highlight helper without the leading # and used with
        // it for the link text. The helper's result is rendered as HTML.
        if (TeacherVersionUtils.isNewTeacherVersion()) {
            tvSeeDetail.setTextColor(Color.parseColor("#1C6EF7"));
            value = TeacherVersionUtils.highlightKeywordWithColor(key, guide.getQuestion(), "1C6EF7");
        } else {
            tvSeeDetail.setTextColor(Color.parseColor("#52C7CA"));
            value = TeacherVersionUtils.highlightKeywordWithColor(key, guide.getQuestion(), "52C7CA");
        }
        // An empty highlight result leaves the guide name as the layout set it.
        if (!TextUtils.isEmpty(value)) {
            tvGuideName.setText(Html.fromHtml(value));
        }

        final List<BoyaGuide.SectionListEntity> sectionListEntities = guide.getSectionList();
        // Only the first section is previewed. With no sections, nothing below is set and no click
        // listener is attached.
        if (sectionListEntities != null && !sectionListEntities.isEmpty()) {
            BoyaGuide.SectionListEntity sectionListEntity = sectionListEntities.get(0);
            String sectionText = sectionListEntity.getTitle();
            if (!TextUtils.isEmpty(sectionText)) {
                tvSectionName.setVisibility(View.VISIBLE);
                tvSectionName.setText(sectionText);
            } else {
                tvSectionName.setVisibility(View.GONE);
            }

            List<BoyaGuide.SectionListEntity.ElementListEntity> elementListEntities = sectionListEntity.getElementList();
            // With no elements, the list gets no adapter, and the divider and see-detail link keep
            // their layout visibility.
            if (elementListEntities != null && !elementListEntities.isEmpty()) {
                GuideMultiTypeAdapter guideMultiTypeAdapter = new GuideMultiTypeAdapter(activity, elementListEntities);
                rvResult.setAdapter(guideMultiTypeAdapter);
                rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

                // Only the first element's type decides, compared ignoring case. For example, a
                // first element of type VIDEO in a guide with one section hides both the divider
                // and the link. With two sections, or a first element of another type, both are
                // shown.
                String type = elementListEntities.get(0).getType();
                if (type.equalsIgnoreCase("image") || type.equalsIgnoreCase("video")) {
                    if (sectionListEntities.size() == 1) {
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

            // The listener is set whenever there is at least one section, even when the link was
            // hidden above.
            tvSeeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String detailUrl = TeacherVersionUtils.buildGuideUrl(guide.getQuestion());
                    UrlRouter.openLinkForPage(activity, detailUrl, guide.getQuestion());
                }
            });
        }

        parent.addView(view);
    }
}
