/*
 * Handles touches on a TextView's spanned text. Pressing on a clickable span selects that span's
 * range and paints a background highlight behind it. Releasing fires the span's click and removes
 * the highlight, and other non-move actions also drop the highlight. The spans found on the last
 * press are stored in fields that the release reads. Every event is then passed on to Touch for
 * scrolling.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.module.basis.util.ui.UIUtils;

public class HighlightMovementMethod extends BaseMovementMethod {
    public final String TAG = HighlightMovementMethod.class.getSimpleName();
    private boolean idle = true;
    private boolean clearBackgroundOnUp = true;
    /**
     * Filled on each ACTION_DOWN and read on the following ACTION_UP, so an UP works with the
     * spans from the most recent DOWN.
     */
    private ClickableSpan[] clickableSpans;
    /**
     * Kept so the same span instance can be removed on UP or on any other action that is not a
     * move.
     */
    private BackgroundColorSpan highlightSpan;
    private int idleBackgroundColor;
    private int highlightColor;

    /**
     * Both default colours are read through the application context from UIUtils: transparent when
     * idle and a grey highlight.
     */
    public HighlightMovementMethod() {
        //set default
        idleBackgroundColor = UIUtils.getContext().getResources().getColor(R.color.transparent);
        highlightColor = UIUtils.getContext().getResources().getColor(com.belnevia.solrifen.R.color.grey_lv7);
    }

    public HighlightMovementMethod(int highlightColor) {
        this.highlightColor = highlightColor;
        idleBackgroundColor = UIUtils.getContext().getResources().getColor(R.color.transparent);
    }

    public HighlightMovementMethod(int highlightColor, int idleBackgroundColor) {
        this.idleBackgroundColor = idleBackgroundColor;
        this.highlightColor = highlightColor;
    }

    public boolean isIdle() {
        return idle;
    }

    private void setIdle(boolean idle) {
        this.idle = idle;
    }

    public void setClearBackgroundOnUp(boolean clearBackgroundOnUp) {
        this.clearBackgroundOnUp = clearBackgroundOnUp;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates into layout coordinates by removing the total padding and
            // adding the scroll offset. For example, a tap at x=50 with left padding 20 and
            // scrollX 0 maps to layout x=30.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Passing off for both start and end returns the spans that cover that character. Only
            // the first one is used for the selection, the highlight and the click.
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

            if (clickableSpans.length > 0) {
                setIdle(false);
                Selection.setSelection(buffer,
                        buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]));
                //设置背景色
                highlightSpan = new BackgroundColorSpan(highlightColor);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the highlight from growing when text is inserted
                // at its edges.
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setIdle(true);
                // A press outside every span sets the whole widget background to the idle colour
                // instead of adding a highlight.
                widget.setBackgroundColor(idleBackgroundColor); //设置背景色
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (clickableSpans.length > 0) {
                clickableSpans[0].onClick(widget);
                // The highlight is removed after the span's click handler has run.
                if (highlightSpan != null) {
                    buffer.removeSpan(highlightSpan);
                }
            }
            Selection.removeSelection(buffer);
            // The reset uses the transparent colour resource, not the idleBackgroundColor field.
            if (clearBackgroundOnUp) {
                widget.setBackgroundResource(R.color.transparent);
            }
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (highlightSpan != null) {
                buffer.removeSpan(highlightSpan);
            }
            if (clearBackgroundOnUp) {
                widget.setBackgroundResource(R.color.transparent);
            }
        }
        // The return value comes from Touch, so its scrolling logic decides whether the event
        // counts as handled, not the span click.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
