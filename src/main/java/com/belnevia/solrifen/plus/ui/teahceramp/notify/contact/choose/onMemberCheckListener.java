/*
 * Callback for member selection: one call per toggled contact, and one call saying whether the
 * whole loaded list is selected.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

public interface onMemberCheckListener {
    void onDptMemberCheck(Contact cnt, boolean check);

    void onDptMemberAllCheck(boolean check);
}
