/*
 * Declares the view and presenter for a list of Imprint notes: getFissionListNote loads the list
 * for a recordId into showFissionList, and delExpandTie deletes using a string map, with
 * showDelTie reporting an int id.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.list;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Imprint;

import java.util.List;
import java.util.Map;

public interface ExpandSickerContract {

    interface View extends IBaseView {

        void showFissionList(List<Imprint> tfStickerNoteList);

        void showDelTie(int noteId);
    }

    interface Presenter extends IBasePresenter<View> {

        void getFissionListNote(long recordId);

        void delExpandTie(int position, Map<String, String> map);
    }
}

