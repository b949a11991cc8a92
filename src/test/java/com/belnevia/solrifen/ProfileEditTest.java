package com.belnevia.solrifen;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: my profile from my own page's edit action: a new signature is saved (v6/user/myMainPage/update); from the settings: hiding a field from others is stored (v6/user/hideItem/update) and shown so when the screen opens again. */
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
    public void mySignatureEditedFromMyPageIsSavedAndAHiddenFieldStaysHidden() throws Exception {
        LoggedIn.user("13800000001");
        Activity home = MeScreens.meTab();
        MeScreens.tap(home, R.id.civ_photo);
        TitleBar bar = MeScreens.started().findViewById(R.id.title_bar);
        AppRunner.await(() -> AppRunner.findText(bar, "Ada Student") != null);
        AppRunner.tap(bar.getRightView());
        Activity edit = MeScreens.started();
        assertEquals("Ada Student", ((EditText) edit.findViewById(R.id.alias_content)).getText().toString());
        EditText signature = edit.findViewById(R.id.signature_content);
        assertEquals("Hello campus", signature.getText().toString());
        signature.setText("Back on Monday");
        AppRunner.tap(edit.findViewById(R.id.right_icon));
        AppRunner.waitFor(edit::isFinishing);
        assertEquals("Back on Monday", CampusServer.data().user("u1001").get("signature").getAsString());

        Activity settings = MeScreens.tap(home, R.id.my_setting);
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
