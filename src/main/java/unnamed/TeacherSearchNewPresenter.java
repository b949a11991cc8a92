/*
 * Backs a search screen with per-user search history kept in local preferences, hot questions,
 * headline, home-page and keyword searches over Amp3Api, and filtering of cached app services.
 * History is a JSON array of strings stored under userId + "_SearchHistory". getSearchHistory
 * reads it, saveSearchHistory writes it and clearSearchHistory blanks it. getPeopleAsk and search
 * use amApi from getAmp3Api behind the checkAmp3Api gate. searchHeadlines and getHomePageData
 * create a fresh Amp3Api and skip the gate. Replies come back through ApiObserver callbacks given
 * to makeAmpRequest.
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
import com.belnevia.solrifen.plus.ui.teahceramp.search.TeacherSearchNewContract;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherSearchNewPresenter extends BasePresenter<TeacherSearchNewContract.View>
                                     implements TeacherSearchNewContract.Presenter {
    private Amp3Api amApi;

    public TeacherSearchNewPresenter(@NonNull TeacherSearchNewContract.View homeContractView) {
        mBaseView = homeContractView;
        amApi = TeacherVersionUtils.getAmp3Api();
    }

    @Override
    public void getSearchHistory() {
        if (mBaseView != null) {
            // The key is scoped by user, so user id "u1" reads "u1_SearchHistory"; nothing is read
            // when mBaseView is null.
            String userId = SystemManager.getInstance().getUserId();
            ArrayList<String> searchHistorys;
            String json = SPCacheUtil.getString(userId + "_SearchHistory", "");
            // A missing or blank value gives an empty list rather than null.
            if (TextUtils.isEmpty(json)) {
                searchHistorys = new ArrayList<>(0);
            } else {
                Gson gson = new Gson();
                searchHistorys = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
            }

            mBaseView.showSearchHistory(searchHistorys);
        }
    }

    @Override
    public void saveSearchHistory(List<String> list) {
        String userId = SystemManager.getInstance().getUserId();
        Gson gson = new Gson();
        // The whole list replaces the stored value, keeping the order and duplicates given.
        SPCacheUtil.putString(userId + "_SearchHistory", gson.toJson(list));
    }

    @Override
    public void clearSearchHistory() {
        String userId = SystemManager.getInstance().getUserId();
        // An empty string is written instead of removing the key, which getSearchHistory reads as
        // no history.
        SPCacheUtil.putString(userId + "_SearchHistory", "");
        if (mBaseView != null) {
            mBaseView.clearSearchHistorySuccess();
        }
    }

    @Override
    public void getPeopleAsk() {
        if (TeacherVersionUtils.checkAmp3Api(amApi, mBaseView)) {
            return;
        }
        makeAmpRequest(amApi.getHotQuestions(), new ApiObserver<List<HotQuestion>>() {
            @Override
            public void onNextDo(List<HotQuestion> list) {
                if (mBaseView != null) {
                    mBaseView.showPeopleAsk(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, then the view gets the same throwable.
                super.onError(e);
                if (mBaseView != null) {
                    mBaseView.getPeopleAskError(e);
                }
            }
        });
    }

    /**
     * @param keyword 搜索关键字
     */
    public void searchHeadlines(final String keyword) {
        Amp3Api amp3Api = TeacherVersionUtils.createAmp3Api();
        // Always requests page "1" with page size "100"; the raw observer casts the reply to
        // HeadlinePageDatas.
        makeAmpRequest(amp3Api.getHeadlines(keyword,
                String.valueOf(1), String.valueOf(100)), new ApiObserver() {
            @Override
            public void onNextDo(Object o) {
                showHeadlines((HeadlinePageDatas) o);
            }

            void showHeadlines(HeadlinePageDatas result) {
                mBaseView.showHeadLinesResult(result, keyword);
            }
        });
    }

    public void getHomePageData(final String keyword) {
        Amp3Api amp3Api = TeacherVersionUtils.createAmp3Api();
        // Unlike getPeopleAsk, no checkAmp3Api gate runs before this request.
        makeAmpRequest(amp3Api.getHomePageData(keyword), new ApiObserver<List<HomePageCareData>>() {
            @Override
            public void onNextDo(List<HomePageCareData> list) {
                mBaseView.showPersonalDataResult(list, keyword);
            }
        });
    }

    @Override
    public void search(final String key) {
        if (TeacherVersionUtils.checkAmp3Api(amApi, mBaseView)) {
            return;
        }
        HashMap<String, String> query = new HashMap<>(0);
        // The keyword goes under searchKeyword with includeService fixed at "0"; the reply is cast
        // to BoyaSearchResult.
        query.put("searchKeyword", key);
        query.put("includeService", "0");
        makeAmpRequest(amApi.getSearchResult(query), new ApiObserver() {
            @Override
            public void onNextDo(Object o) {
                showSearchResult((BoyaSearchResult) o);
            }

            void showSearchResult(BoyaSearchResult result) {
                if (mBaseView != null) {
                    mBaseView.showSearchResult(result, key);
                }
            }
        });
    }

    /**
     * Case-sensitive substring match over the cached services: key "lib" matches "library" but not
     * "Library". An empty key matches every service, and ret.contains drops entries equal to one
     * already added.
     */
    public ArrayList<AppService> findServicesByName(String key) {
        ArrayList<AppService> all = TeacherVersionUtils.loadCachedAppServices();
        ArrayList<AppService> ret = new ArrayList<>();
        for (AppService service : all) {
            if (service.name.contains(key) && !ret.contains(service)) {
                ret.add(service);
            }
        }
        return ret;
    }

    /**
     * Returns services whose id is in cachedServiceIds and in the cached server list but not among
     * existingServices, in cachedServiceIds order. For example, cached ids [a, b, c], server ids
     * [a, b] and existing ids [a] give just b. A repeated id in cachedServiceIds is added once per
     * occurrence.
     */
    public ArrayList<AppService> getMissingServices(List<String> cachedServiceIds,
                                                    List<AppService> existingServices) {
        List<String> existingServiceIds = new ArrayList<>(existingServices.size());
        for (AppService service : existingServices) {
            existingServiceIds.add(service.appId);
        }

        ArrayList<AppService> servicesFromServer = TeacherVersionUtils.loadCachedAppServices();
        List<String> servericeIdFromServer = new ArrayList<>(servicesFromServer.size());
        for (AppService service : servicesFromServer) {
            servericeIdFromServer.add(service.appId);
        }

        ArrayList<AppService> missing = new ArrayList<>();
        for (String id : cachedServiceIds) {
            if (servericeIdFromServer.contains(id) && !existingServiceIds.contains(id)) {
                AppService tmpService = new AppService();
                tmpService.appId = id;
                // indexOf compares server entries with equals against a probe whose only set field
                // is appId, and the server entry found, not the probe, is added.
                missing.add(servicesFromServer.get(servicesFromServer.indexOf(tmpService)));
            }
        }
        return missing;
    }
}
