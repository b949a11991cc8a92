/*
 * Pairs a resume screen's view and presenter: four presenter calls cover a check point value, a
 * JobIntent, a ResumeAll and deleting a section entry by sectionId and seq. The fully qualified
 * android.view.View is needed because the nested interface View hides that name.
 */
package com.belnevia.solrifen.plus.ui.job.resume;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.JobIntent;
import com.belnevia.solrifen.plus.model.ResumeAll;

public interface ResumeContract {

    interface View extends IBaseView {

        void showCheckResumePoint(int point);

        void showJobIntent(JobIntent ji);

        void showResumeAll(ResumeAll all);

        void deleteSectionSeqSuccess(android.view.View view, String type);

        void updateAvatarSuccess(String url);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCheckResumePoint();

        void getJobIntent();

        void getResumeAll();

        void deleteSectionSqe(android.view.View view, String sectionId, String seq);
    }
}

