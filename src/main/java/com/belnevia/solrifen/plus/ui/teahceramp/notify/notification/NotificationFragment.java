/*
 * Hosts a two page pager with tab labels and search and publish buttons. onViewCreated finds the
 * views, builds one scroll listener that both pages receive, installs a FragmentPagerAdapter on
 * the child fragment manager, and links tab taps and page changes so the pager and tab highlight
 * stay in step. The two public setters store an unconfirmed count in a field and redraw both
 * labels from the fields.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.receive.NoticeReceiveFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search.NoticeSearchFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.send.NoticeSendFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.publish.TeacherNotifyPublishFragment;

import java.util.Locale;

/**
 * The teacher's notification tab: notices received and notices sent, on two pages. Each page tab
 * shows how many notices still wait for confirmation (reported by the pages through
 * showReceiveUnConfirmed and showSendUnConfirmed). The bar offers search and publishing.
 */
public class NotificationFragment extends MvpFragment {

    TextView tvTabReceive;
    TextView tvTabSend;
    ViewPager viewPager;

    /**
     * Shared by both pages, so scrolling either list toggles the same publish button.
     */
    RecyclerView.OnScrollListener publishOnScroll;
    /**
     * Last counts reported by the pages; zero or less shows the bare tab label.
     */
    long receiveUnConfirmed;
    long sendUnConfirmed;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_amp_notification;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTabReceive = view.findViewById(R.id.tv_tab_receive);
        tvTabSend = view.findViewById(R.id.tv_tab_send);
        viewPager = view.findViewById(R.id.view_pager);
        final View publish = view.findViewById(R.id.iv_publish);
        // The pages' lists hide the publish button while scrolled down and show it again going up.
        publishOnScroll = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also calls onScrolled with dy 0 after a layout without scrolling;
                // such calls change nothing.
                if (dy != 0) {
                    // Example: dy 12, scrolling down, hides the button; dy -5, scrolling back up,
                    // shows it.
                    publish.setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
                }
            }
        };

        // getItem runs only when the adapter needs a new page: position 0 is the received list,
        // any other position the sent list, and getCount keeps positions to 0 and 1. Each new page
        // is handed the shared scroll listener.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    NoticeReceiveFragment receive = NoticeReceiveFragment.newInstance();
                    receive.setOnScrollListener(publishOnScroll);
                    return receive;
                }
                NoticeSendFragment send = NoticeSendFragment.newInstance();
                send.setOnScrollListener(publishOnScroll);
                return send;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Swipes reach selectTab through this listener; the tab taps below only move the pager and
        // rely on it for the highlight.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tvTabReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tvTabSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        view.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ContainerActivity.getIntent(getContext(), NoticeSearchFragment.class));
            }
        });
        view.findViewById(R.id.iv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ContainerActivity.getIntent(getContext(), TeacherNotifyPublishFragment.class));
            }
        });
        // The pager starts on page 0 without firing onPageSelected, so the highlight is set here
        // by hand.
        selectTab(0);
        // Draws the labels with any counts that arrived before the view existed.
        showTabTitles();
    }

    /**
     * Marks exactly one tab selected and fake bold; invalidate is needed because changing the
     * Paint alone does not request a redraw.
     */
    private void selectTab(int position) {
        tvTabReceive.setSelected(position == 0);
        tvTabSend.setSelected(position == 1);
        tvTabReceive.getPaint().setFakeBoldText(position == 0);
        tvTabSend.getPaint().setFakeBoldText(position == 1);
        tvTabReceive.invalidate();
        tvTabSend.invalidate();
    }

    private void showTabTitles() {
        // Counts can arrive before onViewCreated; they stay in the fields and are drawn by the
        // call at the end of onViewCreated.
        if (tvTabReceive == null) {
            return;
        }
        // Example: receiveUnConfirmed 3 gives the label with (3) appended; 0 or a negative count
        // gives the bare label.
        tvTabReceive.setText(receiveUnConfirmed > 0
                ? String.format(Locale.CHINA, "收到的(%d)", receiveUnConfirmed) : "收到的");
        tvTabSend.setText(sendUnConfirmed > 0
                ? String.format(Locale.CHINA, "发出的(%d)", sendUnConfirmed) : "发出的");
    }

    /** Received notices I have not confirmed yet. */
    public void showReceiveUnConfirmed(long count) {
        receiveUnConfirmed = count;
        showTabTitles();
    }

    /** Recipients of my notices who have not confirmed yet. */
    public void showSendUnConfirmed(long count) {
        sendUnConfirmed = count;
        showTabTitles();
    }
}
