package com.belnevia.solrifen;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belnevia.solrifen.server.CampusMeApi;
import com.belnevia.solrifen.server.CampusServer;
import com.google.gson.JsonObject;
import com.kf5.sdk.im.ui.KF5ChatActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help centre from the Me tab: the help desk's questions and answers (v3/kf5/posts), its chat, feedback with a picture. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    @BeforeClass
    public static void startServer() {
        // Runs once per class, so both tests share the server's data, including any tickets
        // already stored.
        CampusServer.start();
    }

    @After
    public void logOut() {
        // Clearing the login keeps one test's user from carrying over into the next.
        LoggedIn.clear();
    }

    @Test
    public void theHelpCentreOpensAQuestionsAnswerAndTheHelpDeskChat() throws Exception {
        LoggedIn.user("13800000001");
        Activity faq = MeScreens.tap(MeScreens.meTab(), R.id.re_my_option);
        RecyclerView rows = faq.findViewById(R.id.rv_faq);
        String question = "Why can't I see my class?";
        AppRunner.waitFor(() -> ViewTexts.of(rows).contains(question));
        assertTrue(ViewTexts.of(rows).toString(), ViewTexts.of(rows).contains(question));

        // The title check below waits for the question's text, so the row at index 1 must be the
        // one showing that question.
        AppRunner.tap(rows.getChildAt(1));
        TextView title = MeScreens.started().findViewById(R.id.kf5_detail_title);
        // The detail loads its title asynchronously; the assertEquals after it reports the actual
        // text if the wait ran out.
        AppRunner.waitFor(() -> question.contentEquals(title.getText()));
        assertEquals(question, title.getText().toString());

        assertEquals(KF5ChatActivity.class, MeScreens.tap(faq, R.id.linear_manual_customer_service).getClass());
    }

    @Test
    public void feedbackWithAPictureIsStoredWithThePicture() throws Exception {
        LoggedIn.user("13800000001");
        Activity faq = MeScreens.tap(MeScreens.meTab(), R.id.re_my_option);
        Activity form = MeScreens.tap(faq, R.id.faq_feed_back);
        AppRunner.tap(form.findViewById(R.id.other_radiobtn));
        ((TextView) form.findViewById(R.id.kf5c_feed_back_content)).setText("The card shows last week.");
        // without a title the form says so and sends nothing
        AppRunner.tap(form.findViewById(R.id.submit_feed_back));
        // The refused submission must show the empty-title message and leave this user's ticket
        // list empty.
        assertEquals("标题不能为空", TaoMarketTest.awaitBubble(form));
        assertTrue(CampusMeApi.tickets("u1001").isEmpty());
        ((TextView) form.findViewById(R.id.kf5c_feed_back_title)).setText("Timetable card");

        // the user allows the gallery and picks a picture there
        Application app = RuntimeEnvironment.getApplication();
        // Granting storage access lets the form open the picker instead of asking for permission
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName gallery = new ComponentName("gallery", "gallery.Pick");
        // The filter matches a GET_CONTENT request for images with the OPENABLE and DEFAULT
        // categories, so the picker's intent finds an activity in Robolectric's package manager.
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*");
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        AppRunner.tap(form.findViewById(R.id.linear_photo));
        MeScreens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded pick intent is passed back to receiveResult so the result matches the
        // form's own request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("card", ".png");
        // An 8 by 6 RGB image is written as PNG, and its bytes are what the server must later
        // return.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        AppRunner.tap(form.findViewById(R.id.submit_feed_back));
        AppRunner.waitFor(() -> form.findViewById(R.id.commit_sucess) != null);
        assertTrue(AppRunner.texts(form).toString(), AppRunner.texts(form).contains("提交成功，我们会尽快回复你"));

        // the ticket names the stored picture, which the server gives back
        List<JsonObject> tickets = CampusMeApi.tickets("u1001");
        // The last ticket is taken because earlier submissions may already sit on the shared
        // server.
        JsonObject ticket = tickets.get(tickets.size() - 1);
        assertEquals("Timetable card", ticket.get("title").getAsString());
        String path = ticket.getAsJsonArray("uploads").get(0).getAsString();
        // The path's first character is dropped before the path is joined to the server's base
        // URL.
        HttpURLConnection served = (HttpURLConnection) new URL(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + path.substring(1)).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), served.getInputStream().readAllBytes()));
    }
}
