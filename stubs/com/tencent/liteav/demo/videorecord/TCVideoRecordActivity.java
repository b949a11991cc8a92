// Stand-in for the LiteAV UGC demo module (not served by a registry): no recorder, the record screen closes without a video.
package com.tencent.liteav.demo.videorecord;

import android.app.Activity;
import android.os.Bundle;

/** The short-video recorder; without the recording module it closes at once and posts no VideoEvent. */
public class TCVideoRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
