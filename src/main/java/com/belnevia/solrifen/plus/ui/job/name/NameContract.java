package com.belnevia.solrifen.plus.ui.job.name;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Name;

import java.util.List;

/**
 * Name lookup contract: the presenter looks up names from a text and an int type, and the view
 * receives the list of Name results.
 */
public interface NameContract {

    interface View extends IBaseView {

        void showNames(List<Name> nameList);
    }

    interface Presenter extends IBasePresenter<View> {

        void getNames(String name, int type);
    }
}

