/*
 * Has getters only, so its fields can be set only by reflection, such as a JSON parser; a field
 * that is never set stays null, and point stays 0.
 */
package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * The whole job resume: basic data, the lists of every section, the portrait and the completeness
 * point.
 */
public class ResumeAll {
    private ResumeBasic basic;
    private List<ResumeEduExp> eduExps;
    /**
     * Being an int, it reads 0 when the data carries no value.
     */
    private int point;
    private String portrait;
    private List<ResumeIntern> interns;
    private List<ResumeLang> langs;
    private List<ResumeProject> projects;
    private List<ResumeCampusDuty> campusDuties;
    private List<ResumeCampusReward> campusRewards;
    private List<ResumeCampusEvent> campusEvents;
    private List<ResumeSkill> skills;
    private List<ResumeCert> certs;

    public ResumeBasic getBasic() {
        return basic;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this object; the
     * same holds for every list getter below.
     */
    public List<ResumeEduExp> getEduExps() {
        return eduExps;
    }

    public int getPoint() {
        return point;
    }

    public String getPortrait() {
        return portrait;
    }

    public List<ResumeIntern> getInterns() {
        return interns;
    }

    public List<ResumeLang> getLangs() {
        return langs;
    }

    public List<ResumeProject> getProjects() {
        return projects;
    }

    public List<ResumeCampusDuty> getCampusDuties() {
        return campusDuties;
    }

    public List<ResumeCampusReward> getCampusRewards() {
        return campusRewards;
    }

    public List<ResumeCampusEvent> getCampusEvents() {
        return campusEvents;
    }

    public List<ResumeSkill> getSkills() {
        return skills;
    }

    public List<ResumeCert> getCerts() {
        return certs;
    }
}
