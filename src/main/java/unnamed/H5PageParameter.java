package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar views and data of a web (H5) page, filled by the page's activity and used by the
 * JS plugins to change the title bar: title, back and close buttons, right buttons and icons.
 */
public class H5PageParameter {

    /** Id of the app the page belongs to, and the page url. */
    public String appId;
    public String url;

    public View titleBar;
    public View mTitleBarNoSplit;
    /** Line below the title bar. */
    public View splitView;
    public LinearLayout titleLl;
    public TextView titleTv;
    public TextView mainTitleTv;
    public TextView subTitleTv;

    public Button backBtn;
    public LinearLayout backLl;
    public Button closeBtn;
    public LinearLayout closeLl;

    public Button rightBtn1;
    public Button rightBtn2;
    public ImageView rightImg;
    public ImageView rightImg1;
    public ImageView rightImg2;
    /** Text button at the right (feedback). */
    public TextView feedBackTv;

    public WebView webView;

    /**
     * Shows or hides the close button next to the back button.
     *
     * @param enabled  false leaves the close button hidden whatever {@code visible} says
     * @param activity page closed by a tap when no listener is given
     * @param listener tap handler, or null to close {@code activity}
     * @param icon     icon of the close button, or null to keep the current one
     * @param visible  true shows the button
     */
    public void showCloseBtn(boolean enabled, final Activity activity, View.OnClickListener listener,
            Drawable icon, boolean visible) {
        int visibility = enabled && visible ? View.VISIBLE : View.GONE;
        if (closeBtn != null && icon != null) {
            closeBtn.setBackground(icon);
        }
        View.OnClickListener click = listener;
        if (click == null && activity != null) {
            click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            };
        }
        if (closeLl != null) {
            closeLl.setVisibility(visibility);
            if (click != null) {
                closeLl.setOnClickListener(click);
            }
        }
        if (closeBtn != null) {
            closeBtn.setVisibility(visibility);
            if (click != null) {
                closeBtn.setOnClickListener(click);
            }
        }
    }
}
