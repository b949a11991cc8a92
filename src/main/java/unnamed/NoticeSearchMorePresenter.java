/*
 * Runs keyword searches for the notice search screen and reports each result to the view as a list
 * of NoteBean buckets. search chooses the path from the category string: the four single-category
 * paths go through TeacherApiRepository callbacks and build at most one bucket, while any other
 * category sends four amp3Api searches and zips them into at most four buckets. Each search
 * request asks for a page of 20 and sets hasMore from the page size the server returns.
 * requestAuth and processApplyAuth send authorization requests from the same screen and call the
 * view only on success.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.NoteBean;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.model.WrapperAmp;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search.NoticeSearchMoreContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchContactData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeSearchMorePresenter extends BasePresenter<NoticeSearchMoreContract.View>
        implements NoticeSearchMoreContract.Presenter {

    /**
     * Created once in the constructor; the single-category searches and auth calls only pass it to
     * checkAmp3Api, while the combined search in search calls it directly.
     */
    private Amp3Api amp3Api;

    public NoticeSearchMorePresenter(@NonNull NoticeSearchMoreContract.View mBaseView) {
        this.mBaseView = mBaseView;
        amp3Api = TeacherVersionUtils.createAmp3Api();
    }

    /**
     * Categories "0" and "1" both search notices but with opposite flags: "0" sends sendFlag 1 and
     * "1" sends sendFlag 0. searchNotices files sendFlag 1 results as receiveNotices, so "0" means
     * received and "1" means sent, matching the categories the combined branch assigns. A null
     * category makes the String switch throw NullPointerException.
     */
    public void search(final String category, final String keyword, final int pageNumber) {

        switch (category) {
            case "0":
                //通知
                searchNotices(category, keyword, 1, pageNumber);
                break;
            case "1":
                //通知
                searchNotices(category, keyword, 0, pageNumber);
                break;
            case "2": {
                //联系人
                searchContacts(category, keyword, pageNumber);
                break;
            }
            case "3": {
                //群组
                searchGroups(category, keyword, pageNumber);
                break;
            }
            // Any category other than "0" to "3" lands here and searches all four kinds with the
            // same keyword and page number. Unlike the other cases, this branch calls amp3Api
            // directly and does not consult checkAmp3Api.
            default:
                //通知
                JsonObject receivedParams = new JsonObject();
                receivedParams.addProperty("keyword", keyword);
                receivedParams.addProperty("sendFlag", 1);
                receivedParams.addProperty("pageNumber", pageNumber);
                receivedParams.addProperty("pageSize", 20);
                Observable<WrapperAmp<TeacherNotice>> receivedObservable = amp3Api.searchNotices(
                        receivedParams);
                receivedObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io());

                //通知
                JsonObject sentParams = new JsonObject();
                sentParams.addProperty("keyword", keyword);
                sentParams.addProperty("sendFlag", 0);
                sentParams.addProperty("pageNumber", pageNumber);
                sentParams.addProperty("pageSize", 20);
                Observable<WrapperAmp<TeacherNotice>> sentObservable = amp3Api.searchNotices(
                        sentParams);
                sentObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io());

                //联系人
                JsonObject contactParams = new JsonObject();
                contactParams.addProperty("pageNumber", pageNumber);
                contactParams.addProperty("pageSize", 20);
                contactParams.addProperty("keyword", keyword);
                Observable<WrapperAmp<SearchContactData>> contactObservable = amp3Api.searchContact(
                        contactParams);
                contactObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io());

                // Group query, built the same way as the contact query.
                JsonObject groupParams = new JsonObject();
                groupParams.addProperty("pageNumber", pageNumber);
                groupParams.addProperty("pageSize", 20);
                groupParams.addProperty("keyword", keyword);
                Observable<WrapperAmp<SearchGroupData>> groupObservable = amp3Api.searchGroup(
                        groupParams);
                groupObservable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io());

                //合并四个请求
                Observable
                        .zip(receivedObservable, sentObservable, contactObservable, groupObservable,
                                new Function4<WrapperAmp<TeacherNotice>,
                                        WrapperAmp<TeacherNotice>,
                                        WrapperAmp<SearchContactData>,
                                        WrapperAmp<SearchGroupData>, List<NoteBean>>() {

                                    @Override
                                    public List<NoteBean> apply(
                                            WrapperAmp<TeacherNotice> receivedResult,
                                            WrapperAmp<TeacherNotice> sentResult,
                                            WrapperAmp<SearchContactData> searchContact,
                                            WrapperAmp<SearchGroupData> searchGroup)
                                            throws Exception {
                                        // Buckets are appended in a fixed order: received, sent,
                                        // contacts, groups. A source whose code is not 0, whose
                                        // data is null, or whose list is empty adds no bucket, so
                                        // four empty sources give an empty list that is still
                                        // delivered as success.
                                        List<NoteBean> noteBeans = new ArrayList<>();

                                        if (receivedResult != null
                                                && receivedResult.getCode() == 0) {
                                            TeacherNotice teacherNotice = receivedResult.getDatas();
                                            if (teacherNotice != null
                                                    && teacherNotice.getInformations() != null
                                                    && !teacherNotice.getInformations().isEmpty()) {
                                                NoteBean noteBean = new NoteBean();
                                                // The categories "0" to "3" set here are the same
                                                // strings the switch in search accepts, so passing a
                                                // bucket's category back into search runs that
                                                // bucket's single-category search.
                                                noteBean.setCategory(
                                                        String.valueOf(0));
                                                // Received results fill receiveNotices and sent ones
                                                // fill sendNotices, so the two notice buckets differ
                                                // by field as well as by category.
                                                noteBean.receiveNotices = teacherNotice.getInformations();
                                                noteBean.setTotalSize(
                                                        teacherNotice.getTotalSize());
                                                // hasMore compares the page size the server reports
                                                // with the 20 requested: 20 gives true and 12 gives
                                                // false. totalSize is stored but plays no part in
                                                // this decision.
                                                noteBean.setHasMore(
                                                        teacherNotice.getPageSize()
                                                                >= 20);
                                                noteBeans.add(noteBean);
                                            }
                                        }

                                        if (sentResult != null
                                                && sentResult.getCode() == 0) {
                                            TeacherNotice teacherNotice = sentResult.getDatas();
                                            if (teacherNotice != null
                                                    && teacherNotice.getInformations() != null
                                                    && !teacherNotice.getInformations().isEmpty()) {
                                                NoteBean noteBean = new NoteBean();
                                                noteBean.setCategory(
                                                        String.valueOf(1));
                                                noteBean.sendNotices = teacherNotice.getInformations();
                                                noteBean.setTotalSize(
                                                        teacherNotice.getTotalSize());
                                                noteBean.setHasMore(
                                                        teacherNotice.getPageSize()
                                                                >= 20);
                                                noteBeans.add(noteBean);
                                            }
                                        }

                                        if (searchContact != null
                                                && searchContact.getCode() == 0) {
                                            //联系人
                                            SearchContactData pageInfo = searchContact.getDatas();
                                            if (pageInfo != null && pageInfo.getDatas() != null
                                                    && !pageInfo.getDatas().isEmpty()) {
                                                NoteBean noteBean = new NoteBean();
                                                noteBean.setCategory(
                                                        String.valueOf(2));
                                                noteBean.contacts = pageInfo.getDatas();
                                                noteBean.setTotalSize(pageInfo.getTotalSize());
                                                noteBean.setHasMore(
                                                        pageInfo.getPageSize()
                                                                >= 20);
                                                noteBeans.add(noteBean);
                                            }
                                        }

                                        if (searchGroup != null
                                                && searchGroup.getCode() == 0) {
                                            //群组
                                            SearchGroupData searchGroupData = searchGroup.getDatas();
                                            if (searchGroupData != null
                                                    && searchGroupData.getDatas() != null
                                                    && !searchGroupData.getDatas().isEmpty()) {
                                                NoteBean noteBean = new NoteBean();
                                                noteBean.setCategory(
                                                        String.valueOf(3));
                                                noteBean.groups = searchGroupData.getDatas();
                                                noteBean.setTotalSize(searchGroupData.getTotalSize());
                                                noteBean.setHasMore(
                                                        searchGroupData.getPageSize()
                                                                >= 20);
                                                noteBeans.add(noteBean);
                                            }
                                        }

                                        return noteBeans;
                                    }
                                })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<NoteBean>>() {

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull List<NoteBean> noteBeans) {
                                if (mBaseView != null) {
                                    mBaseView.onSearchSuccess(keyword, noteBeans);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if (mBaseView != null) {
                                    mBaseView.onSearchFail(keyword);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
        }
    }

    /**
     * Returns at once when checkAmp3Api returns true. Otherwise it sends the same parameters the
     * combined branch uses for one notice query and reports the result as a list holding at most
     * one bucket.
     */
    public void searchNotices(final String category, final String keyword, final int sendFlag,
            final int pageNumber) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword", keyword);
        jsonObject.addProperty("sendFlag", sendFlag);
        jsonObject.addProperty("pageNumber", pageNumber);
        jsonObject.addProperty("pageSize", 20);
        // The raw RequestCallback hands back Object, and onSuccess casts it to TeacherNotice, so
        // the repository has to deliver that type for this request.
        TeacherApiRepository.getInstance().searchNotices(jsonObject,
                new ApiManager.RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleNotices((TeacherNotice) o);
                    }

                    public void handleNotices(TeacherNotice teacherNotice) {
                        // A missing or empty result still reaches onSearchSuccess, with an empty
                        // list, so no matches counts as success rather than failure.
                        List<NoteBean> noteBeans = new ArrayList<>();
                        if (teacherNotice != null && teacherNotice.getInformations() != null
                                && !teacherNotice.getInformations().isEmpty()) {
                            NoteBean noteBean = new NoteBean();
                            // The bucket keeps the caller's category, "0" or "1" from search,
                            // rather than a fixed value.
                            noteBean.setCategory(category);
                            // sendFlag 1 fills receiveNotices and any other value fills
                            // sendNotices, matching how the combined branch files its two notice
                            // buckets.
                            if (sendFlag == 1) {
                                noteBean.receiveNotices = teacherNotice.getInformations();
                            } else {
                                noteBean.sendNotices = teacherNotice.getInformations();
                            }
                            noteBean.setTotalSize(teacherNotice.getTotalSize());
                            noteBean.setHasMore(
                                    teacherNotice.getPageSize()
                                            >= 20);
                            noteBeans.add(noteBean);
                        }

                        if (mBaseView != null) {
                            mBaseView.onSearchSuccess(keyword, noteBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mBaseView != null) {
                            mBaseView.onSearchFail(keyword);
                        }
                    }
                }
        );
    }

    /**
     * Returns at once when checkAmp3Api returns true; otherwise it requests one page of 20
     * contacts for the keyword and reports at most one bucket.
     */
    public void searchContacts(final String category, final String keyword,
            final int pageNumber) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNumber", pageNumber);
        jsonObject.addProperty("pageSize", 20);
        jsonObject.addProperty("keyword", keyword);
        TeacherApiRepository.getInstance().searchContact(jsonObject,
                new ApiManager.RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The Object result is cast to SearchContactData, the paged object whose
                        // getDatas is the contact list.
                        handleContacts((SearchContactData) o);
                    }

                    public void handleContacts(SearchContactData searchContact) {
                        List<NoteBean> noteBeans = new ArrayList<>();
                        // An empty or missing contact list gives onSearchSuccess with an empty
                        // list, the same as for notices.
                        if (searchContact != null && searchContact.getDatas() != null
                                && !searchContact.getDatas().isEmpty()) {
                            NoteBean noteBean = new NoteBean();
                            noteBean.setCategory(category);
                            noteBean.contacts = searchContact.getDatas();
                            noteBean.setTotalSize(searchContact.getTotalSize());
                            noteBean.setHasMore(
                                    searchContact.getPageSize()
                                            >= 20);
                            noteBeans.add(noteBean);
                        }

                        if (mBaseView != null) {
                            mBaseView.onSearchSuccess(keyword, noteBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mBaseView != null) {
                            mBaseView.onSearchFail(keyword);
                        }
                    }
                }
        );
    }

    /**
     * Returns at once when checkAmp3Api returns true; otherwise it requests one page of 20 groups
     * for the keyword and reports at most one bucket.
     */
    public void searchGroups(final String category, final String keyword,
            final int pageNumber) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNumber", pageNumber);
        jsonObject.addProperty("pageSize", 20);
        jsonObject.addProperty("keyword", keyword);
        TeacherApiRepository.getInstance().searchGroup(jsonObject, new ApiManager.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The Object result is cast to SearchGroupData, whose getDatas is the group list.
                handleGroups((SearchGroupData) o);
            }

            public void handleGroups(SearchGroupData searchGroupData) {
                List<NoteBean> noteBeans = new ArrayList<>();
                // An empty or missing group list still reports success with an empty list.
                if (searchGroupData != null && searchGroupData.getDatas() != null
                        && !searchGroupData.getDatas().isEmpty()) {
                    NoteBean noteBean = new NoteBean();
                    noteBean.setCategory(category);
                    noteBean.groups = searchGroupData.getDatas();
                    noteBean.setTotalSize(searchGroupData.getTotalSize());
                    noteBean.setHasMore(
                            searchGroupData.getPageSize()
                                    >= 20);
                    noteBeans.add(noteBean);
                }

                if (mBaseView != null) {
                    mBaseView.onSearchSuccess(keyword, noteBeans);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mBaseView != null) {
                    mBaseView.onSearchFail(keyword);
                }
            }
        });
    }


    /**
     * Returns at once when checkAmp3Api returns true. contact must be non-null, because its
     * userWid is read both for the request and for the success callback.
     */
    public void requestAuth(final Contact contact) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The userWid is sent as a string through String.valueOf, and the same userWid is passed
        // to onApplyAuthSuccess when the request succeeds.
        map.put("respondentId", String.valueOf(contact.getUserWid()));
        TeacherApiRepository.getInstance().applyAuth(map, new ApiManager.RequestCallback<Object>() {

            @Override
            public void onSuccess(Object s) {
                if (mBaseView != null) {
                    mBaseView.onApplyAuthSuccess(contact.getUserWid());
                }
            }

            // The body is empty, so a failed request produces no view call.
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Returns at once when checkAmp3Api returns true. The status is sent as a string, so status 1
     * is sent as "1". On success the view gets back the applicantId, list position and status it
     * was called with, unchanged. A failed request produces no view call.
     */
    @Override
    public void processApplyAuth(final String applicantId, final int currentPosition,
            final int status) {
        if (TeacherVersionUtils.checkAmp3Api(amp3Api, mBaseView)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("applicantId", applicantId);
        params.put("authStatus", "" + status);
        TeacherApiRepository.getInstance().processApplyAuth(params, new ApiManager.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object s) {
                if (mBaseView != null) {
                    mBaseView.onProcessAuthSuccess(applicantId, currentPosition, status);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
