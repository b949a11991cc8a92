package com.belnevia.solrifen.campus.mvp.view.app.me;

import com.module.basis.ui.mvp.IBaseCommView;

/**
 * The settings page; it needs nothing beyond the common page view.
 */
public interface ISettingView extends IBaseCommView {
}
