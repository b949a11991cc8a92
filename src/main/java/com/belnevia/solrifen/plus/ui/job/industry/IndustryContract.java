package com.belnevia.solrifen.plus.ui.job.industry;

import android.support.v7.widget.RecyclerView;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Industry;

import java.util.List;

/**
 * Industry picker contract: the presenter is asked for the industries under a parent id, and the
 * view receives a list of Industry. Both calls carry a RecyclerView alongside the data.
 */
public interface IndustryContract {

    interface View extends IBaseView {

        void showIndustries(RecyclerView view, List<Industry> list);
    }

    interface Presenter extends IBasePresenter<View> {

        void getIndustries(RecyclerView recyclerView, String parentId);
    }
}

