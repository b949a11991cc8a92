/*
 * Loads the child regions of a given parent id from the bundled job.db and hands them to the view
 * along with the RecyclerView to fill. The query runs on an RxJava io thread and builds one Region
 * per cursor row. The finished list is delivered on the Android main thread through an
 * ApiObserver, which passes it on only while mBaseView is non-null.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.plus.model.Region;
import com.belnevia.solrifen.plus.ui.job.city.CityContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CityPresenter extends BasePresenter<CityContract.View> implements CityContract.Presenter {
    /**
     * Built once in the constructor from UIUtils.getContext(); each getCities call opens job.db
     * through it again.
     */
    private AssetsDbManager assetsDbManager;

    public CityPresenter(@NonNull CityContract.View mBaseView) {
        this.mBaseView = mBaseView;
        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
    }

    @Override
    public void getCities(final RecyclerView recyclerView, final String parentId) {
        // Nothing runs until the subscribe call at the end of the chain, so each getCities call
        // performs a fresh query.
        Observable.create(new ObservableOnSubscribe<List<Region>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Region>> emitter) throws Exception {
                SQLiteDatabase assetDatabase = assetsDbManager.openAssetDatabase("job.db");
                // parentId is bound as a query argument rather than concatenated into the SQL. An
                // id with no children yields an empty list, which is still emitted to the view.
                Cursor cursor = assetDatabase.rawQuery("select * from t_cpdaily_jobfind_region where region_pid=?", new String[]{parentId});
                List<Region> datas = new ArrayList<Region>();
                while (cursor.moveToNext()) {
                    String regionId = cursor.getString(cursor.getColumnIndex("region_id"));
                    // This local shadows the method parameter and holds the row's own region_pid,
                    // which equals the queried id.
                    String parentId = cursor.getString(cursor.getColumnIndex("region_pid"));
                    String name = cursor.getString(cursor.getColumnIndex("region_name"));
                    Region region = new Region(regionId, name, parentId);
                    datas.add(region);
                }
                // The cursor is closed only after every row has been copied into datas, and before
                // the list is emitted.
                cursor.close();
                emitter.onNext(datas);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<Region>>() {

                    @Override
                    public void onNextDo(List<Region> datas) {
                        if (mBaseView != null) {
                            // The RecyclerView is passed back unchanged so the view knows which
                            // list these regions belong to.
                            mBaseView.showCities(recyclerView,datas);
                        }
                    }
                });
    }
}
