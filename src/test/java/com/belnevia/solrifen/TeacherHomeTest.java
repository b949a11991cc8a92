/*
 * Tests the older teacher home page, the mine tab and Boya against a local CampusServer. Logins
 * use OLDER_EDITION, whose school has no amp3Url, so HomeActivity shows TeacherHomeFragment. Most
 * steps tap a view, take the Intent that the tap started, and check its target class or its "url"
 * extra against the server's base address, read from the SERVER_URL_PROPERTY system property.
 * Activities are started by hand only where their views are read. Several checks read server state
 * through CampusServer.data(), such as mailed attachments and a user's picture, or fetch served
 * addresses directly. The server is started once per class and the login is cleared after every
 * test.
 */
package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teacher.boya.TeacherBoyaFragment;
import com.belnevia.solrifen.plus.ui.teacher.home.TeacherHomeFragment;
import com.belnevia.solrifen.plus.ui.teacher.navi.NaviBaiduFragment;
import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.widget.gallery.PhotoActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher of a school without AMP3 starts on the older teacher home page; their "mine" tab; Boya. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {

    /** Dan Teacher, of Lakeside College (no amp3Url: the older tab set). */
    static final String OLDER_EDITION = "13800000105";

    @BeforeClass
    public static void startServer() {
        // Started once, before any test here; every page, picture and file these tests load comes
        // from it.
        CampusServer.start();
    }

    @After
    public void logOut() {
        // JUnit runs this even after a failed test, so each test's Teacher.home call begins
        // without a previous login.
        LoggedIn.clear();
    }

    @Test
    public void olderTeacherHomeShowsTheSchoolsHotQuestionCareDataAndServices() throws Exception {
        HomeActivity home = Teacher.home(OLDER_EDITION);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content);
        // Checking the fragment class first makes a wrong edition fail with that fragment's
        // description, through String.valueOf, instead of as a missing view further on.
        assertTrue(String.valueOf(shown), shown instanceof TeacherHomeFragment);
        TextView search = shown.getView().findViewById(R.id.tv_search);
        // The search bar's text is the school's hot question, filled in after loading.
        // contentEquals compares the bar's CharSequence directly on every poll.
        AppRunner.waitFor(() -> "Where do I get a lab key".contentEquals(search.getText()), 10000);
        assertEquals("Where do I get a lab key", search.getText().toString());
        View care = shown.getView().findViewById(R.id.rv_user_care);
        AppRunner.waitFor(() -> ViewTexts.of(care).contains("待办"), 10000);
        assertTrue(ViewTexts.of(care).toString(), ViewTexts.of(care).contains("待办"));
        // a care card opens its page: 待办 by its own address, 我发起的 by the one the server answers for it
        String server = System.getProperty(CampusServer.SERVER_URL_PROPERTY);
        Teacher.click(care, "待办");
        // Only the url extra of the started Intent is compared; the page itself is never started.
        assertEquals(server + "apps/todo", AppRunner.awaitStartedActivity(5000).getStringExtra("url"));
        Teacher.click(care, "我发起的");
        assertEquals(server + "apps/my-flows", AppRunner.awaitStartedActivity(5000).getStringExtra("url"));

        // no service used yet: the empty row leads to all the school's services; one opened is recent then
        View recent = shown.getView().findViewById(R.id.rv_my_app_service);
        // With no service used yet, the row holds only its empty-state text, and clicking that
        // text opens the screen of all the school's services.
        Teacher.click(recent, "暂无最近使用的服务");
        Activity all = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        AppRunner.waitFor(() -> AppRunner.texts(all).contains("Staff leave"), 10000);
        // HomeServicesTest.tap is reused to open a service by its label on that screen.
        HomeServicesTest.tap(all, "Lab booking");
        Intent page = AppRunner.awaitStartedActivity(5000);
        assertEquals(BrowsePageActivity.class.getName(), page.getComponent().getClassName());
        // The recent row of the home fragment, still alive behind the opened page, must come to
        // list the service just opened.
        AppRunner.waitFor(() -> ViewTexts.of(recent).contains("Lab booking"), 10000);
        assertTrue(ViewTexts.of(recent).toString(), ViewTexts.of(recent).contains("Lab booking"));
    }

    /** A guide found by the home page's search shows its place, which opens on the map, its picture, its file to download or mail. */
    @Test
    public void aGuidesPlaceOpensOnTheMap() throws Exception {
        HomeActivity home = Teacher.home(OLDER_EDITION);
        // The query "lab key" is part of the school's hot question, so the guide is found by
        // partial words.
        Activity search = Teacher.search(home.findViewById(R.id.ll_search), "lab key");
        View results = search.findViewById(R.id.ll_search_result);
        AppRunner.waitFor(() -> ViewTexts.of(results).contains("Lab office"), 10000);
        Teacher.click(results, "Lab office");
        Intent opened = AppRunner.awaitStartedActivity(5000);
        // The place opens a ContainerActivity whose FRAGMENT_NAME extra names the map fragment.
        // The extra is checked before the activity is started and its texts are read.
        assertEquals(NaviBaiduFragment.class.getName(), opened.getStringExtra(ContainerActivity.FRAGMENT_NAME));
        Activity map = AppRunner.start(opened);
        assertTrue(AppRunner.texts(map).toString(), AppRunner.texts(map).contains("Biology block"));
        // the guide's 查看详情 opens its page
        Teacher.click(results, "查看详情");
        String url = AppRunner.awaitStartedActivity(5000).getStringExtra("url");
        // Uri.encode turns each space into %20, so the address must end in
        // question=Where%20do%20I%20get%20a%20lab%20key.
        assertTrue(url, url.endsWith("#/guide?question=" + Uri.encode("Where do I get a lab key")));
        // its link opens the linked page; its file offers to download it or send it by mail
        String server = System.getProperty(CampusServer.SERVER_URL_PROPERTY);
        Teacher.click(results, "Lab rules");
        assertEquals(server + "apps/lab-rules", AppRunner.awaitStartedActivity(5000).getStringExtra("url"));
        // its picture loads, and opens large
        ImageView picture = results.findViewById(R.id.iv_img);
        // The picture loads asynchronously. Only a BitmapDrawable counts as loaded, so a drawable
        // of another type is not taken for the picture.
        AppRunner.await(() -> picture.getDrawable() instanceof BitmapDrawable);
        // The tap goes to the picture's parent view, where the click that opens it large is
        // handled.
        AppRunner.tap((View) picture.getParent());
        Intent photo = AppRunner.awaitStartedActivity(5000);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // PhotoActivity is given an array of image addresses; the first must be the guide's
        // picture on the server.
        assertEquals(server + "static/amp/lab-key.png", photo.getStringArrayExtra(PhotoActivity.IMAGES)[0]);
        Teacher.click(results, "Key request form");
        // The file's dialog must offer both 下载附件 and 将附件转发到邮箱; the file is clicked again before
        // the second choice so that each choice starts from a fresh dialog.
        assertTrue(ViewTexts.of(Teacher.dialog()).toString(), ViewTexts.of(Teacher.dialog()).containsAll(Arrays.asList("下载附件", "将附件转发到邮箱")));
        Teacher.click(Teacher.dialog(), "下载附件");
        Teacher.opensFile("key-form.pdf");
        Teacher.click(results, "Key request form");
        Teacher.click(Teacher.dialog(), "将附件转发到邮箱");
        ((EditText) Teacher.dialog().findViewById(R.id.et_mail)).setText("dan@lake.example");
        Teacher.click(Teacher.dialog(), "确定");
        // The forward is recorded server-side. The first record must carry the typed address and
        // the attachment's full address on the server.
        AppRunner.await(() -> !CampusServer.data().attachmentMails().isEmpty());
        JsonObject mail = CampusServer.data().attachmentMails().get(0);
        assertEquals("dan@lake.example", mail.get("email").getAsString());
        assertEquals(server + "static/amp/key-form.pdf", mail.getAsJsonArray("attachments").get(0).getAsString());
        // the next forward offers the address last used
        Teacher.click(results, "Key request form");
        Teacher.click(Teacher.dialog(), "将附件转发到邮箱");
        EditText address = Teacher.dialog().findViewById(R.id.et_mail);
        // The address field may be filled after the dialog opens, so the check waits for it
        // instead of reading it once.
        AppRunner.await(() -> "dan@lake.example".contentEquals(address.getText()));
    }

    @Test
    public void mineTabShowsTheTeachersNameAndCollege() throws Exception {
        HomeActivity home = Teacher.home(OLDER_EDITION);
        // On this edition, tab 3 is the mine tab; its texts must include the teacher's name and
        // Biology.
        Teacher.tab(home, 3);
        View mine = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView();
        List<String> texts = ViewTexts.of(mine);
        assertTrue(texts.toString(), texts.contains("Dan Teacher"));
        assertTrue(texts.toString(), texts.contains("Biology"));
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsCroppedUploadedAndBecomesTheTeachersPicture() throws Exception {
        HomeActivity home = Teacher.home(OLDER_EDITION);
        Teacher.tab(home, 3);
        // Tapping the avatar opens a dialog of picture sources; 从相册选择 starts an album request that
        // expects a result.
        AppRunner.tap(home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView().findViewById(R.id.civ_avatar));
        Teacher.click(Teacher.dialog(), "从相册选择");
        // Writes an 8 by 8 PNG to a temp file. The try-with-resources closes the stream before the
        // file's Uri is handed back as the album's choice.
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the teacher picks the picture in the album, which hands it back to the request
        Intent album = shadowOf(home).getNextStartedActivityForResult().intent;
        // receiveResult delivers RESULT_OK and the file's Uri to the request the app started, and
        // this drives the rest of the avatar flow.
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload counts as done once the img of server user u2002 begins with the expected
        // image prefix.
        AppRunner.waitFor(() -> CampusServer.data().user("u2002").get("img").getAsString().startsWith("http://img.example/sch_lake/image/"), 10000);
        assertTrue(CampusServer.data().user("u2002").get("img").getAsString(),
                CampusServer.data().user("u2002").get("img").getAsString().startsWith("http://img.example/sch_lake/image/"));
        // the profile the app reads back gives the new picture at an address that answers, which the mine tab loads
        try (InputStream in = new URL(MyProfile.fetchAndStore().img).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void boyaOpensTheSchoolsAssistantPageWithItsGuides() throws Exception {
        HomeActivity home = Teacher.home(OLDER_EDITION);
        // The Boya entry is an image on the home fragment's own view.
        View boya = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_content).getView().findViewById(R.id.iv_boya);
        AppRunner.tap(boya);
        Intent opened = AppRunner.awaitStartedActivity(5000);
        assertEquals(BrowsePageActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra("url");
        // The page is fetched straight from the url extra, not rendered. Its HTML must hold the
        // guide question and an img tag with a root-relative path.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("Where do I get a lab key"));
            assertTrue(page, page.contains("<img src=\"/static/amp/lab-key.png\">"));
        }
    }

    @Test
    public void boyaAnswersAQuestionWithTheSchoolsGuide() throws Exception {
        Teacher.home(OLDER_EDITION);
        // The chat screen is started directly through ContainerActivity.getIntent with the Boya
        // fragment, after Teacher.home has logged in.
        Activity boya = AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), TeacherBoyaFragment.class));
        // the input box is tapped at once, before the greeting has come: the empty chat stays as it is
        AppRunner.tap(boya.findViewById(R.id.et_input));
        ((EditText) boya.findViewById(R.id.et_input)).setText("Where do I get a lab key");
        // The question is sent before the greeting has arrived. Matching on the joined texts lets
        // the answer be part of a longer chat message.
        AppRunner.tap(boya.findViewById(R.id.btn_send));
        View chat = boya.findViewById(R.id.rv_robot);
        AppRunner.waitFor(() -> ViewTexts.of(chat).toString().contains("The lab manager hands out keys"), 10000);
        assertTrue(ViewTexts.of(chat).toString(), ViewTexts.of(chat).toString().contains("The lab manager hands out keys"));
    }
}
