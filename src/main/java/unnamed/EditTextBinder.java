/*
 * Attaches a text watcher that, after each edit whose text contains ']', renders the text again
 * with ContentEscaper.escape and copies the resulting ImageSpans onto the editable. Only the image
 * spans are replaced, not the characters, so typed text and cursor stay where they are.
 * with(activity) stores the activity that escape needs, and bind can be called for each field
 * separately.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.EditText;

/**
 * Binds an input field to the emoticons: codes typed, pasted or inserted from the emoticon panel
 * are shown as images. {@code EditTextBinder.with(activity).bind(editText)}.
 */
public final class EditTextBinder {

    private final Activity activity;

    private EditTextBinder(Activity activity) {
        this.activity = activity;
    }

    public static EditTextBinder with(Activity activity) {
        return new EditTextBinder(activity);
    }

    public void bind(final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            // Set while the spans are being rewritten, so that any nested call to this watcher
            // returns without doing any work.
            private boolean updating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every emoticon code ends in ']', so text without one is skipped before any
                // escaping.
                if (updating || s.length() == 0 || s.toString().indexOf(']') < 0) {
                    return;
                }
                CharSequence shown = ContentEscaper.escape(activity, editText, s.toString());
                if (!(shown instanceof android.text.Spanned)) {
                    return;
                }
                android.text.Spanned spanned = (android.text.Spanned) shown;
                ImageSpan[] wanted = spanned.getSpans(0, spanned.length(), ImageSpan.class);
                // Only the counts are compared. If the field already has as many image spans as
                // wanted, nothing is rewritten; for example, typing a letter after one emoticon
                // still gives one span on each side, so the method returns.
                if (wanted.length == s.getSpans(0, s.length(), ImageSpan.class).length) {
                    return;
                }
                updating = true;
                for (ImageSpan old : s.getSpans(0, s.length(), ImageSpan.class)) {
                    s.removeSpan(old);
                }
                for (ImageSpan span : wanted) {
                    s.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span),
                            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                updating = false;
            }
        });
    }
}
