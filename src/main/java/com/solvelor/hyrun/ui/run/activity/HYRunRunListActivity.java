/*
 * Shows one year's runs in a list, merging records fetched from the server with local rows from
 * HYRunDetailDao, and keeps a horizontal strip of month buttons in step with the scroll position.
 * getList builds the local rows, requests the year's records, sorts the merged list by month and
 * start time, and then calls setRgGoup to rebuild the month buttons in that order. Tapping a month
 * scrolls the list to that month's first row, and scrolling checks the button for the top visible
 * row; the ischeckTomove flag stops the two from fighting during a programmatic scroll. The year
 * and an optional month come from the protocol extra, and the title opens a year picker once the
 * start year is known. The upload icon sends the local rows and then reloads, and achievement
 * lists that arrive through EventBus are shown on resume.
 */
package com.solvelor.hyrun.ui.run.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.db.dao.HYRunDetailDao;
import com.solvelor.hyrun.entity.HYRunDetailEntity;
import com.solvelor.hyrun.entity.HYRunRecordResultEntity;
import com.solvelor.hyrun.entity.HYRunRunEntity;
import com.solvelor.hyrun.entity.HYRunRunListEntity;
import com.solvelor.hyrun.event.HYMessageEvent;
import com.solvelor.hyrun.http.HYRunBaseResponse;
import com.solvelor.hyrun.http.HYRunHttpCallback;
import com.solvelor.hyrun.http.HYRunHttpRequest;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.solvelor.hyrun.tools.HYDialogUtils;
import com.solvelor.hyrun.tools.HYDisplayUtils;
import com.solvelor.hyrun.tools.HYDrawableRadioButton;
import com.solvelor.hyrun.tools.HYRunTitleBuilder;
import com.solvelor.hyrun.tools.HYTouchUtils;
import com.solvelor.hyrun.tools.hyrun.HYRunDataUtil;
import com.solvelor.hyrun.ui.HYRunBaseActivity;
import com.solvelor.hyrun.ui.run.adapter.HYRunRunListAdapter;
import com.solvelor.hyrun.ui.user.activity.HYRunAppealActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener only for the upload icon; every other view gets an anonymous
 * listener.
 */
public class HYRunRunListActivity extends HYRunBaseActivity implements View.OnClickListener {

    private RadioGroup rgGoup;
    private RecyclerView rvList;
    private HorizontalScrollView svM;

    //协议所带的年份 和月份
    private int checkYear;
    /**
     * Month taken from the protocol, kept until the first setRgGoup after a load scrolls to it and
     * clears it.
     */
    private String monthP;
    private String protocol;
    /**
     * Merged rows shown by the adapter; after each load it is sorted newest month first, and
     * setRgGoup and getCurrentPosition both rely on that order.
     */
    private List<HYRunRunEntity>list=new ArrayList<>();
    private HYRunRunListAdapter adapter;
    /**
     * Distinct months in list order; index i must line up with index i of radioButtonList.
     */
    private List<String>monthList=new ArrayList<>();
    private List<HYDrawableRadioButton> radioButtonList=new ArrayList<>();
    /**
     * Number of month buttons that fit across the screen; with more months each button is this
     * fraction of the width and the strip scrolls.
     */
    private int maxItem=4;
    private int nowYear;
    /**
     * -1 means no response has set the first year yet; while it is -1 the request sends flag "1"
     * and the title picker does nothing.
     */
    private int startYear=-1;
    private String lastRunDatetime;
    /**
     * True during a scroll started by listMoveToMonth, so onScrolled does not re-check buttons
     * while it runs.
     */
    private boolean ischeckTomove=false;
    //标题栏
    private HYRunTitleBuilder titleBuilder;
    private ImageView ivUpdata;
    private LinearLayout llUnUpdata;
    LinearLayout ll_no_data;
    private List<HYRunRecordResultEntity.AchievementsBean> achievementList;

    /**
     * Launches with the protocol string that initData parses for a year and a month.
     */
    public static void start(Context context, String protocol){
        Intent intent=new Intent(context, HYRunRunListActivity.class);
        intent.putExtra("protocol",protocol);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrunlist);
        initStatusBar(R.id.top_view);

        // Without the extra, protocol stays null and initData falls back to the current year.
        if(getIntent()!=null&&getIntent().hasExtra("protocol")){
            Bundle extras = getIntent().getExtras();
            protocol=extras.getString("protocol");
        }
        // Registered here and unregistered in onDestroy, so achievement events reach the activity
        // for its whole life.
        EventBus.getDefault().register(this);
        initView();
        // initData must run after initView because it configures rvList.
        initData();
    }

    private void getList() {
        // The dialog is closed in the callback's onFinish, whatever the outcome.
        showProgressDialog();
        // Local rows for checkYear are converted before the request, so they can be merged in when
        // the response arrives.
        List<HYRunDetailEntity> yearUnUpdata = HYRunDetailDao.getInstance(getApplicationContext()).getYearUnUpdata(checkYear);
        final List<HYRunRunEntity>unUpdataList=new ArrayList<>();
        if(yearUnUpdata!=null){
            for(HYRunDetailEntity entity:yearUnUpdata){
                HYRunRunEntity runEntity=new HYRunRunEntity();
                runEntity.setCostSeconds(entity.getCostSeconds());
                // date holds the day of startTime, and every converted local row gets status 1.
                runEntity.setDate(HYDateUtils.getLongToDay(HYDateUtils.getStringToDate(entity.getStartTime())));
                runEntity.setEndTime(entity.getEndTime());
                runEntity.setMileage(entity.getMileage());
                runEntity.setRecordId(entity.getRecordId());
                runEntity.setRunType(entity.getRunType());
                runEntity.setStartTime(entity.getStartTime());
                runEntity.setStatus(1);
                runEntity.setMotionId(entity.getMotionId());
                unUpdataList.add(runEntity);
            }
        }
        // The upload area shows only when there is at least one local row to send.
        if(unUpdataList.size()==0){
            llUnUpdata.setVisibility(View.GONE);
        }else{
            llUnUpdata.setVisibility(View.VISIBLE);
        }
        // The second argument is "1" only on the first load, before startYear is known.
        HYRunHttpRequest.getAllRecords(checkYear, startYear==-1?"1":"0", lastRunDatetime, new HYRunHttpCallback<HYRunRunListEntity>(HYRunRunListActivity.this) {
            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunRunListEntity result) {
                // With lastRunDatetime null the old rows are dropped, so the response replaces the
                // list instead of adding to it.
                if(lastRunDatetime==null){
                    list.clear();
                }
                if(result!=null){
                    // startYear is taken only once; if it equals the current year there is no
                    // other year to pick, so the title's drop-down mark is hidden.
                    if(startYear==-1){
                        startYear=result.getStartYear();

                        if(startYear==nowYear){
                            titleBuilder.dissmissDwon();
                        }else{
                            titleBuilder.showDwon();
                        }
                    }


                }
                if(result!=null && result.getRecords() !=null) {
                    list.addAll(result.getRecords());
                }
                if(unUpdataList!=null){
                    // Local rows are appended after server rows; the sort below decides where they
                    // end up.
                    list.addAll(unUpdataList);
                }
                Collections.sort(list, new Comparator<HYRunRunEntity>() {
                    @Override
                    public int compare(HYRunRunEntity runEntity, HYRunRunEntity t1) {
                        // Both start times are reduced to their month and parsed back, so the
                        // first key compares months only, newest month first; two runs in the same
                        // month fall through to the tie-breaks whatever their day.
                        long d1 = HYDateUtils.getMonthStringToDate(HYDateUtils.getLongToMonth(HYDateUtils.getStringToDate(runEntity.getStartTime())));
                        long d2 =HYDateUtils.getMonthStringToDate(HYDateUtils.getLongToMonth(HYDateUtils.getStringToDate(t1.getStartTime())));
                        if(d1>d2){
                            return -1;
                        }else if(d1<d2){
                            return 1;
                        }else{
                            //同一天内 recordId为0或-1的排在前面
                            long recordId = runEntity.getRecordId();
                            long recordId1 = t1.getRecordId();
                            // Within one month, rows with recordId 0 or -1 come first, e.g. a row
                            // with recordId 0 precedes one with recordId 58 even if it started
                            // earlier.
                            if((recordId==0||recordId==-1)&&(recordId1!=0&&recordId1!=-1)){
                                return -1;
                            }else if((recordId!=0&&recordId!=-1)&&(recordId1==0||recordId1==-1)){
                                return 1;
                            }
                            // After the recordId rule, the full start time orders the rows newest
                            // first, and equal times return 0.
                            d1=HYDateUtils.getStringToDate(runEntity.getStartTime());
                            d2=HYDateUtils.getStringToDate(t1.getStartTime());
                            if(d1>d2){
                                return -1;
                            }else if(d1<d2){
                                return 1;
                            }
                            return 0;
                        }
                    }
                });
                // setRgGoup runs after the adapter update because it reads the sorted list and,
                // through getCurrentPosition, the laid-out rows.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                setRgGoup();
            }


            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });

    }

    private void setRgGoup() {
        // Buttons and months are rebuilt from scratch on every load.
        rgGoup.removeAllViews();
        monthList.clear();
        if(list==null||list.size()==0){
            svM.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            return;
        }
        ll_no_data.setVisibility(View.GONE);
        svM.setVisibility(View.VISIBLE);

        // Months are deduplicated against the previous row only, which works because the sort
        // keeps each month's rows together; rows from May, May and March give two entries, May
        // then March.
        String lastMonth="";
        for(HYRunRunEntity entity:list){
            String month = HYDateUtils.getLongToMonthNumber(HYDateUtils.getStringToDate(entity.getStartTime()));
            if(!month.equals(lastMonth)){
                monthList.add(month);
                lastMonth=month;
            }
        }
        final int w;
        // With up to four months each button takes an equal share of the screen width, e.g. 1080
        // px / 3 = 360; with more, each is the width divided by maxItem, so four show and the rest
        // scroll.
        if(monthList.size()<=4){
            w= HYDisplayUtils.getScreenWidthPixels(HYRunRunListActivity.this)/monthList.size();

        }else{
            w= HYDisplayUtils.getScreenWidthPixels(HYRunRunListActivity.this)/maxItem;
        }
        radioButtonList.clear();
        // Buttons are added from the last month in monthList to the first, so the oldest month
        // sits at the left.
        for(int i=monthList.size()-1;i>=0;i--){
            final String month=monthList.get(i);
            HYDrawableRadioButton radioButton=(HYDrawableRadioButton)LayoutInflater.from(HYRunRunListActivity.this).inflate(R.layout.item_hy_radiobutton,null);
            radioButton.setText(month+"月");
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that HYTouchUtils.fastclick rejects are ignored.
                    if(!HYTouchUtils.fastclick()){
                        return;
                    }
                    listMoveToMonth(month);

                }
            });
            radioButtonList.add(radioButton);
            rgGoup.addView(radioButton);
            RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(w,ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight lets a few buttons stretch to fill the row; above maxItem they keep the fixed
            // width so the strip can scroll.
            if(monthList.size()<=maxItem){
                layoutParams.weight=1f;
            }
            layoutParams.gravity= Gravity.CENTER;
            radioButton.setLayoutParams(layoutParams);
        }

        // Reversing restores monthList order, so radioButtonList.get(i) is the button for
        // monthList.get(i); monthList [May, March] adds March then May, and after reversing the
        // list is [May, March].
        Collections.reverse(radioButtonList);

        // The protocol month is applied once and then cleared, so later reloads do not jump back
        // to it.
        if(!TextUtils.isEmpty(monthP)){
            listMoveToMonth(monthP);
            monthP=null;
        }
        // Checks the button for the row now at the top.
        getCurrentPosition(rvList.getLayoutManager());
    }

    /**
     * 列表移动到月份
     * @param month  月份
     */
    private void listMoveToMonth(String month) {
        // Scrolls to the first row whose month string equals month, which is that month's latest
        // run because the list is newest first; if no row matches, nothing moves and the flag
        // stays unset.
        if(list==null){
            return;
        }
        int i=0;
        for(HYRunRunEntity entity:list){
            if(HYDateUtils.getLongToMonthNumber(HYDateUtils.getStringToDate(entity.getStartTime())).equals(month)){
                // Set before scrolling so the scroll listener skips button updates until the
                // scroll goes idle.
                ischeckTomove=true;
                smoothMoveToPosition(rvList,i);
                break;
            }
            i++;
        }
    }


    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // A target already on screen is brought to the top by scrolling its top offset; targets
        // off screen are left to smoothScrollToPosition.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition( position);
        } else if ( position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // A top of 0 means no scroll will happen, so no idle state would arrive to clear
                // the flag; it is cleared here instead.
                if(top==0){
                    ischeckTomove=false;
                }
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    private void initView() {
        rgGoup = (RadioGroup) findViewById(R.id.rg_goup);
        ivUpdata = (ImageView) findViewById(R.id.iv_updata);
        rvList = (RecyclerView) findViewById(R.id.rv_list);

        svM = (HorizontalScrollView) findViewById(R.id.sv_m);
        llUnUpdata = (LinearLayout) findViewById(R.id.ll_un_updata);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        // Only the upload icon is routed to the activity's onClick.
        ivUpdata.setOnClickListener(this);
    }

    private void initData() {
        // HYDateUtils.getYear returns text, so the current year is parsed into an int.
        nowYear = Integer.parseInt(HYDateUtils.getYear());

        // The year and month are read from the text after the first "?", split on "&". Without a
        // "?", indexOf gives -1 and the whole string is parsed. A part containing "year" is taken
        // as the year even if it also contains "month". A non-numeric year makes parseInt throw.
        // monthP must match the getLongToMonthNumber format exactly, or no row will match it.
        if(!TextUtils.isEmpty(protocol)){
            int i = protocol.indexOf("?");
            String substring = protocol.substring(i + 1);
            String[] split = substring.split("&");
            String yearTemp="";
            for(String s:split){
                if(s.contains("year")){
                    yearTemp=s.replace("year=","");
                }else if (s.contains("month")){
                    monthP=s.replace("month=","");
                }
            }
            if(!TextUtils.isEmpty(yearTemp)){
                checkYear=Integer.parseInt(yearTemp);
            }else{
                checkYear=nowYear;
            }
        }else{
            checkYear=nowYear;
        }




        titleBuilder = initBackTitle(checkYear+"年").setTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!HYTouchUtils.fastclick()){
                    return;
                }
                // There is nothing to choose before the first response sets startYear, or when the
                // records start in the current year.
                if(startYear==-1||nowYear==startYear){
                    return;
                }
                // Items run from startYear to nowYear, since nowYear-(nowYear-startYear-i) reduces
                // to startYear+i; startYear 2016 and nowYear 2018 give 2016年, 2017年, 2018年, and
                // which=1 selects 2017.
                String[] items=new String[nowYear-startYear+1];
                for(int i=0;i<items.length;i++){
                    items[i]=(nowYear-(nowYear-startYear-i))+"年";
                }

                HYDialogUtils.showItemTitleAlertDialog(mContext, "选择年份", items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkYear=nowYear-(nowYear-startYear-which);
                        titleBuilder.setTitleText(checkYear +"年");
                        // Reloads for the chosen year; startYear keeps its first value because it
                        // is no longer -1.
                        getList();
                    }
                });
            }
        }).setRightText("申诉").setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!HYTouchUtils.fastclick()){
                    return;
                }
                // The right-hand title text opens the appeal screen, behind the same fast-click
                // guard.
                intent2Activity(HYRunAppealActivity.class);
            }
        });

        // getCurrentPosition works only with a LinearLayoutManager, so this manager must stay
        // linear.
        rvList.setLayoutManager(new LinearLayoutManager(HYRunRunListActivity.this));
        adapter = new HYRunRunListAdapter(HYRunRunListActivity.this);
        adapter.setListener(new HYRunRunListAdapter.onItemListener() {
            @Override
            public void onLocalItemClick(HYRunRunEntity entity) {
                // Local rows are opened from the DAO by motionId with mode 1; if the DAO has no
                // row, the tap does nothing.
                HYRunDetailEntity hyRunDetailEntity = HYRunDetailDao.getInstance(getApplicationContext()).get(entity.getMotionId());
                if(hyRunDetailEntity!=null){
                    HYRunRunDetailActivity.start(mContext,1, hyRunDetailEntity);
                }
            }

            @Override
            public void onHttpItemClick(HYRunRunEntity entity) {
                // Server rows are looked up by recordId first and fetched only when not stored,
                // then opened with mode 2.
                HYRunDetailEntity hyRunDetailEntity = HYRunDetailDao.getInstance(getApplicationContext()).getHttp(entity.getRecordId());
                if(hyRunDetailEntity==null){
                    getHttpDetail(entity);
                }else{
                    HYRunRunDetailActivity.start(mContext,2, hyRunDetailEntity);
                }

            }
        });
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Ends a programmatic move once scrolling stops.
                if(ischeckTomove){
                    if(newState== RecyclerView.SCROLL_STATE_IDLE){
                        ischeckTomove=false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While a month move runs, updates are skipped so the buttons for months passed on
                // the way are not checked in turn.
                if(ischeckTomove){
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                getCurrentPosition(layoutManager);

            }
        });
    }

    private void getCurrentPosition(RecyclerView.LayoutManager layoutManager) {
        if(layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager ln= (LinearLayoutManager) layoutManager;
            // findFirstVisibleItemPosition gives -1 when there are no rows; any position outside
            // the list is ignored.
            int p = ln.findFirstVisibleItemPosition();
            if(p<0||p>=list.size()){
                return;
            }
            HYRunRunEntity entity = list.get(p);
            String month = HYDateUtils.getLongToMonthNumber(HYDateUtils.getStringToDate(entity.getStartTime()));
            for (int i = 0; i <monthList.size() ; i++) {
                if(month.equals(monthList.get(i))){
                    // Relies on radioButtonList having the same order as monthList.
                    radioButtonList.get(i).setChecked(true);
                    break;
                }
            }
        }
    }


    private void getHttpDetail(HYRunRunEntity entity) {
        showProgressDialog();
        HYRunHttpRequest.getRunDetail(entity.getRecordId(), new HYRunHttpCallback<HYRunDetailEntity>(HYRunRunListActivity.this) {


            @Override
            public void onFinish() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HYRunBaseResponse response, HYRunDetailEntity runDetailEntity) {
                // The fetched detail is stored, so the next tap on this row opens it from the DAO
                // without a request.
                HYRunDetailDao.getInstance(getApplicationContext()).createOrUpdate(runDetailEntity);
                HYRunRunDetailActivity.start(mContext,2, runDetailEntity);
            }
        });
    }


    private void upAll() {
        // With no local rows for checkYear nothing is sent and no progress dialog shows.
        List<HYRunDetailEntity> yearUnUpdata = HYRunDetailDao.getInstance(getApplicationContext()).getYearUnUpdata(checkYear);
        if(yearUnUpdata==null||yearUnUpdata.size()==0){
            return;
        }
        showProgressDialog();
        HYRunDataUtil.upData(HYRunRunListActivity.this, yearUnUpdata, new HYRunDataUtil.UpDataListener() {
            @Override
            public void onSuccess(final List<HYRunRecordResultEntity.AchievementsBean> achievementsBeans) {
                dismissProgressDialog();

                // The toast, achievement dialogs and reload are posted with runOnUiThread because
                // they touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("上传成功");
                        HYRunDataUtil.showADialogs((Activity) HYRunRunListActivity.this.mContext,achievementsBeans);
                        getList();
                    }
                });

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Loads the list the first time the activity shows and again each time it returns to the
        // front.
        getList();
        // Achievements received with code 30001 are shown on every resume until a 30002 event
        // empties the list.
        if(achievementList!=null&&achievementList.size()>0){
            HYRunDataUtil.showADialogs(this,achievementList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if(i==R.id.iv_updata){
            upAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HYMessageEvent messageEvent){
        switch (messageEvent.code){
            case 30001:
                // obj must be a List or this cast throws; the element type is not checked here.
                achievementList=(List<HYRunRecordResultEntity.AchievementsBean>)messageEvent.obj;
                break;
            case 30002:
                if(achievementList!=null){
                    achievementList.clear();
                }
                break;
        }
    }

}
