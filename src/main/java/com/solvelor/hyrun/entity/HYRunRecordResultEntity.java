/*
 * Carries what a run upload earned, which Gson fills from the data of submitRecord. It holds a
 * list of achievements, each with a title, a text and an image address.
 */
package com.solvelor.hyrun.entity;

import java.util.List;

/**
 * Answer of a run upload: the achievements the run earned.
 */
public class HYRunRecordResultEntity {
    private List<AchievementsBean> achievements;

    public List<AchievementsBean> getAchievements() {
        return achievements;
    }

    /**
     * One earned achievement as the server sends it; all three fields stay null when the server
     * leaves them out.
     */
    public static class AchievementsBean {
        private String title;
        private String content;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
