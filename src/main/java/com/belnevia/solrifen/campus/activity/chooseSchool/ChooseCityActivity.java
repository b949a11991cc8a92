/*
 * Loads the city list on a pool thread, then on the main thread builds sorted SortModels and shows
 * them in a plain ListView. mCurrentCity is the only view state: null means the cities are listed,
 * otherwise that city's colleges are listed. The item click, the side bar and back all branch on
 * it. Choosing a city rebuilds mColleges from its data, and choosing a college ends the activity
 * with the college's code and name.
 */
package com.belnevia.solrifen.campus.activity.chooseSchool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.model.net.BizProtocol;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks a college in two steps, city then college, both lists sorted by pinyin with a letter
 * index. The result (RESULT_OK) carries select_school_code and select_school_name.
 */
public class ChooseCityActivity extends Activity {

    private ListView mListView;
    private TextView mTitle;
    private TextView mEmpty;
    private SideBar mSideBar;

    /**
     * Holds the city entries, each a CollegeInfo carrying its colleges, in display order, so a
     * list position indexes this list directly.
     */
    private final List<SortModel<CollegeInfo>> mCities = new ArrayList<>();
    /**
     * Holds the colleges of mCurrentCity in display order. It is rebuilt for each city chosen.
     */
    private final List<SortModel<CityInfo>> mColleges = new ArrayList<>();
    /** The city whose colleges are shown, or null while the cities are shown. */
    private SortModel<CollegeInfo> mCurrentCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        mListView = (ListView) findViewById(R.id.lv_choose_city);
        mTitle = (TextView) findViewById(R.id.tv_choose_city_title);
        mEmpty = (TextView) findViewById(R.id.tv_choose_city_empty);
        mSideBar = (SideBar) findViewById(R.id.sb_choose_city);
        mSideBar.setTextView((TextView) findViewById(R.id.tv_choose_city_letter));
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Picks whichever list is on screen, because positions must match the adapter in
                // use.
                List<? extends SortModel<?>> list = mCurrentCity == null ? mCities : mColleges;
                for (int i = 0; i < list.size(); i++) {
                    // Jumps to the first entry with that letter, which works because the list is
                    // sorted by letter. If no entry matches, the list stays where it is.
                    if (s.equals(list.get(i).sortLetters)) {
                        mListView.setSelection(i);
                        return;
                    }
                }
            }
        });
        findViewById(R.id.iv_choose_city_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first tap picks a city and swaps the list to its colleges. A tap in the
                // college list returns the choice.
                if (mCurrentCity == null) {
                    showColleges(mCities.get(position));
                } else {
                    CityInfo college = mColleges.get(position).data;
                    Intent data = new Intent();
                    data.putExtra("select_school_code", college.collegeCode);
                    data.putExtra("select_school_name", college.name);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        loadCities();
    }

    private void loadCities() {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // The read runs on the pool thread. The lists and views are changed only inside
                // the main-thread runnable.
                final List<CollegeInfo> cities = new BizProtocol().readCityInfo();
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have closed while loading, in which case the result is
                        // dropped.
                        if (isFinishing()) {
                            return;
                        }
                        mCities.clear();
                        // A null result gives an empty list and the empty-state text. Cities
                        // without a name are skipped.
                        if (cities != null) {
                            for (CollegeInfo city : cities) {
                                if (city != null && !TextUtils.isEmpty(city.cityName)) {
                                    mCities.add(toSortModel(city, city.cityName));
                                }
                            }
                        }
                        // Sorting happens before showing, because the click handler and the side
                        // bar jump both rely on list positions matching this order.
                        Collections.sort(mCities, new PinyinComparator());
                        showCities();
                    }
                });
            }
        });
    }

    /**
     * Builds one entry: the pinyin comes from CharacterParser, and the index letter comes from the
     * first pinyin character.
     */
    private static <T> SortModel<T> toSortModel(T data, String name) {
        SortModel<T> model = new SortModel<>();
        model.data = data;
        model.name = name;
        // 重 is read chong in 重庆.
        model.pinyin = CharacterParser.getInstance().getSelling(name.replace("重庆", "从庆"));
        // Takes the upper-cased first pinyin character; for example, "bjdx" gives "B".
        String first = model.pinyin.isEmpty() ? "" : model.pinyin.substring(0, 1).toUpperCase();
        // Anything outside A to Z, such as a digit or a character kept as is, falls under "#". An
        // empty pinyin does too.
        model.sortLetters = first.matches("[A-Z]") ? first : "#";
        return model;
    }

    private void showCities() {
        // Clearing mCurrentCity switches the click, side bar and back handling back to the city
        // list.
        mCurrentCity = null;
        mTitle.setText("选择城市");
        show(mCities);
    }

    private void showColleges(SortModel<CollegeInfo> city) {
        mCurrentCity = city;
        mTitle.setText(city.name);
        mColleges.clear();
        // A city without colleges shows the empty-state text.
        if (city.data.colleges != null) {
            for (CityInfo college : city.data.colleges) {
                if (college != null && !TextUtils.isEmpty(college.name)) {
                    mColleges.add(toSortModel(college, college.name));
                }
            }
        }
        Collections.sort(mColleges, new PinyinComparator());
        show(mColleges);
    }

    /**
     * Shows the names in the given order through a new ArrayAdapter. It gives the side bar only
     * the letters present, so the bar offers no letter without entries.
     */
    private void show(List<? extends SortModel<?>> models) {
        List<String> names = new ArrayList<>(models.size());
        Set<String> letters = new HashSet<>();
        for (SortModel<?> model : models) {
            names.add(model.name);
            letters.add(model.sortLetters);
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mSideBar.setSortTextSize(letters.toArray(new String[0]));
        mEmpty.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // From the college list, back returns to the cities rather than finishing the activity.
        if (mCurrentCity != null) {
            showCities();
            return;
        }
        super.onBackPressed();
    }
}
