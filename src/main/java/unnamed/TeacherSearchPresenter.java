/*
 * Backs the teacher search screen. It keeps a per-user search history in shared preferences as a
 * JSON string list and fetches hot questions and keyword results from the Amp3 API built in the
 * constructor. It also filters locally cached app services by name or by app id. The history
 * methods share one user-based key, and each Amp3 call is skipped when
 * TeacherVersionUtils.checkAmp3Api returns true.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.api.Amp3Api;
import com.belnevia.solrifen.plus.model.BoyaSearchResult;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.solrifen.plus.ui.teacher.search.TeacherSearchContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherSearchPresenter extends BasePresenter<TeacherSearchContract.View> implements TeacherSearchContract.Presenter {

    private Amp3Api ampApi;

    public TeacherSearchPresenter(@NonNull TeacherSearchContract.View view) {
        mBaseView = view;
        ampApi = TeacherVersionUtils.createAmp3Api();
    }

    @Override
    public void getSearchHistory() {
        if (mBaseView != null) {
            // The key is per user: user id "u1" gives "u1_SearchHistory", the same key that
            // saveSearchHistory and clearSearchHistory write.
            String key = SystemManager.getInstance().getUserId() + "_SearchHistory";
            String history = SPCacheUtil.getString(key, "");
            // An empty string is what clearSearchHistory stores, so a cleared or never-saved
            // history shows as an empty list.
            if (TextUtils.isEmpty(history)) {
                mBaseView.showSearchHistory(new ArrayList<String>(0));
            } else {
                ArrayList<String> list = new Gson().fromJson(history, new TypeToken<ArrayList<String>>() {
                }.getType());

                mBaseView.showSearchHistory(list);
            }
        }
    }

    @Override
    public void saveSearchHistory(List<String> data) {
        SPCacheUtil.putString(
                SystemManager.getInstance().getUserId() + "_SearchHistory",
                new Gson().toJson(data)
        );
    }

    @Override
    public void clearSearchHistory() {
        // Clearing writes an empty string rather than removing the key, and getSearchHistory
        // treats that as no history.
        SPCacheUtil.putString(SystemManager.getInstance().getUserId() + "_SearchHistory", "");
        if (mBaseView != null) {
            mBaseView.clearSearchHistorySuccess();
        }
    }

    @Override
    public void getPeopleAsk() {
        if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) {
            return;
        }
        makeAmpRequest(
                ampApi.getHotQuestions(),
                new ApiObserver<List<HotQuestion>>() {
                    @Override
                    public void onNextDo(List<HotQuestion> hotQuestions) {
                        if (mBaseView != null) {
                            mBaseView.showPeopleAsk(hotQuestions);
                        }
                    }
                }
        );
    }

    @Override
    public void search(final String text) {
        if (TeacherVersionUtils.checkAmp3Api(ampApi, mBaseView)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(0);
        params.put("searchKeyword", text);
        // includeService is sent as "0" on every search, and the keyword is sent exactly as given.
        params.put("includeService", "0");
        makeAmpRequest(
                ampApi.getSearchResult(params),
                new ApiObserver() {
                    @Override
                    public void onNextDo(Object object) {
                        // The observer is raw, so the result arrives as Object and is cast to
                        // BoyaSearchResult. The final text is passed along so the view knows which
                        // query the result belongs to.
                        showResult((BoyaSearchResult) object);
                    }

                    public void showResult(BoyaSearchResult result) {
                        if (mBaseView != null) {
                            mBaseView.showSearchResult(result, text);
                        }
                    }
                }
        );
    }

    public ArrayList<AppService> searchAppServices(String keyword) {
        ArrayList<AppService> cachedAppList = TeacherVersionUtils.loadCachedAppServices();
        List<AppService> resultAppList = new ArrayList<>();
        for (AppService app : cachedAppList) {
            // Matching is a case-sensitive substring test on the name, and an empty keyword
            // matches every cached app. The contains check drops any entry equal to one already
            // collected.
            if (app.name.contains(keyword)) {
                if (!resultAppList.contains(app)) {
                    resultAppList.add(app);
                }
            }
        }
        // The cast holds because resultAppList was created as an ArrayList.
        return (ArrayList<AppService>) resultAppList;
    }

    public ArrayList<AppService> findMissingAppServices(List<String> searchAppIdList, List<AppService> availableAppList) {

        List<String> availableAppIdList = new ArrayList<>(availableAppList.size());
        for(AppService app : availableAppList) {
            availableAppIdList.add(app.appId);
        }

        List<AppService> cachedAppList = TeacherVersionUtils.loadCachedAppServices();
        List<String> cachedAppIdList = new ArrayList<>(cachedAppList.size());
        for(AppService app : cachedAppList) {
            cachedAppIdList.add(app.appId);
        }

        List<AppService> missingAppList = new ArrayList<>();

        // Only ids that are cached but absent from the available list are returned, in
        // searchAppIdList order: cached {a,b}, available {a} and search [a,b,c] yield the cached
        // b.
        for (String appId : searchAppIdList) {
            // 已缓存 & 当前不可用
            if (cachedAppIdList.contains(appId) && !availableAppIdList.contains(appId)) {
                // A probe holding only the app id is passed to indexOf, so the full cached entry
                // found through AppService.equals is returned instead of the probe.
                AppService app = new AppService();
                app.appId = appId;
                int index = cachedAppList.indexOf(app);
                AppService cachedApp = cachedAppList.get(index);
                missingAppList.add(cachedApp);
            }
        }

        return (ArrayList<AppService>) missingAppList;
    }
}
