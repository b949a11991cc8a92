package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric as a person would see it: start screens, wait, read texts. */
public final class AppRunner {

    private AppRunner() {
    }

    /** Runs the main looper and background work until the app starts another activity. */
    public static Intent awaitStartedActivity(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Starts the launcher, as a returning user does, and the home screen it goes on to. */
    public static Activity startHome() throws InterruptedException, ClassNotFoundException {
        Robolectric.buildActivity(com.belnevia.solrifen.campus.activity.WelcomeActivity.class).setup();
        return start(awaitStartedActivity(10000));
    }

    /** Starts the launcher's home and taps the school's app of that name on its feed; the screen it opens. */
    public static Activity openHomeApp(String name) throws InterruptedException, ClassNotFoundException {
        tapHomeApp(startHome(), name);
        return start(awaitStartedActivity(10000));
    }

    /** Taps the school's app of that name among the apps on the home screen's feed (what it opens comes next). */
    public static void tapHomeApp(Activity home, String name) throws InterruptedException {
        View feed = home.findViewById(R.id.rv_list);
        await(() -> ViewTexts.of(feed).contains(name));
        ViewTexts.ownSize(feed);
        View tile = findText(feed, name);
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the home screen opened on its own
        }
        tap(tile);
    }

    /** A finger drags the layout up from near its bottom, as a pull to load more. */
    public static void pullUp(View layout) {
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y - i * layout.getHeight() * 0.06f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x, y - layout.getHeight() * 0.6f, 0));
    }

    /**
     * Taps the view as a finger would. A finger can't touch a view that is not shown, has no size, lies outside the
     * window once its scroll view or list is scrolled to it, or draws nothing.
     */
    public static void tap(View view) {
        onScreen(view);
        assertTrue("draws nothing: " + view, draws(view));
        view.performClick();
    }

    /** Asserts that the view is shown, has a size, and lies inside the window once its scroll view or list is scrolled to it. */
    public static void onScreen(View view) {
        assertTrue("not shown: " + view, view.isShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("0 px: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        scrollTo(view);
        if (!view.getGlobalVisibleRect(new Rect())) {
            // an answer that came in while scrolling laid the screen out anew and moved the view: a finger follows it
            scrollTo(view);
        }
        assertTrue("outside the window: " + view, view.getGlobalVisibleRect(new Rect()));
    }

    /** Scrolls the view's scroll view or list to it. */
    private static void scrollTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view shows a text, an image, a background, or a child that does. */
    private static boolean draws(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getBackground() != null
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (Drawable icon : text.getCompoundDrawables()) {
                if (icon != null) {
                    return true;
                }
            }
            return text.getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (draws(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the view's screen for a second, as a phone's display does; a pager slides to its page only over drawn frames. */
    public static void drawFrames(View view) throws InterruptedException {
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            view.getRootView().draw(frame);
        }
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper and background work until done or ten seconds are up. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 10000);
    }

    /** Runs the main looper and background work until done or the time is up. */
    public static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until the app's requests have come back and their replies have run (ten seconds at most), so
     * that none lands on the main looper while Robolectric sets up the next test, before it has an application.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        try {
            for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; quiet = requesting() ? 0 : quiet + 1) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether the replacement server or the app's network, RxJava or picture threads are at work. */
    private static boolean requesting() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread.getState() == Thread.State.RUNNABLE
                    && (name.startsWith("campus-server") || name.startsWith("Rx") || name.startsWith("OkHttp") || name.startsWith("glide"))) {
                return true;
            }
        }
        return false;
    }

    /** Like {@link #waitFor(BooleanSupplier)}, failing the test when the time is up first. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        waitFor(done);
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The first view of the type under the view (the view itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under the view that shows exactly this text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (the list's own child) that shows the text. */
    public static View rowOf(View list, String text) {
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The pictures that the list's row showing the text shows: its shown image views with a size and a loaded image. */
    public static int pictures(View list, String text) {
        ViewTexts.of(list);
        return findText(list, text) == null ? 0 : pictures(rowOf(list, text));
    }

    private static int pictures(View view) {
        if (view instanceof ImageView) {
            return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && ((ImageView) view).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        }
        int pictures = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pictures += pictures(((ViewGroup) view).getChildAt(i));
        }
        return pictures;
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
