/*
 * Drives a course-schedule header card. createHeadView inflates it only for accounts that are
 * neither teacher nor school-number accounts, then initViews binds the widgets and
 * getAllCourseInfo loads data on a background pool. The loader prefers a whole-term schedule,
 * fetched or read from a per-user SharedPreferences cache that is checked against a server update
 * timestamp. makeCourseData reduces that schedule to today's and tomorrow's classes. When the term
 * URLs are absent or the term data cannot be used, getCourseInfo reads a per-day endpoint plus a
 * school-calendar request for the week number. Results reach showClassInfo through
 * UIUtils.runInMainThread; it chooses up to two upcoming classes and sets which pane is visible.
 * onClick then routes taps using the URLs and classes that showClassInfo left in fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.application.ApplicationOpenHelper;
import com.belnevia.solrifen.campus.manager.CacheFactory;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ClickHomeClickEventProperty;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.solrifen.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.solrifen.campus.mvp.model.bean.Class;
import com.belnevia.solrifen.campus.mvp.model.bean.ClassInfo;
import com.belnevia.solrifen.campus.mvp.model.net.AppProtocol;
import com.belnevia.solrifen.plus.model.AllCourseModel;
import com.belnevia.solrifen.plus.model.CourseLastUpdateTimeModel;
import com.belnevia.solrifen.plus.utils.LoginV6Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CourseHeaderView implements View.OnClickListener {
    /**
     * Both protocols are created in initViews, so getAllCourseInfo and getCourseInfo need
     * initViews to have run first. courseProtocol serves the schedule requests, and weekProtocol
     * serves the first school-calendar request.
     */
    AppProtocol courseProtocol;
    AppProtocol weekProtocol;
    View classHeadView;
    /**
     * View references stay null until initViews looks them up in classHeadView.
     */
    View topView, noClassLayout, twoClassLayout, singleClassLayout, noUrlLayout, readFailureLayout;
    RelativeLayout firstClassLayout, rlSecondClass;
    ImageView dayOfWeekImage, firstTomorrowMark, secondTomorrowMark, courseDataImage, singleTomorrowMark, courseNoDataImage;
    TextView dateText, totalClassText, weekNumText, firstClassName, firstClassInfo;
    TextView secondClassName, secondClassInfo, singleClassName, singleClassInfo, noClassStatusText, failureTipText;
    /**
     * Holds at most two classes to display; showClassInfo clears and rebuilds it on every call.
     */
    List<Class> classList;
    /**
     * The classes currently shown in the single or two-class panes. onClick opens their detailUrl,
     * and showClassInfo resets both to null before choosing new ones.
     */
    Class firstClass, secondClass;
    /**
     * Written on the worker thread in getCourseInfo; the runnable it posts to the main thread
     * reads its own local copy.
     */
    JSONObject jsonWeek;
    /**
     * 是否需爬取
     */
    boolean needCrawl;
    /**
     * The crawl URL from the last showClassInfo call in the crawl state.
     */
    private String crawlUrl;
    /**
     * 课程表数据的地址
     */
    String url = CacheFactory.loadSpCache("schedule_data_url", String.class, "");
    /**
     * 课程表更新的地址
     */
    String allCourseUpdateUrl = CacheFactory.loadSpCache("schedule_update_data_url", String.class, "");
    /**
     * 课程表整周的地址
     */
    String allCourseUrl = CacheFactory.loadSpCache("schedule_all_data_url", String.class, "");

    /**
     * These URL fields are read from the cache once, when the object is constructed, so later
     * cache changes are not seen by this instance. The one exception is the failure-pane tap in
     * onClick. mOpenCourseUrl is also the base for each class's "#/detail/" link in
     * allCourseToClass.
     */
    String mOpenCourseUrl = CacheFactory.loadSpCache("schedule_open_url", String.class, "");

    /**
     * 构架第一个Item.
     */
    public View createHeadView(Context context) {
        //教师、学号账号不显示课程表
        if (!(SystemManager.getInstance().isTeacher() || SystemManager.getInstance().isSchoolNumber())) {
            // With a null root, the layout attributes of the inflated root view are not applied
            // against any parent.
            classHeadView = LayoutInflater.from(context).inflate(R.layout.layout_curriculum_head, null);
            // initViews must run before getAllCourseInfo, which writes into the views it binds.
            initViews();
            getAllCourseInfo();
        }
        // Returns null for teacher or school-number accounts; classHeadView then stays null, so
        // refresh does nothing.
        return classHeadView;
    }

    /**
     * Reloads the schedule only after createHeadView has inflated the card.
     */
    public void refresh() {
        if (classHeadView != null) {
            getAllCourseInfo();
        }
    }

    /**
     * Requires classHeadView to be inflated. It registers this object as the click listener on
     * seven areas: the top view, both class rows, the single row, the failure pane, the no-class
     * pane and the no-url pane.
     */
    public void initViews() {
        courseProtocol = new AppProtocol();
        weekProtocol = new AppProtocol();

        topView = classHeadView.findViewById(R.id.class_top_view);
        topView.setOnClickListener(this);
        dayOfWeekImage = (ImageView) classHeadView.findViewById(R.id.class_day_of_week);
        dateText = (TextView) classHeadView.findViewById(R.id.date_class);
        totalClassText = (TextView) classHeadView.findViewById(R.id.total_class);
        weekNumText = (TextView) classHeadView.findViewById(R.id.num_of_week);

        twoClassLayout = classHeadView.findViewById(R.id.linear_two_class);
        firstClassLayout = (RelativeLayout) classHeadView.findViewById(R.id.relative_first_class);
        firstClassLayout.setOnClickListener(this);
        firstTomorrowMark = (ImageView) classHeadView.findViewById(R.id.first_tomorrow_label_mark);
        firstClassName = (TextView) classHeadView.findViewById(R.id.first_class_name);
        firstClassInfo = (TextView) classHeadView.findViewById(R.id.first_class_info);
        rlSecondClass = (RelativeLayout) classHeadView.findViewById(R.id.relative_second_class);
        rlSecondClass.setOnClickListener(this);
        secondTomorrowMark = (ImageView) classHeadView.findViewById(R.id.second_tomorrow_label_mark);
        secondClassName = (TextView) classHeadView.findViewById(R.id.second_class_name);
        secondClassInfo = (TextView) classHeadView.findViewById(R.id.second_class_info);

        singleClassLayout = classHeadView.findViewById(R.id.linear_single_class);
        singleClassLayout.setOnClickListener(this);
        singleTomorrowMark = (ImageView) classHeadView.findViewById(R.id.single_tomorrow_label_mark);
        singleClassName = (TextView) classHeadView.findViewById(R.id.single_class_name);
        singleClassInfo = (TextView) classHeadView.findViewById(R.id.single_class_info);
        readFailureLayout = classHeadView.findViewById(R.id.linear_read_class_failure);
        readFailureLayout.setOnClickListener(this);
        failureTipText = (TextView) classHeadView.findViewById(R.id.failure_read_tip);

        noClassLayout = classHeadView.findViewById(R.id.linear_no_class_view);
        noClassLayout.setOnClickListener(this);
        courseDataImage = (ImageView) classHeadView.findViewById(R.id.course_data_img);
        courseNoDataImage = (ImageView) classHeadView.findViewById(R.id.course_no_data_img);
        noClassStatusText = (TextView) classHeadView.findViewById(R.id.no_class_status);

        noUrlLayout = classHeadView.findViewById(R.id.linear_no_url);
        noUrlLayout.setOnClickListener(this);

        // Created here once; showClassInfo only clears it, so the same list instance is reused
        // across refreshes.
        classList = new ArrayList<>();
    }

    /**
     * Touches views, so it is only called on the main thread. A null argument shows the
     * read-failure pane, and a crawl flag shows the same pane with the crawl message. Otherwise it
     * fills classList from today's unfinished classes, then from tomorrow's, and shows the pane
     * matching the count.
     */
    public void showClassInfo(ClassInfo classinfo) {
        int totalCount;
        // Resetting the selection first keeps a previous call's classes from staying clickable
        // after a failure or crawl result.
        noClassLayout.setVisibility(View.INVISIBLE);
        courseNoDataImage.setVisibility(View.INVISIBLE);
        classList.clear();
        firstClass = null;
        secondClass = null;

        // getCourseInfo passes null when the per-day payload cannot be parsed into a ClassInfo.
        if (classinfo == null) {
            readFailureLayout.setVisibility(View.VISIBLE);
            twoClassLayout.setVisibility(View.INVISIBLE);
            singleClassLayout.setVisibility(View.INVISIBLE);
            noClassLayout.setVisibility(View.INVISIBLE);
            totalClassText.setVisibility(View.INVISIBLE);
            weekNumText.setVisibility(View.INVISIBLE);
            courseDataImage.setVisibility(View.INVISIBLE);
            courseNoDataImage.setVisibility(View.VISIBLE);
            failureTipText.setText(UIUtils.getString(R.string.class_read_failure));
        } else {
            totalClassText.setVisibility(View.VISIBLE);
            // An empty week number hides the label with GONE. This happens when the school
            // calendar could not be read.
            if (TextUtils.isEmpty(classinfo.weekNum)) {
                weekNumText.setVisibility(View.GONE);
            } else {
                weekNumText.setVisibility(View.VISIBLE);
                weekNumText.setText(String.format("第%s周", classinfo.weekNum));
            }
            // The crawl state reuses the failure pane with a different message and hides the count
            // and week labels.
            if (classinfo.isNeedCrowl) {
                courseDataImage.setVisibility(View.INVISIBLE);
                courseNoDataImage.setVisibility(View.VISIBLE);
                readFailureLayout.setVisibility(View.VISIBLE);
                twoClassLayout.setVisibility(View.INVISIBLE);
                singleClassLayout.setVisibility(View.INVISIBLE);
                noClassLayout.setVisibility(View.INVISIBLE);
                totalClassText.setVisibility(View.INVISIBLE);
                weekNumText.setVisibility(View.INVISIBLE);
                failureTipText.setText(UIUtils.getString(R.string.class_need_crawl));
                // With needCrawl true, a tap on the failure pane opens crawlUrl instead of the
                // open-course page.
                needCrawl = true;
                crawlUrl = classinfo.crowlUrl;
                courseDataImage.setVisibility(View.INVISIBLE);
                courseNoDataImage.setVisibility(View.VISIBLE);
            } else {
                needCrawl = false;
                List<Class> today = classinfo.today;
                List<Class> tomorrow = classinfo.tomorrow;

                int todayCount, tomorrowCount, count = 0;
                // A null list counts as zero classes.
                todayCount = today != null ? today.size() : 0;
                totalCount = todayCount;
                tomorrowCount = tomorrow != null ? tomorrow.size() : 0;
                //hardcode
                totalClassText.setText("今天共" + totalCount + "门课程");

                //先把今天还没上完的课放进 classList 里
                if (today != null && today.size() >= 1) {
                    // Keeps the first two non-null classes whose isOut() is false, in list order.
                    // For example, today [A ended, B, C, D] gives [B, C].
                    for (int i = 0; i < today.size(); i++) {
                        Class mClass = today.get(i);
                        if (mClass != null && !mClass.isOut() && classList.size() < 2) {
                            classList.add(mClass);
                        }
                    }
                }
                //再把剩下 classList 不够 2 个就把明天的放进去
                if (tomorrow != null && tomorrow.size() >= 1) {
                    // Tomorrow's classes only fill the slots left over, and each one added is
                    // tagged with classInfo "tomorrow_section" so its row shows the tomorrow mark.
                    // For example, with only B left today and tomorrow [E, F], the list becomes
                    // [B, E] with E tagged. The tag is written onto the Class object from the
                    // passed-in list.
                    for (int i = 0; i < tomorrow.size(); i++) {
                        Class mClass = tomorrow.get(i);
                        if (mClass != null && classList.size() < 2) {
                            mClass.classInfo = "tomorrow_section";
                            classList.add(mClass);
                        }
                    }
                }

                // count can only be 0, 1 or 2 because both loops stop adding at two.
                count = classList.size();
                if (count == 0) {
                    courseDataImage.setVisibility(View.INVISIBLE);
                    courseNoDataImage.setVisibility(View.VISIBLE);
                    twoClassLayout.setVisibility(View.INVISIBLE);
                    singleClassLayout.setVisibility(View.INVISIBLE);
                    noClassLayout.setVisibility(View.VISIBLE);
                    readFailureLayout.setVisibility(View.GONE);
                    // No classes on either day gives no_course; classes today, all finished, and
                    // none tomorrow gives today_course_finished. In any other case the status text
                    // set earlier is left unchanged.
                    if (totalCount == 0 && tomorrowCount == 0) {
                        noClassStatusText.setText(UIUtils.getString(R.string.no_course));
                    } else if (totalCount != 0 && tomorrowCount == 0) {
                        noClassStatusText.setText(UIUtils.getString(R.string.today_course_finished));
                    }
                } else if (count == 1) {
                    courseDataImage.setVisibility(View.VISIBLE);
                    courseNoDataImage.setVisibility(View.INVISIBLE);
                    twoClassLayout.setVisibility(View.INVISIBLE);
                    singleClassLayout.setVisibility(View.VISIBLE);
                    noClassLayout.setVisibility(View.INVISIBLE);
                    readFailureLayout.setVisibility(View.INVISIBLE);
                    firstClass = classList.get(0);
                    if (firstClass != null) {
                        if (TextUtils.equals(firstClass.classInfo, "tomorrow_section")) {
                            singleTomorrowMark.setVisibility(View.VISIBLE);
                        } else {
                            singleTomorrowMark.setVisibility(View.INVISIBLE);
                        }
                        // The info line joins section, position and classroom with single spaces.
                        String info = firstClass.section + " " + firstClass.position + " " + firstClass.classroom;
                        float textWidth = singleClassInfo.getPaint().measureText(info);
                        // Caps the name's width so the info text fits beside it on the row. For
                        // example, if the screen is 1080 px, dip2px(109) gives 327 px and the info
                        // measures 300 px, then the name may use at most 453 px.
                        int maxWd = UIUtils.getScreenWidth() - UIUtils.dip2px(109) - (int)textWidth;
                        singleClassName.setMaxWidth(maxWd);
                        singleClassName.setText("" + firstClass.name);
                        singleClassInfo.setText(info);
                    }
                } else if (count == 2) {
                    courseDataImage.setVisibility(View.VISIBLE);
                    courseNoDataImage.setVisibility(View.INVISIBLE);
                    twoClassLayout.setVisibility(View.VISIBLE);
                    singleClassLayout.setVisibility(View.INVISIBLE);
                    noClassLayout.setVisibility(View.INVISIBLE);
                    readFailureLayout.setVisibility(View.INVISIBLE);
                    // The two-class pane hides the tomorrow marks with GONE, whereas the single
                    // pane uses INVISIBLE, which keeps the mark's space.
                    firstClass = classList.get(0);
                    if (firstClass != null) {
                        if (TextUtils.equals(firstClass.classInfo, "tomorrow_section")) {
                            firstTomorrowMark.setVisibility(View.VISIBLE);
                        } else {
                            firstTomorrowMark.setVisibility(View.GONE);
                        }
                        firstClassName.setText("" + firstClass.name);
                        firstClassInfo.setText(firstClass.section + " " + firstClass.position + " " + firstClass.classroom);
                    }

                    secondClass = classList.get(1);
                    if (secondClass != null) {
                        if (TextUtils.equals(secondClass.classInfo, "tomorrow_section")) {
                            secondTomorrowMark.setVisibility(View.VISIBLE);
                        } else {
                            secondTomorrowMark.setVisibility(View.GONE);
                        }
                        secondClassName.setText("" + secondClass.name);
                        secondClassInfo.setText(secondClass.section + " " + secondClass.position + " " + secondClass.classroom);
                    }
                }
            }
        }
    }

    /**
     * Sets the weekday image and date text at once, then branches. Without a schedule URL or
     * authorisation, it shows the no-url pane and starts no request. Otherwise it shows a loading
     * message and does all network and cache work on the long pool.
     */
    public void getAllCourseInfo() {
        //设置今天的时间
        dayOfWeekImage.setImageResource(ClassInfo.getWeekDayResId());
        dateText.setText(DateUtil.getDate());

        if (TextUtils.isEmpty(url) || !LoginV6Helper.isAuth()) {
            noUrlLayout.setVisibility(View.VISIBLE);
            courseNoDataImage.setVisibility(View.VISIBLE);
        } else {
            noUrlLayout.setVisibility(View.GONE);
            courseNoDataImage.setVisibility(View.GONE);
            // The no-class pane with the get_nearest_course text stays as a loading placeholder
            // until showClassInfo replaces it.
            noClassLayout.setVisibility(View.VISIBLE);
            courseNoDataImage.setVisibility(View.VISIBLE);
            noClassStatusText.setText(UIUtils.getString(R.string.get_nearest_course));

            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The whole-term path needs both the update URL and the data URL. If either is
                    // missing, the per-day getCourseInfo runs instead on this same pool thread.
                    if (!TextUtils.isEmpty(allCourseUpdateUrl) && !TextUtils.isEmpty(allCourseUrl)) {
                        String updateData = courseProtocol.getAllScheduleUpdate(allCourseUpdateUrl);
                        CourseLastUpdateTimeModel courseLastUpdateTimeModel = null;
                        try {
                            // A parse failure leaves the model null, which falls through to the
                            // cache-or-fetch branch below.
                            courseLastUpdateTimeModel = new Gson().fromJson(updateData, CourseLastUpdateTimeModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (courseLastUpdateTimeModel != null) {
                            final CourseLastUpdateTimeModel updateTimeModel = courseLastUpdateTimeModel;
                            // Cached values are keyed per user, and 0 means no timestamp has been
                            // stored yet.
                            long lastupdatetime = SPCacheUtil.getLong(addUserIdToCourseKey("all_course_update_time"), 0);
                            // Refetches when the timestamp is missing or has changed; for example,
                            // stored 1000 against server 1200 refetches. The old cache is emptied
                            // and the new timestamp stored before the data is parsed. If that
                            // fetch returns nothing, a later run with a matching timestamp finds
                            // the empty cache and fetches again at the else branch.
                            if (lastupdatetime == 0 || lastupdatetime != updateTimeModel.getLastTimestamp()) {
                                SPCacheUtil.putString(addUserIdToCourseKey("all_course_data"), "");
                                String data = courseProtocol.getAllSchedule(allCourseUrl);
                                SPCacheUtil.putLong(addUserIdToCourseKey("all_course_update_time"), updateTimeModel.getLastTimestamp());
                                makeCourseData(data, true);
                            } else {
                                // The timestamps match, so the cached copy is used and needSave is
                                // false because it is already stored.
                                String data = SPCacheUtil.getString(addUserIdToCourseKey("all_course_data"), "");
                                if (!TextUtils.isEmpty(data)) {
                                    makeCourseData(data, false);
                                } else {
                                    data = courseProtocol.getAllSchedule(allCourseUrl);
                                    makeCourseData(data, true);
                                }
                            }
                        } else {
                            // Without a usable update timestamp, any cached copy is used;
                            // otherwise the schedule is fetched and cached.
                            String data = SPCacheUtil.getString(addUserIdToCourseKey("all_course_data"), "");
                            if (!TextUtils.isEmpty(data)) {
                                makeCourseData(data, false);
                            } else {
                                data = courseProtocol.getAllSchedule(allCourseUrl);
                                makeCourseData(data, true);
                            }
                        }
                    } else {
                        getCourseInfo();
                    }
                }
            });
        }
    }

    /**
     * Runs on the pool thread. Empty data falls back to getCourseInfo. When needSave is true, the
     * raw string is cached before it is parsed.
     */
    private void makeCourseData(String data, boolean needSave) {
        if (!TextUtils.isEmpty(data)) {
            if (needSave) {
                SPCacheUtil.putString(addUserIdToCourseKey("all_course_data"), data);
            }
            AllCourseModel allCourseModel = null;
            try {
                allCourseModel = new Gson().fromJson(data, AllCourseModel.class);
            } catch (Exception e) {
                // An unparsable payload falls back to the per-day endpoint.
                getCourseInfo();
                return;
            }
            if (allCourseModel != null) {
                try {
                    // The crawl state is shown only when now lies between term start and term end,
                    // inclusive. DateUtil.getTermEnd works from 7 × allWeeks days after the start,
                    // for example 140 days for a 20-week term. Outside that range the schedule is
                    // processed normally.
                    if (allCourseModel.isNeedCrawl()) {
                        Date termStartDate = DateUtil.toDate(allCourseModel.getTermStart());
                        Date nowDate = new Date();
                        Date termEndDate = DateUtil.getTermEnd(allCourseModel.getTermStart(), 7 * allCourseModel.getAllWeeks());
                        if (nowDate.getTime() >= termStartDate.getTime() && nowDate.getTime() <= termEndDate.getTime()) {
                            final ClassInfo classInfo = new ClassInfo();
                            classInfo.isNeedCrowl = true;
                            classInfo.crowlUrl = allCourseModel.getCrawlUrl();
                            UIUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    showClassInfo(classInfo);
                                }
                            });
                            return;
                        }
                    }
                    List<AllCourseModel.TermWeeksCourseBean> termWeeksCourse = allCourseModel.getTermWeeksCourse();
                    int weekIndex = 0;
                    // Dates use the yyyy-MM-dd pattern in the default time zone and are compared
                    // as strings with each course's date. Tomorrow comes from Calendar.add, which
                    // rolls over month and year ends.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String today = simpleDateFormat.format(new Date());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    String tomorrow = simpleDateFormat.format(calendar.getTime());
                    final ClassInfo classInfo = new ClassInfo();
                    List<Class> classesToday = new ArrayList<>();
                    List<Class> classesTomorrow = new ArrayList<>();

                    // Scans every week. The inner break ends only that week's scan, so if a date
                    // appears in several weeks, the last match wins because the list is cleared
                    // before each fill. weekIndex records the zero-based position of the week
                    // containing today.
                    for (int i = 0; i < termWeeksCourse.size(); i++) {
                        List<AllCourseModel.TermWeeksCourseBean.CoursesBean> courses = termWeeksCourse.get(i).getCourses();
                        for (int j = 0; j < courses.size(); j++) {
                            AllCourseModel.TermWeeksCourseBean.CoursesBean coursesBean = courses.get(j);
                            if (TextUtils.equals(coursesBean.getDate(), today)) {
                                classesToday.clear();
                                List<Class> sectionCoursesToClass = allCourseToClass(coursesBean.getSectionCourses(), allCourseModel);
                                classesToday.addAll(sectionCoursesToClass);
                                weekIndex = i;
                                break;
                            }
                        }
                    }
                    // Same scan for tomorrow. weekIndex is left as set by today's scan.
                    for (int i = 0; i < termWeeksCourse.size(); i++) {

                        List<AllCourseModel.TermWeeksCourseBean.CoursesBean> courses = termWeeksCourse.get(i).getCourses();
                        for (int j = 0; j < courses.size(); j++) {
                            AllCourseModel.TermWeeksCourseBean.CoursesBean coursesBean = courses.get(j);
                            if (TextUtils.equals(coursesBean.getDate(), tomorrow)) {
                                classesTomorrow.clear();
                                List<Class> sectionCoursesToClass = allCourseToClass(coursesBean.getSectionCourses(), allCourseModel);
                                classesTomorrow.addAll(sectionCoursesToClass);
                                break;
                            }
                        }
                    }
                    classInfo.today = classesToday;
                    classInfo.tomorrow = classesTomorrow;
                    // Converts the zero-based index to a label; today found at i = 2 gives "3". If
                    // today is not found, weekIndex stays 0 and the label reads 1.
                    classInfo.weekNum = weekIndex + 1 + "";
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showClassInfo(classInfo);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    getCourseInfo();
                }
            }
        } else {
            getCourseInfo();
        }
    }

    /**
     * Makes each cache key per user; for example, "all_course_data" for user 42 becomes
     * "all_course_data-42".
     */
    private String addUserIdToCourseKey(String key) {
        return key + "-" + SystemManager.getInstance().getUserId();
    }

    /**
     * 业务接口没有按周的课表的st的情况下用这个
     */
    private void getCourseInfo() {
        if (TextUtils.isEmpty(url)) return;
        final String data = courseProtocol.getScheduleData(url);
        // The calendar URL replaces the schedule URL's last path segment. For example,
        // ".../api/getSchedule.do" becomes ".../api/schoolCalendar.do". String.replace changes
        // every occurrence of that segment's text. With no "/" in the URL, replaceUrl stays empty.
        String[] split = url.split("/");
        String replaceUrl = "";
        if (split != null && split.length > 1) {
            replaceUrl = url.replace(split[split.length - 1], "schoolCalendar.do");
        }
        String scheduleData = weekProtocol.getScheduleData(replaceUrl);
        JSONObject parsedWeek;
        try {
            parsedWeek = JSON.parseObject(scheduleData);
        } catch (Exception e) {
            parsedWeek = null;
        }
        // If the first calendar response cannot be parsed or parses to null, a second name is
        // tried with a new AppProtocol.
        if (parsedWeek == null) {
            replaceUrl = url.replace(split[split.length - 1], "getSchoolCalendar.do");
            String calendarData = new AppProtocol().getScheduleData(replaceUrl);
            try {
                parsedWeek = JSON.parseObject(calendarData);
            } catch (Exception e) {
                parsedWeek = null;
            }
        }
        final JSONObject weekData = parsedWeek;
        jsonWeek = parsedWeek;

        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // A missing calendar triggers LoginV6Helper.validate(). The week number then stays
                // empty, so showClassInfo hides the label.
                if (weekData == null) {
                    LoginV6Helper.validate();
                }
                ClassInfo classInfo;
                String weekNum = "";
                try {
                    if (weekData != null) {
                        // Only the "weekOfTerm" value is read from the calendar object.
                        weekNum = weekData.getString("weekOfTerm");
                    }
                } catch (Exception e) {

                }
                try {
                    // The per-day payload must be an object with a "coursesCard" object mapped
                    // onto ClassInfo. Any failure, including a null parse result, shows the
                    // read-failure pane.
                    JSONObject jsonObject = JSON.parseObject(data);
                    JSONObject coursesCard = jsonObject.getJSONObject("coursesCard");
                    classInfo = JSON.toJavaObject(coursesCard, ClassInfo.class);
                    classInfo.weekNum = weekNum;
                    showClassInfo(classInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    showClassInfo(null);
                }

            }
        });

    }

    /**
     * Orders sections by start section ascending. Equal starts return 0, so Collections.sort,
     * being stable, keeps their original order.
     */
    Comparator<AllCourseModel.TermWeeksCourseBean.CoursesBean.SectionCoursesBean> mComparatorForClass =
            new Comparator<AllCourseModel.TermWeeksCourseBean.CoursesBean.SectionCoursesBean>() {
                @Override
                public int compare(AllCourseModel.TermWeeksCourseBean.CoursesBean.SectionCoursesBean o1, AllCourseModel.TermWeeksCourseBean.CoursesBean.SectionCoursesBean o2) {
                    if (o1.getSectionStart() > o2.getSectionStart()) {
                        return 1;
                    } else if (o1.getSectionStart() < o2.getSectionStart()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            };

    /**
     * Sorts the given list in place, which reorders the model's own list, and maps each section to
     * a Class. Start and end times come from the schedule entries whose section number equals the
     * class's first or last section; unmatched times stay "00:00". For example, 3~4 with section 3
     * starting 10:00 and section 4 ending 11:40 gives start 10:00 and end 11:40. An exception
     * partway returns the classes built so far.
     */
    private List<Class> allCourseToClass(List<AllCourseModel.TermWeeksCourseBean.CoursesBean.SectionCoursesBean> sectionCoursesList, AllCourseModel allCourseModel) {
        List<Class> classList = new ArrayList<>();
        if (sectionCoursesList == null || allCourseModel == null) {
            return classList;
        }
        try {
            Collections.sort(sectionCoursesList, mComparatorForClass);
            List<AllCourseModel.SchedulesBean> schedulesList = allCourseModel.getSchedules();

            for (int i = 0; i < sectionCoursesList.size(); i++) {
                AllCourseModel.TermWeeksCourseBean.CoursesBean.SectionCoursesBean sectionCoursesBean = sectionCoursesList.get(i);
                Class class4week = new Class();
                class4week.classroom = sectionCoursesBean.getClassroom();
                class4week.name = sectionCoursesBean.getCourseName();
                // Each class links to the open timetable's detail route for its class id.
                class4week.detailUrl = mOpenCourseUrl + "#/detail/" + sectionCoursesBean.getClassId();
                class4week.start = "00:00";
                class4week.end = "00:00";
                for (int j = 0; j < schedulesList.size(); j++) {
                    if (sectionCoursesBean.getSectionStart() == schedulesList.get(j).getSection()) {
                        class4week.start = schedulesList.get(j).getStart();
                    }
                    if (sectionCoursesBean.getSectionEnd() == schedulesList.get(j).getSection()) {
                        class4week.end = schedulesList.get(j).getEnd();
                    }
                }
                // The section label is written as start~end, for example "3~4".
                class4week.section = sectionCoursesBean.getSectionStart() + "~" + sectionCoursesBean.getSectionEnd();

                classList.add(class4week);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classList;
    }

    /**
     * Every tap is tracked first. With no schedule URL, a fixed timetable page opens. After that,
     * an authentication check can stop the tap before the view id chooses a page.
     */
    @Override
    public void onClick(View v) {
        ShenCeHelper.track(ShenCeEvent.CLICK_HOME.getActionName(), new ClickHomeClickEventProperty("课表").toJsonObject());
        if (TextUtils.isEmpty(url)) {
            BrowsePageActivity.open("", "http://timetable.example/comapp-timetable/index");
            return;
        }
        // When checkAuthOnTopActivity() returns true (not authenticated), no page is opened.
        if (LoginV6Helper.checkAuthOnTopActivity()) {
            return;
        }
		switch (v.getId()) {
			case R.id.class_top_view:
                if (!TextUtils.isEmpty(mOpenCourseUrl)) {
					// 打开开放课程表
					ApplicationOpenHelper.showApp("", mOpenCourseUrl);
                }
				break;
			case R.id.linear_no_class_view:
                if (!TextUtils.isEmpty(mOpenCourseUrl)) {
					// 打开开放课程表
					ApplicationOpenHelper.showApp("", mOpenCourseUrl);
                }
				break;
			// In the crawl state this opens the crawl URL if one was given. Otherwise it reads
			// schedule_open_url from the cache again instead of using mOpenCourseUrl.
			case R.id.linear_read_class_failure:
				if (needCrawl) {
					if (crawlUrl != null)
						ApplicationOpenHelper.showApp("", crawlUrl);
				} else {
					ApplicationOpenHelper.showApp("", CacheFactory.loadSpCache(
							"schedule_open_url", String.class, ""));
				}
				break;
			case R.id.relative_first_class:
				// Nothing opens if showClassInfo set no first class, for example after a failure.
				if (firstClass != null)
					ApplicationOpenHelper.showApp("", firstClass.detailUrl);
				break;
			case R.id.relative_second_class:
				if (secondClass != null)
					ApplicationOpenHelper.showApp("", secondClass.detailUrl);
				break;
			case R.id.linear_single_class:
				//整条跳转
				if (firstClass != null)
					ApplicationOpenHelper.showApp("", firstClass.detailUrl);
				break;
            // Taps on the no-url pane reach this branch when a schedule URL exists and the user is
            // authenticated, so no page opens.
            default:
                break;
		}

    }

    /**
     * Reflects the last showClassInfo call unless setNeedCrawl changed it since.
     */
    public boolean isNeedCrawl() {
        return needCrawl;
    }

    /**
     * The value set here lasts only until the next showClassInfo call overwrites it.
     */
    public void setNeedCrawl(boolean needCrawl) {
        this.needCrawl = needCrawl;
    }
}
