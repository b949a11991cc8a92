/*
 * Wrapper that holds one app entry in its app field.
 */
package com.belnevia.solrifen.campus.fragment.app;

/**
 * 应用适配
 */
public class OldAppInfo{
    public OldAppInfoItem app;
}
