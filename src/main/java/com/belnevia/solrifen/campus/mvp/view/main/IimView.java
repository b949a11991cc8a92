package com.belnevia.solrifen.campus.mvp.view.main;

import com.module.basis.ui.mvp.IBaseCommView;

/**
 * View side of the message (IM) page. Declares no members beyond those inherited from
 * IBaseCommView.
 */
public interface IimView extends IBaseCommView {

}
