/*
 * Builds the class-schedule section of the search results. It inflates its own layout, fills a
 * date line, an optional detail link and a class count, lists the classes in a RecyclerView, and
 * appends the finished view to the given parent. All the work happens in the constructor, so
 * creating the object is what adds the section.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.UrlRouter;

public class ViewHolderClass {

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_classes_count)
    TextView tvClassesCount;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    ViewHolderClass(final Activity activity, ViewGroup parent, final BoyaDataServices.ClassScheduleEntity classScheduleEntity) {
        View convertView = LayoutInflater.from(activity)
                .inflate(R.layout.search_result_class, parent, false);
        ButterKnife.bind(this, convertView);

        // The schedule date is parsed as year-month-day and reformatted as month and day without
        // leading zeros, followed by the full weekday name in the Chinese locale. A non-empty week
        // number is appended after a space as 第N周.
        SimpleDateFormat srcSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat descSdf = new SimpleDateFormat("M月d日 EEEE", Locale.CHINA);
        try {
            Date srcDate = srcSdf.parse(classScheduleEntity.getDate());
            String descDate = descSdf.format(srcDate);
            if (!TextUtils.isEmpty(classScheduleEntity.getWeekNo())) {
                tvDesc.setText(String.format("%s 第%s周", descDate, classScheduleEntity.getWeekNo()));
            } else {
                tvDesc.setText(String.format("%s", descDate));
            }
        } catch (ParseException e) {
            // A date in any other form is logged, and tvDesc keeps whatever text the layout gave
            // it.
            e.printStackTrace();
        }

        // The detail link is shown only with a non-empty entrance URL, which a click hands to
        // UrlRouter.
        if (!TextUtils.isEmpty(classScheduleEntity.getClientEntranceUrl())) {
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.handleMampUrl(activity, classScheduleEntity.getClientEntranceUrl());
                }
            });
        } else {
            tvDetail.setVisibility(View.GONE);
        }

        List<BoyaDataServices.ClassScheduleEntity.ClassesEntity> classes = classScheduleEntity.getClasses();
        // A null class list leaves the count and the list as the layout defines them. An empty
        // list hides the count and lets EmptyWrapper show the empty layout.
        if (classes != null) {
            if (classes.size() > 0) {
                tvClassesCount.setVisibility(View.VISIBLE);
                tvClassesCount.setText(String.format(Locale.CHINA, "今天共%d门课程", classes.size()));
            } else {
                tvClassesCount.setVisibility(View.GONE);
            }

            ClassItemAdapter itemAdapter = new ClassItemAdapter(classes);
            EmptyWrapper emptyWrapper = new EmptyWrapper(itemAdapter);
            emptyWrapper.setEmptyView(R.layout.search_result_class_empty);
            rvResult.setAdapter(emptyWrapper);
            rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // The divider is added only if the list has none yet, so dividers never stack.
            if (rvResult.getItemDecorationCount() == 0) {
                rvResult.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(activity)
                                .color(activity.getResources().getColor(R.color.trans))
                                .sizeResId(R.dimen.item_margin_15)
                                .build());
            }
        }

        // The section joins the parent only after it is fully filled.
        parent.addView(convertView);
    }
}
