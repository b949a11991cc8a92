/*
 * Shows a small copy popup anchored above a view, optionally with a delete action, and ties the
 * popup's lifetime to that view. Each show method inflates the same layout and places the popup
 * from the view's screen position. It then wires the buttons, signals the
 * MovementCanTranslateInterface according to type, and installs a touch listener on the view that
 * closes the popup on a vertical drag. The popup's dismiss listener undoes that setup by removing
 * the touch listener and signalling the interface again, so any change to the show steps needs a
 * matching change there.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.spannable.MovementCanTranslateInterface;
import com.belnevia.solrifen.user.listener.OnPopDelCommentListener;
import com.belnevia.solrifen.widget.CustomPopWindow;

public class CopyPopUtils {

    /**
     * Delegates to showCopyPopWindowWithColors, passing a fixed color to highlight the view while
     * the popup is open and a fixed color to set back on dismiss.
     */
    public static void showCopyPopWindow(Context context, View rootView,
                                         int type, MovementCanTranslateInterface movementCanTranslateInterface, String text, OnPopDelCommentListener listener) {
        int normalColor = Color.parseColor("#99cccccc");

        showCopyPopWindowWithColors(context, rootView, type, movementCanTranslateInterface, text, normalColor, Color.parseColor("#00000000"), listener);
    }

    /**
     * A null rootView returns before anything is inflated. normalColor is applied after the popup
     * is shown, and originColor is set on dismiss whatever the view's background was before, so
     * the earlier background is not restored unless the caller passes it in.
     */
    public static void showCopyPopWindowWithColors(Context context, View rootView,
                                                   int type, MovementCanTranslateInterface movementCanTranslateInterface, String text, int normalColor, int originColor, OnPopDelCommentListener listener) {
        if (rootView == null) {
            return;
        }
        int[] location = new int[2];
        View contentView = LayoutInflater.from(context).inflate(R.layout.classmate_copy_popwindow_layout, null);
        final CustomPopWindow popWindow = new CustomPopWindow.Builder(context)
                .setView(contentView)
                .setAnimationStyle(R.style.classmate_pop_anim)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Reverses the show-time setup: type 1 re-enables movement translation,
                        // type 2 calls accordTranslateTvBg again, and any other type leaves the
                        // interface untouched.
                        rootView.setOnTouchListener(null);
                        if (type == 1 && movementCanTranslateInterface != null) {
                            movementCanTranslateInterface.setMovementCanTranslate(true);
                        }
                        if (type == 2 && movementCanTranslateInterface != null) {
                            movementCanTranslateInterface.accordTranslateTvBg();
                        }
                        rootView.setBackgroundColor(originColor);

                    }
                })
                .create();
        rootView.getLocationOnScreen(location);
        // Puts the popup's top-left corner dip2px(31) left of the view's horizontal center and
        // dip2px(47) above its top edge. For a view at screen x=100 with width 200, x is 200 minus
        // dip2px(31).
        popWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0] + rootView.getWidth() / 2 - UIUtils.dip2px(31), location[1] - UIUtils.dip2px(47));
        // With no listener, the whole copy_ll row copies the text; with a listener, the copy and
        // delete texts get separate handlers.
        if (listener == null) {
            final LinearLayout copyLL = (LinearLayout) contentView.findViewById(R.id.copy_ll);
            copyLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardUtils.copyText(context, text);
                    popWindow.dissmiss();
                }
            });
        } else {
            final TextView copyTxt = (TextView) contentView.findViewById(R.id.copy_txt);
            final TextView delTxt = (TextView) contentView.findViewById(R.id.del_txt);
            final View copyLine = contentView.findViewById(R.id.copy_line);
            // Empty or null text leaves only delete visible, hiding copy and its divider.
            // Otherwise delete and the divider are shown, and copy keeps the visibility set in the
            // layout.
            if (TextUtils.isEmpty(text)) {
                delTxt.setVisibility(View.VISIBLE);
                copyLine.setVisibility(View.GONE);
                copyTxt.setVisibility(View.GONE);
            } else {
                delTxt.setVisibility(View.VISIBLE);
                copyLine.setVisibility(View.VISIBLE);
            }
            copyTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardUtils.copyText(context, text);
                    popWindow.dissmiss();
                }
            });
            delTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDel();
                    popWindow.dissmiss();
                }
            });
        }


        // Type 1 turns movement translation off while the popup is open. Type 2 calls
        // accordTranslateTvBg both here and on dismiss, so it runs twice per popup.
        if (type == 1 && movementCanTranslateInterface != null) {
            movementCanTranslateInterface.setMovementCanTranslate(false);
        }
        if (type == 2 && movementCanTranslateInterface != null) {
            movementCanTranslateInterface.accordTranslateTvBg();
        }
        // dismiss the popup once the finger moves more than 10px vertically
        MoveDismissTouchListener moveDismissTouchListener = new MoveDismissTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A lastY of 0 means no baseline yet, so the first event's raw Y becomes the
                // baseline. With a baseline of 500, an event at 512 differs by 12 and closes the
                // popup, while one at 505 does not. Returning false leaves the event to the view's
                // other handling.
                if (lastY == 0) {
                    lastY = event.getRawY();
                }
                if (Math.abs(lastY - event.getRawY()) > 10) {
                    popWindow.dissmiss();
                }
                return false;
            }
        };
        // The baseline is reset before attaching so the first touch sets it. This replaces any
        // touch listener the view already had, and dismiss sets it to null rather than restoring
        // that earlier listener.
        moveDismissTouchListener.setLastY(0);
        rootView.setOnTouchListener(moveDismissTouchListener);

        rootView.setBackgroundColor(normalColor);
    }

    /**
     * Follows the same flow as showCopyPopWindowWithColors but with no delete option and no
     * background change. Only the copy_ll row is wired, and dismiss only clears the touch listener
     * and signals the interface by type.
     */
    public static void showCopyOnlyPopWindow(Context context, View rootView,
                                             int type, MovementCanTranslateInterface movementCanTranslateInterface, String text) {
        if (rootView == null) {
            return;
        }
        int[] location = new int[2];
        View contentView = LayoutInflater.from(context).inflate(R.layout.classmate_copy_popwindow_layout, null);
        CustomPopWindow popWindow = new CustomPopWindow.Builder(context)
                .setView(contentView)
                .setAnimationStyle(R.style.classmate_pop_anim)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rootView.setOnTouchListener(null);
                        if (type == 1 && movementCanTranslateInterface != null) {
                            movementCanTranslateInterface.setMovementCanTranslate(true);
                        }
                        if (type == 2 && movementCanTranslateInterface != null) {
                            movementCanTranslateInterface.accordTranslateTvBg();
                        }
                    }
                })
                .create();

        rootView.getLocationOnScreen(location);
        popWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0] + rootView.getWidth() / 2 - UIUtils.dip2px(31), location[1] - UIUtils.dip2px(47));
        final LinearLayout copyLL = (LinearLayout) contentView.findViewById(R.id.copy_ll);
        copyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(context, text);
                popWindow.dissmiss();
            }
        });
        if (type == 1 && movementCanTranslateInterface != null) {
            movementCanTranslateInterface.setMovementCanTranslate(false);
        }
        if (type == 2 && movementCanTranslateInterface != null) {
            movementCanTranslateInterface.accordTranslateTvBg();
        }
        // dismiss the popup once the finger moves more than 10px vertically
        MoveDismissTouchListener moveDismissTouchListener = new MoveDismissTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (lastY == 0) {
                    lastY = event.getRawY();
                }
                if (Math.abs(lastY - event.getRawY()) > 10) {
                    popWindow.dissmiss();
                }
                return false;
            }
        };
        moveDismissTouchListener.setLastY(0);
        rootView.setOnTouchListener(moveDismissTouchListener);

    }

    /**
     * Touch listener that carries a mutable vertical baseline in lastY. The base onTouch consumes
     * nothing; the show methods subclass it to compare each event against lastY.
     */
    public static class MoveDismissTouchListener implements View.OnTouchListener {
        public float lastY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

        public void setLastY(float y) {
            this.lastY = y;
        }
    }

}
