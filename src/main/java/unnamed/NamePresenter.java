/*
 * Searches the bundled job.db for school or major names that contain a search term and hands the
 * matches to the view. type 1 queries the school table ordered by its pinying column; every other
 * type queries the major table with no ordering. The query runs on an io thread, and the Name list
 * is delivered on the main thread through an ApiObserver.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.plus.model.Name;
import com.belnevia.solrifen.plus.ui.job.name.NameContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NamePresenter extends BasePresenter<NameContract.View> implements NameContract.Presenter {
    private AssetsDbManager assetsDbManager;

    public NamePresenter(@NonNull NameContract.View mBaseView) {
        this.mBaseView = mBaseView;
        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
    }

    @Override
    public void getNames(final String name, final int type) {// type = 1 school ; type= 2  major

        // The log shows the same pattern that the query binds below; the query itself uses a bound
        // argument, not this string.
        Logger.logDebug("NamePresenter", "like '%" + name + "%'");
        Observable.create(new ObservableOnSubscribe<List<Name>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Name>> emitter) throws Exception {
                SQLiteDatabase assetDatabase = assetsDbManager.openAssetDatabase("job.db");
                Cursor cursor;
                // Only the value 1 selects schools. Any other value, not just 2, falls through to
                // the major table.
                if (type == 1) {
                    // The term is wrapped in % on both sides, so "art" matches any name containing
                    // "art", and an empty term matches every row.
                    cursor = assetDatabase.rawQuery("select * from t_cpdaily_jobfind_school where name like ? order by pinying asc", new String[]{"%" + name + "%"});
                } else {
                    cursor = assetDatabase.rawQuery("select * from t_cpdaily_jobfind_major where name like ?", new String[]{"%" + name + "%"});
                }

                List<Name> datas = new ArrayList<Name>();
                while (cursor.moveToNext()) {
                    // Both tables are read through the same id and name columns, so a single Name
                    // type serves either search.
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String realname = cursor.getString(cursor.getColumnIndex("name"));
                    datas.add(new Name(id, realname));
                }
                // The cursor is closed once every match is copied, before the list is emitted; an
                // empty result is still sent as an empty list.
                cursor.close();
                emitter.onNext(datas);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<Name>>() {

                    @Override
                    public void onNextDo(List<Name> datas) {
                        if (mBaseView != null) {
                            mBaseView.showNames(datas);
                        }
                    }
                });
    }
}
