/*
 * Bridges web calls to QR features: generating a code image, showing one on a separate screen,
 * live scanning, and decoding a QR code from a stored or remote image. Generation runs
 * synchronously: the code is drawn, saved as a JPEG in app data and returned as a path plus
 * base64. Scanning and recognition run asynchronously and share the callback field, so a newer
 * scan or recognize call replaces the one waiting. Scan results arrive through a local broadcast
 * whose receiver is registered in initialize and removed in onDestroy. Recognition results come
 * from the image loader and analyzer callbacks.
 */
package com.solrifen.pluginimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solrifen.mampshell.QrcodeShowActivity;
import com.belnevia.widget.zxing.ScanUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Base64Utils;
import unnamed.CacheFileUtils;
import unnamed.UniversalImageLoader;

public class QRCodeImpl extends BaseCordovaPlugin {
    public static final String TAG = "QRCodeImpl";
    /**
     * Set by each scan call and read by the receiver to decide whether the callback stays open for
     * more results after one is delivered.
     */
    private boolean isKeep;

    /**
     * Callback of the latest scan or recognize call, answered later from the broadcast receiver or
     * the image callbacks rather than from execute.
     */
    private CallbackContext callback;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("generateCode".equals(action)) {
            try {
                String inputString = args.optString(0);
                // Side length in pixels handed to the QR drawer, fixed at 400.
                int size = 400;

                Bitmap bitmap = ScanUtils.createQrCode(inputString, size);
                File file = saveBitmap(bitmap);

                try {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("url", file.getAbsolutePath());
                    // Both keys describe the same saved JPEG: one holds its absolute path, the
                    // other its contents encoded from that path.
                    jsonData.put("base64", Base64Utils.encodeFromFile(file.getAbsolutePath()));

                    callbackContext.success(jsonData);
                } catch (JSONException e) {
                    // If building the JSON fails, the call still succeeds, with an empty string.
                    callbackContext.success("");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the JS callback gets an error; the user also sees a toast with
                // the message.
                Toast.makeText(this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                callbackContext.error(e.getMessage());

            }
            return true;
        } else if (action.equals("generateCodeAndShow")) {
            String inputString = args.optString(0);
            // Only launches the display screen with the text as the inputString extra; nothing is
            // sent to the callback.
            Intent startIntent = new Intent(this.getActivity(), QrcodeShowActivity.class);
            startIntent.putExtra("inputString", inputString);
            this.getActivity().startActivity(startIntent);
            return true;
        } else if (action.equals("scan")) {
            this.isKeep = args.optBoolean(0);
            // The answer comes later through the broadcast receiver, so the callback is kept in
            // the field instead of being answered here.
            this.callback = callbackContext;
            ScanUtils.startScan(this.getActivity(), isKeep);
            return true;
        } else if (action.equals("recognize")) {
            this.callback = callbackContext;
            String imagePath = args.optString(0);
            // Web addresses are loaded as given; any other value is taken as relative and prefixed
            // with the app's absolute path.
            if (!(imagePath.startsWith("http://") || imagePath.startsWith("https://"))) {
                imagePath = getAppAbsolutePath() + imagePath;
            }
            UniversalImageLoader.getInstance().loadImage(imagePath, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    callback.error("图片加载失败");
                }

                @Override
                public void onLoadingComplete(final String s, View view, Bitmap bitmap) {
                    // The loaded bitmap is decoded: the decoded text goes to the stored callback
                    // as success, and an image the analyzer cannot read gets an error message.
                    ScanUtils.analyzeBitmap(bitmap, s, new ScanUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            callback.success(result);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            callback.error("无法识别图片");
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            return true;
        }
        return false;
    }

    BroadcastReceiver receiveBroadCast;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Delivers scan results broadcast under the action "QRCodeImpl", reading the text from the
        // "result" extra.
        receiveBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("QRCodeImpl")) {
                    String str = intent.getExtras().getString("result");
                    PluginResult result = new PluginResult(PluginResult.Status.OK, str);
                    if (isKeep) {
                        // Keeping the callback open lets one scan call receive several results
                        // when the scan was started in keep mode.
                        result.setKeepCallback(true);
                    }

                    if (callback != null) { // a scan another plugin started, with no call of this one waiting
                        callback.sendPluginResult(result);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("QRCodeImpl");

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        // Paired with the unregister in onDestroy; both use the same receiver instance and the
        // activity's local broadcast manager.
        manager.registerReceiver(receiveBroadCast, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.unregisterReceiver(receiveBroadCast);

    }

    /**
     * 保存文件到指定路径
     *
     * @param mBitmap 要保存的bitmap
     */
    private File saveBitmap(Bitmap mBitmap) {
        File outFile = null;
        FileOutputStream fOut = null;
        try {
            // The file goes into the app data directory, under a name from the cache file helper.
            outFile = new File(getAppDataPath()
                    + File.separator + CacheFileUtils.generateFileName());

            if (!outFile.exists()) {
                // attempt to create the parent
                outFile.getParentFile().mkdirs();
            }

            fOut = new FileOutputStream(outFile);
            // Written as JPEG at quality 90; the flush pushes the bytes out before the path is
            // returned.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while creating or writing the file yields null instead of a file.
            return null;
        } finally {
            // The stream is closed on both the success and failure paths; a failure to close is
            // only logged.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return outFile;
    }

    @Override
    protected int getPluginType() {
        return IUIViewPlugin.QR_CODE;
    }
}
