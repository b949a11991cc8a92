/*
 * Loads region rows from the bundled "job.db" on an IO thread and leaves out rows whose parent id
 * is "0". Each remaining row becomes a sort model keyed by the upper-case first letter of its
 * pinyin, and the list is sorted with PinyinComparator. The list and the set of index letters are
 * then handed to the view on the main thread. The letters field is rebuilt in the background
 * callback and read in the main-thread callback, and each getCity call replaces it.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.activity.chooseSchool.CharacterParser;
import com.belnevia.solrifen.campus.activity.chooseSchool.PinyinComparator;
import com.belnevia.solrifen.campus.activity.chooseSchool.SortModel;
import com.belnevia.solrifen.plus.model.Region;
import com.belnevia.solrifen.plus.ui.welcomenew.citypicker.CityPickerContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityPickerPresenter extends BasePresenter<CityPickerContract.View> implements CityPickerContract.Presenter {

    private AssetsDbManager assetsDbManager;
    /**
     * Distinct index letters of the current list. Each entry is a letter A–Z or "#".
     */
    private Set<String> letters;

    public CityPickerPresenter(CityPickerContract.View mBaseView) {
        this.mBaseView = mBaseView;
        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
    }

    @Override
    public void getCity() {
        Observable.create(new ObservableOnSubscribe<List<SortModel<Region>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SortModel<Region>>> emitter) throws Exception {
                // The first call may copy the asset to disk. Because of
                // subscribeOn(Schedulers.io()), that work stays off the main thread.
                SQLiteDatabase db = assetsDbManager.openAssetDatabase("job.db");
                Cursor cursor = db.rawQuery("select * from t_cpdaily_jobfind_region", null);
                List<SortModel<Region>> data = new ArrayList<>();
                letters = new HashSet<>();
                // Columns are looked up by name for every row.
                while (cursor.moveToNext()) {
                    String regionId = cursor.getString(cursor.getColumnIndex("region_id"));
                    String pid = cursor.getString(cursor.getColumnIndex("region_pid"));
                    // Only rows with a parent other than "0" reach the list.
                    if (TextUtils.equals(pid, "0")) {
                        continue;
                    }
                    String regionName = cursor.getString(cursor.getColumnIndex("region_name"));
                    Region region = new Region(regionId, regionName, pid);

                    SortModel<Region> sortModel = toSortModel(region);

                    // The set drops duplicates, so several cities whose pinyin starts with "C" add
                    // a single "C".
                    letters.add(sortModel.sortLetters);

                    data.add(sortModel);
                }
                cursor.close();
                // Sorting happens on the IO thread before emission, so the view receives an
                // already ordered list.
                Collections.sort(data, new PinyinComparator());
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<List<SortModel<Region>>>() {
            @Override
            public void onNextDo(List<SortModel<Region>> sortModels) {
                if (mBaseView != null) {
                    // Skipped when the view reference is null. In that case the loaded list is
                    // dropped.
                    mBaseView.showCityList(sortModels, letters);
                }
            }
        });
    }

    /**
     * Builds a sort model from a region: display name, full pinyin, and a one-character index
     * letter taken from the pinyin.
     */
    @NonNull
    private SortModel<Region> toSortModel(Region region) {
        SortModel<Region> sortModel = new SortModel<>();
        sortModel.data = region;
        sortModel.name = region.getRegionName();
        // Before conversion, the first character of that city name is replaced with another. The
        // substitute's reading then decides the city's pinyin and therefore its index letter.
        String pinyin = CharacterParser.getInstance().getSelling(region.getRegionName().replace("重庆", "从庆"));
        sortModel.pinyin = pinyin;
        // The first pinyin character is upper-cased. For example, "beijing" gives "B", while a
        // first character outside A–Z, such as a digit, falls to "#".
        String sortString = pinyin.substring(0, 1).toUpperCase();
        if (sortString.matches("[A-Z]")) {
            sortModel.sortLetters = sortString;
        } else {
            sortModel.sortLetters = "#";
        }
        return sortModel;
    }
}
