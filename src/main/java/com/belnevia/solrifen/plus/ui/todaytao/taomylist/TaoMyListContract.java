/*
 * Pairs the view and presenter for the user's own tao items. Deleting and taking off the shelf
 * both pass the whole TodayTao in, and the success callbacks hand that same kind of object back.
 * Polishing goes by wid, and the list pages from a starting id.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taomylist;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.TodayTao;

import java.util.List;

public interface TaoMyListContract {

    interface View extends IBaseView {

        void showMyTaoList(List<TodayTao> items);

        void delTaoSuccess(TodayTao todayTao);

        void showPolishSuccess();

        void outShelfSuccess(TodayTao todayTao);

        void showScore(int score);
    }

    interface Presenter extends IBasePresenter<View> {

        void getMyTaoList(long beginId);

        void delTao(TodayTao tao);

        void polishTao(String wid);

        void outShelf(TodayTao tao);

        void getScore();
    }
}

