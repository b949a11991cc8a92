package com.belnevia.solrifen.plus.model;

/**
 * A department of the teacher filter. The callers only pass it on; no field is read.
 */
public class DepartVo {
}
