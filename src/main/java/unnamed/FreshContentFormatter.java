package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.TalkBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mentions ({@code @name}) and topics ({@code #topic#}) of fresh posts: shown as coloured,
 * tappable text in posts, and inserted as whole tokens in the publish editor. A token in the
 * editor is deleted at once with the delete key; what is left in the text at publishing time is
 * what {@link #getAtPeople()} and {@link #getTalkBeans()} report.
 */
public final class FreshContentFormatter {

    public static final FreshContentFormatter INSTANCE = new FreshContentFormatter();

    static final int TOKEN_COLOR = Color.parseColor("#52C7CA");
    private static final Pattern MENTION = Pattern.compile("@[^\\s@#]{1,20}");

    private static WeakReference<EditText> editorRef = new WeakReference<>(null);
    private static boolean topicVisible = true;

    private FreshContentFormatter() {
    }

    /** Movement method for post texts: the tapped token is highlighted and opened. */
    public MovementMethod createMovementMethod() {
        return new HighlightMovementMethod();
    }

    // ---- posts -----------------------------------------------------------------------------------

    /** The post's text with emoticons, its topics as links to the topic pages and mentions coloured. */
    public static CharSequence format(FreshItem item) {
        if (item == null || TextUtils.isEmpty(item.content)) {
            return "";
        }
        SpannableStringBuilder text = new SpannableStringBuilder(ContentEscaper.escape(item.content));
        String s = text.toString();
        Matcher m = MENTION.matcher(s);
        while (m.find()) {
            text.setSpan(new ForegroundColorSpan(TOKEN_COLOR), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (item.freshCrossTalks != null) {
            for (final TalkBean talk : item.freshCrossTalks) {
                if (talk == null || TextUtils.isEmpty(talk.name)) {
                    continue;
                }
                String token = "#" + talk.name + "#";
                int index = s.indexOf(token);
                while (index >= 0) {
                    text.setSpan(new ColorClickableSpan(TOKEN_COLOR) {
                        @Override
                        public void onClick(View widget) {
                            if (!TextUtils.isEmpty(talk.wid)) {
                                UrlRouter.openTopicDetail(talk.wid);
                            }
                        }
                    }, index, index + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index = s.indexOf(token, index + token.length());
                }
            }
        }
        return text;
    }

    // ---- editor ----------------------------------------------------------------------------------

    /** Whether topics can be chosen: typing '#' opens the topic list only then. */
    public static void setTopicVisible(boolean visible) {
        topicVisible = visible;
    }

    /**
     * Makes the field the publish editor: '#' typed opens the topic list, the delete key removes a
     * whole token.
     */
    public static void bindEditor(final Activity activity, final EditText editText) {
        editorRef = new WeakReference<>(editText);
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && before == 0 && topicVisible && start < s.length() && s.charAt(start) == '#'
                        && tokenAt(editText.getText(), start) == null) {
                    final int at = start;
                    editText.post(new Runnable() {
                        @Override
                        public void run() {
                            Editable e = editText.getText();
                            if (at < e.length() && e.charAt(at) == '#') {
                                e.delete(at, at + 1);
                            }
                            openTopicPicker(activity, false);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                Editable e = editText.getText();
                int start = editText.getSelectionStart();
                if (start != editText.getSelectionEnd() || start <= 0) {
                    return false;
                }
                for (TokenSpan span : e.getSpans(start, start, TokenSpan.class)) {
                    int spanStart = e.getSpanStart(span);
                    int spanEnd = e.getSpanEnd(span);
                    if (spanEnd == start && spanStart >= 0) {
                        e.removeSpan(span);
                        e.delete(spanStart, spanEnd);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Opens the topic list to choose a topic; the choice comes back as a {@link TalkBean} event. */
    public static void openTopicPicker(Activity activity, boolean isListen) {
        if (activity != null) {
            UrlRouter.openTopicList(activity, "", true, isListen);
        }
    }

    /** Inserts "@name " for the user at the cursor. */
    public static void insertUser(Activity activity, UserComplete user, EditText editText) {
        if (user == null || editText == null) {
            return;
        }
        String name = !TextUtils.isEmpty(user.getDisplayName()) ? user.getDisplayName() : user.getName();
        insertToken(editText, "@" + name, user);
    }

    /** Inserts "#topic# " at the cursor, once per topic. */
    public static void insertTalk(Activity activity, TalkBean talk, EditText editText, boolean isListen) {
        if (talk == null || editText == null || TextUtils.isEmpty(talk.name)) {
            return;
        }
        Editable e = editText.getText();
        for (TokenSpan span : e.getSpans(0, e.length(), TokenSpan.class)) {
            if (span.value instanceof TalkBean && TextUtils.equals(((TalkBean) span.value).wid, talk.wid)) {
                return;
            }
        }
        talk.isListen = isListen;
        insertToken(editText, "#" + talk.name + "#", talk);
    }

    /** Ids of the users mentioned in the editor, joined by commas; {@code ""} for none. */
    public static String getAtPeople() {
        List<String> ids = new ArrayList<>();
        for (Object value : tokens()) {
            if (value instanceof UserComplete) {
                String id = ((UserComplete) value).getId();
                if (!TextUtils.isEmpty(id) && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return TextUtils.join(",", ids);
    }

    /** Topics in the editor, in text order. */
    public static List<TalkBean> getTalkBeans() {
        List<TalkBean> talks = new ArrayList<>();
        for (Object value : tokens()) {
            if (value instanceof TalkBean) {
                talks.add((TalkBean) value);
            }
        }
        return talks;
    }

    private static List<Object> tokens() {
        EditText editText = editorRef.get();
        List<Object> values = new ArrayList<>();
        if (editText == null) {
            return values;
        }
        final Editable e = editText.getText();
        TokenSpan[] spans = e.getSpans(0, e.length(), TokenSpan.class);
        Arrays.sort(spans, (a, b) -> e.getSpanStart(a) - e.getSpanStart(b));
        for (TokenSpan span : spans) {
            values.add(span.value);
        }
        return values;
    }

    private static TokenSpan tokenAt(Editable e, int position) {
        for (TokenSpan span : e.getSpans(position, position, TokenSpan.class)) {
            if (e.getSpanStart(span) < position && position < e.getSpanEnd(span)) {
                return span;
            }
        }
        return null;
    }

    private static void insertToken(EditText editText, String token, Object value) {
        Editable e = editText.getText();
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        e.replace(start, end, token + " ");
        e.setSpan(new TokenSpan(value), start, start + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(Math.min(start + token.length() + 1, e.length()));
    }

    /** Coloured span of one inserted token, holding the user or topic it stands for. */
    static final class TokenSpan extends ForegroundColorSpan {
        final Object value;

        TokenSpan(Object value) {
            super(TOKEN_COLOR);
            this.value = value;
        }
    }
}
