/*
 * Plays an animated GIF decoded by Movie. decode accepts only bytes that start with the three
 * letters "GIF" and decode to a positive size. draw picks the frame from the time since the first
 * draw after start, wrapped by the movie's duration, and scales that frame into the bounds. While
 * the drawable is running, each draw schedules an invalidate about 16 ms later, which keeps the
 * loop going. start resets the clock, and visibility changes call start or stop.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.SystemClock;

/**
 * Animated GIF decoded with {@link Movie}. It redraws itself while running and restarts at the
 * end, like a looping GIF in a browser.
 */
public class GifDrawable extends AnimatedDrawable {

    /**
     * Gap between redraw requests, about 60 frames per second.
     */
    private static final long FRAME_DELAY_MS = 16L;

    private final Movie movie;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Zero means the clock is not set; the next draw sets it to the current uptime.
     */
    private long startTime;
    private boolean running;

    GifDrawable(Movie movie) {
        this.movie = movie;
    }

    /** Decodes GIF bytes; {@code null} when they are no GIF that can be played. */
    static GifDrawable decode(byte[] data) {
        // A GIF header is at least six bytes; anything shorter, or not starting with 'G','I','F',
        // is rejected before Movie sees it.
        if (data == null || data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return null;
        }
        Movie movie = Movie.decodeByteArray(data, 0, data.length);
        // A positive width and height keep the scale divisions in draw from dividing by zero.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return null;
        }
        return new GifDrawable(movie);
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        // Example: with duration 1000 and 2500 ms elapsed, time is 500, the middle of the second
        // loop. A zero duration (one frame) always shows time 0.
        int time = duration > 0 ? (int) ((now - startTime) % duration) : 0;
        movie.setTime(time);
        canvas.save();
        float sx = getBounds().width() / (float) movie.width();
        float sy = getBounds().height() / (float) movie.height();
        canvas.translate(getBounds().left, getBounds().top);
        // Empty bounds give a scale of 0; skipping it draws the movie at its own size instead of
        // shrinking it to nothing.
        if (sx > 0 && sy > 0) {
            canvas.scale(sx, sy);
        }
        movie.draw(canvas, 0, 0, paint);
        canvas.restore();
        // A stopped or single-frame drawable draws once and schedules no further frames.
        if (running && duration > 0) {
            scheduleSelf(this::invalidateSelf, now + FRAME_DELAY_MS);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            // Clearing the clock makes the animation restart from its first frame on the next
            // draw.
            startTime = 0;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The animation follows the requested visibility even when the superclass reports no
        // change.
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else {
            stop();
        }
        return changed;
    }
}
