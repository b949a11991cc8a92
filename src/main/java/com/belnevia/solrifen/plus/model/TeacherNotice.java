/*
 * Models a page of teacher notices and turns a single notice into a local database record. A page
 * carries paging counts, an unconfirmed count and a list of InformationEntity items. Each item
 * holds the sender, the content, the send time, its own read and ignore flags, its attachments,
 * and the users who have or have not confirmed. getTeacherNoticeDbItem packs the whole notice as
 * Gson JSON, together with the current user id and the notice and sender ids, so the notice can be
 * rebuilt later from the record's content.
 */
package com.belnevia.solrifen.plus.model;

import com.belnevia.solrifen.campus.manager.SystemManager;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of teacher notices (informs) from the AMP service. lastObtainTimeStamp is the server
 * time of this sync; the next sync asks for notices after it.
 */
public class TeacherNotice {
    private long lastObtainTimeStamp;
    private int totalSize;
    private int pageSize;
    /** 未确认数 */
    private long unConfirmCount;
    private List<InformationEntity> informations;

    public long getLastObtainTimeStamp() {
        return lastObtainTimeStamp;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getUnConfirmCount() {
        return unConfirmCount;
    }

    public List<InformationEntity> getInformations() {
        return informations;
    }

    /**
     * One notice. processStatus is 0 (unread) or 1 (read/confirmed), isIgnore 0 or 1.
     */
    public static class InformationEntity implements Serializable {
        /**
         * Numeric id of the notice. It is copied into the database record beside the JSON, along
         * with senderId and sendTimestamp.
         */
        private int informId;
        private int senderId;
        private String senderName;
        private String receiverName;
        private String content;
        private long sendTimestamp;
        private String sendTime;
        /**
         * Changed in place through setProcessStatus. The new value reaches only records built
         * afterwards, because each record freezes the JSON at build time.
         */
        private int processStatus;
        private int isIgnore;
        /**
         * totalUserCount and confirmUserCount are kept as parsed. Nothing here checks them against
         * the sizes of processUsers and unProcessUsers.
         */
        private int totalUserCount;
        private int confirmUserCount;
        private ArrayList<AttachmentEntity> attachments;
        /** 已确认的人 */
        private ArrayList<UserEntity> processUsers;
        /** 未确认的人 */
        private ArrayList<UserEntity> unProcessUsers;

        /**
         * A new local record of this notice for the current user (its row id is left to the
         * database). sendFlag is TeacherNoticeDbItem.SEND or RECEIVE. The notice itself is kept as
         * JSON in content.
         */
        public TeacherNoticeDbItem getTeacherNoticeDbItem(int sendFlag) {
            // The user id is read from SystemManager at call time, so the record belongs to
            // whoever is signed in when it is built. new Gson().toJson(this) serializes every
            // non-transient field of this notice, including the attachment and user lists. A
            // record built before setProcessStatus or setIsIgnore therefore keeps the old flags in
            // its content.
            return new TeacherNoticeDbItem(SystemManager.getInstance().getUserId(), sendFlag, informId, senderId,
                    sendTimestamp, new Gson().toJson(this));
        }

        public int getInformId() {
            return informId;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getContent() {
            return content;
        }

        public long getSendTimestamp() {
            return sendTimestamp;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getProcessStatus() {
            return processStatus;
        }

        public void setProcessStatus(int processStatus) {
            this.processStatus = processStatus;
        }

        public int getIsIgnore() {
            return isIgnore;
        }

        /**
         * Like setProcessStatus, this changes only this object. A database record built earlier
         * keeps its old JSON.
         */
        public void setIsIgnore(int isIgnore) {
            this.isIgnore = isIgnore;
        }

        public int getTotalUserCount() {
            return totalUserCount;
        }

        public int getConfirmUserCount() {
            return confirmUserCount;
        }

        public ArrayList<AttachmentEntity> getAttachments() {
            return attachments;
        }

        public ArrayList<UserEntity> getProcessUsers() {
            return processUsers;
        }

        public ArrayList<UserEntity> getUnProcessUsers() {
            return unProcessUsers;
        }

        public static class AttachmentEntity implements Serializable {
            private String fileName;
            private String fileUrl;
            private String fileType;
            private String fileSize;

            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getFileType() {
                return fileType;
            }

            public String getFileSize() {
                return fileSize;
            }
        }

        /**
         * A receiver of the notice. authStatus 1 means the account is activated.
         */
        public static class UserEntity implements Serializable {
            private String userName;
            private String processTime;
            private int authStatus;

            public String getUserName() {
                return userName;
            }

            public String getProcessTime() {
                return processTime;
            }

            public int getAuthStatus() {
                return authStatus;
            }
        }
    }
}
