/*
 * Opens the contribution ranking of the topic talk_exam against the local CampusServer and checks
 * that its RecyclerView fills with two contributors, with Ada Student on the first row. The rows
 * arrive asynchronously, so the test advances the main looper in 50 ms steps, sleeping 20 ms
 * between them, for up to ten seconds.
 */
package com.belnevia.solrifen;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.classmate.topic.TopicContributionListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A screen on BaseActivity whose views come from its ViewBinding, with a MultiItemTypeAdapter list. */
@RunWith(RobolectricTestRunner.class)
public class ScreenListTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @Test
    public void topicRankingListsContributorsMostFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicContributionListActivity.class)
                .putExtra("talkId", "talk_exam");
        TopicContributionListActivity screen = Robolectric.buildActivity(TopicContributionListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_user);
        assertNotNull(list.getAdapter());

        // The loop stops as soon as two items arrive or ten seconds pass; the assert that follows
        // tells the two cases apart.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView that has not been measured and laid out has no child views, so without
        // these calls getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        TextView firstName = list.getChildAt(0).findViewById(R.id.name_tv);
        assertEquals("Ada Student", firstName.getText().toString());
    }
}
