/*
 * Declares access to an IUIViewPlugin and an H5PageParameter, a close-button toggle, and an
 * auth-permission hook taking Object arrays.
 */
package com.solrifen.pluginimpl;

import java.util.List;

import unnamed.H5PageParameter;

/**
 * UI实现类持有的插件接口
 */

public interface IUIPluginProxy {
	IUIViewPlugin getUIPluginImpl();
    void pluginNeedAuthPermission(List<Object []> objectList);
    void showCloseBtn(boolean isShow);
    H5PageParameter getH5PageParameter();
}
