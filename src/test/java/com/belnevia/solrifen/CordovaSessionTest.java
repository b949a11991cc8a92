/*
 * Checks that a logged-in campuscard page reads, through CpdailyImpl bridge calls, the school's
 * name and ID, the current user and other users' basic data, each answer being the callback string
 * the bridge hands back to the page.
 */
package com.belnevia.solrifen;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A light app reads the session, school data and other users' basic data through the Cordova bridge. */
@RunWith(RobolectricTestRunner.class)
public class CordovaSessionTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void lightAppReadsTheSchoolAndTheUser() throws Exception {
        LoggedIn.user("13800000001");
        // The school and the profile are stored before the page opens, so the tenant and user
        // calls have something to report; the asserts expect sch_north's name and Ada Student.
        HomeCardsTest.storeSchool("sch_north");
        MyProfile.fetchAndStore();
        CordovaPage page = CordovaPage.open("campuscard");

        String tenant = page.exec("CpdailyImpl", "getTenantInfo", "[]");
        assertTrue(tenant, tenant.contains("\"Northfield University\"") && tenant.contains(",true,1,"));
        String id = page.exec("CpdailyImpl", "getTenantID", "[]");
        assertTrue(id, id.contains("\"sch_north\""));
        String user = page.exec("CpdailyImpl", "getUserInfo", "[]");
        assertTrue(user, user.contains("Ada Student"));
        // The single argument is itself a list of open IDs, and the answer is expected to key each
        // user's data by that ID, as in "open-u1002":{...}.
        String others = page.exec("CpdailyImpl", "getUserBasicInfos", "[[\"open-u1002\"]]");
        assertTrue(others, others.contains("\"open-u1002\":{") && others.contains("Ben Teacher"));
    }
}
