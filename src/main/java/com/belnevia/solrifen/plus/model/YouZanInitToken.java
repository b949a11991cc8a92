package com.belnevia.solrifen.plus.model;

/**
 * The reply of the shop init token call. The callers do not read it.
 */
public class YouZanInitToken {
}
