package com.belnevia.solrifen.user.bean;

/**
 * Asks the open consult page to share its item.
 */
public class ShareConsultEvent {
}
