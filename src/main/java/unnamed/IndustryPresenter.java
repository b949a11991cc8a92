/*
 * Loads the child industries of a given parent id from the bundled job.db and gives them to the
 * view together with the RecyclerView they belong to. An RxJava Observable runs the query on an io
 * thread and turns each cursor row into an Industry. The list is delivered on the Android main
 * thread through an ApiObserver, which passes it on only while mBaseView is non-null.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.plus.model.Industry;
import com.belnevia.solrifen.plus.ui.job.industry.IndustryContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IndustryPresenter extends BasePresenter<IndustryContract.View> implements IndustryContract.Presenter {
    /**
     * Created once in the constructor from UIUtils.getContext(); job.db is opened through it again
     * on every getIndustries call.
     */
    private AssetsDbManager assetsDbManager;

    public IndustryPresenter(@NonNull IndustryContract.View mBaseView) {
        this.mBaseView = mBaseView;
        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
    }

    @Override
    public void getIndustries(final RecyclerView recyclerView,final String parentId) {
        // The query body runs only when subscribe is called at the end of the chain, so each call
        // reads the database anew.
        Observable.create(new ObservableOnSubscribe<List<Industry>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Industry>> emitter) throws Exception {
                SQLiteDatabase assetDatabase = assetsDbManager.openAssetDatabase("job.db");
                // parentId is bound as an argument to industry_pid. A parent with no children
                // gives an empty list, and that list is still emitted.
                Cursor cursor = assetDatabase.rawQuery("select * from t_cpdaily_jobfind_industry_dict where industry_pid=?", new String[]{parentId});
                List<Industry> datas = new ArrayList<Industry>();
                while (cursor.moveToNext()) {
                    String industryId = cursor.getString(cursor.getColumnIndex("industry_id"));
                    // This local shadows the parameter and holds the row's industry_pid, which
                    // matches the queried parent id.
                    String parentId = cursor.getString(cursor.getColumnIndex("industry_pid"));
                    String name = cursor.getString(cursor.getColumnIndex("industry_name"));
                    Industry industry = new Industry(industryId, name, parentId);
                    datas.add(industry);
                }
                // The cursor is closed after all rows have been copied, so the emitted list no
                // longer depends on it.
                cursor.close();
                emitter.onNext(datas);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<Industry>>() {

                    @Override
                    public void onNextDo(List<Industry> datas) {
                        if (mBaseView != null) {
                            // recyclerView is handed back as received so the view can tell which
                            // list to fill.
                            mBaseView.showIndustries(recyclerView,datas);
                        }
                    }
                });
    }
}
