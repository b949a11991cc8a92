/*
 * Reports contact check-box changes, either for one member or for a whole list that shares a
 * single checked state.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.List;

public interface OnContactCheckListener {
    void onContactsCheck(List<Contact> members, boolean checked);

    void onContactCheck(Contact member, boolean checked);
}
