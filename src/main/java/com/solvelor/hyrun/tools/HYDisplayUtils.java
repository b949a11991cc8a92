package com.solvelor.hyrun.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Screen sizes, unit conversion and small display formats of the run module.
 */
public class HYDisplayUtils {

    /** Font of the run figures, looked for in the app's assets; the default font stays otherwise. */
    private static final String NUMBER_FONT = "fonts/hyrun_number.ttf";
    private static Typeface numberTypeface;
    private static boolean numberTypefaceLoaded;

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static int getScreenWidthPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeightPixels(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Two decimals, rounded half up: 5.236 gives "5.24", 5 gives "5.00". */
    public static String to2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A clock part with two digits: 7 gives "07", 12 gives "12". */
    public static String toTime(long value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    /** Rounds a share up to a whole number: 74.2 gives 75, 74.0 gives 74. */
    public static int getUp(double value) {
        return (int) Math.ceil(value);
    }

    /** A filled rounded rectangle of the given colour ("#rrggbb") and corner radius in dp. */
    public static GradientDrawable getGameShapeBg(Context context, String color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(dp2px(context, radiusDp));
        return drawable;
    }

    /** Sets the number font on the views when the app ships it (assets/fonts/hyrun_number.ttf). */
    public static void setTextFont(Activity activity, TextView... views) {
        Typeface typeface = getNumberTypeface(activity);
        if (typeface == null || views == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }

    private static synchronized Typeface getNumberTypeface(Context context) {
        if (!numberTypefaceLoaded && context != null) {
            numberTypefaceLoaded = true;
            try {
                numberTypeface = Typeface.createFromAsset(context.getAssets(), NUMBER_FONT);
            } catch (RuntimeException e) {
                numberTypeface = null;
            }
        }
        return numberTypeface;
    }
}
