package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.TribeInfo;
import com.belnevia.solrifen.plus.model.TribeNotice;
import com.belnevia.solrifen.plus.ui.tribenotice.TribeNoticeContract;

import java.util.List;

/**
 * Loads group notices page by page, and checks whether the current user manages the group so the
 * view can adjust itself.
 */
public class TribeNoticePresenter extends BasePresenter<TribeNoticeContract.View> implements TribeNoticeContract.Presenter {
    public TribeNoticePresenter(@NonNull TribeNoticeContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getTribeNotice(String targetId, int offset) {
        // Asks for 20 notices starting at the caller's offset.
        makeRequest(mRongImApi.getTribeNoticeList(targetId, 20, offset), new ApiObserver<List<TribeNotice>>() {
            @Override
            public void onNextDo(List<TribeNotice> tribeNoticeList) {
                mBaseView.showTribeNotice(tribeNoticeList);
            }
        });
    }

    @Override
    public void getIsManager(String targetId) {
        makeRequest(mRongImApi.getTribeInfo(String.valueOf(targetId)), new ApiObserver<TribeInfo>() {
            @Override
            public void onNextDo(TribeInfo tribeInfo) {
                // A null group info produces no callback at all, so the view keeps its previous
                // state.
                if (tribeInfo == null) return;
                List<String> managerIds = tribeInfo.managerIds;
                // A missing or empty manager list reports "not a manager" directly.
                if (managerIds == null || managerIds.isEmpty()) {
                    mBaseView.showIsManager(false);
                    return;
                }
                String currentUserId = SystemManager.getInstance().getUserId();
                // True only when the logged-in user's id appears among the group's manager ids.
                mBaseView.showIsManager(managerIds.contains(currentUserId));
            }
        });
    }
}
