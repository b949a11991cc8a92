/*
 * Builds a teacher work screen with swipeable pages, one per entry in titles, each backed by a
 * holder that initTab creates once and keeps in holderList. WorkPageAdapter shows each holder's
 * root view in the ViewPager, and the SlidingTabLayout is linked to that pager. One filter icon
 * opens or closes the filter popup of the page that currentIndex points at, and each tab or page
 * switch first closes the popup of the page being left. initTab must run before any popup call,
 * because both popup methods read holderList.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DoneTaskHolder;
import unnamed.FromMeWorkHolder;
import unnamed.TeacherWorkPresenter;
import unnamed.UndoTaskHolder;

public class TeacherWorkFragment extends MvpFragment implements TeacherWorkContract.View {


    public static TeacherWorkFragment newInstance() {
        return new TeacherWorkFragment();
    }

    @BindView(R.id.feature_tab)
    SlidingTabLayout tabLayout;

    @BindView(R.id.feature_page)
    ViewPager viewPage;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_check)
    ImageView iv_check;

    TeacherWorkPresenter presenter;

    private String[] titles = {"待办", "已办", "我发起的"};

    private WorkPageAdapter featurePageAdapter;

    private List<BaseHolder> holderList;

    @Override
    public void inject() {
        // The typed presenter is also assigned to the base class field mBasePresenter, so both
        // refer to the same instance.
        presenter = new TeacherWorkPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_work;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tabs are built before initViews, so holderList already exists when the icon's click
        // handler can first reach it.
        initTab();
        initViews();

    }
    private void initViews() {
        title.setText("工作");

        // Toggles the filter popup of the current tab
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected icon leads to closing and an unselected one to opening; in the shown
                // code the selected state changes only through setChecked and setUnChecked.
                if(iv_check.isSelected()){
                    disMissPopWindow();
                }else{
                    showPopWindow();
                }
            }
        });


    }

    /**
     * Index into holderList of the page whose popup the icon controls; it starts at 0, the first
     * page.
     */
    private int currentIndex  = 0;
    public void initTab() {
        holderList = new ArrayList<>();
        // Holders are added in title order, so holderList positions match pager and tab positions;
        // a title past index 2 would get no holder.
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                UndoTaskHolder taskHolder = new UndoTaskHolder(getActivity(), this);
                holderList.add(taskHolder);
            } else if (i == 1) {
                DoneTaskHolder doneTaskHolder = new DoneTaskHolder(getActivity(), this);
                holderList.add(doneTaskHolder);
            } else if (i == 2) {
                FromMeWorkHolder fromMeWorkHolder = new FromMeWorkHolder(getActivity(), this);
                holderList.add(fromMeWorkHolder);
            }
        }


        featurePageAdapter = new WorkPageAdapter(holderList);

        viewPage.setAdapter(featurePageAdapter);

        // Passing titles labels the tabs and ties each tab to the pager page at the same position.
        tabLayout.setViewPager(viewPage, titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Dismissal runs before currentIndex changes, so it closes the popup of the page
                // being left rather than the new one.
                disMissPopWindow();
                currentIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A change the tab listener has already recorded is skipped, so the old page's
                // popup is dismissed only once.
                if (position != currentIndex) {
                    disMissPopWindow();
                    currentIndex = position;
                }
            }
        });
    }

    /**
     * Both setters check the current state first, so repeated calls change nothing.
     */
    public void setUnChecked(){
        if(iv_check.isSelected()) {
            iv_check.setSelected(false);
        }
    }
    public void setChecked(){
        if(!iv_check.isSelected()) {
            iv_check.setSelected(true);
        }
    }

    /**
     * Calls the current holder's own close method, and any other holder type is ignored; for
     * example, currentIndex 1 selects the DoneTaskHolder and calls dismissFilterPopup.
     */
    public void disMissPopWindow(){
        BaseHolder baseHolder = holderList.get(currentIndex);
        if(baseHolder instanceof UndoTaskHolder){
            ((UndoTaskHolder)baseHolder).hideFilterPopup();
        }else if(baseHolder instanceof DoneTaskHolder){
            ((DoneTaskHolder)baseHolder).dismissFilterPopup();
        }else if(baseHolder instanceof  FromMeWorkHolder){
            ((FromMeWorkHolder)baseHolder).hideFilterPopup();
        }
    }
    /**
     * Uses the same dispatch as disMissPopWindow but calls each holder's open method, which for
     * UndoTaskHolder is restoreFilterSelection.
     */
    public void showPopWindow(){
        BaseHolder baseHolder = holderList.get(currentIndex);
        if(baseHolder instanceof UndoTaskHolder){
            ((UndoTaskHolder)baseHolder).restoreFilterSelection();
        }else if(baseHolder instanceof DoneTaskHolder){
            ((DoneTaskHolder)baseHolder).showFilterPopup();
        }else if(baseHolder instanceof  FromMeWorkHolder){
            ((FromMeWorkHolder)baseHolder).showFilterPopup();
        }
    }

    class WorkPageAdapter extends PagerAdapter {

        /**
         * The adapter keeps its own list, so later changes to holderList do not alter the page
         * count.
         */
        private List<BaseHolder> baseHolderList = new ArrayList<>();

        public WorkPageAdapter(List<BaseHolder> baseHolderList) {
            this.baseHolderList.addAll(baseHolderList);
        }


        @Override
        public int getCount() {
            return baseHolderList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The holder's root view is added to the pager and also returned as the page key,
            // which isViewFromObject matches by identity; a null holder adds nothing and returns
            // null.
            BaseHolder baseHolder = baseHolderList.get(position);
            View view = null;
            if (baseHolder != null) {
                view = baseHolder.getRootView();
                ((ViewPager) container).addView(view);
            }
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the holder stays in the list, so the same root view is
            // added again when the page returns.
            BaseHolder baseHolder = baseHolderList.get(position);
            ((ViewPager) container).removeView(baseHolder.getRootView());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onDestroyView() {
        // After the base teardown, the view bindings held in the base class field mBaseUnBinder
        // are released.
        super.onDestroyView();
        mBaseUnBinder.unbind();
    }
}
