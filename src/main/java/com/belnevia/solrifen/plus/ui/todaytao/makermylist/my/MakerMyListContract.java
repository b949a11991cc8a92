/*
 * Pairs the view and presenter for the user's own maker products. The presenter asks for a page by
 * number or deletes a product by id. The view gets that page's beans, or the id with a can-delete
 * flag and a message.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makermylist.my;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.MakerMyListBean;

import java.util.List;

public interface MakerMyListContract {

    interface View extends IBaseView {

        void showDelMakerResult(String productId, boolean canDelete, String msg);

        void showMakerMyList(List<MakerMyListBean> list);
    }

    interface Presenter extends IBasePresenter<View> {

        void delMaker(String productId);

        void getMakerMyList(int page);
    }
}

