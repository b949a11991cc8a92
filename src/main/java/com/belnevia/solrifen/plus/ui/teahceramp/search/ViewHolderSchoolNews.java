/*
 * Builds the school-news section of search results, showing at most three headlines inline and
 * revealing a more row only when the list is longer. The more row hands the search keyword to
 * unnamed.UrlRouter.openHeadLineSearchMore, and tapping a headline passes its link URL and
 * headline title to unnamed.UrlRouter.openLinkForPage. All setup runs in the constructor, which
 * ends by appending the section to the parent.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.home.adapter.TeacherNewsAdapter;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlineBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

class ViewHolderSchoolNews {

    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    @BindView(R.id.ll_more)
    LinearLayout ll_more;

    ViewHolderSchoolNews(final Activity activity, ViewGroup parentView, final List<HeadlineBean> newList, final String keyword) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.search_result_school_news, parentView, false);
        ButterKnife.bind(this, rootView);

        rvResult.setLayoutManager(new LinearLayoutManager(activity));
        // Only the first three headlines are shown inline
        List<HeadlineBean> displayList = new ArrayList<>();
        // The headlines are copied into a new list instead of passing the subList view; for
        // example, 5 headlines give 3 rows, while 2 give both.
        if (newList.size() > 3) {
            displayList.addAll(newList.subList(0, 3));
        } else {
            displayList.addAll(newList);
        }

        // The same threshold of three drives the more row, so it shows only when items were cut: 4
        // headlines give 3 rows plus the row, and exactly 3 hide it.
        if (newList.size() > 3) {
            ll_more.setVisibility(View.VISIBLE);
        } else {
            ll_more.setVisibility(View.GONE);
        }
        // The listener is set even when the row is hidden, but a GONE view receives no clicks.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unnamed.UrlRouter.openHeadLineSearchMore(activity, keyword);
            }
        });
        TeacherNewsAdapter adapter = new TeacherNewsAdapter(displayList);
        rvResult.setAdapter(adapter);


        if(rvResult.getItemDecorationCount() == 0){
            // The light divider is inset 15dp on the left and none on the right, is half a dp
            // thick, and is added only when no decoration exists yet.
            rvResult.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                    .color(activity.getResources().getColor(R.color.color_F0F2F5))
                    .margin(UIUtils.dip2px(15), 0)
                    .sizeResId(R.dimen.dp_0_5).build());
        }
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes the full newList by adapter position, which matches displayList because
                // the shown rows are its first entries in the same order.
                unnamed.UrlRouter.openLinkForPage(activity, newList.get(position).getLinkUrl(), newList.get(position).getHeadlineTitle());
            }
        });
        parentView.addView(rootView);
    }
}
