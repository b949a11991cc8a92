/*
 * Defines how a maker product's detail screen and its presenter talk: the presenter loads the
 * detail, likes and comments, and changes likes and comments, and the view receives each result
 * through its own callback.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerdetail;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.MakerDetail;

import java.util.List;

public interface MakerDetailContract {

    interface View extends IBaseView {

        void showMakerDetail(MakerDetail makerDetail);

        /**
         * Separate callbacks cover a product that is not enabled or not on sale, apart from
         * showMakerDetail.
         */
        void showMakerNotEnable();

        void showMakerNotSell();

        void showPraiseList(List<UserSimple> userList);

        void showCommentList(List<Comment> commentList);

        void showPraiseResult(String status);

        void comment(CommonResult commonResult, String content, String imgUrl);

        void commentErrorMsg(String errmsg);

        void delComment(String commentId);

        void replyComment(UserSimple commentee, CommonResult result, String content, String mImgUrl);
    }

    interface Presenter extends IBasePresenter<View> {

        void getMakerDetail(String productId);

        void getPraiseList(String productId, int page);

        /**
         * Unlike the praise list, comments are paged by a long offset rather than an int page
         * number.
         */
        void getCommentList(String productId, long offset);

        void makerLike(String productId);

        void makerUnLike(String productId);

        void publishMakerComment(String productId, String content, String imgUrls);

        void delMakerComment(String commentId);

        /**
         * Takes the replied-to user and a reply id besides product, content and image URLs; the
         * view's replyComment gets that user back.
         */
        void replyMakerComment(String productId, UserSimple replyUser, String content, String imgUrls, String replyId);
    }
}

