package com.solrifen.pluginimpl;

/**
 * Asks the open web page to close.
 */
public class CloseWebViewEvent {
}
