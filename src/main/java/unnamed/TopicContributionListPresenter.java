/*
 * Loads the contribution list for a topic by id and passes the result or a cleaned-up error
 * message to the view. Both callbacks check that the view is still set, so a detached view
 * receives nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.belnevia.solrifen.user.bean.ContributionBean;
import com.belnevia.solrifen.user.classmate.topic.TopicContributionListContract;

import java.util.List;

/**
 * 话题贡献
 */
public class TopicContributionListPresenter extends BasePresenter<TopicContributionListContract.View> implements TopicContributionListContract.Presenter {
    public TopicContributionListPresenter(TopicContributionListContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getContributionList(String id) {
        makeRequest(mBaseUserApi.getContributionList(id), new ApiObserver<List<ContributionBean>>() {
            @Override
            public void onNextDo(List<ContributionBean> contributionBeans) {
                if (mBaseView != null) {
                    mBaseView.getContributionSuccess(contributionBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the view gets its own message.
                super.onError(e);
                String msg = e.getMessage();
                // Strips the "api_error_" prefix, so "api_error_timeout" reaches the view as
                // "timeout"; a null or empty message is passed on unchanged.
                if (!TextUtils.isEmpty(msg) && msg.startsWith("api_error_")) {
                    msg = msg.substring("api_error_".length(), msg.length());
                }
                if (mBaseView != null) {
                    mBaseView.getContributionError(msg);
                }
            }
        });
    }
}
