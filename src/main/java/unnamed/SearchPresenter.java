/*
 * Backs the contact search view. Discover data is built locally from the tenant that SystemManager
 * holds. Classmates, teachers and media are each fetched from mBaseUserApi, 20 per page. Each of
 * the three remote searches has its own loading flag, which is set before makeRequest and cleared
 * in both onNextDo and onError, so a request of one kind in flight does not block the other kinds.
 * Results reach the view only while mBaseView is non-null.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.TenantInfo;
import com.belnevia.solrifen.plus.model.Discover;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.plus.ui.contact.search.SearchContract;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    public SearchPresenter(@NonNull SearchContract.View view) {
        this.mBaseView = view;
    }

    @Override
    public void getDiscover() {
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();

        // With no tenant info nothing is shown and no request is made, so the view stays
        // unchanged.
        if (tenantInfo != null) {
            Discover discover = new Discover(tenantInfo);
            if (mBaseView != null) {
                mBaseView.showDiscover(discover);
            }
        }
    }

    // Skip a new search while the previous request of the same kind is still running
    private boolean loadingClassmates = false;
    private boolean loadingTeacher = false;
    private boolean loadingMedia = false;

    @Override
    public void getClassmates(String nickName, int page) {
        // A second call made while a classmates request is pending is dropped, not queued, so its
        // nickName and page are lost.
        if (loadingClassmates) return;

        loadingClassmates = true;
        makeRequest(mBaseUserApi.getClassmates(null, null, null, null, nickName, 20, page), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> model) {
                // The flag is cleared before the view check, so a detached view does not leave
                // later searches blocked.
                loadingClassmates = false;
                if (mBaseView != null) {
                    mBaseView.showClassmates(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clearing the flag here as well lets the next search run after a failure. Without
                // it, every later call would return early.
                loadingClassmates = false;
            }
        });
    }

    @Override
    public void getTeacher(String nickName, int page) {
        if (loadingTeacher) return;

        loadingTeacher = true;
        makeRequest(mBaseUserApi.getTeacher(nickName, null, 20, page), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> model) {
                loadingTeacher = false;
                if (mBaseView != null) {
                    mBaseView.showTeacher(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingTeacher = false;
            }
        });

    }

    @Override
    public void getMedia(String name, int page) {
        if (loadingMedia) return;

        loadingMedia = true;

        // This is the same endpoint the school presenter uses for its campus media list, but here
        // it is filtered by the given name.
        makeRequest(mBaseUserApi.getCampusMedia(name, 20, page), new ApiObserver<List<UserComplete>>() {
            @Override
            public void onNextDo(List<UserComplete> model) {
                loadingMedia = false;
                if (mBaseView != null) {
                    mBaseView.showMedia(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingMedia = false;
            }
        });

    }
}
