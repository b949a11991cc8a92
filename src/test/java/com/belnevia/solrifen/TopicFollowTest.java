package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belnevia.solrifen.plus.model.FollowTalkEvent;
import com.belnevia.solrifen.server.CampusServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;
import unnamed.UrlRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: the topic list shows all topics; a followed topic shows among "my topics" and in "follow more". */
@RunWith(RobolectricTestRunner.class)
public class TopicFollowTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void followedTopicShowsInMyTopicsAndFollowMore() throws Exception {
        LoggedIn.user("13800000001");
        UrlRouter.openTopicList(RuntimeEnvironment.getApplication(), "", false, false);
        Activity topics = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        List<String> all = await(topics.findViewById(R.id.rv_list), R.id.topic_name, "Campus sports");
        assertTrue(all.toString(), all.contains("Exam week"));
        assertEquals(View.GONE, topics.findViewById(R.id.relative_follow_talk).getVisibility());

        // the topic page follows (TopicDetailPresenter.followCrossTalk) and announces it when the user leaves
        final AtomicReference<Object> followed = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.followCrossTalk("talk_sports"), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                followed.set(o);
            }
        });
        LoggedIn.await(followed);
        EventBus.getDefault().post(new FollowTalkEvent());
        assertEquals(Collections.singletonList("Campus sports"),
                await(topics.findViewById(R.id.recycler_follow_talk), R.id.talk_name, "Campus sports"));

        topics.findViewById(R.id.talk_more_txt).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(more);
        Activity followMore = AppRunner.start(more);
        assertEquals(Collections.singletonList("Campus sports"),
                await(followMore.findViewById(R.id.rv_list), R.id.talk_name, "Campus sports"));
    }

    /** The texts with the id under view once one of them is expected (or after 10 s). */
    static List<String> await(View view, int id, String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = ViewTexts.of(view, id);
        while (!texts.contains(expected) && System.currentTimeMillis() < end) {
            idle();
            texts = ViewTexts.of(view, id);
        }
        return texts;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
