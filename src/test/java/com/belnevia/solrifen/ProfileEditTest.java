package com.belnevia.solrifen;

import android.app.Activity;
import android.widget.ImageView;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: my profile from the settings: hiding a field from others is stored (v6/user/hideItem/update) and shown so when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void aHiddenFieldStaysHiddenWhenMyProfileOpensAgain() throws Exception {
        LoggedIn.user("13800000001");
        Activity settings = MeScreens.tap(MeScreens.meTab(), R.id.my_setting);
        Activity profile = MeScreens.tap(settings, R.id.rl_person_info);
        ImageView hometown = profile.findViewById(R.id.student_hometown_img);
        assertEquals(R.drawable.open_eyes, shadowOf(hometown.getDrawable()).getCreatedFromResId());
        AppRunner.tap(profile.findViewById(R.id.linear_student_hometown_img));
        AppRunner.waitFor(() -> shadowOf(hometown.getDrawable()).getCreatedFromResId() == R.drawable.close_eyes);
        assertEquals(R.drawable.close_eyes, shadowOf(hometown.getDrawable()).getCreatedFromResId());

        ImageView again = MeScreens.tap(settings, R.id.rl_person_info).findViewById(R.id.student_hometown_img);
        assertEquals(R.drawable.close_eyes, shadowOf(again.getDrawable()).getCreatedFromResId());
    }
}
