// Stand-in for the LiteAV UGC demo module (not served by a registry): no recorder, the record screen closes without a video.
package com.tencent.liteav.demo.event;

/** Posted on the event bus when the recorded video was deleted. */
public class DelVideoEvent {
}
