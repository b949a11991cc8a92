/*
 * Walks the Me screens as a logged-in user against the in-process campus server, then reads the
 * server's stored user record to check what each screen saved. The first test edits the signature
 * and the photo wall, saves, and checks the server fields and the album on the user's page. It
 * then toggles visibility icons in the settings profile and views the page as a second user. The
 * second test changes the stored record, opens and leaves the edit screen, and restores the record
 * in a finally block. @After logs out and resets the picture fields, because both tests share one
 * server for the whole class.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.server.CampusServer;

import unnamed.UrlRouter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile from my own page's edit action: a new signature and two pictures picked into the photo wall are saved (v6/user/myMainPage/update) and shown on my page; from the settings: hiding a field from others is stored (v6/user/hideItem/update) and shown so when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Started once for the class, so data changed by one test stays for the next unless it is
     * reset.
     */
    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    /**
     * Undoes what the first test saves: the wall's pictures are dropped and the avatar path is set
     * back.
     */
    @After
    public void logOut() {
        LoggedIn.clear();
        CampusServer.data().user("u1001").remove("backgroundImg");
        CampusServer.data().user("u1001").addProperty("img", "/static/avatar/u1001.png");
    }

    @Test
    public void mySignatureEditedFromMyPageIsSavedAndAHiddenFieldStaysHidden() throws Exception {
        // This phone number logs in as the server's user u1001, whose record the asserts below
        // read.
        LoggedIn.user("13800000001");
        Activity home = MeScreens.meTab();
        MeScreens.tap(home, R.id.civ_photo);
        TitleBar bar = MeScreens.started().findViewById(R.id.title_bar);
        // The title bar shows the name only after the page has loaded, so the right view is tapped
        // after that.
        AppRunner.await(() -> AppRunner.findText(bar, "Ada Student") != null);
        AppRunner.tap(bar.getRightView());
        Activity edit = MeScreens.started();
        assertEquals("Ada Student", ((EditText) edit.findViewById(R.id.alias_content)).getText().toString());
        EditText signature = edit.findViewById(R.id.signature_content);
        assertEquals("Hello campus", signature.getText().toString());
        // her major, and no birthday given
        assertEquals("Computer Science", ((TextView) edit.findViewById(R.id.profession)).getText().toString());
        assertEquals("", ((TextView) edit.findViewById(R.id.birthday_date)).getText().toString());
        signature.setText("Back on Monday");
        // the photo wall's "+" → 从相册选择 → two pictures: they fill the wall, the avatar stays
        GridView wall = edit.findViewById(R.id.photo_drag_grid_view);
        AppRunner.onScreen(wall.getChildAt(0));
        wall.performItemClick(wall.getChildAt(0), 0, 0);
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // The null label is allowed; the second item makes a two-item ClipData, the shape a
        // multi-picture gallery result takes.
        ClipData two = ClipData.newRawUri(null, Uri.fromFile(picture()));
        two.addItem(new ClipData.Item(Uri.fromFile(picture())));
        Intent picked = new Intent();
        picked.setClipData(two);
        // The result is delivered against the very intent the screen started, so its
        // onActivityResult matches its own request.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // 3 is the two picked pictures plus the cell tapped to add them.
        AppRunner.await(() -> wall.getAdapter().getCount() == 3);
        AppRunner.tap(edit.findViewById(R.id.right_icon));
        // Finishing marks the save as done, so the server record is only read after that.
        AppRunner.waitFor(edit::isFinishing);
        assertEquals("Back on Monday", CampusServer.data().user("u1001").get("signature").getAsString());
        // backgroundImg holds the wall's pictures joined by commas, so two pictures split into 2
        // parts.
        assertEquals(2, CampusServer.data().user("u1001").get("backgroundImg").getAsString().split(",").length);
        // endsWith lets the stored avatar carry a prefix before the original path; the path itself
        // must be unchanged.
        assertTrue(CampusServer.data().user("u1001").get("img").getAsString().endsWith("/static/avatar/u1001.png"));
        // my page shows both, loaded
        MeScreens.tap(home, R.id.civ_photo);
        RecyclerView album = MeScreens.started().findViewById(R.id.recycler_album);
        // A BitmapDrawable in each row means the picture actually loaded from the server.
        AppRunner.await(() -> album.getChildCount() == 2
                && AppRunner.find(album.getChildAt(0), ImageView.class).getDrawable() instanceof BitmapDrawable
                && AppRunner.find(album.getChildAt(1), ImageView.class).getDrawable() instanceof BitmapDrawable);

        Activity settings = MeScreens.tap(home, R.id.my_setting);
        Activity profile = MeScreens.tap(settings, R.id.rl_person_info);
        ImageView hometown = profile.findViewById(R.id.student_hometown_img);
        // The shadow records which resource built the icon: open_eyes for a field others can see.
        assertEquals(R.drawable.open_eyes, shadowOf(hometown.getDrawable()).getCreatedFromResId());
        AppRunner.tap(profile.findViewById(R.id.linear_student_hometown_img));
        // The icon flips only once the server call returns, so this polls until it does.
        AppRunner.waitFor(() -> shadowOf(hometown.getDrawable()).getCreatedFromResId() == R.drawable.close_eyes);
        assertEquals(R.drawable.close_eyes, shadowOf(hometown.getDrawable()).getCreatedFromResId());

        // A fresh screen reads the state again, so close_eyes here shows that the hidden state was
        // stored and not only drawn.
        ImageView again = MeScreens.tap(settings, R.id.rl_person_info).findViewById(R.id.student_hometown_img);
        assertEquals(R.drawable.close_eyes, shadowOf(again.getDrawable()).getCreatedFromResId());

        // her grade and class hidden too: Ben, on her page's 资料, sees her college but neither
        AppRunner.tap(profile.findViewById(R.id.linear_start_year_img));
        // userHideItems lists the hidden fields as text; GRADE appears once the grade toggle has
        // been saved.
        AppRunner.await(() -> CampusServer.data().user("u1001").get("userHideItems").getAsString().contains("GRADE"));
        AppRunner.tap(profile.findViewById(R.id.linear_class_img));
        AppRunner.waitFor(() -> shadowOf(((ImageView) profile.findViewById(R.id.class_img)).getDrawable()).getCreatedFromResId() == R.drawable.close_eyes);
        // Switches to the second account, so u1001's page is seen by another user.
        LoggedIn.user("13800000002");
        UrlRouter.openUserMainPage("u1001");
        // Waits up to 10000 ms for the routed page to be started before running it.
        View data = AppRunner.start(AppRunner.awaitStartedActivity(10000)).findViewById(R.id.ll_data);
        AppRunner.await(() -> ViewTexts.of(data).contains("学院"));
        // The message prints every text in the panel, so a failure shows what was visible.
        assertFalse(ViewTexts.of(data).toString(), ViewTexts.of(data).contains("年级") || ViewTexts.of(data).contains("班级"));
    }

    /** Her edit screen, from her page, left again without a change closes at once: her stored hometown and her signature never given count as unchanged. */
    @Test
    public void leavingMyProfileUnchangedClosesWithoutAsking() throws Exception {
        // Set before login so the edit screen loads these values; the finally block puts back what
        // the other test expects.
        CampusServer.data().user("u1001").addProperty("hometown", "Zhejiang-Hangzhou");
        CampusServer.data().user("u1001").remove("signature");
        try {
            LoggedIn.user("13800000001");
            MeScreens.tap(MeScreens.meTab(), R.id.civ_photo);
            TitleBar bar = MeScreens.started().findViewById(R.id.title_bar);
            AppRunner.await(() -> AppRunner.findText(bar, "Ada Student") != null);
            AppRunner.tap(bar.getRightView());
            Activity edit = MeScreens.started();
            // The stored value with a hyphen is shown without it, and the screen must still count
            // it as unchanged.
            assertEquals("ZhejiangHangzhou", ((TextView) edit.findViewById(R.id.home_town_address)).getText().toString());
            AppRunner.tap(edit.findViewById(R.id.left_icon));
            // isFinishing straight after the back tap means that no confirmation dialog stood in
            // between.
            assertTrue("the page asked before closing", edit.isFinishing());
        } finally {
            CampusServer.data().user("u1001").remove("hometown");
            CampusServer.data().user("u1001").addProperty("signature", "Hello campus");
        }
    }

    /** A new picture in the album. */
    private static File picture() throws Exception {
        File picture = File.createTempFile("wall", ".png");
        // A real 8 by 6 RGB PNG, so the picture can be decoded like a gallery image.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        return picture;
    }
}
