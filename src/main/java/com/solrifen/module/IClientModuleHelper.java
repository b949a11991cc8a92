package com.solrifen.module;

/**
 * Marks a screen that hosts the pages of a client module (light app) in a Cordova web view.
 * Module code checks for it before it treats the foreground screen as its host.
 */
public interface IClientModuleHelper {
}
