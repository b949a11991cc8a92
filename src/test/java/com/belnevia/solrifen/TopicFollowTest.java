/*
 * Robolectric UI tests for topics: following a topic, applying to create a new one, and a topic's
 * contribution ranking. Each test logs in, opens the topic list from the circle's recommended
 * page, and polls the lists until the expected text appears. The helpers share a single polling
 * step: idle() advances the main looper by 100 ms, then sleeps briefly so server replies can land.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.plus.widget.TitleBar;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic list (from the circle's recommended page) shows all topics; a topic followed on its page shows among "my topics" and in "follow more". */
@RunWith(RobolectricTestRunner.class)
public class TopicFollowTest {

    /**
     * Runs once before any test, so every test reads the topics this server holds.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aTopicFollowedOnItsPageShowsInMyTopicsAndFollowMore() throws Exception {
        LoggedIn.user("13800000001");
        Activity topics = topicList();

        // The returned texts cover every topic_name row once "Campus sports" shows, so the second
        // topic can be checked from the same list.
        List<String> all = await(topics.findViewById(R.id.rv_list), R.id.topic_name, "Campus sports");
        assertTrue(all.toString(), all.contains("Exam week"));
        // With no topic followed yet, the followed-topics section must be gone.
        assertEquals(View.GONE, topics.findViewById(R.id.relative_follow_talk).getVisibility());

        // the topic's page: 关注, then back to the list, which hears of it when the page closes
        AppRunner.tap(row(topics.findViewById(R.id.rv_list), "Campus sports"));
        // The controller is kept, rather than using AppRunner.start, so the page can be driven
        // through pause, stop and destroy later; the cast is unchecked because Class.forName
        // yields Class<?>.
        Intent open = AppRunner.awaitStartedActivity(10000);
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(open.getComponent().getClassName()), open).setup();
        Activity topic = page.get();
        TextView follow = await(topic, R.id.topic_focus, "关注");
        // the header shows the topic's creator, Cleo, with her picture
        ImageView creator = topic.findViewById(R.id.contribution_avatar);
        AppRunner.await(() -> creator.getDrawable() instanceof BitmapDrawable);
        AppRunner.tap(follow);
        await(topic, R.id.topic_focus, "已关注");
        topic.onBackPressed();
        // The list is checked only after the page is destroyed, since it learns of the follow when
        // the page closes.
        page.pause().stop().destroy();
        // An exact singleton list means that only the newly followed topic is listed.
        assertEquals(Collections.singletonList("Campus sports"),
                await(topics.findViewById(R.id.recycler_follow_talk), R.id.talk_name, "Campus sports"));

        AppRunner.tap(topics.findViewById(R.id.talk_more_txt));
        // The start is read from the application's shadow, not through awaitStartedActivity.
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(more);
        Activity followMore = AppRunner.start(more);
        assertEquals(Collections.singletonList("Campus sports"),
                await(followMore.findViewById(R.id.rv_list), R.id.talk_name, "Campus sports"));
    }

    @Test
    public void anApplicationForANewTopicWaitsForReview() throws Exception {
        LoggedIn.user("13800000001");
        Activity topics = topicList();
        AppRunner.tap(((TitleBar) topics.findViewById(R.id.title_bar)).getRightView());
        Activity create = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        ((EditText) create.findViewById(R.id.et_topic_title)).setText("Chess club");
        ((EditText) create.findViewById(R.id.et_topic_desc)).setText("Games every Friday evening");
        AppRunner.tap(((TitleBar) create.findViewById(R.id.title_bar)).getRightView());
        Activity status = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        assertTrue(AppRunner.texts(status).toString(), AppRunner.texts(status).contains("申请成功"));

        // the server keeps the application: the topic list then opens its status, not a new form
        Activity again = topicList();
        // 20 passes of idle() give the main looper about 2 s of time and the thread about 400 ms
        // of sleep, so the list's status request answers before the button is tapped.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        AppRunner.tap(((TitleBar) again.findViewById(R.id.title_bar)).getRightView());
        Intent next = AppRunner.awaitStartedActivity(10000);
        // The applyStatus extra tells the opened screen to show the pending application, not a new
        // form.
        assertEquals("wait", next.getStringExtra("applyStatus"));
    }

    @Test
    public void aTopicsPageOpensItsContributionRanking() throws Exception {
        LoggedIn.user("13800000001");
        AppRunner.tap(row(topicList().findViewById(R.id.rv_list), "Exam week"));
        Activity topic = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        // The null check comes first, because the rank view may not exist until the header is
        // inflated.
        AppRunner.await(() -> topic.findViewById(R.id.contribution_rank) != null && topic.findViewById(R.id.contribution_rank).isShown());
        AppRunner.tap(topic.findViewById(R.id.contribution_rank));
        Activity ranking = AppRunner.start(AppRunner.awaitStartedActivity(10000));
        List<String> names = await(ranking.findViewById(R.id.rv_user), R.id.name_tv, "Ada Student");
        // The first row must be this name, so the ranking's order is checked as well as its
        // content.
        assertEquals(names.toString(), "Ada Student", names.get(0));
    }

    /** The topic list, opened from the circle's recommended page. */
    private static Activity topicList() throws Exception {
        View recommended = PkVoteTest.recommendedPage();
        AppRunner.tap(recommended.findViewById(R.id.topic_more_txt));
        return AppRunner.start(AppRunner.awaitStartedActivity(10000));
    }

    /** The row of the list that shows text. */
    private static View row(View list, String text) throws InterruptedException {
        // View.NO_ID matches any text view, so this waits until the text shows anywhere in the
        // list.
        await(list, View.NO_ID, text);
        View view = AppRunner.findText(list, text);
        // Walks up from the matched text view to the row view that the RecyclerView holds, so the
        // tap lands on the row itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text view with the id once it shows text (or after 10 s). */
    private static TextView await(Activity screen, int id, String text) throws InterruptedException {
        // Polls for up to 10 s until the view with this id exists and shows exactly this text.
        long end = System.currentTimeMillis() + 10000;
        while ((screen.findViewById(id) == null || !text.contentEquals(((TextView) screen.findViewById(id)).getText()))
                && System.currentTimeMillis() < end) {
            idle();
            // The result is ignored; the call is made so that the list is measured and laid out
            // again during each pass.
            ViewTexts.of(screen.findViewById(R.id.rv_list));
        }
        // After a timeout this fails with both the expected text and the shown text.
        assertEquals(text, ((TextView) screen.findViewById(id)).getText().toString());
        return screen.findViewById(id);
    }

    /** The texts with the id under view once one of them is expected (or after 10 s). */
    static List<String> await(View view, int id, String expected) throws InterruptedException {
        // Returns the last texts even if the expected one never appeared; callers assert on them.
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = ViewTexts.of(view, id);
        while (!texts.contains(expected) && System.currentTimeMillis() < end) {
            idle();
            texts = ViewTexts.of(view, id);
        }
        return texts;
    }

    static void idle() throws InterruptedException {
        // Runs every main-looper task due within the next 100 ms; the short sleep then lets other
        // threads, such as server replies, make progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
