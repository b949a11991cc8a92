package com.belnevia.solrifen;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belnevia.solrifen.server.CampusServer;
import com.belnevia.widget.gallery.PhotoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app (once authorised) takes a picture from the gallery or the camera, uploads it to the file storage, reads its size and data, saves it to the gallery and previews it. */
@RunWith(RobolectricTestRunner.class)
public class CordovaMediaTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void lightAppPicksUploadsReadsSavesAndPreviewsAPicture() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");
        String refused = page.exec("JCpdaily", "takePhoto", "[{\"limit\":1}]");
        // Before authorise, takePhoto is answered with failure and errcode 50002.
        assertTrue(refused, refused.contains(",false,") && refused.contains("\"errcode\":50002"));
        // authorise returns the appKey, which every later JCpdaily call must pass in its
        // arguments.
        String appKey = page.authorise();

        // the user picks a 40x30 picture in the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName gallery = new ComponentName("gallery", "gallery.Pick");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*");
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);
        File picture = File.createTempFile("card", ".png");
        // A blank 40x30 RGB image saved as PNG. getImagesInfo must later report these same width
        // and height.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The url that the callback reports is the local path. It is later passed to uploadToOSS
        // and formatImageToBase64.
        JSONObject taken = pick(page, page.call("JCpdaily", "takePhoto", "[{\"appKey\":\"" + appKey + "\",\"limit\":1}]"), picture);
        String path = taken.getString("url");
        assertTrue(taken.toString(), taken.getString("base64").startsWith("data:image/jpg;base64,") && taken.getLong("size") > 0);
        JSONObject all = pick(page, page.call("SystemAbilityImpl", "takeAllMedia", "[{\"allowVideo\":false,\"limit\":1}]"), picture);
        // Picking the same file through takeAllMedia must report the same byte size as takePhoto
        // did.
        assertEquals(taken.getLong("size"), all.getLong("size"));

        // the camera writes the photo where the app asks it to
        ComponentName camera = new ComponentName("camera", "camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        String callbackId = page.call("JCpdaily", "takeCamera", "[{\"appKey\":\"" + appKey + "\"}]");
        // takeCamera starts a capture intent that carries an EXTRA_OUTPUT uri. The test makes
        // reads of that uri return the picture's bytes, then answers RESULT_OK with an empty
        // intent, as a camera that wrote the file would.
        Intent capture = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new FileInputStream(picture));
        shadowOf(page.activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(taken.getLong("size"), result(page.await(callbackId)).getJSONObject(0).getLong("size"));

        // The upload answer gives the server-relative ossFile and the local uploadPath. The bytes
        // served at the server URL plus ossFile must equal the local file's bytes.
        JSONObject uploaded = result(page.exec("CpdailyImpl", "uploadToOSS", "[[\"" + path + "\"]]")).getJSONObject(0);
        assertTrue(uploaded.toString(), uploaded.getBoolean("success"));
        try (InputStream in = new URL(System.getProperty(CampusServer.SERVER_URL_PROPERTY) + uploaded.getString("ossFile")).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(uploaded.getString("uploadPath")).toPath()), in.readAllBytes());
        }

        String stored = System.getProperty(CampusServer.SERVER_URL_PROPERTY) + uploaded.getString("ossFile");
        // Measures the uploaded copy through its full server URL: 40 wide and 30 high, as the
        // picture was written.
        JSONObject info = result(page.exec("CpdailyImpl", "getImagesInfo", "[[\"" + stored + "\"]]")).getJSONObject(0);
        assertEquals(40, info.getInt("width"));
        assertEquals(30, info.getInt("height"));

        String base64 = page.exec("CpdailyImpl", "formatImageToBase64", "[\"" + path + "\"]");
        assertTrue(base64, base64.contains("base64,"));
        // Takes the data after "base64," (7 characters long) up to the closing "\"]" of the
        // answer.
        String data = base64.substring(base64.indexOf("base64,") + 7, base64.indexOf("\"]"));
        String saved = page.exec("CpdailyImpl", "saveToPhotoLibrary", "[\"" + data + "\"]");
        assertTrue(saved, saved.contains("\"code\":\"1\""));
        // Saving writes exactly one file into wismcp/download on external storage.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "wismcp/download").list().length);

        String card = page.exec("CpdailyImpl", "parseInfoFromHTML", "[\"" + System.getProperty(CampusServer.SERVER_URL_PROPERTY) + "apps/campuscard\"]");
        // The campuscard page yields an empty img and the title campuscard.
        assertTrue(card, card.contains("{\"img\":\"\",\"title\":\"campuscard\"}"));

        // Previewing starts PhotoActivity, whose IMAGES extra holds just the stored URL.
        page.call("JCpdaily", "preViewImages", "[{\"appKey\":\"" + appKey + "\",\"urls\":[\"" + stored + "\"]}]");
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(stored), Arrays.asList(preview.getStringArrayExtra(PhotoActivity.IMAGES)));
    }

    /** The gallery hands back the picture; the first file that reaches the page's callback. */
    private static JSONObject pick(CordovaPage page, String callbackId, File picture) throws Exception {
        // Answers the pick or capture request the page's activity started with RESULT_OK and the
        // file's uri, then waits for the callback that carries the file list.
        Intent pick = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        shadowOf(page.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return result(page.await(callbackId)).getJSONObject(0);
    }

    /** The message that reached the page's callback. */
    private static JSONArray result(String js) throws Exception {
        // The callback's arguments wrap the file array. For ...,true,1,[[{"size":5}]],false) the
        // text between the first ",[" and the last "]," is [{"size":5}].
        return new JSONArray(js.substring(js.indexOf(",[") + 2, js.lastIndexOf("],")));
    }
}
