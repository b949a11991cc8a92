/*
 * Holds one ranking row: a nested user record and an integer count. Both are read through getters,
 * and the nested user's grade is the only field with a setter.
 */
package com.belnevia.solrifen.user.bean;

/**
 * One row of a topic's contribution ranking: the user and the contribution value.
 */
public class ContributionBean {
    private CreateUser createUser;
    /**
     * Returned as is by getJoinCount; nothing here computes it.
     */
    private int joinCount;

    public CreateUser getCreateUser() {
        return createUser;
    }

    public int getJoinCount() {
        return joinCount;
    }

    /**
     * User details nested in a ranking row; every field is a String and may be null if absent.
     */
    public static class CreateUser {
        private String id;
        private String name;
        private String alias;
        private String img;
        private String gender;
        private String userRole;
        private String grade;
        private String academy;
        private String depart;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAlias() {
            return alias;
        }

        public String getImg() {
            return img;
        }

        public String getGender() {
            return gender;
        }

        public String getUserRole() {
            return userRole;
        }

        public String getGrade() {
            return grade;
        }

        /**
         * The only setter in the whole class, so grade is the single field that can be replaced
         * after creation.
         */
        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getAcademy() {
            return academy;
        }

        public String getDepart() {
            return depart;
        }
    }
}
