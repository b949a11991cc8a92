// Stand-in for the KF5 help-desk SDK (not served by a registry): response beans and plain screens, no help-desk service.
package com.kf5.sdk.ticket.entity;

import com.kf5.sdk.helpcenter.entity.Attachment;

import java.util.List;

/** The answer of an attachment upload. */
public class AttachmentsObj {
    private List<Attachment> attachments;

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
