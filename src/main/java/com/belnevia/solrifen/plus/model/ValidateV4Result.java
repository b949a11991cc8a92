package com.belnevia.solrifen.plus.model;

/**
 * The reply of the v4 validation. The callers do not read it.
 */
public class ValidateV4Result {
}
