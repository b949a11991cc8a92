// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.im.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The SDK's round avatar view; drawn by the served CircleImageView library. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
