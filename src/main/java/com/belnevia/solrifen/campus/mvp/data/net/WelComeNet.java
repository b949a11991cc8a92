/*
 * Declares an empty class with no fields or methods.
 */
package com.belnevia.solrifen.campus.mvp.data.net;

public class WelComeNet {
}
