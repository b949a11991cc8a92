/*
 * Lets a WebView page take a photo, pick a gallery image or any file, optionally crop the image,
 * and hand the result either to the WebView's pending upload callback or to a named JavaScript
 * function; it also starts a QR scan whose text goes to that function. The WebView's chooser hook
 * stores the callback in mUploadMsg and shows a menu, the chosen entry launches an activity after
 * registering this object as the result hook, and onActivityResult routes by request code,
 * sometimes through the crop page, to BitmapAsync decoding and onReturnBitmap. Each completing
 * path passes a value or null to mUploadMsg and then clears it, so the callback fires once. Crop
 * choice, crop flag and temp output URI are saved with refreshSpCache before a launch and read
 * back with loadSpCache when the result arrives. init must run first, since mActivity and mMaster
 * are used throughout.
 */
package com.solrifen.pluginimpl.compplugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.module.basis.comm.ModuleCommImpl;
import com.solrifen.mampshell.R;
import com.belnevia.widget.utils.BitmapAsync;
import com.belnevia.widget.zxing.ScanUtils;

import java.io.File;

import org.apache.cordova.engine.IFileChooserHook;
import org.json.JSONObject;

import unnamed.TempImageUris;
import unnamed.StorageUtils;

public class MediaModule implements IActivityResultHook, MenuDialog.OnMenuClick {

    /**
     * Supplies the result-hook registration, toasts and the WebView that script callbacks are
     * loaded into; set by init.
     */
    public OldPluginPublic mMaster;
    /**
     * Pending WebView upload callback; null means nothing is waiting, and onReturnBitmap then
     * sends the file path to the script function instead.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Request codes that onActivityResult uses to tell the four launches apart; they must stay
     * distinct.
     */
    private static final int REQUEST_CODE_CAMERA = 0xF111;
    private static final int REQUEST_CODE_CROP = 0xF222;
    private static final int REQUEST_CODE_GALLERY = 0xF333;
    private static final int REQUEST_CODE_FILE = 0xF444;
    /**
     * Keys for the values saved between a launch and its result: temp output URI, crop choice and
     * crop flag.
     */
    private static final String TEMP_FILENAME = "temp_filename";
    private static final String TEMP_CROP = "temp_crop";
    private static final String TEMP_FLAG = "temp_flag";
    // 头像类型裁剪
    public static final int FLAG_IMAGE_AVATAR = 2;
    // 默认类型正常大小
    public static final int FLAG_IMAGE_NORMAL = 1;
    // 自定义裁剪
    public static final int FLAG_IMAGE_CUSTOM = 3;
    /**
     * Dotted path of the page's JavaScript function, set by twoDimension and resolved by
     * buildCallbackUrl.
     */
    public String callbackjs;

    public boolean isCompress;

    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Without an activity the callback is not stored and the menu is not shown.
        if (mActivity == null) {
            return;
        }
        mUploadMsg = uploadMsg;
        MenuDialog dlg = new MenuDialog(mActivity);
        // Cancelling the dialog delivers null so the page is not left waiting.
        dlg.setOnCancelListener(new ReOnCancelListener());
        dlg.setArray(R.array.menu_image_pick);
        dlg.setOnMenuClick(this);
        dlg.show();
    }

    @Override
    public void onMenuClickChanged(MenuDialog dialog, int which) {
        isCompress = true;

        // Positions follow the menu_image_pick array: 0 camera, 1 gallery, 2 file manager; any
        // other index counts as a cancel.
        switch (which) {
            case 0:
                doCamera();
                break;
            case 1:
                doGallery();
                break;
            case 2:
                doFileManager();
                break;
            default:
                // 取消选择
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
                break;
        }
    }

    /**
     * 打开文件管理器，选择文件
     */
    private void doFileManager() {
        // Any openable content type; the REQUEST_CODE_FILE branch passes the returned URI straight
        // to the callback without decoding.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        // Registering before launch is what routes the result back to onActivityResult here.
        mMaster.mUIPluginProxy.getUIPluginImpl().setActivityResultHook(this);
        mActivity.startActivityForResult(Intent.createChooser(intent, "文件选择器"), REQUEST_CODE_FILE);
    }

    class ReOnCancelListener implements DialogInterface.OnCancelListener {
        private ReOnCancelListener() {}

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
    }

    /**
     * Bridges both WebView chooser APIs onto the single-Uri flow used by openFileChooserCallBack.
     */
    private IFileChooserHook mFileChooserHook = new IFileChooserHook() {

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            openFileChooserCallBack(uploadMsg, acceptType);
        }

        // For Android 5.0
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         final ValueCallback<Uri[]> finalFilePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            String acceptType = "";
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            StringBuilder sb = new StringBuilder();
            for (String ss : acceptTypes) {
                if (ss == null || ss.length() == 0) {
                    continue;
                }
                sb.append(ss).append(";");
            }

            acceptType = sb.length() == 0 ? "*/*" : sb.toString();

            // Wraps a picked Uri in a one-element array, or passes null on cancel, to match the
            // array callback of this API.
            ValueCallback<Uri> uploadMsg = new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    Uri[] results = null;
                    if (value != null) {
                        results = new Uri[]{value};
                    }
                    finalFilePathCallback.onReceiveValue(results);
                }
            };
            openFileChooserCallBack(uploadMsg, acceptType);
            // Returning true tells WebView this code handles the request and will invoke the
            // callback itself.
            return true;
        }
    };

    public IFileChooserHook getFileChooserHook() {
        return mFileChooserHook;
    }

    public void doCamera() {
        doCamera(FLAG_IMAGE_NORMAL);
    }

    public void doCamera(int flag) {
        // Only FLAG_IMAGE_NORMAL skips cropping; any other flag is saved for startPhotoCrop, e.g.
        // FLAG_IMAGE_CUSTOM (3) later selects the 540x400 crop.
        switch (flag) {
            case FLAG_IMAGE_NORMAL:
                doCamera(false);
                break;
            default:
                ModuleCommImpl.getInstance().refreshSpCache(TEMP_FLAG, int.class, flag);
                doCamera(true);
                break;
        }
    }

    /**
     * 启动系统相机
     */
    public void doCamera(boolean isCrop) {
        if (!StorageUtils.isSdCardMounted()) {
            mMaster.showToast(mActivity.getString(R.string.widget_sdcard_not_exist));
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to this temp URI through EXTRA_OUTPUT, so the result handler
        // reads the saved string rather than the returned intent.
        Uri uri = TempImageUris.createTempUri(mActivity.getApplicationContext());
        ModuleCommImpl.getInstance().refreshSpCache(TEMP_FILENAME, String.class, String.valueOf(uri));
        ModuleCommImpl.getInstance().refreshSpCache(TEMP_CROP, boolean.class, isCrop);
        Log.i(OldPluginPublic.TAG, "doCamera uri:" + uri + " isCrop:" + isCrop);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 值为1表示高质量，0表示低质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        mMaster.mUIPluginProxy.getUIPluginImpl().setActivityResultHook(this);
        mActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public Activity mActivity;

    public void onReturnImageUri(String uri) {
        decodeBitmap(mActivity, uri, null);
    }

    /**
     * Decodes off the UI thread; a decode with no bitmap delivers null to a pending callback.
     */
    public void decodeBitmap(Context context, final String strUri, final ImageView imageView) {
        new BitmapAsync(context, imageView, new BitmapAsync.FinishListener() {
            @Override
            public void onFinish(Uri uri, BitmapAsync.DecodeResult entity) {
                Log.i(OldPluginPublic.TAG, "loadAsync uri:" + uri + " bitmap:" + entity.bitmap);
                if (entity.bitmap != null) {
                    onReturnBitmap(strUri, imageView, entity.bitmap, entity.file);
                } else if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
            }
        }).execute(Uri.parse(strUri));
    }

    /**
     * 最终将拍摄或选择的图片执行到这里
     *
     * @param strUri    原始路径
     * @param imageView 未使用
     * @param bmp       解码得到的bitmap
     * @param file      图片文件
     */
    public void onReturnBitmap(String strUri, ImageView imageView, Bitmap bmp, File file) {
        // A missing file ends the request with null.
        if (file == null || !file.exists()) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        } else {
            if (mUploadMsg == null) {
                String literal = JSONObject.quote(file.getPath()).replace("%", "\\u0025");
                mMaster.systemWebView.loadUrl(buildCallbackUrl(literal));
            } else {
                Uri imageUri = Uri.fromFile(file);
                mUploadMsg.onReceiveValue(imageUri);
                mUploadMsg = null;
            }
        }
    }

    public void doGallery() {
        doGallery(FLAG_IMAGE_NORMAL);
    }

    /**
     * Same flag handling as doCamera(int): non-normal flags are saved and cropping is requested.
     */
    public void doGallery(int flag) {
        switch (flag) {
            case FLAG_IMAGE_NORMAL:
                doGallery(false);
                break;
            default:
                ModuleCommImpl.getInstance().refreshSpCache(TEMP_FLAG, int.class, flag);
                doGallery(true);
                break;
        }
    }

    /**
     * 启动系统相册
     */
    private void doGallery(boolean isCrop) {
        // Saved so the gallery result knows whether to crop.
        ModuleCommImpl.getInstance().refreshSpCache(TEMP_CROP, boolean.class, isCrop);
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        mMaster.mUIPluginProxy.getUIPluginImpl().setActivityResultHook(this);
        mActivity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(OldPluginPublic.TAG, "onActivityResult resultCode:" + resultCode + " requestCode:"
                + requestCode);

        // Any non-OK result, including a user cancel, delivers null and stops.
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                // Camera crops are done in place: the saved URI is both input and output, so the
                // crop branch finds the result under the same key.
                String filename = ModuleCommImpl.getInstance().loadSpCache(TEMP_FILENAME, String.class, "");
                Boolean isCrop = ModuleCommImpl.getInstance().loadSpCache(TEMP_CROP, boolean.class, false);
                Log.i(OldPluginPublic.TAG, "onActivityResult uri:" + filename + " boolCrop:" + isCrop);
                if (isCrop) {
                    startPhotoCrop(mActivity, filename, filename);
                } else {
                    onReturnImageUri(filename);
                }
                break;
            }
            // TEMP_FILENAME here was written by doCamera or by the gallery branch just before the
            // crop launch.
            case REQUEST_CODE_CROP: {
                String filename = ModuleCommImpl.getInstance().loadSpCache(TEMP_FILENAME, String.class, "");
                Log.i(OldPluginPublic.TAG, "onActivityResult crop:" + filename);
                onReturnImageUri(filename);
                break;
            }
            case REQUEST_CODE_GALLERY: {
                Uri uri = data.getData();
                Boolean isCrop = ModuleCommImpl.getInstance().loadSpCache(TEMP_CROP, boolean.class, false);
                // A gallery crop needs a fresh temp output because the source is the gallery's own
                // URI; it is saved under TEMP_FILENAME for the crop branch.
                if (isCrop) {
                    Uri outputUri = TempImageUris.createTempUri(mActivity.getApplicationContext());
                    ModuleCommImpl.getInstance().refreshSpCache(TEMP_FILENAME, String.class, String.valueOf(outputUri));
                    startPhotoCrop(mActivity, uri.toString(), outputUri.toString());
                } else {
                    onReturnImageUri(uri.toString());
                }
                break;
            }
            case REQUEST_CODE_FILE: {
                // With no pending callback the picked file is not passed anywhere else.
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(data.getData());
                    mUploadMsg = null;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 裁剪
     *
     * @param context
     * @param imagePath
     * @param outputPath
     */
    public void startPhotoCrop(Context context, String imagePath, String outputPath) {
        // Falls back to FLAG_IMAGE_AVATAR when nothing is saved; a flag saved by an earlier launch
        // stays in effect until overwritten.
        int flag = ModuleCommImpl.getInstance().loadSpCache(TEMP_FLAG, int.class, FLAG_IMAGE_AVATAR);
        Log.i(OldPluginPublic.TAG, "startPhotoCrop flag:" + flag);
        // 调用本应用内的裁剪页面
        Intent intent = new Intent("android.intent.action.CROP_IMAGE");
        intent.putExtra("crop", "true");
        if (flag == FLAG_IMAGE_CUSTOM) {
            // 540/400 = 1.35 = 135/100, so the output size keeps the requested aspect ratio.
            intent.putExtra("aspectX", 135);
            intent.putExtra("aspectY", 100);
            intent.putExtra("outputX", 540);
            intent.putExtra("outputY", 400);
        } else {
            // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 640);
            intent.putExtra("outputY", 640);
        }

        intent.putExtra("scale", true);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("output", outputPath);
        // The cropped image is written to the output path rather than returned in the intent,
        // which is why the crop branch ignores data.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Limits the CROP_IMAGE action to activities in this app's own package.
        intent.setPackage(context.getPackageName());

        mMaster.mUIPluginProxy.getUIPluginImpl().setActivityResultHook(this);
        mActivity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * Must be called before any other method, since nearly all of them dereference these fields.
     */
    public void init(Activity activity, OldPluginPublic master) {
        mActivity = activity;
        mMaster = master;
    }

    /**
     * 二维码
     *
     * @param callback
     */
    public void twoDimension(String callback) {
        // The same function also receives file paths from onReturnBitmap when no upload callback
        // is pending.
        callbackjs = callback;

        // A new receiver is registered on every call and unregisters itself after its first
        // matching broadcast, so each scan yields one callback.
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("QRCodeImpl")) {
                    Bundle bundle = intent.getExtras();
                    String data = bundle.getString("result");
                    // 扫描结果作为转义后的字符串字面量传入，避免注入脚本
                    String literal = JSONObject.quote(String.valueOf(data)).replace("%", "\\u0025");
                    mMaster.systemWebView.loadUrl(buildCallbackUrl(literal));
                    LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(this);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("QRCodeImpl");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(
                receiver, filter);
        // The scan starts only after registration, so its broadcast cannot arrive unheard.
        ScanUtils.startScan(mActivity, false);
    }

    private String buildCallbackUrl(String argLiteral) {
        // The name is passed as a string and resolved in the page, never spliced in as code.
        String name = JSONObject.quote(String.valueOf(callbackjs)).replace("%", "\\u0025");
        // The dotted name is walked from window, e.g. "app.qr.done" calls window.app.qr.done with
        // window.app.qr as this; a missing segment or a non-function target makes the call do
        // nothing.
        return "javascript:(function(){var o=null,f=window,p=" + name + ".split('.');"
                + "for(var i=0;i<p.length&&f!=null;i++){o=f;f=f[p[i]];}"
                + "if(typeof f==='function'){f.call(o," + argLiteral + ");}})()";
    }

}
