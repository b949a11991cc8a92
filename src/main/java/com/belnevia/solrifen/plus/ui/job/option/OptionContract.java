package com.belnevia.solrifen.plus.ui.job.option;

import android.support.v7.widget.RecyclerView;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Option;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Option picker contract: the presenter fetches the options for an id and an int type, with a
 * RecyclerView passed alongside, and sends a choice as a JsonObject; the view shows the options
 * and gets a success callback.
 */
public interface OptionContract {

    interface View extends IBaseView {

        void showOptions(RecyclerView refreshView, List<Option> optionList);

        void updateSuccess();
    }

    interface Presenter extends IBasePresenter<View> {

        void getOptions(RecyclerView recyclerView, String id, int type);

        void update(JsonObject params);
    }
}

