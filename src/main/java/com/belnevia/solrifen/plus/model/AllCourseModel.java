/*
 * Read-only model of a term's course table. termWeeksCourse holds one entry per week, each with
 * day entries that carry a date and the courses of that day. Each course names the section it
 * starts in and the one it ends in. schedules turns those section numbers into clock times, so
 * drawing a course means looking up its sections there. There are no setters, so the fields are
 * filled directly when the model is built.
 */
package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * The whole course table of the term: the term start and length, the daily schedule (section
 * times) and the courses week by week. needCrawl asks to import the table from crawlUrl.
 */
public class AllCourseModel {
    private boolean needCrawl;
    private String termStart;
    /**
     * The number of weeks in the term. It is counted from termStart, and the length of
     * termWeeksCourse may differ from it.
     */
    private int allWeeks;
    private String crawlUrl;
    private List<TermWeeksCourseBean> termWeeksCourse;
    private List<SchedulesBean> schedules;

    public boolean isNeedCrawl() {
        return needCrawl;
    }

    public String getTermStart() {
        return termStart;
    }

    public int getAllWeeks() {
        return allWeeks;
    }

    public String getCrawlUrl() {
        return crawlUrl;
    }

    public List<TermWeeksCourseBean> getTermWeeksCourse() {
        return termWeeksCourse;
    }

    public List<SchedulesBean> getSchedules() {
        return schedules;
    }

    /**
     * One section of the day with its start and end times as text. A course's sectionStart and
     * sectionEnd are matched against the section field here.
     */
    public static class SchedulesBean {
        private int section;
        private String start;
        private String end;

        public int getSection() {
            return section;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }

    /**
     * One week of the term, holding the courses of each of its days.
     */
    public static class TermWeeksCourseBean {
        private List<TermWeeksCourseBean.CoursesBean> courses;

        public List<TermWeeksCourseBean.CoursesBean> getCourses() {
            return courses;
        }

        public static class CoursesBean {
            private String date;
            private List<SectionCoursesBean> sectionCourses;

            public String getDate() {
                return date;
            }

            public List<SectionCoursesBean> getSectionCourses() {
                return sectionCourses;
            }

            /**
             * One course on one day. For example, sectionStart 3 and sectionEnd 4 places it from
             * the start time of section 3 to the end time of section 4, as given in schedules.
             */
            public static class SectionCoursesBean {
                private int sectionStart;
                private String classroom;
                private String courseName;
                private String classId;
                private int sectionEnd;

                public int getSectionStart() {
                    return sectionStart;
                }

                public String getClassroom() {
                    return classroom;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getClassId() {
                    return classId;
                }

                public int getSectionEnd() {
                    return sectionEnd;
                }
            }
        }
    }
}
