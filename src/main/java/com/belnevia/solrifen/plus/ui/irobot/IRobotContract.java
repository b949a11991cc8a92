/*
 * Declares the robot chat's view and presenter pair: the presenter sends a question, stores
 * questions and answers, requests the daily greeting and loads stored history by page, and the
 * view receives answers, the greeting and history lists.
 */
package com.belnevia.solrifen.plus.ui.irobot;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.RobotSession;

import java.util.List;

public interface IRobotContract {

    interface View extends IBaseView {

        void showRobotAnswer(RobotSession robotSession);

        void todayHelpShow(RobotSession robotSession);

        void showRobotSessionFromDb(List<RobotSession> infos);
    }

    interface Presenter extends IBasePresenter<View> {

        void getWebMessage(String content);

        void saveAsk2Db(RobotSession data);

        void saveAnswer2Db(RobotSession data);

        void todayHelp();

        void getRobotSessionFromDb(int page);
    }
}

