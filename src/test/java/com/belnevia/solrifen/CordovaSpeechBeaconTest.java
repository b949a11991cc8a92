/*
 * Checks speech and beacon bridge calls on a campuscard page, each result being read from the last
 * JavaScript the web view evaluated. A fake recognition service is registered so a recogniser can
 * be made; startASR and cancelASR come on the bridge's thread, and results are fed through the
 * shadow recogniser. For beacons, the search must fail while Bluetooth is off; once enabled, a
 * hand-built advertisement is passed to the registered scan callback and the parsed beacon must
 * reach the page. hex turns the beacon text into bytes.
 */
package com.belnevia.solrifen;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A light app turns speech into text and searches for Bluetooth beacons; the devices report to the page. */
@RunWith(RobolectricTestRunner.class)
public class CordovaSpeechBeaconTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void spokenTextAndAFoundBeaconReachThePage() throws Exception {
        LoggedIn.user("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_SCAN);
        // A ResolveInfo answering RecognitionService.SERVICE_INTERFACE lets the package manager
        // report a recognition service to the speech recogniser.
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.serviceInfo = new ServiceInfo();
        recogniser.serviceInfo.packageName = "com.example.speech";
        recogniser.serviceInfo.name = "com.example.speech.Recogniser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recogniser);
        CordovaPage page = CordovaPage.open("campuscard");

        // The argument picks the language, as the asserts show: 1 gives en-US, 0 gives zh-CN.
        String asr = page.callFromBridgeThread("CpdailyImpl", "startASR", "[1]");
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ShadowSpeechRecognizer speech = shadowOf(recognizer);
        assertEquals("en-US", speech.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("library at nine")));
        speech.triggerOnResults(heard);
        String js = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"" + asr + "\"") && js.contains("\"content\":\"library at nine\"") && js.contains("\"code\":\"0\""));
        // a page cancels what it is listening to, its calls coming on the bridge's thread as on a device
        page.callFromBridgeThread("CpdailyImpl", "startASR", "[0]");
        ShadowSpeechRecognizer listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("zh-CN", listening.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        page.callFromBridgeThread("CpdailyImpl", "cancelASR", "[]");
        // Cancelling must destroy the recogniser that the second startASR created.
        assertTrue(listening.isDestroyed());

        BluetoothAdapter adapter = ((BluetoothManager) page.activity.getSystemService(BluetoothManager.class)).getAdapter();
        // The adapter is not enabled yet, so even an empty UUID must get a false answer naming the
        // radio as unavailable.
        String off = page.exec("CpdailyImpl", "startSearchBeacons", "[\"\"]");
        assertTrue(off, off.contains(",false,") && off.contains("unavailable"));

        adapter.enable();
        String uuid = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
        // The UUID is sent in upper case but must come back in lower case with its dashes.
        String search = page.call("CpdailyImpl", "startSearchBeacons", "[\"" + uuid.toUpperCase() + "\"]");
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // The record is 27 bytes: byte 0 is the length, 26, of the structure that follows, byte 1
        // its type, then two bytes, the second left zero.
        byte[] advert = new byte[27];
        advert[0] = 26;
        advert[1] = (byte) 0xFF;
        advert[2] = 0x4C;
        // "0215", 32 UUID digits, major "0007", minor "0102" and "c5" make 46 hex digits, 23
        // bytes, which copied at index 4 fill the record exactly; major reads as 7 and minor as
        // 0x0102 = 258.
        byte[] beacon = hex("0215" + uuid.replace("-", "") + "0007" + "0102" + "c5");
        System.arraycopy(beacon, 0, advert, 4, beacon.length);
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(advert), -60, 0));
        // The scan result reaches the page through the main looper, so it is idled before the last
        // JavaScript is read.
        shadowOf(Looper.getMainLooper()).idle();
        js = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"" + search + "\"") && js.contains("\"uuid\":\"" + uuid + "\"")
                && js.contains("\"major\":7") && js.contains("\"minor\":258") && js.contains("\"rssi\":-60"));
        page.call("CpdailyImpl", "stopSearchBeacons", "[]");
        // Stopping must remove the scan callback from the LE scanner.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    /**
     * Reads two hex digits per byte and casts, so "c5" gives 197 stored as -59 and "0102" gives
     * {1, 2}; an odd trailing digit is dropped.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
