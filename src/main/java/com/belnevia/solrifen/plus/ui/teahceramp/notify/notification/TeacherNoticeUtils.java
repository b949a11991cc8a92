package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification;

import com.google.gson.Gson;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.AuthEvent;
import com.belnevia.solrifen.plus.model.TeacherNotice;
import com.belnevia.solrifen.plus.model.TeacherNoticeDbItem;
import com.belnevia.solrifen.plus.model.TeacherNoticeDbItemDao;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.AuthUser;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.QueryAuthNoticeData;
import com.belnevia.solrifen.user.bean.event.AmpRefreshReceiveNotiCountEvent;
import com.belnevia.solrifen.user.bean.event.AmpRefreshReceiveNotiEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiObserver;
import unnamed.TeacherApiRepository;
import unnamed.ApiManager;
import unnamed.ToastUtils;

/**
 * Static helpers that keep received teacher notices cached per user in the local table, and keep
 * the unprocessed count and list in step through EventBus.
 */
public class TeacherNoticeUtils {
  /**
   * Blocks overlapping receive syncs. It is set just before the request and cleared on both the
   * response path and the error path.
   */
  public static boolean requesting;

  /**
   * The key is the user id plus "_NoticeReceive", so each account keeps its own sync point.
   */
  private static void saveLastObtainTimeStamp(long timestamp) {
    // 按人保存通知的收到数据记录
    SPCacheUtil.putLong(SystemManager.getInstance().getUserId() + "_NoticeReceive", timestamp);
  }

  /**
   * Returns 0 when nothing is stored for this user. The sync treats 0 as a first full fetch.
   */
  private static long getLastObtainTimeStamp() {
    return SPCacheUtil.getLong(SystemManager.getInstance().getUserId() + "_NoticeReceive", 0L);
  }

  /**
   * Fetches notices received since the stored timestamp, up to 100 per request. It returns at once
   * while a request is already in flight.
   */
  public static void getReceiveInformFromServer() {
    final Amp3Api api = TeacherVersionUtils.createAmp3Api();
    if (requesting) {
      return;
    }
    final long lastObtainTimeStamp = getLastObtainTimeStamp();
    LogUtil.d(String.format("Presenter S - lastObtainTimeStamp : %s ", String.
        valueOf(lastObtainTimeStamp)));

    // The page number is always 1. Each response moves the stored timestamp forward, so the next
    // call starts after what was already fetched.
    final Map<String, Object> params = new HashMap<>();
    params.put("sendFlag", 1);
    params.put("lastObtainTimeStamp", lastObtainTimeStamp);
    params.put("pageNumber", 1);
    params.put("pageSize", 100);

    requesting = true;
    ApiManager.getInstance().makeAmpRequest(api.getInforms(params),
        new ApiObserver() {
          @Override
          public void onNextDo(Object o) {
            TeacherNotice notice = (TeacherNotice) o;
            handleNotice(notice);
          }

          void handleNotice(TeacherNotice notice) {
            requesting = false;
            LogUtil.d(String.format("Presenter E - lastObtainTimeStamp : %s %s", String.
                valueOf(lastObtainTimeStamp), String.valueOf(notice.getLastObtainTimeStamp())));
            // On a first fetch for this user, the user's cached rows are deleted so the table
            // holds only what this sync brings back.
            if (lastObtainTimeStamp == 0) {
              String currentUserId = SystemManager.getInstance().getUserId();
              MyApplication.getApplication().getDaoSession().getTeacherNoticeDbItemDao().queryBuilder()
                  .where(TeacherNoticeDbItemDao.Properties.UserId.eq(currentUserId)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
            // A server timestamp of zero or below leaves the stored one unchanged, so the next
            // request asks for the same window again.
            if (notice.getLastObtainTimeStamp() > 0) {
              saveLastObtainTimeStamp(notice.getLastObtainTimeStamp());
            }

            // A total above 100 means more pages remain. This page is stored without events and
            // the fetch repeats from the new timestamp. requesting is already false here, so the
            // repeat is not blocked. Only the final page posts the count and list refresh.
            if(notice != null && notice.getTotalSize() > 100){
              saveInformationsSilently(notice);
              getReceiveInformFromServer();
            }else {
              saveInformations(notice);
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            // Clears the guard so a later call can retry. The stored timestamp stays as it was.
            requesting = false;
          }
        });
  }

  /**
   * Writes the page on the io scheduler, then posts the unprocessed count and a list refresh on
   * the main thread. A null or empty list writes nothing and posts no events.
   */
  private static void saveInformations(final TeacherNotice notice) {
    if (notice.getInformations() != null
        && notice.getInformations().size() > 0) {
      List<TeacherNotice.InformationEntity> informations = notice.getInformations();
      final List<TeacherNoticeDbItem> noticeRepository = new ArrayList<>(informations.size());

      for (TeacherNotice.InformationEntity item : informations) {
        TeacherNoticeDbItem teacherNoticeDbItem = item.getTeacherNoticeDbItem(1);
        noticeRepository.add(teacherNoticeDbItem);
      }

      Observable.create(new ObservableOnSubscribe<Object>() {
        @Override public void subscribe(@NonNull ObservableEmitter<Object> e) {
          // Rows whose primary key already exists are replaced, not duplicated.
          MyApplication.getApplication().getDaoSession().getTeacherNoticeDbItemDao()
              .insertOrReplaceInTx(noticeRepository);
          e.onNext(new Object());
          e.onComplete();
        }
      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ApiObserver<Object>() {
            @Override public void onNextDo(Object o) {
              long unprocessedCount = getUnprocessedCount();
              EventBus.getDefault().post(new AmpRefreshReceiveNotiCountEvent(unprocessedCount));
              // 通知刷新列表
              EventBus.getDefault().post(new AmpRefreshReceiveNotiEvent("home_finish", 0));
            }
          });
    }
  }

  /**
   * Does the same write as saveInformations but posts no events. It is used for pages before the
   * last one.
   */
  private static void saveInformationsSilently(final TeacherNotice notice) {
    if (notice.getInformations() != null
        && notice.getInformations().size() > 0) {
      List<TeacherNotice.InformationEntity> informations = notice.getInformations();
      final List<TeacherNoticeDbItem> noticeRepository = new ArrayList<>(informations.size());

      for (TeacherNotice.InformationEntity item : informations) {
        TeacherNoticeDbItem teacherNoticeDbItem = item.getTeacherNoticeDbItem(1);
        noticeRepository.add(teacherNoticeDbItem);
      }

      Observable.create(new ObservableOnSubscribe<Object>() {
        @Override public void subscribe(@NonNull ObservableEmitter<Object> e) {
          MyApplication.getApplication().getDaoSession().getTeacherNoticeDbItemDao()
              .insertOrReplaceInTx(noticeRepository);
          e.onNext(new Object());
          e.onComplete();
        }
      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ApiObserver<Object>() {
            @Override public void onNextDo(Object o) {
            }
          });
    }
  }


  /**
   * Counts this user's rows whose JSON content contains "processStatus":0 as plain text. The count
   * depends on Gson writing that field with no spaces.
   */
  public static long getUnprocessedCount() {
    TeacherNoticeDbItemDao noticeDbItemDao = MyApplication.getApplication().getDaoSession().getTeacherNoticeDbItemDao();
    String currentUserId = SystemManager.getInstance().getUserId();
    return noticeDbItemDao.queryBuilder().where(
        TeacherNoticeDbItemDao.Properties.UserId.eq(currentUserId),
        TeacherNoticeDbItemDao.Properties.Content.like("%\"processStatus\":0%")).buildCount().count();
  }


  /**
   * Reports the mark to the server only and leaves local rows untouched. If no API is available,
   * nothing is sent and the subscriber is never called.
   */
  public static void markInform(final int informId,final ApiObserver<Object> subscriber) {
    final Amp3Api api = TeacherVersionUtils.createAmp3Api();
    if (api == null) return;
    Map<String, Object> params = new HashMap<>(1);
    params.put("informId", informId);
    ApiManager.getInstance().makeAmpRequest(api.markInformProcess(params),subscriber);
  }

  /**
   * Marks the cached row processed and tells the caller. It then fetches the notice detail and
   * overwrites the cached row with it.
   */
  public static void markInformProcessed(final int informId,final MarkCallback markCallback) {
    final TeacherNoticeDbItemDao noticeDbItemDao = MyApplication.getApplication().getDaoSession().getTeacherNoticeDbItemDao();
    String currentUserId = SystemManager.getInstance().getUserId();

    List<TeacherNoticeDbItem> teacherNoticeDbItems = noticeDbItemDao.queryBuilder().where(
        TeacherNoticeDbItemDao.Properties.UserId.eq(currentUserId),
        TeacherNoticeDbItemDao.Properties.InformId.eq(informId)).list();
    // If several rows share the informId for this user, only the first is updated.
    if(teacherNoticeDbItems.size() >= 1){
      final TeacherNoticeDbItem teacherNoticeDbItem = teacherNoticeDbItems.get(0);
      TeacherNotice.InformationEntity informationEntity = teacherNoticeDbItem.getInformationEntity();
      informationEntity.setProcessStatus(1);
      teacherNoticeDbItem.setContent(new Gson().toJson(informationEntity));
      noticeDbItemDao.insertOrReplace(teacherNoticeDbItem);

      // The callback fires before any network call, so the caller sees success even if the detail
      // request later fails.
      if(markCallback != null) markCallback.markSuccess();
      final Amp3Api api = TeacherVersionUtils.createAmp3Api();
      if (api == null) return;
      Map<String, Object> params = new HashMap<>(1);
      params.put("informId", informId);
      ApiManager.getInstance().makeAmpRequest(api.queryInformDetail(params),new ApiObserver() {
        @Override
        public void onNextDo(Object o) {
          TeacherNotice.InformationEntity informationEntity = (TeacherNotice.InformationEntity) o;
          handleDetail(informationEntity);
        }

        void handleDetail(TeacherNotice.InformationEntity informationEntity){
          // The server detail replaces the locally edited content completely, including
          // processStatus.
          teacherNoticeDbItem.setContent(new Gson().toJson(informationEntity));
          noticeDbItemDao.insertOrReplace(teacherNoticeDbItem);
        }
      });
    }else {
      // With no local row for this user and id, a toast is shown and the callback is not called.
      ToastUtils.show("标记" + informId + "处理，失败！");
    }
  }


  /**
   * Queries only the newest auth notice and posts AuthEvent 1 if it still needs operating,
   * otherwise 0. Errors post nothing.
   */
  public static void checkAuthNotice() {
    if (TeacherVersionUtils.createAmp3Api() == null) {
      return;
    }
    Map<String, String> params = new HashMap<>();
    params.put("pageNumber", "1");
    params.put("pageSize", "1");
    TeacherApiRepository.getInstance().queryAuthNotice(params, new ApiManager.RequestCallback() {
      @Override
      public void onSuccess(Object data) {
        QueryAuthNoticeData noticeData = (QueryAuthNoticeData) data;
        handleAuthNotice(noticeData);
      }

      @Override
      public void onError(Throwable ex) {

      }

      void handleAuthNotice(QueryAuthNoticeData noticeData) {
        List<AuthUser> datas;
        long notifyId = -1;

        if (noticeData != null && (datas = noticeData.getDatas()) != null && !datas.isEmpty()) {
          AuthUser authUser = datas.get(0);
          //是否处于待定状态
          if (authUser.needOperateAuth()) {
            notifyId = authUser.getNotifyId();
          }
        }
        // A notifyId of 0 or below counts as none, even when the item needs operating.
        EventBus.getDefault().post(new AuthEvent(notifyId > 0 ? 1 : 0));
      }
    });
  }


  public interface MarkCallback {
    void markSuccess();
  }


}
