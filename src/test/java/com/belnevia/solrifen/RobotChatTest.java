/*
 * Opens the home screen's "Campus robot" app and types questions that the school's robot server
 * answers. A known question comes back with its stored answer, and an unknown one comes back with
 * the server's fallback reply. After the screen is finished and opened again, the earlier question
 * is still listed, so the history is kept beyond the activity. openRobot and ask rely on
 * ChatScreens' home, next, idle and row helpers.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.UrlRouter;

import static org.junit.Assert.assertTrue;

/** The student robot (mamp://robotChat) answers from the school's robot server and keeps the talk. */
@RunWith(RobolectricTestRunner.class)
public class RobotChatTest extends ChatScreens {

    @Test
    public void theRobotAnswersAQuestionAndTheTalkIsThereNextTime() throws Exception {
        Activity robot = openRobot();
        ask(robot, "When does the library open?");
        List<String> texts = AppRunner.texts(robot);
        assertTrue(texts.toString(), texts.contains("When does the library open?"));
        assertTrue(texts.toString(), texts.contains("The library is open from 8:00 to 22:00, until midnight in exam weeks."));

        ask(robot, "Where can I park a bicycle?");
        // A question the robot server has no answer for gets this fallback reply.
        assertTrue(AppRunner.texts(robot).toString(), AppRunner.texts(robot).contains("这个问题我还不会，换个问法试试吧"));

        // Finishing drops the screen, so the question still showing after reopening must come from
        // stored history.
        robot.finish();
        texts = AppRunner.texts(openRobot());
        assertTrue(texts.toString(), texts.contains("When does the library open?"));
    }

    private static Activity openRobot() throws Exception {
        // Each call taps the home app again, and next returns the screen that the tap started.
        AppRunner.tapHomeApp(home(), "Campus robot");
        return next();
    }

    private static void ask(Activity robot, String question) throws Exception {
        ((EditText) robot.findViewById(R.id.et_input)).setText(question);
        AppRunner.tap(robot.findViewById(R.id.btn_send));
        // Lets the server's answer arrive before the newest row is bound and its text read.
        idle(1000);
        // the newest row, where the list scrolls to the answer
        row(robot, R.id.rv_robot, ((RecyclerView) robot.findViewById(R.id.rv_robot)).getAdapter().getItemCount() - 1);
    }
}
