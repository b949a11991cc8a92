// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.ticket.entity;

/** The answer of a ticket creation; the app only checks the response code, so no field is read. */
public class RequesterObj {
}
