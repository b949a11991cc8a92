package com.belnevia.solrifen.plus.model;

import java.util.List;

public class BoyaGuide {
    public String CREATOR;
    private String question;
    private List<BoyaGuide.SectionListEntity> sectionList;

    public String getQuestion() {
        return question;
    }

    public List<BoyaGuide.SectionListEntity> getSectionList() {
        return sectionList;
    }

    public static class SectionListEntity {
        private String title;
        private List<BoyaGuide.SectionListEntity.ElementListEntity> elementList;

        public String getTitle() {
            return title;
        }

        public List<BoyaGuide.SectionListEntity.ElementListEntity> getElementList() {
            return elementList;
        }

        public static class ElementListEntity {
            private String type;
            private String url;
            private String contentStr;
            private List<String> content;
            private String positionName;
            private String latitude;
            private String longitude;
            private String width;
            private String height;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getContentStr() {
                return contentStr;
            }

            public List<String> getContent() {
                return content;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }
        }
    }
}
