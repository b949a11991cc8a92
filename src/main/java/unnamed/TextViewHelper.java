/*
 * Colours links and turns web addresses, e-mail addresses and phone numbers in a text view into
 * tappable links; the link colour defaults to ColorResolver.LINK_COLOR unless with() sets one.
 */
package unnamed;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Makes web addresses, e-mail addresses and phone numbers in a text view tappable links of a
 * colour: {@code TextViewHelper.of(textView).with(color).apply()}.
 */
public final class TextViewHelper {

    private final TextView textView;
    private int linkColor = ColorResolver.LINK_COLOR;

    private TextViewHelper(TextView textView) {
        this.textView = textView;
    }

    public static TextViewHelper of(TextView textView) {
        return new TextViewHelper(textView);
    }

    public TextViewHelper with(int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    public void apply() {
        if (textView == null) {
            return;
        }
        // The link colour is set even when no link is found, so spans added to the text later also
        // use it.
        textView.setLinkTextColor(linkColor);
        // addLinks returns true only when it found at least one link; only then is
        // LinkMovementMethod set, so text without links keeps its movement method.
        if (Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
