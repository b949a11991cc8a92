/*
 * Click callback that also receives the Dialog it came from.
 */
package com.belnevia.solrifen.user.widget;

import android.app.Dialog;
import android.view.View;

public interface OnModifyClickListener {
    void onClick(View view, Dialog dialog);
}
