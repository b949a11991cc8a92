/*
 * Reads language or certificate option lists from a bundled SQLite database on an IO thread and
 * delivers them to the view on the main thread. It also sends resume updates to the server.
 * getOptions queries the children of a parent id. The RecyclerView argument is not touched; it is
 * handed back so the view knows which list to fill.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.plus.model.Option;
import com.belnevia.solrifen.plus.ui.job.option.OptionContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OptionPresenter extends BasePresenter<OptionContract.View> implements OptionContract.Presenter {

    /**
     * Created once per presenter from the context that UIUtils supplies. It opens the asset
     * database named in each query.
     */
    private AssetsDbManager assetsDbManager;

    public OptionPresenter(@NonNull OptionContract.View baseView) {
        this.mBaseView = baseView;
        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
    }

    @Override
    public void getOptions(RecyclerView recyclerView, String id, int type) {
        Observable.create(new ObservableOnSubscribe<List<Option>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Option>> emitter) throws Exception {
                // The database is opened inside subscribe, so the file work runs on the IO
                // scheduler set below rather than on the caller's thread.
                SQLiteDatabase database = assetsDbManager.openAssetDatabase("job.db");
                Cursor cursor = null;
                List<Option> options = new ArrayList<>();
                // type 0 queries languages and type 1 queries certificates. Any other type leaves
                // cursor null, and an empty list is emitted. Both tables have the same shape: an
                // id, a parent id and a name, mapped in that order into Option.
                if (type == 0) {//语言数据库
                    // The id is bound as a query argument, so only rows whose parent id equals it
                    // are selected.
                    cursor = database.rawQuery("select * from t_cpdaily_jobfind_resume_language_dict where lang_pid=?", new String[]{id});
                    while (cursor.moveToNext()) {
                        String langId = cursor.getString(cursor.getColumnIndex("lang_id"));
                        String langPid = cursor.getString(cursor.getColumnIndex("lang_pid"));
                        String langName = cursor.getString(cursor.getColumnIndex("lang_name"));

                        options.add(new Option(langId, langPid, langName));
                    }
                } else if (type == 1) {//证书数据库
                    cursor = database.rawQuery("select * from t_cpdaily_jobfind_resume_cert_dict where cert_pid=?", new String[]{id});
                    while (cursor.moveToNext()) {
                        String certId = cursor.getString(cursor.getColumnIndex("cert_id"));
                        String certPid = cursor.getString(cursor.getColumnIndex("cert_pid"));
                        String certName = cursor.getString(cursor.getColumnIndex("cert_name"));

                        options.add(new Option(certId, certPid, certName));
                    }
                }

                // cursor is null only for an unknown type.
                if (cursor != null) {
                    cursor.close();
                }
                // Exactly one list is emitted, possibly empty, and then the stream completes.
                emitter.onNext(options);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<Option>>() {
                    @Override
                    public void onNextDo(List<Option> optionList) {
                        if (mBaseView != null) {
                            // The RecyclerView given to getOptions is handed back along with its
                            // options.
                            mBaseView.showOptions(recyclerView, optionList);
                        }
                    }
                });

    }

    @Override
    public void update(JsonObject params) {
        // This is the same updateResume call the section presenters use. Success is reported with
        // no payload.
        makeRequest(mBaseJobApi.updateResume(params), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object object) {
                if (mBaseView != null) {
                    mBaseView.updateSuccess();
                }
            }
        });
    }
}
