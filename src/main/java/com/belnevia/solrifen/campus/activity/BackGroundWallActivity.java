/*
 * Lets the user replace the picture shown at the top of their page. The picture from the
 * current_url extra is shown first, and a system picker returns a new one. The picked content is
 * copied into the cache directory, shown at once and handed to the presenter for upload. The
 * upload callback returns to the main thread: on success the new remote address goes back to the
 * caller as modify_url with RESULT_OK and the page closes, and on failure the page stays open.
 */
package com.belnevia.solrifen.campus.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.mvp.base.BaseCommActivity;
import com.belnevia.solrifen.campus.mvp.presenter.app.BackGroundWallPresenter;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.ui.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.ImageHelper;

/**
 * The background picture of the user's page (JS openPhotoWall). Shows the current picture
 * (extra current_url) and lets the user pick another one; the new picture is uploaded and its
 * address returned as modify_url with RESULT_OK.
 */
public class BackGroundWallActivity extends BaseCommActivity<BackGroundWallPresenter> {

    /**
     * Request code that marks the picker's result in onActivityResult; results with any other code
     * go to the base class.
     */
    private static final int REQUEST_PICK = 0x61;

    private ImageView mImage;

    @Override
    protected Class<BackGroundWallPresenter> getPresenterClass() {
        return BackGroundWallPresenter.class;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_background_wall;
    }

    @Override
    public void initView() {
        mImage = (ImageView) findViewById(R.id.iv_background_wall);
        // The extra is a string list and only its first entry is shown; a missing or empty list
        // leaves the view as laid out.
        ArrayList<String> current = getIntent().getStringArrayListExtra("current_url");
        if (current != null && !current.isEmpty()) {
            ImageHelper.loadInto(ImageHelper.toFullUrl(current.get(0)), mImage);
        }
        findViewById(R.id.iv_background_wall_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_background_wall_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // CATEGORY_OPENABLE limits the picker to content that openInputStream can read,
                // which copyToCache needs.
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(pick, "选择背景图片"), REQUEST_PICK);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancelled pick or an empty result ends here without any message.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final File local = copyToCache(data.getData());
        if (local == null) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The local copy is shown before the upload starts, so the new picture is visible while
        // the progress dialog is up.
        ImageHelper.loadInto(local.getAbsolutePath(), mImage);
        MessageManager.showProgressDialog("上传中...", true);
        mPresenter.uploadBackground(local.getAbsolutePath(), new BackGroundWallPresenter.UploadCallback() {
            @Override
            public void onUploaded(final String remoteUrl) {
                // The callback is moved to the main thread because it closes the dialog, shows a
                // toast or finishes the page.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.closeProgressDialog();
                        // A null address means the upload failed, and the page stays open so the
                        // user can pick again.
                        if (remoteUrl == null) {
                            Toast.makeText(BackGroundWallActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        setResult(RESULT_OK, new Intent().putExtra("modify_url", remoteUrl));
                        finish();
                    }
                });
            }
        });
    }

    /** The picked picture as a file the uploader can read. */
    private File copyToCache(Uri uri) {
        // The millisecond timestamp gives each pick its own file name in the cache directory, and
        // the name ends in .jpg whatever type was picked.
        File out = new File(getCacheDir(), "background_wall_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
