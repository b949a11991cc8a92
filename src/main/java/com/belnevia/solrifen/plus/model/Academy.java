package com.belnevia.solrifen.plus.model;

/**
 * An academy of the classmate filter. The callers only pass it on; no field is read.
 */
public class Academy {
}
