package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * A message in AppInfoMessageResult's list; the message server sends the same fields as for AppMessage.
 */
public class AppInfoMessage extends AppMessage {
}
