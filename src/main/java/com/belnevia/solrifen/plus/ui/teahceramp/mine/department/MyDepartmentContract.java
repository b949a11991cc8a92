package com.belnevia.solrifen.plus.ui.teahceramp.mine.department;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.Map;

public interface MyDepartmentContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter<View> {

        void searchMyColleagues(Map<String, String> queryParam);
    }
}

