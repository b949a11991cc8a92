/*
 * Loads the hot-user ranking and sends likes for ranked users. getHotList and getYesterdayHotList
 * both call getUserHotList; the second always passes true. Each delivers its result to a different
 * view callback. doRedListLike posts the user id and day flag, and on success tells the view which
 * position and type to refresh.
 */
package unnamed;

import com.belnevia.solrifen.user.bean.UserHotListVo;
import com.belnevia.solrifen.user.redlist.RedListContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 排行榜
 *
 */
public class RedListPresenter extends BasePresenter<RedListContract.View> implements RedListContract.Presenter {

	public RedListPresenter(RedListContract.View view) {
		mBaseView = view;
	}

	@Override
	public void getHotList(boolean isYesterday) {
		makeRequest(mBaseUserApi.getUserHotList(isYesterday), new ApiObserver<UserHotListVo>() {
			@Override
			public void onNextDo(UserHotListVo data) {
				showHotList(data);
			}

			// A helper inside the anonymous observer, called only from onNextDo. It drops the
			// result if the view is null.
			public void showHotList(UserHotListVo data) {
				if (mBaseView != null) {
					mBaseView.showHotlist(data);
				}
			}
		});
	}

	@Override
	public void doRedListLike(int pos, boolean isYesterday, String userId, String type) {
		Map<String, Object> likeData = new HashMap<>();
		likeData.put("isYesterday", isYesterday);
		likeData.put("userId", userId);
		// pos and type are not sent to the server; they are only echoed back to showLike. No
		// onError is overridden in this observer.
		makeRequest(mBaseUserApi.redListLike(likeData), new ApiObserver<Object>() {
			@Override
			public void onNextDo(Object data) {
				if (mBaseView != null) {
					mBaseView.showLike(pos, type);
				}
			}
		});
	}

	@Override
	public void getYesterdayHotList() {
		// Sends the same request as getHotList(true), but delivers the result to
		// showYesterdayHotlist so the view can handle it separately.
		makeRequest(mBaseUserApi.getUserHotList(true), new ApiObserver<UserHotListVo>() {
			@Override
			public void onNextDo(UserHotListVo data) {
				showYesterdayHotList(data);
			}

			public void showYesterdayHotList(UserHotListVo data) {
				if (mBaseView != null) {
					mBaseView.showYesterdayHotlist(data);
				}
			}
		});
	}
}
