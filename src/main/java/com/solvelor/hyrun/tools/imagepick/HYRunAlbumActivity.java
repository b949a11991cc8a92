/*
 * Picks images through the system content picker and hands their file paths back to the caller.
 * onCreate reads the limit EXTRA_MAX and launches the picker once. onActivityResult turns the
 * returned Uris into paths, capped at the limit, and finishes with RESULT_OK and the list "files".
 * Any other outcome finishes with RESULT_CANCELED.
 */
package com.solvelor.hyrun.tools.imagepick;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvelor.hyrun.tools.HYImageUtils;
import com.solvelor.hyrun.tools.HYToastUtils;

import java.util.ArrayList;

/**
 * Album pick of the run module: opens the system picker for images (several allowed), keeps at
 * most EXTRA_MAX of them and returns their file paths as the string list "files". No UI of its
 * own (translucent).
 */
public class HYRunAlbumActivity extends Activity {

    public static final String EXTRA_MAX = "max";
    private static final int REQUEST_PICK = 1;

    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the limit is 1, which also turns off multiple selection below.
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        // After a recreation the picker has already been started, so it is not launched a second
        // time; its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        if (intent.resolveActivity(getPackageManager()) == null) {
            HYToastUtils.showShortToast(this, "未找到相册");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> files = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // Items past max are ignored. An item whose path cannot be resolved is skipped and
            // does not count toward max.
            for (int i = 0; i < clip.getItemCount() && files.size() < max; i++) {
                add(files, clip.getItemAt(i).getUri());
            }
        } else {
            // Without clip data, the single picked image comes as the data Uri.
            add(files, data.getData());
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("files", files);
        // RESULT_OK is returned even when no path could be resolved; the list is then empty.
        setResult(RESULT_OK, result);
        finish();
    }

    private void add(ArrayList<String> files, Uri uri) {
        String path = HYImageUtils.getImageAbsolutePath19(this, uri);
        if (!TextUtils.isEmpty(path)) {
            files.add(path);
        }
    }
}
