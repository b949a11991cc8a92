package com.belnevia.solrifen;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.classmate.vote.VoteLogic;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: a PK card shows both answers and their counts; a vote raises its side, also when loaded again. */
@RunWith(RobolectricTestRunner.class)
public class PkVoteTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void votingForTheLeftAnswerRaisesItsCount() throws Exception {
        LoggedIn.user("13800000002");
        View card = pkCard();
        assertEquals("North canteen", text(card, R.id.left_view));
        assertEquals("South canteen", text(card, R.id.right_view));
        int left = Integer.parseInt(text(card, R.id.left_vote_num));
        String right = text(card, R.id.right_vote_num);

        card.findViewById(R.id.vote_praise_left).performClick();
        String raised = String.valueOf(left + 1);
        long end = System.currentTimeMillis() + 10000;
        while (!raised.equals(text(card, R.id.left_vote_num)) && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(raised, text(card, R.id.left_vote_num));

        // the server kept the vote: the card loaded again shows it
        View again = pkCard();
        assertEquals(raised, text(again, R.id.left_vote_num));
        assertEquals(right, text(again, R.id.right_vote_num));
    }

    /** The PK header card as the recommended tab and VoteDetailFragment build it, once its detail arrived. */
    private static View pkCard() throws InterruptedException {
        VoteLogic logic = new VoteLogic();
        View card = logic.createHeaderView(RuntimeEnvironment.getApplication());
        logic.loadVoteDetail("pk_canteen");
        long end = System.currentTimeMillis() + 10000;
        while (text(card, R.id.left_vote_num).isEmpty() && System.currentTimeMillis() < end) {
            idle();
        }
        return card;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
