/*
 * Pairs the view and presenter for one tao item's detail page: the item, its praise list, comments
 * and a score.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taodetail;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.TodayTao;

import java.util.List;

public interface TaoDetailContract {

    interface View extends IBaseView {

        void showTaoNotEnable();

        void showTaoNotSell();

        void showTaoDetail(TodayTao todayTao);

        void showPraiseList(List<UserSimple> userSimples);

        void showCommentList(List<Comment> comments);

        void showPraiseResult(String action);

        void showStatusResult(String action);

        void delTaoSuccess();

        void showPolishSuccess();

        /**
         * Carries the submitted content and image back with the result, so the view has the text
         * it sent when it handles the outcome.
         */
        void comment(CommonResult commonResult, String content, String img);

        void commentErrorMsg(String msg);

        void delComment(CommonResult commonResult);

        /**
         * Also carries the replied-to user passed into replyTaoComment, next to the result and the
         * sent text.
         */
        void replyComment(UserSimple commentee, CommonResult commonResult, String content, String img);

        void showScore(int score);
    }

    /**
     * Requests are keyed by the item's wid, except delTao and publishTaoComment, which take a
     * taoId, and delComment, which takes the comment's wid. Praise pages go by page number, while
     * comments go by a starting id.
     */
    interface Presenter extends IBasePresenter<View> {

        void getTaoDetail(String wid);

        void getPraiseList(String wid, int pageNum);

        void getCommentList(String wid, long beginId);

        void taoLike(String wid, String isPraise);

        void updateTaoStatus(String wid, String status);

        void delTao(String taoId);

        void polishTao(String wid);

        void publishTaoComment(String taoId, String content, String imgUrls);

        void delComment(String wid);

        void replyTaoComment(UserSimple author, String commentId, String content, String imgUrls);

        void getScore();
    }
}

