/*
 * Clickable text span that paints its text in a colour chosen by the caller, with no underline and
 * no shadow; subclasses provide onClick.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belnevia.solrifen.R;

public abstract class ColorClickableSpan extends ClickableSpan implements View.OnClickListener {
    private int defaultColor = R.color.gray_bg;
    private int textColor;

    public ColorClickableSpan(int textColor){
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first, then its link colour and underline settings are overridden.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
