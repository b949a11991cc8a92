package com.belnevia.solrifen.plus.model;

/**
 * The reply of the shop login. Only its presence is checked.
 */
public class YouZanLoginToken {
}
