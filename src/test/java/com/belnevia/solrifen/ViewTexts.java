package com.belnevia.solrifen;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Texts of a part of a screen; lists are laid out at their width and full height first, as when scrolled through. */
final class ViewTexts {

    private ViewTexts() {
    }

    /** The visible texts under view, in layout order. */
    static List<String> of(View view) {
        return of(view, View.NO_ID);
    }

    /** The visible texts of the text views with the given id (any id: View.NO_ID) under view. */
    static List<String> of(View view, int id) {
        if (view instanceof RecyclerView) {
            int width = view.getWidth() > 0 ? view.getWidth() : 480;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + view.getMeasuredHeight());
        }
        List<String> texts = new ArrayList<>();
        collect(view, id, texts);
        return texts;
    }

    /** Gives a list that of() laid out at full height its own size and place again, for the taps that follow. */
    static void ownSize(View view) {
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (id == View.NO_ID || view.getId() == id)
                && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
