/*
 * Shows a ranking split between a three-place podium and a list below, fed by the presenter's
 * hot-list callbacks. onViewCreated reads the today/yesterday flag, wires the views and podium
 * clicks, then asks for the list. A like tap on the podium sends its index to the presenter, and
 * showLike uses that index to mark the icon and raise a local counter. Each load of today's list
 * may start a countdown that reloads it when it ends.
 */
package com.belnevia.solrifen.user.redlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.UserHotListVo;
import com.belnevia.solrifen.user.bean.UserHotVo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ConsultRouter;
import unnamed.ImageHelper;
import unnamed.RedListPresenter;

/**
 * The hot list: today's (or, opened with "YES", yesterday's) most visited users. The first three
 * stand on the podium at the top and can be liked there; the others follow in the list. Today's
 * list counts down to its next refresh and reloads then, and links to yesterday's list.
 */
public class RedListFragment extends MvpFragment implements RedListContract.View {

    /**
     * Argument and intent-extra key; its value is compared with "YES", ignoring case.
     */
    private static final String IS_YESTERDAY = "isYesterday";

    @BindView(R.id.fragment_red_list_bg)
    ImageView fragmentBg;
    @BindView(R.id.fragment_back)
    ImageView fragmentBack;
    @BindView(R.id.red_list_title)
    ImageView redTitle;
    @BindView(R.id.relative_red_list_title)
    View titleBar;
    @BindView(R.id.red_list_title_text)
    TextView redTitleText;
    @BindView(R.id.second_rank_icon)
    CircleImageView secondRankIcon;
    @BindView(R.id.second_rank_name)
    TextView secondRankName;
    @BindView(R.id.second_rank_visitor)
    TextView secondRankVisitor;
    @BindView(R.id.second_rank_praise_icon)
    ImageView secondRankPraiseIcon;
    @BindView(R.id.first_rank_icon)
    CircleImageView firstRankIcon;
    @BindView(R.id.first_rank_name)
    TextView firstRankName;
    @BindView(R.id.first_rank_visitor)
    TextView firstRankVisitor;
    @BindView(R.id.first_rank_praise_icon)
    ImageView firstRankPraiseIcon;
    @BindView(R.id.third_rank_icon)
    CircleImageView thirdRankIcon;
    @BindView(R.id.third_rank_name)
    TextView thirdRankName;
    @BindView(R.id.third_rank_visitor)
    TextView thirdRankVisitor;
    @BindView(R.id.third_rank_praise_icon)
    ImageView thirdRankPraiseIcon;
    @BindView(R.id.linear_first_rank_praise_num)
    LinearLayout linearFirst;
    @BindView(R.id.linear_second_rank_praise_num)
    LinearLayout linearSecond;
    @BindView(R.id.linear_third_rank_praise_num)
    LinearLayout linearThird;
    @BindView(R.id.third_rank_praise_num)
    TextView thirdRankPraiseNum;
    @BindView(R.id.second_rank_praise_num)
    TextView secondRankPraiseNum;
    @BindView(R.id.first_rank_praise_num)
    TextView firstRankPraiseNum;
    @BindView(R.id.red_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.red_list_secret_info)
    LinearLayout secretInfo;
    @BindView(R.id.red_list_yesterday_rank)
    TextView redListYesterdayRank;
    @BindView(R.id.linear_count_down_timer)
    LinearLayout linearTimer;
    @BindView(R.id.timer_clock)
    ImageView clock;
    @BindView(R.id.timer_info)
    TextView timerInfo;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    /**
     * Empty-state layout, inflated at most once by showEmpty.
     */
    @BindView(R.id.red_is_empty)
    ViewStub viewStub;
    /** Spacer as tall as the status bar, above the title, since the page draws under it. */
    View status_bar_holder_view;

    RedListPresenter presenter;
    boolean isYesterday;
    /**
     * Ranks other than 1 to 3, in server order. The adapter is built on this list object, so it is
     * cleared and refilled in place before notifyDataSetChanged.
     */
    final List<UserHotVo> others = new ArrayList<>();
    /** The podium, ranks 1 to 3; null where nobody stands. */
    final UserHotVo[] podium = new UserHotVo[3];
    /**
     * Likes given from this screen for each podium place. They reset to 0 on every load, are
     * raised by showLike, and are never read from the data.
     */
    final int[] likeCounts = new int[3];
    RedListHeadAdapter adapter;
    /**
     * Live countdown to the next refresh. It is cancelled before a new one starts and in
     * onDestroyView.
     */
    CountDownTimer timer;
    /**
     * Kept because a ViewStub can be inflated only once.
     */
    View emptyView;

    public static RedListFragment newInstance(String isYesterday) {
        RedListFragment fragment = new RedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IS_YESTERDAY, isYesterday);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new RedListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments, or any value other than "YES" in any case, mean today's list.
        isYesterday = getArguments() != null && "YES".equalsIgnoreCase(getArguments().getString(IS_YESTERDAY));
        if (status_bar_holder_view != null) {
            // getIdentifier returns 0 when the platform dimension is absent; the spacer then keeps
            // its layout height.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                status_bar_holder_view.getLayoutParams().height = getResources().getDimensionPixelSize(id);
                status_bar_holder_view.requestLayout();
            }
        }
        redTitleText.setText(isYesterday ? "昨日热榜" : "今日热榜");
        fragmentBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Yesterday's page hides the link to itself. Today's link opens a new activity that asks
        // for yesterday's list.
        redListYesterdayRank.setVisibility(isYesterday ? View.GONE : View.VISIBLE);
        redListYesterdayRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RedListActivity.class).putExtra(IS_YESTERDAY, "YES"));
            }
        });
        // Hidden until startCountDown shows it.
        linearTimer.setVisibility(View.GONE);

        adapter = new RedListHeadAdapter(getActivity(), others);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Scrolling is left to the enclosing NestedScrollView, so the podium and the list move
        // together.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Indexes 0 to 2 are podium places 1 to 3. They match podium, likeCounts and the pos later
        // passed to showLike.
        bindPodiumClicks(0, firstRankIcon, firstRankPraiseIcon);
        bindPodiumClicks(1, secondRankIcon, secondRankPraiseIcon);
        bindPodiumClicks(2, thirdRankIcon, thirdRankPraiseIcon);

        // Today's page also asks for yesterday's list; it is used only to label the link with
        // yesterday's leader.
        presenter.getHotList(isYesterday);
        if (!isYesterday) {
            presenter.getYesterdayHotList();
        }
    }

    private void bindPodiumClicks(final int index, View icon, View praise) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a click acts on whoever holds the place after the latest
                // load.
                UserHotVo vo = podium[index];
                if (vo != null && vo.getUser() != null) {
                    ConsultRouter.openUserDetail(mActivity, vo.getUser().getId(), vo.getUser().getUserRole());
                }
            }
        });
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHotVo vo = podium[index];
                // A selected icon means the place was already liked from here, so repeat taps send
                // nothing. Each load clears the flag.
                if (vo != null && vo.getUser() != null && !v.isSelected()) {
                    presenter.doRedListLike(index, isYesterday, vo.getUser().getId(), "podium");
                }
            }
        });
    }

    @Override
    public void showHotlist(UserHotListVo data) {
        // Does nothing when the views are not bound, such as a reply that arrives after they are
        // gone.
        if (scrollView == null) {
            return;
        }
        List<UserHotVo> hots = data == null ? null : data.getUserHots();
        // A null body, a null list and an empty list all go to the empty state without touching
        // the podium or the list.
        if (hots == null || hots.isEmpty()) {
            showEmpty();
            return;
        }
        others.clear();
        // Rebuilt from scratch so that a place missing from this load does not keep its previous
        // occupant.
        podium[0] = podium[1] = podium[2] = null;
        ImageView[] praiseIcons = {firstRankPraiseIcon, secondRankPraiseIcon, thirdRankPraiseIcon};
        TextView[] praiseNums = {firstRankPraiseNum, secondRankPraiseNum, thirdRankPraiseNum};
        // Like marks and counts reset on every load, including the timed reload.
        for (int i = 0; i < 3; i++) {
            likeCounts[i] = 0;
            praiseIcons[i].setSelected(false);
            praiseNums[i].setText(String.valueOf(likeCounts[i]));
        }
        for (UserHotVo vo : hots) {
            int rank = vo.getRank();
            // Rank 1 goes to podium[0] and rank 3 to podium[2]. When two entries share a rank, the
            // later one stays. Rank 0, negative ranks and ranks of 4 or more go to the list.
            if (rank >= 1 && rank <= 3) {
                podium[rank - 1] = vo;
            } else {
                others.add(vo);
            }
        }
        showPodium(0, firstRankIcon, firstRankName, firstRankVisitor, linearFirst);
        showPodium(1, secondRankIcon, secondRankName, secondRankVisitor, linearSecond);
        showPodium(2, thirdRankIcon, thirdRankName, thirdRankVisitor, linearThird);
        adapter.notifyDataSetChanged();
        // Only today's list counts down, and only for a positive value; yesterday's list and a
        // value of 0 start nothing.
        if (!isYesterday && data.getNextFlushSeconds() > 0) {
            startCountDown(data.getNextFlushSeconds());
        }
    }

    private void showPodium(int index, ImageView icon, TextView name, TextView visitor, View praise) {
        UserHotVo vo = podium[index];
        UserComplete user = vo == null ? null : vo.getUser();
        // A missing place, or one without a user, shows a placeholder. INVISIBLE keeps its space
        // so the other places do not shift.
        if (user == null) {
            icon.setVisibility(View.INVISIBLE);
            name.setText("虚位以待");
            visitor.setText("");
            praise.setVisibility(View.INVISIBLE);
            return;
        }
        icon.setVisibility(View.VISIBLE);
        praise.setVisibility(View.VISIBLE);
        ImageHelper.loadAvatar(user.getImg(), icon, user.getUserRole());
        name.setText(user.getDisplayName());
        // A null visit text becomes empty, so the previous occupant's text does not remain.
        visitor.setText(user.getVisitDesc() == null ? "" : user.getVisitDesc());
    }

    private void showEmpty() {
        scrollView.setVisibility(View.GONE);
        if (emptyView == null && viewStub != null) {
            emptyView = viewStub.inflate();
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void startCountDown(long seconds) {
        // The previous countdown is cancelled so that two timers never run and reload twice.
        if (timer != null) {
            timer.cancel();
        }
        linearTimer.setVisibility(View.VISIBLE);
        // Ticks once a second; for example, 3725 seconds gives a 3,725,000 ms timer.
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The whole seconds left are split into hours, minutes and seconds: 3725 s shows
                // 01:02:05 (3725/3600=1, 3725/60%60=2, 3725%60=5).
                long s = millisUntilFinished / 1000;
                timerInfo.setText(String.format(Locale.CHINA, "距下次刷新 %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                linearTimer.setVisibility(View.GONE);
                // Reloads today's list. If the new data has a positive seconds value, showHotlist
                // starts the next countdown.
                presenter.getHotList(false);
            }
        };
        timer.start();
    }

    @Override
    public void showLike(int pos, String type) {
        // Only podium indexes 0 to 2 are handled; the null check skips calls that arrive when the
        // views are not bound.
        if (pos < 0 || pos > 2 || firstRankPraiseNum == null) {
            return;
        }
        // Counts locally from 0, so the first like after a load shows 1.
        likeCounts[pos]++;
        ImageView[] icons = {firstRankPraiseIcon, secondRankPraiseIcon, thirdRankPraiseIcon};
        TextView[] nums = {firstRankPraiseNum, secondRankPraiseNum, thirdRankPraiseNum};
        icons[pos].setSelected(true);
        nums[pos].setText(String.valueOf(likeCounts[pos]));
    }

    @Override
    public void showYesterdayHotlist(UserHotListVo data) {
        if (redListYesterdayRank == null || data == null || data.getUserHots() == null) {
            return;
        }
        for (UserHotVo vo : data.getUserHots()) {
            // Takes the first rank-1 entry that has a user and stops. Without one, the link falls
            // back to a generic label.
            if (vo.getRank() == 1 && vo.getUser() != null) {
                redListYesterdayRank.setText("昨日榜首：" + vo.getUser().getDisplayName() + " >");
                return;
            }
        }
        redListYesterdayRank.setText("查看昨日榜单 >");
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so that its callbacks no longer touch the views or reload the list
        // after the view is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }
}
