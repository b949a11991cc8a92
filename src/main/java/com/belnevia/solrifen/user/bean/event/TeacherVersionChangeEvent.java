/*
 * Carries no data, so the event's type alone is the signal.
 */
package com.belnevia.solrifen.user.bean.event;

public class TeacherVersionChangeEvent {
}
