/*
 * Replaces the change animation for in-place updates. Because canReuseUpdatedViewHolder returns
 * true, a change keeps a single holder, and animateChange then runs its own fade and slide on that
 * holder. It reports start and finish to the base class so the RecyclerView knows when the item is
 * done. endAnimation stops that slide before the base cleanup runs.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Item animator of the "you may want to know" card. When a row changes in place (the "change
 * another batch" button), the row itself fades and slides its new text in instead of the default
 * cross-fade between two holders.
 */
public class BoyaItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        return true;
    }

    @Override
    public boolean animateChange(final RecyclerView.ViewHolder oldHolder, final RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // Distinct holders, or a missing new holder, fall back to the default cross-fade.
        if (oldHolder != newHolder || newHolder == null) {
            return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
        }
        final View view = newHolder.itemView;
        // Cancelling first stops a running animation from finishing over the start values set
        // below.
        view.animate().cancel();
        view.setAlpha(0f);
        // The row starts a quarter of its width to the right; for example, a 400 px row slides in
        // from 100 px.
        view.setTranslationX(view.getWidth() / 4f);
        dispatchChangeStarting(newHolder, true);
        view.animate().alpha(1f).translationX(0f).setDuration(getChangeDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        view.setAlpha(1f);
                        view.setTranslationX(0f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the listener keeps it from firing on later animations of the
                        // same reused view.
                        view.animate().setListener(null);
                        dispatchChangeFinished(newHolder, true);
                    }
                }).start();
        // Returning false means nothing is queued for runPendingAnimations, since this animation
        // has already started.
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Cancelling fires onAnimationCancel, which restores full alpha and zero translation
        // before the base class ends its own animations.
        item.itemView.animate().cancel();
        super.endAnimation(item);
    }
}
