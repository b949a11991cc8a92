package com.belnevia.solrifen.plus.model;

/**
 * The reply of sending a notice. Its content is not read.
 */
public class SendInformData {
}
