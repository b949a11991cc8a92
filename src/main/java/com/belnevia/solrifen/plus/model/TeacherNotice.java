package com.belnevia.solrifen.plus.model;

import java.util.ArrayList;
import java.util.List;

public class TeacherNotice {
    private int lastObtainTimeStamp;
    private int totalSize;
    private List<InformationEntity> informations;
    private int pageSize;
    private long unConfirmCount;

    public int getLastObtainTimeStamp() {
        return lastObtainTimeStamp;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<InformationEntity> getInformations() {
        return informations;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getUnConfirmCount() {
        return unConfirmCount;
    }

    public static class InformationEntity {
        private int teacherNoticeDbItem;
        private int processStatus;
        private String senderName;
        private String content;
        private List<TeacherNotice.InformationEntity.AttachmentEntity> attachments;
        private long sendTimestamp;
        private String receiverName;
        private int totalUserCount;
        private int confirmUserCount;
        private int isIgnore;
        private int informId;
        private ArrayList<TeacherNotice.InformationEntity.UserEntity> unProcessUsers;
        private ArrayList<UserEntity> processUsers;
        private String sendTime;

        public int getTeacherNoticeDbItem() {
            return teacherNoticeDbItem;
        }

        public void setProcessStatus(int processStatus) {
            this.processStatus = processStatus;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getContent() {
            return content;
        }

        public List<TeacherNotice.InformationEntity.AttachmentEntity> getAttachments() {
            return attachments;
        }

        public long getSendTimestamp() {
            return sendTimestamp;
        }

        public int getProcessStatus() {
            return processStatus;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public int getTotalUserCount() {
            return totalUserCount;
        }

        public int getConfirmUserCount() {
            return confirmUserCount;
        }

        public int getIsIgnore() {
            return isIgnore;
        }

        public int getInformId() {
            return informId;
        }

        public void setIsIgnore(int isIgnore) {
            this.isIgnore = isIgnore;
        }

        public ArrayList<TeacherNotice.InformationEntity.UserEntity> getUnProcessUsers() {
            return unProcessUsers;
        }

        public ArrayList<UserEntity> getProcessUsers() {
            return processUsers;
        }

        public String getSendTime() {
            return sendTime;
        }

        public static class AttachmentEntity {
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

        public static class UserEntity {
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
