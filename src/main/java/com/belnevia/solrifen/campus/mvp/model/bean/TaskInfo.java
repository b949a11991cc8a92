/*
 * Declares an empty class with no fields or methods.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

public class TaskInfo {
}
