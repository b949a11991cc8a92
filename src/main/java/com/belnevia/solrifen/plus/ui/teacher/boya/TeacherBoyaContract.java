/*
 * Defines the two sides of the chat screen. The presenter fetches greetings, suggestions, replies
 * and the stored chat history, and saves each question and answer. The view receives each result
 * as a BoyaChatReplyDbItem or a list of them, plus a flag for whether stored history exists.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.BoyaChatReplyDbItem;

import java.util.List;

public interface TeacherBoyaContract {
    interface View extends IBaseView {
        void showGreetings(BoyaChatReplyDbItem boyaChatReplyDbItem);

        void showYouWantKnow(BoyaChatReplyDbItem boyaChatReplyDbItem);

        void showBoyaChatReplyDbItemFromDb(List<BoyaChatReplyDbItem> boyaChatReplies);

        void showChatReply(BoyaChatReplyDbItem boyaChatReplyDbItem);

        void showBoyaChatHasHistory(boolean result);
    }

    interface Presenter extends IBasePresenter<View> {
        void getGreetings();

        void getYouWantKnow();

        /**
         * @param question 用户的问题
         */
        void getChatReply(String question);

        void saveAnswer2Db(BoyaChatReplyDbItem boyaChatReplyDbItem);

        void saveAsk2Db(BoyaChatReplyDbItem boyaChatReplyDbItem);

        void getBoyaChatReplyDbItemFromDb();

        void getBoyaChatHasHistory();
    }
}
