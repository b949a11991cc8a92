/*
 * Loads the teacher home screen: banners, headlines, home-page care data, login user info,
 * recommended app services, the pending task count and user care cards, each through
 * TeacherApiRepository. Every request first runs TeacherVersionUtils.checkAmp3Api and sends
 * nothing when it returns true. Every callback forwards to the view only when mBaseView is not
 * null. Only getLoginUserInfo acts beyond the view, saving the user through SystemManager first.
 * The methods share no state but the view and ampApi.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.UserCareCard;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teahceramp.home.TeacherMainContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.BannerBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.TaskCategoryInfo;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;

import java.util.HashMap;
import java.util.List;

public class TeacherMainPresenter extends BasePresenter<TeacherMainContract.View> implements TeacherMainContract.Presenter {

  private Amp3Api ampApi;

  public TeacherMainPresenter(@NonNull TeacherMainContract.View baseView) {
    this.mBaseView = baseView;
    ampApi = TeacherVersionUtils.createAmp3Api();
  }

  @Override
  public void getBanner() {
    if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    TeacherApiRepository.getInstance().loadBanners(new ApiManager.RequestCallback<List<BannerBean>>() {
      @Override
      public void onSuccess(List<BannerBean> data) {
        if (mBaseView != null) {
          mBaseView.showBanner(data);
        }
      }

      @Override
      public void onError(Throwable throwable) {
        if (mBaseView != null) {
          mBaseView.onGetBannerError();
        }
      }
    });
  }


  /**
   * 获取头条列表
   */
  public void getHeadlineDatas(String pageIndex, String pageSize, String appType) {
    // The paging values and appType are passed on as strings, unchanged.
    if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    TeacherApiRepository.getInstance().loadHeadlines(pageIndex, pageSize, appType, new ApiManager.RequestCallback<HeadlinePageDatas>() {
      @Override
      public void onSuccess(HeadlinePageDatas data) {
        if (mBaseView != null) {
          mBaseView.showHeadLineDatas(data);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (mBaseView != null) {
          mBaseView.onHeadLineDatasError();
        }
      }
    });
  }

  @Override
  public void getHomePageData(String pageType) {
    if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    TeacherApiRepository.getInstance().loadHomePageCares(pageType, new ApiManager.RequestCallback<List<HomePageCareData>>() {
      @Override
      public void onSuccess(List<HomePageCareData> data) {
        if (mBaseView != null) {
          mBaseView.showHomePageCareData(data);
        }
      }

      @Override
      public void onError(Throwable throwable) {
        if (mBaseView != null) {
          mBaseView.onHomePageCareDataError();
        }
      }
    });
  }

  /** 获取登录的用户信息 */
  public void getLoginUserInfo() {
    if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    TeacherApiRepository.getInstance().loadLoginUserInfo(new ApiManager.RequestCallback<UserBean>() {
      @Override
      public void onSuccess(UserBean data) {
        // 保存登录用户信息
        SystemManager.getInstance().saveTeacherUserInfo(data);
        // The user is saved even when mBaseView is null.
        if (mBaseView != null) {
          mBaseView.onGetUserInfoSuccess(data);
        }
      }

      @Override
      public void onError(Throwable throwable) {
        if (mBaseView != null) {
          mBaseView.onHomePageCareDataError();
        }
      }
    });
  }

  @Override
  public void getRecommendAppServiceList() {
    if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    TeacherApiRepository.getInstance().loadRecommendAppServices(new ApiManager.RequestCallback<List<AppService>>() {
      @Override
      public void onSuccess(List<AppService> list) {
        if (mBaseView != null) {
          mBaseView.showAppServiceList(list);
        }
      }

      @Override
      public void onError(Throwable throwable) {
        if (mBaseView != null) {
          mBaseView.onRecommendAppServiceListError();
        }
      }
    });
  }

  @Override
  public void getToOperateTaskCount() {
    if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    HashMap<String, String> queryParam = new HashMap<>();
    // Asks for page 1 with a size of 1; the count comes from each category's totalSize rather than
    // from the rows returned.
    queryParam.put("pageNumber", String.valueOf(1));
    queryParam.put("pageSize", String.valueOf(1));
    TeacherApiRepository.getInstance().searchTasks(queryParam, new ApiManager.RequestCallback<List<TaskCategoryInfo>>() {
      @Override
      public void onSuccess(List<TaskCategoryInfo> data) {

        // 类别为4和5的待办事项总数
        long totalSize = 0;
        // For example, categories "4" with totalSize 3, "5" with 2 and "1" with 7 give 5. A null
        // or empty list gives 0, which is still reported as a success.
        if (data != null && !data.isEmpty()) {

          for (TaskCategoryInfo categoryInfo : data) {
            // TextUtils.equals accepts a null category without throwing and treats it as no match.
            if (TextUtils.equals(categoryInfo.getCategory(), "4") || TextUtils.equals(categoryInfo.getCategory(), "5")) {
              totalSize += categoryInfo.getTotalSize();
            }
          }
        }

        if (mBaseView != null) {
          mBaseView.getToOperateTaskCountSuccess(totalSize);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (mBaseView != null) {
          mBaseView.getUnReadTaskSummaryError();
        }
      }
    });
  }

  /**
   * 获取用户关注信息
   */
  public void getUserCareCards() {
    if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) return;
    TeacherApiRepository.getInstance().getUserCareCards(new ApiManager.RequestCallback<List<UserCareCard>>() {
      @Override
      public void onSuccess(List<UserCareCard> data) {
        if (mBaseView != null) {
          mBaseView.getCareCardsSuccess(data);
        }
      }

      @Override
      public void onError(Throwable e) {
        if (mBaseView != null) {
          mBaseView.getCareCardsError();
        }
      }
    });
  }
}
