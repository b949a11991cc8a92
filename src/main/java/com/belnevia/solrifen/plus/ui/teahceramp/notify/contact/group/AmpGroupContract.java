/*
 * Declares the group list view: a group query result or error, and for renaming and deleting a
 * group a success carrying the group id, plus the new name, or a bare error. The presenter adds no
 * methods.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.SearchGroupData;

public interface AmpGroupContract {

    interface View extends IBaseView {

        void queryGroupSuccess(SearchGroupData searchGroupData);

        void queryGroupError();

        void modifyGroupNameSuccess(int groupId, String groupName);

        void modifyGroupNameError();

        void deleteGroupSuccess(int groupId);

        void deleteGroupError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

