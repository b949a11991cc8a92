/*
 * Builds one section block of a guide: it inflates a row layout, shows the section title when
 * present, lists the section's elements vertically and appends the block to the given parent. When
 * any element is of type download, the title row also offers one action that gathers every
 * download element's URL and opens a forward-to-mail dialog with them.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.guidedetail;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.plus.ui.teacher.search.adapter.GuideMultiTypeAdapter;
import com.belnevia.solrifen.user.widget.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;

public class ViewHolderGuideDetail {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_section_name)
    TextView tvSectionName;
    @BindView(R.id.tv_option)
    TextView tvOption;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    ViewHolderGuideDetail(Activity activity, ViewGroup parent, BoyaGuide.SectionListEntity entity) {
        // Inflated without attaching so bindings and contents are set first; the view joins the
        // parent only at the end.
        android.view.View view = LayoutInflater.from(activity).inflate(R.layout.item_guide_detail, parent, false);
        ButterKnife.bind(this, view);
        if (!TextUtils.isEmpty(entity.getTitle())) {
            rlTitle.setVisibility(android.view.View.VISIBLE);
            tvSectionName.setVisibility(android.view.View.VISIBLE);
            tvSectionName.setText(entity.getTitle());
        } else {
            // The title row can still be made visible below if the section holds a download
            // element.
            rlTitle.setVisibility(android.view.View.GONE);
            tvSectionName.setVisibility(android.view.View.GONE);
        }

        final List<BoyaGuide.SectionListEntity.ElementListEntity> elements = entity.getElementList();

        if (elements != null && !elements.isEmpty()) {
            GuideMultiTypeAdapter adapter = new GuideMultiTypeAdapter(activity, elements);
            rvResult.setAdapter(adapter);
            rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // Only the first download element sets up the option, then break ends the loop. For
            // elements [text, download A, download B], the row is shown and a later click collects
            // [A, B], because the listener rescans the whole list.
            for (BoyaGuide.SectionListEntity.ElementListEntity elementListEntity : elements) {
                if (elementListEntity.getType().equalsIgnoreCase("download")) {
                    rlTitle.setVisibility(android.view.View.VISIBLE);
                    tvOption.setVisibility(android.view.View.VISIBLE);
                    tvOption.setText("全部转发到邮箱");
                    tvOption.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {

                            List<String> urlList = new ArrayList<>();
                            for (BoyaGuide.SectionListEntity.ElementListEntity elementListEntity : elements) {
                                if (elementListEntity.getType().equalsIgnoreCase("download")) {
                                    urlList.add(elementListEntity.getUrl());
                                }
                            }
                            // The dialog goes to the tracker's top activity, not the constructor's
                            // activity; with no top activity nothing is shown.
                            Activity topActivity = ActivityTracker.getTopActivity();
                            if (topActivity != null) {
                                DialogUtils.showForwardMailDialog(topActivity, null, urlList.toArray(new String[urlList.size()])).show();
                            }

                        }
                    });
                    break;
                }
            }

        }

        parent.addView(view);

    }

}
