/*
 * Wraps an IdentityV6 in a package-private field with no getter, so only code in the same package
 * can read it.
 */
package com.belnevia.solrifen.user.bean.event;

import com.belnevia.solrifen.plus.model.IdentityV6;

/**
 * 删除身份事件
 */
public class IdentityDelEvent{

    IdentityV6 identityV6;

    public IdentityDelEvent(IdentityV6 identityV6) {
        this.identityV6 = identityV6;
    }
}
