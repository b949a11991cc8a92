/*
 * Contract for the collected-posts list, paged by page and last id. getCollect takes a row
 * position, but showCollect gets back only an int result with no position.
 */
package com.belnevia.solrifen.user.collect;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.user.bean.FreshCollectVo;

import java.util.List;

public interface CollectContract {

    interface View extends IBaseView {

        void showCollectList(List<FreshCollectVo> freshCollectVoList);

        void showCollect(int result);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCollectList(int page, long lastId);

        void getCollect(int position, String freshId, String coolectStatus);
    }
}

