package com.belnevia.solrifen;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 84: the help centre from the Me tab lists the help desk's questions and opens one's answer (v3/kf5/posts). */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aQuestionOfTheHelpCentreOpensItsAnswer() throws Exception {
        LoggedIn.user("13800000001");
        Activity faq = MeScreens.tap(MeScreens.meTab(), R.id.re_my_option);
        RecyclerView rows = faq.findViewById(R.id.rv_faq);
        String question = "Why can't I see my class?";
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains(question));
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains(question));

        rows.getChildAt(1).performClick();
        TextView title = MeScreens.started().findViewById(R.id.kf5_detail_title);
        AppRunner.waitFor(() -> question.contentEquals(title.getText()));
        assertEquals(question, title.getText().toString());
    }

    @Test
    public void feedbackSentFromTheHelpCentreIsTakenByTheServer() throws Exception {
        LoggedIn.user("13800000001");
        Activity faq = MeScreens.tap(MeScreens.meTab(), R.id.re_my_option);
        Activity form = MeScreens.tap(faq, R.id.faq_feed_back);
        form.findViewById(R.id.other_radiobtn).performClick();
        ((TextView) form.findViewById(R.id.kf5c_feed_back_title)).setText("Timetable card");
        ((TextView) form.findViewById(R.id.kf5c_feed_back_content)).setText("The card shows last week.");
        form.findViewById(R.id.submit_feed_back).performClick();
        AppRunner.waitFor(() -> form.findViewById(R.id.commit_sucess) != null);
        assertTrue(AppRunner.texts(form).toString(), AppRunner.texts(form).contains("提交成功，我们会尽快回复你"));
    }
}
