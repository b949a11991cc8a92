package com.belnevia.solrifen.plus.model;

/**
 * The reply of the v4 login calls. The callers do not read it.
 */
public class LoginV4Result {
}
