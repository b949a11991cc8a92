package com.belnevia.solrifen.plus.ui.job.city;

import android.support.v7.widget.RecyclerView;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Region;

import java.util.List;

/**
 * City picker contract: the presenter is asked for the cities under a parent id, and the view
 * receives a list of Region. Both calls carry a RecyclerView alongside the data.
 */
public interface CityContract {

    interface View extends IBaseView {

        void showCities(RecyclerView showRV, List<Region> cities);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCities(RecyclerView recyclerView, String parentId);
    }
}

