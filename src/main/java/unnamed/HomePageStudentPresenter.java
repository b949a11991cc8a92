/*
 * Presenter for a student's home page with the same blacklist flow. addBlackList sends one user id
 * to the inherited IM API. On success it alerts the view, calls addBlackSuccess and posts a
 * DoBlackListEvent on the default EventBus. getBlackList fetches the blocked user ids and hands
 * them to showBlackList. The view is only called while mBaseView is non-null.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.plus.ui.teacher.homepage.HomePageStudentContract;
import com.belnevia.solrifen.user.bean.event.DoBlackListEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 学生主页
 */

public class HomePageStudentPresenter extends BasePresenter<HomePageStudentContract.View> implements HomePageStudentContract.Presenter {

    public HomePageStudentPresenter(@NonNull HomePageStudentContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void addBlackList(String userId) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Wraps the id in a one-element list under userIds and marks the shield type as USER.
        paramsMap.put("userIds", Arrays.asList(userId));
        paramsMap.put("shieldType", "USER");
        makeRequest(mRongImApi.addBlackList(paramsMap), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.alertSuccess("加入黑名单成功");
                    mBaseView.addBlackSuccess();
                    EventBus.getDefault().post(new DoBlackListEvent(1));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Keeps the base observer's error handling before warning the user that the add
                // failed.
                super.onError(throwable);
                if (mBaseView != null) {
                    mBaseView.alertWarn("加入黑名单失败");
                }
            }
        });
    }

    @Override
    public void getBlackList() {
        // Only the success path is handled here; errors fall to the base observer.
        makeRequest(mRongImApi.getBlackList("USER"), new ApiObserver<List<String>>() {
            @Override
            public void onNextDo(List<String> strings) {
                if (mBaseView != null) {
                    mBaseView.showBlackList(strings);
                }
            }
        });
    }
}
