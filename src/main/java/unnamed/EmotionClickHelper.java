package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Clicks in the emoticon grids: an emoticon goes into the focused input field of the page at the
 * cursor, the last cell deletes before the cursor.
 */
public final class EmotionClickHelper {

    private final Activity activity;

    private EmotionClickHelper(Activity activity) {
        this.activity = activity;
    }

    public static EmotionClickHelper from(Activity activity) {
        return new EmotionClickHelper(activity);
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View focus = activity == null ? null : activity.getCurrentFocus();
                if (!(focus instanceof EditText)) {
                    return;
                }
                EditText editText = (EditText) focus;
                if (position == parent.getAdapter().getCount() - 1) {
                    // Delete cell: like the delete key, so a whole emoticon code goes at once
                    // when the input handles it, else one character.
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    return;
                }
                Object item = parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                String code = item.toString();
                Editable text = editText.getText();
                int start = Math.max(0, editText.getSelectionStart());
                int end = Math.max(start, editText.getSelectionEnd());
                text.replace(start, end, code);
                // The inserted code is shown as its image.
                CharSequence shown = ContentEscaper.escape(activity, editText, text.toString());
                int cursor = start + code.length();
                editText.setText(shown);
                editText.setSelection(Math.min(cursor, editText.length()));
            }
        };
    }
}
