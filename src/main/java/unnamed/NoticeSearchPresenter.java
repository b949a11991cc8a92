/*
 * Searches notices, contacts and groups and reports each outcome through callbacks on the view in
 * mBaseView. Remote searches take one of two paths. Single-category searches go through
 * TeacherApiRepository with a callback. Combined searches zip Amp3Api observables into one list of
 * NoteBean, holding one bean per category that returned data. The local search queries
 * TeacherNoticeDbItem rows for the user id read at construction and splits them by SendFlag. Every
 * callback that reaches the view first checks mBaseView for null, so a cleared view is skipped
 * rather than called.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.NoteBean;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.model.TeacherNoticeDbItem;
import com.belnevia.solrifen.plus.model.TeacherNoticeDbItemDao;
import com.belnevia.solrifen.plus.model.WrapperAmp;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search.NoticeSearchContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NoteBean category codes used here are "0" for notices with sendFlag 1, "1" for sendFlag 0, "2"
 * for contacts and "3" for groups. Search callbacks echo the keyword back with the result, so the
 * view receives the query that produced each response.
 */
public class NoticeSearchPresenter extends BasePresenter<NoticeSearchContract.View> implements NoticeSearchContract.Presenter {

    /**
     * Obtained once from the application's DaoSession in the constructor. It is read only by
     * search(String) for the local notice query.
     */
    private TeacherNoticeDbItemDao teacherNoticeDbItemDao;

    /**
     * Created once by TeacherVersionUtils.createAmp3Api(). Methods that begin with checkAmp3Api
     * return without sending anything when that check returns true, while the -1 and default
     * branches of search(int, String) use it directly.
     */
    private Amp3Api amp3Api;

    /**
     * Read once from SystemManager when the presenter is built, so the local queries filter on the
     * id that was current at construction.
     */
    private String userId;

    public NoticeSearchPresenter(@NonNull NoticeSearchContract.View baseView) {
        mBaseView = baseView;
        userId = SystemManager.getInstance().getUserId();
        teacherNoticeDbItemDao = MyApplication.getApplication().getDaoSession().getTeacherNoticeDbItemDao();
        amp3Api = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public void search(final String keyword, final int source, String pageNum,
                       String pageSize) {
        // When checkAmp3Api returns true the method returns here, so no request is made and no
        // view callback fires.
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", pageNum);
        params.put("pageSize", pageSize);
        // source is sent as decimal text, e.g. 0 becomes "0". The page number and size strings are
        // passed through exactly as given.
        params.put("sendFlag", source + "");
        params.put("keyword", keyword);
        TeacherApiRepository.getInstance().searchNotice(params, new ApiManager
                .RequestCallback<TeacherNotice>() {
            @Override
            public void onSuccess(TeacherNotice notice) {
                if (mBaseView != null) {
                    // Only source 0 routes to the sent-notice callback. Any other value, including
                    // 1, routes to the received-notice callback.
                    if (source == 0) {
                        mBaseView.onSearchSendNotiSuccess(notice, keyword);
                    } else {
                        mBaseView.onSearchReceiveNotiSuccess(notice, keyword);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mBaseView != null) {
                    // The same source split applies on failure. The throwable is not forwarded,
                    // only the keyword.
                    if (source == 0) {
                        mBaseView.onSearchSendNotiError(keyword);
                    } else {
                        mBaseView.onSearchReceiveNotiError(keyword);
                    }
                }
            }
        });
    }

    /**
     * Runs two local queries, one for SendFlag 0 and one for SendFlag 1, and hands both results to
     * the view in a single call once both have finished.
     */
    @Override
    public void search(final String keyword) {
        Observable<List<TeacherNoticeDbItem>> sentItemsSource = Observable.create(new ObservableOnSubscribe<List<TeacherNoticeDbItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TeacherNoticeDbItem>> emitter) throws Exception {
                // String.format wraps the keyword in SQL LIKE wildcards, e.g. "exam" becomes
                // "%exam%", so any Content containing it matches. A % or _ inside the keyword also
                // acts as a wildcard, and a null keyword formats as "%null%". Rows come newest
                // first by InformId, with no limit on count.
                List<TeacherNoticeDbItem> list = teacherNoticeDbItemDao.queryBuilder().where(
                        TeacherNoticeDbItemDao.Properties.UserId.eq(userId),
                        TeacherNoticeDbItemDao.Properties.SendFlag.eq(0),
                        TeacherNoticeDbItemDao.Properties.Content.like(String.format("%%%s%%", keyword))
                )
                        .orderDesc(TeacherNoticeDbItemDao.Properties.InformId)
                        .list();
                emitter.onNext(list);
                emitter.onComplete();
            }
        });
        Observable<List<TeacherNoticeDbItem>> receivedItemsSource = Observable.create(new ObservableOnSubscribe<List<TeacherNoticeDbItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TeacherNoticeDbItem>> emitter) throws Exception {
                // Identical to the query above except for SendFlag 1. Both run on the io scheduler
                // because the zip below subscribes to them there.
                List<TeacherNoticeDbItem> list = teacherNoticeDbItemDao.queryBuilder().where(
                        TeacherNoticeDbItemDao.Properties.UserId.eq(userId),
                        TeacherNoticeDbItemDao.Properties.SendFlag.eq(1),
                        TeacherNoticeDbItemDao.Properties.Content.like(String.format("%%%s%%", keyword))
                )
                        .orderDesc(TeacherNoticeDbItemDao.Properties.InformId)
                        .list();
                emitter.onNext(list);
                emitter.onComplete();
            }
        });
        // receivedItemsSource (SendFlag 1) is passed first. Index 0 of the combined list is
        // therefore the SendFlag 1 rows and index 1 is the SendFlag 0 rows. Swapping the arguments
        // swaps what the view receives.
        Observable.zip(receivedItemsSource, sentItemsSource, new BiFunction<List<TeacherNoticeDbItem>,
                List<TeacherNoticeDbItem>, List<List<TeacherNoticeDbItem>>>() {
            @Override
            public List<List<TeacherNoticeDbItem>> apply(List<TeacherNoticeDbItem> receivedItems,
                                                         List<TeacherNoticeDbItem> sentItems) {
                // Exactly two entries are added, so onNextDo can read indices 0 and 1 without
                // checking the size.
                List<List<TeacherNoticeDbItem>> bothLists = new ArrayList<>(2);
                bothLists.add(receivedItems);
                bothLists.add(sentItems);
                return bothLists;
            }
        }).subscribeOn(Schedulers.io())       // work on io thread.
                .observeOn(AndroidSchedulers.mainThread())  // callback on ui thread.
                .subscribe(new ApiObserver<List<List<TeacherNoticeDbItem>>>() {
                    @Override
                    public void onNextDo(List<List<TeacherNoticeDbItem>> sources) {
                        // receivedItems holds the SendFlag 1 rows and sentItems the SendFlag 0 rows,
                        // so showSearchResult gets the SendFlag 1 entities as its first argument.
                        List<TeacherNoticeDbItem> receivedItems = sources.get(0);
                        List<TeacherNoticeDbItem> sentItems = sources.get(1);
                        // Each row is converted with getInformationEntity in query order, so the
                        // InformId-descending order reaches the view unchanged.
                        List<TeacherNotice.InformationEntity> receivedNotices = new ArrayList<>(receivedItems.size());
                        List<TeacherNotice.InformationEntity> sentNotices = new ArrayList<>(sentItems.size());
                        for (TeacherNoticeDbItem item : receivedItems) {
                            receivedNotices.add(item.getInformationEntity());
                        }
                        for (TeacherNoticeDbItem item : sentItems) {
                            sentNotices.add(item.getInformationEntity());
                        }
                        if (mBaseView != null) {
                            mBaseView.showSearchResult(receivedNotices, sentNotices);
                        }
                    }
                });
    }

    /**
     * Dispatches on category. -1 searches contacts and groups together; 0 and 1 search one notice
     * direction; 2 searches contacts; 3 searches groups. Any other value runs all four remote
     * searches at once. The numeric category becomes the NoteBean category string, e.g. 2 becomes
     * "2". Every remote search asks for page 1 with a page size of 3.
     */
    @Override
    public void search(final int category, final String keyword) {
        switch (category) {
            case -1: {
                JsonObject contactParams = new JsonObject();
                contactParams.addProperty("pageNumber", 1);
                contactParams.addProperty("pageSize", 3);
                contactParams.addProperty("keyword", keyword);
                // subscribeOn(io) on each source lets the contact and group requests run on io
                // threads side by side until zip pairs their first results.
                Observable<WrapperAmp<SearchContactData>> contactObservable = amp3Api.searchContact(contactParams)
                        .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());

                JsonObject groupParams = new JsonObject();
                groupParams.addProperty("pageNumber", 1);
                groupParams.addProperty("pageSize", 3);
                groupParams.addProperty("keyword", keyword);
                // zip emits once both requests have delivered. If either fails, the combined
                // stream errors and onSearchFail runs instead. Of the two subscribeOn calls after
                // zip, the io one sits nearer the source and decides where zip subscribes.
                // observeOn delivers both results and errors on the main thread.
                Observable.zip(contactObservable, amp3Api.searchGroup(groupParams).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()),
                        new BiFunction<WrapperAmp<SearchContactData>, WrapperAmp<SearchGroupData>, List<NoteBean>>() {
                            @Override
                            public List<NoteBean> apply(WrapperAmp<SearchContactData> contactResult,
                                                        WrapperAmp<SearchGroupData> groupResult) throws Exception {
                                List<NoteBean> beans = new ArrayList<>();
                                // A non-zero code or missing or empty data leaves that category
                                // out rather than failing. A successful search can therefore reach
                                // onSearchSuccess with an empty list.
                                if (contactResult != null && contactResult.getCode() == 0) {
                                    SearchContactData searchContactData = contactResult.getDatas();
                                    if (searchContactData != null && searchContactData.getDatas() != null && !searchContactData.getDatas().isEmpty()) {
                                        NoteBean bean = new NoteBean();
                                        bean.setCategory("2");
                                        bean.contacts = searchContactData.getDatas();
                                        bean.setTotalSize(searchContactData.getTotalSize());
                                        // hasMore compares the server's total with its page size.
                                        // For example, totalSize 7 with pageSize 3 gives true, and
                                        // totalSize 3 gives false.
                                        bean.setHasMore(searchContactData.getTotalSize() > searchContactData.getPageSize());
                                        beans.add(bean);
                                    }
                                }
                                if (groupResult != null && groupResult.getCode() == 0) {
                                    SearchGroupData searchGroupData = groupResult.getDatas();
                                    if (searchGroupData != null && searchGroupData.getDatas() != null && !searchGroupData.getDatas().isEmpty()) {
                                        NoteBean bean = new NoteBean();
                                        bean.setCategory("3");
                                        List groupEntities = searchGroupData.getDatas();
                                        // Groups are cut to the first three on the client. Five
                                        // groups give a bean holding three, with totalSize 5 and
                                        // hasMore true. Three groups are all kept, with hasMore
                                        // false. Unlike contacts, the total here is the size of
                                        // the returned list, not a server total.
                                        if (groupEntities.size() <= 3) {
                                            bean.groups.addAll(groupEntities);
                                        } else {
                                            for (int i = 0; i < 3; i++) {
                                                ((List) bean.groups).add(groupEntities.get(i));
                                            }
                                        }
                                        bean.setTotalSize(groupEntities.size());
                                        bean.setHasMore(groupEntities.size() > 3);
                                        beans.add(bean);
                                    }
                                }
                                // Bean order is contacts ("2") then groups ("3"), and each is
                                // present only when it had results.
                                return beans;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<NoteBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<NoteBean> list) {
                                if (mBaseView != null) {
                                    // This is the only successful outcome of the -1 branch, so the
                                    // view always gets a list, possibly empty.
                                    mBaseView.onSearchSuccess(keyword, list);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mBaseView != null) {
                                    mBaseView.onSearchFail(keyword);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            }
            // Category 0 asks for sendFlag 1 and category 1 asks for sendFlag 0. loadNotices uses
            // the flag to choose between receiveNotices and sendNotices, so the bean categories
            // match the default branch.
            case 0:
                loadNotices(String.valueOf(category), keyword, 1);
                break;
            case 1:
                loadNotices(String.valueOf(category), keyword, 0);
                break;
            case 2:
                // These two branches go through TeacherApiRepository callbacks, not zipped
                // observables, and produce at most one bean each.
                searchContacts(String.valueOf(category), keyword);
                break;
            case 3:
                searchGroups(String.valueOf(category), keyword);
                break;
            // Reached for any category outside -1 to 3, e.g. 4 or -2. It builds four requests with
            // identical paging: two notice searches differing only in sendFlag, plus the contact
            // and group searches.
            default: {
                Observable<WrapperAmp<TeacherNotice>> receivedObservable;
                Observable<WrapperAmp<TeacherNotice>> sentObservable;
                Observable<WrapperAmp<SearchContactData>> contactObservable;
                Observable<WrapperAmp<SearchGroupData>> groupObservable;

                JsonObject receivedParams = new JsonObject();
                receivedParams.addProperty("keyword", keyword);
                receivedParams.addProperty("sendFlag", 1);
                receivedParams.addProperty("pageNumber", 1);
                receivedParams.addProperty("pageSize", 3);
                receivedObservable = amp3Api.searchNotices(receivedParams);
                receivedObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());

                JsonObject sentParams = new JsonObject();
                sentParams.addProperty("keyword", keyword);
                sentParams.addProperty("sendFlag", 0);
                sentParams.addProperty("pageNumber", 1);
                sentParams.addProperty("pageSize", 3);
                sentObservable = amp3Api.searchNotices(sentParams);
                sentObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());

                JsonObject contactParams = new JsonObject();
                contactParams.addProperty("pageNumber", 1);
                contactParams.addProperty("pageSize", 3);
                contactParams.addProperty("keyword", keyword);
                contactObservable = amp3Api.searchContact(contactParams);
                contactObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());

                JsonObject groupParams = new JsonObject();
                groupParams.addProperty("pageNumber", 1);
                groupParams.addProperty("pageSize", 3);
                groupParams.addProperty("keyword", keyword);
                groupObservable = amp3Api.searchGroup(groupParams);
                groupObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
                // zip waits for all four responses. A failure in any one of them sends the whole
                // search to onSearchFail, even if the other three succeeded.
                Observable.zip(receivedObservable, sentObservable, contactObservable,
                        groupObservable, new Function4<
                                        WrapperAmp<TeacherNotice>,
                                        WrapperAmp<TeacherNotice>,
                                WrapperAmp<SearchContactData>, WrapperAmp<SearchGroupData>, List<NoteBean>>() {
                            @Override
                            public List<NoteBean> apply(WrapperAmp<TeacherNotice> receivedResult,
                                                        WrapperAmp<TeacherNotice> sentResult, WrapperAmp<SearchContactData> contactResult,
                                                        WrapperAmp<SearchGroupData> groupResult) throws Exception {
                                // The list is filled in the order "0", "1", "2", "3", skipping any
                                // category whose code is non-zero or whose data is empty. The view
                                // therefore sees at most four beans in a fixed order.
                                List<NoteBean> beans = new ArrayList<>();
                                // receivedResult came from sendFlag 1 and becomes category "0" with
                                // receiveNotices. This matches case 0 above.
                                if (receivedResult != null && receivedResult.getCode() == 0) {
                                    TeacherNotice teacherNotice = receivedResult.getDatas();
                                    if (teacherNotice != null && teacherNotice.getInformations() != null && !teacherNotice.getInformations().isEmpty()) {
                                        NoteBean bean = new NoteBean();
                                        bean.setCategory("0");
                                        bean.receiveNotices = teacherNotice.getInformations();
                                        bean.setTotalSize(teacherNotice.getTotalSize());
                                        // Same hasMore rule as contacts. For example, 10 matching
                                        // notices with pageSize 3 give true.
                                        bean.setHasMore(teacherNotice.getTotalSize() > teacherNotice.getPageSize());
                                        beans.add(bean);
                                    }
                                }
                                // sentResult came from sendFlag 0 and becomes category "1" with
                                // sendNotices. This matches case 1 above.
                                if (sentResult != null && sentResult.getCode() == 0) {
                                    TeacherNotice teacherNotice = sentResult.getDatas();
                                    if (teacherNotice != null && teacherNotice.getInformations() != null && !teacherNotice.getInformations().isEmpty()) {
                                        NoteBean bean = new NoteBean();
                                        bean.setCategory("1");
                                        bean.sendNotices = teacherNotice.getInformations();
                                        bean.setTotalSize(teacherNotice.getTotalSize());
                                        bean.setHasMore(teacherNotice.getTotalSize() > teacherNotice.getPageSize());
                                        beans.add(bean);
                                    }
                                }
                                if (contactResult != null && contactResult.getCode() == 0) {
                                    SearchContactData searchContactData = contactResult.getDatas();
                                    if (searchContactData != null && searchContactData.getDatas() != null && !searchContactData.getDatas().isEmpty()) {
                                        NoteBean bean = new NoteBean();
                                        bean.setCategory("2");
                                        bean.contacts = searchContactData.getDatas();
                                        bean.setTotalSize(searchContactData.getTotalSize());
                                        bean.setHasMore(searchContactData.getTotalSize() > searchContactData.getPageSize());
                                        beans.add(bean);
                                    }
                                }
                                if (groupResult != null && groupResult.getCode() == 0) {
                                    SearchGroupData searchGroupData = groupResult.getDatas();
                                    if (searchGroupData != null && searchGroupData.getDatas() != null && !searchGroupData.getDatas().isEmpty()) {
                                        NoteBean bean = new NoteBean();
                                        bean.setCategory("3");
                                        // The group truncation and total rule here match the -1
                                        // branch: at most three groups, a total equal to the list
                                        // size, and hasMore only above three.
                                        List groupEntities = searchGroupData.getDatas();
                                        if (groupEntities.size() <= 3) {
                                            bean.groups.addAll(groupEntities);
                                        } else {
                                            for (int i = 0; i < 3; i++) {
                                                ((List) bean.groups).add(groupEntities.get(i));
                                            }
                                        }
                                        bean.setTotalSize(groupEntities.size());
                                        bean.setHasMore(groupEntities.size() > 3);
                                        beans.add(bean);
                                    }
                                }
                                // An empty list is a normal result here and still reaches
                                // onSearchSuccess.
                                return beans;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<NoteBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<NoteBean> list) {
                                if (mBaseView != null) {
                                    // Both combined branches report through the same
                                    // onSearchSuccess and onSearchFail pair as the single-category
                                    // methods.
                                    mBaseView.onSearchSuccess(keyword, list);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mBaseView != null) {
                                    mBaseView.onSearchFail(keyword);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            }
        }
    }

    /**
     * Searches one notice direction and wraps the result in at most one NoteBean tagged with the
     * given category string.
     */
    public void loadNotices(final String category, final String keyword, final int sendFlag) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("keyword", keyword);
        params.addProperty("sendFlag", sendFlag);
        params.addProperty("pageNumber", 1);
        params.addProperty("pageSize", 3);
        TeacherApiRepository.getInstance().searchNotices(params, new ApiManager
                .RequestCallback<TeacherNotice>() {
            @Override
            public void onSuccess(TeacherNotice notice) {
                List<NoteBean> beans = new ArrayList<>();
                // A null notice or an empty information list yields an empty bean list, and
                // onSearchSuccess is still called with it.
                if (notice != null && notice.getInformations() != null && !notice.getInformations().isEmpty()) {
                    NoteBean bean = new NoteBean();
                    bean.setCategory(category);
                    // Only sendFlag 1 fills receiveNotices; any other flag fills sendNotices. The
                    // bean has only one of the two set.
                    if (sendFlag == 1) {
                        bean.receiveNotices = notice.getInformations();
                    } else {
                        bean.sendNotices = notice.getInformations();
                    }
                    bean.setTotalSize(notice.getTotalSize());
                    // hasMore is true when the server total exceeds its page size. For example,
                    // totalSize 4 with pageSize 3 gives true.
                    bean.setHasMore(notice.getTotalSize() > notice.getPageSize());
                    beans.add(bean);
                }
                if (mBaseView != null) {
                    mBaseView.onSearchSuccess(keyword, beans);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Searches contacts only, first page of three, and reports at most one bean under the given
     * category string.
     */
    public void searchContacts(final String category, final String keyword) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("pageNumber", 1);
        params.addProperty("pageSize", 3);
        params.addProperty("keyword", keyword);
        TeacherApiRepository.getInstance().searchContact(params, new ApiManager
                .RequestCallback<SearchContactData>() {
            @Override
            public void onSuccess(SearchContactData searchContactData) {
                List<NoteBean> beans = new ArrayList<>();
                if (searchContactData != null && searchContactData.getDatas() != null && !searchContactData.getDatas().isEmpty()) {
                    NoteBean bean = new NoteBean();
                    bean.setCategory(category);
                    bean.contacts = searchContactData.getDatas();
                    bean.setTotalSize(searchContactData.getTotalSize());
                    // Same total and hasMore rule as the combined branches. For example, totalSize
                    // 3 with pageSize 3 gives false.
                    bean.setHasMore(searchContactData.getTotalSize() > searchContactData.getPageSize());
                    beans.add(bean);
                }
                if (mBaseView != null) {
                    mBaseView.onSearchSuccess(keyword, beans);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Searches groups only and applies the same local three-item cut as the combined branches.
     */
    public void searchGroups(final String category, final String keyword) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("pageNumber", 1);
        params.addProperty("pageSize", 3);
        params.addProperty("keyword", keyword);
        TeacherApiRepository.getInstance().searchGroup(params, new ApiManager
                .RequestCallback<SearchGroupData>() {
            @Override
            public void onSuccess(SearchGroupData searchGroupData) {
                List<NoteBean> beans = new ArrayList<>();
                if (searchGroupData != null && searchGroupData.getDatas() != null && !searchGroupData.getDatas().isEmpty()) {
                    NoteBean bean = new NoteBean();
                    bean.setCategory(category);
                    List groupEntities = searchGroupData.getDatas();
                    // With two groups all are added and hasMore is false. With six groups the
                    // first three are kept, totalSize is 6 and hasMore is true.
                    if (groupEntities.size() <= 3) {
                        bean.groups.addAll(groupEntities);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            ((List) bean.groups).add(groupEntities.get(i));
                        }
                    }
                    bean.setTotalSize(groupEntities.size());
                    bean.setHasMore(groupEntities.size() > 3);
                    beans.add(bean);
                }
                if (mBaseView != null) {
                    mBaseView.onSearchSuccess(keyword, beans);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Requests authorization from the given contact. contact must be non-null because getUserWid
     * is read to build the parameters.
     */
    public void applyAuth(final Contact contact) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // respondentId is the contact's user wid as decimal text. The same wid, not the whole
        // contact, is passed to onApplyAuthSuccess.
        params.put("respondentId", String.valueOf(contact.getUserWid()));
        TeacherApiRepository.getInstance().applyAuth(params, new ApiManager.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (mBaseView != null) {
                    mBaseView.onApplyAuthSuccess(contact.getUserWid());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Sends a decision on an applicant's request. authStatus goes out as decimal text, e.g. 1
     * becomes "1". position is not sent; it is only passed back with applicantId and authStatus to
     * onProcessAuthSuccess for the view's use.
     */
    @Override
    public void processApplyAuth(final String applicantId, final int position, final int authStatus) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("applicantId", applicantId);
        params.put("authStatus", authStatus + "");
        TeacherApiRepository.getInstance().processApplyAuth(params, new ApiManager.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (mBaseView != null) {
                    mBaseView.onProcessAuthSuccess(applicantId, position, authStatus);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
