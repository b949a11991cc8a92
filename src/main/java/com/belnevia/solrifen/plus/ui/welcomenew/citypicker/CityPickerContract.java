package com.belnevia.solrifen.plus.ui.welcomenew.citypicker;

import com.belnevia.solrifen.campus.activity.chooseSchool.SortModel;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Region;

import java.util.List;
import java.util.Set;

public interface CityPickerContract {

    interface View extends IBaseView {

        /**
         * sortModels is sorted by pinyin; letters holds the initial letters that occur in it.
         */
        void showCityList(List<SortModel<Region>> sortModels, Set<String> letters);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCity();
    }
}

