package com.belnevia.solrifen;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.belnevia.solrifen.plus.ui.common.SchemeActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.solrifen.user.activity.FreshDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A campusnextins:// link from another app opens a post of the user's own school; another school's is refused. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void linkToAPostOfTheOwnSchoolOpensIt() throws Exception {
        LoggedIn.user("13800000001");
        // tenantId is the user's own school here, so the link passes the school check, and freshId
        // f1 should come through as the detail screen's extra.
        open("campusnextins://link?action=openFresh&freshId=f1&tenantId=sch_north");

        Intent next = AppRunner.awaitStartedActivity(5000);
        assertNotNull("the link opened no screen", next);
        assertEquals(FreshDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f1", next.getStringExtra("fresh_id"));
    }

    @Test
    public void linkToAnotherSchoolsPostIsRefused() throws Exception {
        LoggedIn.user("13800000001");
        // tenantName is URL-encoded, so the tip must contain the decoded name, with a plain space
        // where %20 is.
        open("campusnextins://link?action=openFresh&freshId=f3&tenantId=sch_lake&tenantName=Lakeside%20College");

        Dialog refused = ShadowDialog.getLatestDialog();
        String tip = ((TextView) refused.findViewById(R.id.tv_desc)).getText().toString();
        assertTrue(tip, tip.startsWith("您无权访问Lakeside College的"));
        AppRunner.tap(refused.findViewById(R.id.i_know));
        assertEquals(HomeActivity.class.getName(), AppRunner.awaitStartedActivity(5000).getComponent().getClassName());
    }

    /** Sends the link as another app does: a VIEW intent that the system resolves to the app's screen. */
    private static void open(String link) throws ClassNotFoundException {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving with the BROWSABLE category tests the manifest's intent filter for the scheme,
        // rather than naming the screen directly.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);
        AppRunner.start(view.setClassName(target.activityInfo.packageName, target.activityInfo.name));
    }
}
