/*
 * Shows the city list from the presenter and narrows it as the user types, then returns the tapped
 * city to the calling activity. allCities holds the full list from showCityList, and shownCities
 * holds the filtered subset. filter rebuilds shownCities from allCities and the search text, and
 * the adapter and click handler both index into shownCities. Results arrive through showCityList,
 * which refills allCities and reapplies the current text, so search and loading can happen in
 * either order.
 */
package com.belnevia.solrifen.plus.ui.welcomenew.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SortModel;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Region;
import com.belnevia.solrifen.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.solrifen.plus.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.CityPickerPresenter;

/**
 * Picks a home town from the city list, sorted by pinyin with a letter heading before each
 * initial, and filtered by the search box. The chosen city's name goes back as "city_id" (the
 * web page's home-town field takes the name), its region id as "region_id".
 */
public class CityPickerFragment extends MvpFragment implements CityPickerContract.View {

    TitleBar titleBar;
    EditText etSearch;
    RecyclerView rvCity;

    CityPickerPresenter presenter;
    /**
     * Never shown directly; the source list that filter draws from.
     */
    final List<SortModel<Region>> allCities = new ArrayList<>();
    /**
     * What the list displays and what click positions refer to.
     */
    final List<SortModel<Region>> shownCities = new ArrayList<>();
    CityAdapter adapter;

    @Override
    public void inject() {
        presenter = new CityPickerPresenter(this);
        // Hands the same presenter to the base fragment as well as keeping the typed field.
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_picker;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        etSearch = view.findViewById(R.id.et_search);
        rvCity = view.findViewById(R.id.rv_city);
        titleBar.setTitleName("选择家乡");

        adapter = new CityAdapter();
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the filtered list, not the full one.
                Region region = shownCities.get(position).data;
                // Sends the region's name under the "city_id" key and its id under "region_id",
                // then closes the activity.
                mActivity.setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("city_id", region.getRegionName())
                        .putExtra("region_id", region.getRegionId()));
                mActivity.finish();
            }
        });
        rvCity.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCity.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rebuilds the filtered list from the full one, so deleting characters
                // widens the results again.
                filter(s.toString().trim());
            }
        });
        // Requested after the adapter and search box are set up, since the answer calls filter,
        // which uses both.
        presenter.getCity();
    }

    /** Keeps the cities whose name or pinyin contains the text; empty text shows all. */
    private void filter(String text) {
        shownCities.clear();
        // The name is matched against the raw text, while the pinyin is matched
        // case-insensitively. For example, "Bei" becomes "bei" and matches a pinyin of "BeiJing"
        // lowered to "beijing".
        String lower = text.toLowerCase();
        for (SortModel<Region> city : allCities) {
            // Blank text keeps every city, and a null name or pinyin simply does not match on that
            // field.
            if (TextUtils.isEmpty(text) || (city.name != null && city.name.contains(text))
                    || (city.pinyin != null && city.pinyin.toLowerCase().contains(lower))) {
                shownCities.add(city);
            }
        }
        // The full list is redrawn because any number of rows may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCityList(List<SortModel<Region>> sortModels, Set<String> letters) {
        allCities.clear();
        // A null list leaves the picker empty instead of failing.
        if (sortModels != null) {
            allCities.addAll(sortModels);
        }
        // Reapplies whatever the user already typed before the list arrived.
        filter(etSearch == null ? "" : etSearch.getText().toString().trim());
    }

    class CityAdapter extends ItemClickAdapter<CityAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_picker, parent, false));
        }

        @Override
        public void onAdapterBindViewHolder(Holder holder, int position) {
            SortModel<Region> city = shownCities.get(position);
            holder.tvName.setText(city.name);
            // The letter heading shows above the first city of each initial.
            boolean first = position == 0 || !TextUtils.equals(city.sortLetters, shownCities.get(position - 1).sortLetters);
            // Both states are set on every bind, because recycled holders would otherwise keep the
            // previous row's heading.
            holder.tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
            // The heading text is set even when hidden, so the row is ready if a later bind shows
            // it.
            holder.tvLetter.setText(city.sortLetters);
        }

        @Override
        public int getItemCount() {
            return shownCities.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvLetter;
            TextView tvName;

            Holder(View itemView) {
                super(itemView);
                tvLetter = itemView.findViewById(R.id.tv_letter);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
