/*
 * Inflates one class-schedule search result card, fills it from a ClassScheduleEntity and appends
 * it to the given parent. All the work happens in the constructor, so the object itself only holds
 * the bound views. The schedule date becomes a header line, an entrance link is shown only when a
 * URL exists, and the day's classes are listed in a vertical RecyclerView.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaDataServices;
import com.belnevia.solrifen.plus.ui.teacher.search.adapter.ClassItemAdapter;
import com.belnevia.solrifen.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.UrlRouter;

public class ViewHolderClass {

    /**
     * These four views are assigned by ButterKnife.bind in the constructor. They are null before
     * binding and again after unbind.
     */
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_classes_count)
    TextView tvClassesCount;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    /**
     * Builds and attaches the card in one pass. Parent must be non-null, because the view is
     * inflated against it for layout params and then added to it.
     */
    ViewHolderClass(final Activity activity, ViewGroup parent, final BoyaDataServices.ClassScheduleEntity classScheduleEntity) {
        View view = LayoutInflater
                .from(activity)
                .inflate(R.layout.search_result_class, parent, false);
        // Binding must follow inflation and come before every field use below, or the views would
        // still be null.
        ButterKnife.bind(this, view);

        // The entity's date is parsed with the first pattern and reprinted as month, day and full
        // weekday name in the Chinese locale. A non-empty week number is appended after it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat showDateFormat = new SimpleDateFormat("M月d日 EEEE", Locale.CHINA);
        try {
            String showDateContent = showDateFormat.format(simpleDateFormat.parse(classScheduleEntity.getDate()));
            if (!TextUtils.isEmpty(classScheduleEntity.getWeekNo())) {
                tvDesc.setText(String.format("%s 第%s周", showDateContent, classScheduleEntity.getWeekNo()));
            } else {
                tvDesc.setText(String.format("%s", showDateContent));
            }
        } catch (ParseException e) {
            // On a malformed date only the stack trace is printed, and tvDesc keeps whatever text
            // the layout gave it.
            e.printStackTrace();
        }

        // The detail link shows only for a non-empty entrance URL. The click handler reads the URL
        // from the entity again when tapped.
        if (!TextUtils.isEmpty(classScheduleEntity.getClientEntranceUrl())) {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.handleMampUrl(activity, classScheduleEntity.getClientEntranceUrl());
                }
            });
        } else {
            tvDetail.setVisibility(View.GONE);
        }

        List<BoyaDataServices.ClassScheduleEntity.ClassesEntity> classesEntities = classScheduleEntity.getClasses();
        // With a null class list, the count label, adapter and divider are all left as the layout
        // set them. An empty list hides the count but still installs the adapter.
        if (classesEntities != null) {
            if (classesEntities.size() > 0) {
                tvClassesCount.setVisibility(View.VISIBLE);
                // For three classes, the count 3 is filled into the label format.
                tvClassesCount.setText(String.format(Locale.CHINA, "今天共%d门课程", classesEntities.size()));
            } else {
                tvClassesCount.setVisibility(View.GONE);
            }
            ClassItemAdapter classItemAdapter = new ClassItemAdapter(classesEntities);
            // The class adapter is wrapped in EmptyWrapper with its own empty-view layout, and the
            // wrapper, not the inner adapter, becomes the RecyclerView's adapter.
            EmptyWrapper wrapper = new EmptyWrapper(classItemAdapter);
            wrapper.setEmptyView(R.layout.search_result_class_empty);
            rvResult.setAdapter(wrapper);
            rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            // Adds the divider only when no decoration is present, so a second divider never
            // stacks. It is drawn in the trans color at the item_margin_15 height.
            if (rvResult.getItemDecorationCount() == 0) {
                HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(activity)
                        .color(activity.getResources().getColor(R.color.trans))
                        .sizeResId(R.dimen.item_margin_15)
                        .build();
                rvResult.addItemDecoration(itemDecoration);
            }
        }

        // The view is attached last, after all its content is set.
        parent.addView(view);
    }
}
