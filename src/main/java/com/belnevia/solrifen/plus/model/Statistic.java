/*
 * Holds a user's profile counters, level progress and a few study values, and carries them between
 * Android components through a Parcel. The Parcel constructor reads and writeToParcel writes the
 * same sixteen values in one fixed order, and CREATOR is the hook Android calls to rebuild an
 * instance from a Parcel. Getters and setters pass values straight through, except
 * getSportMileage, which substitutes "0" for a missing mileage.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Statistic implements Parcelable {

    /**
     * 粉丝数量
     */
    private int fans;
    /**
     * 动态数量
     */
    private int dynamic;
    /**
     * 关注数量
     */
    private int focus;
    /**
     * 访客数
     */
    private int visit;
    /**
     * 收藏数
     */
    private int collectNum;
    /**
     * 等级
     */
    private int level;
    /**
     * 魅力值
     */
    private int score;
    /**
     * 当前级别经验值
     */
    private int currentLevelExperience;
    /**
     * 升级下一级别还需的经验值
     */
    private int nextLevelNeedExperience;
    /**
     * 今日打赏金额
     */
    private int todayRewardScore;
    /**
     * 今日打赏最高金额
     */
    private int todayRewardMaxScore;
    /**
     * 上次活跃时间
     */
    private String lastActTime;
    /**
     * 打赏总人数
     */
    private int rewardUserNum;
    /**
     * 运动里程
     */
    private String sportMileage;
    /**
     * 绩点
     */
    private String gpa;
    /**
     * 第二课堂学分
     */
    private String secondClass;

    /**
     * Reads values in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. Reading one value out of place shifts every later field, for example taking
     * rewardUserNum's int as lastActTime's string. The constructor is protected, so instances come
     * from CREATOR or a subclass rather than direct calls.
     */
    protected Statistic(Parcel in) {
        fans = in.readInt();
        dynamic = in.readInt();
        focus = in.readInt();
        visit = in.readInt();
        collectNum = in.readInt();
        level = in.readInt();
        score = in.readInt();
        currentLevelExperience = in.readInt();
        nextLevelNeedExperience = in.readInt();
        todayRewardScore = in.readInt();
        todayRewardMaxScore = in.readInt();
        // String values may come back null if they were written as null.
        lastActTime = in.readString();
        rewardUserNum = in.readInt();
        sportMileage = in.readString();
        gpa = in.readString();
        secondClass = in.readString();
    }
    /**
     * Android calls createFromParcel when unpacking a bundle or intent extra holding a Statistic,
     * and newArray when unpacking an array of them. The field must stay public, static and named
     * CREATOR for that lookup to work.
     */
    public static final Creator<Statistic> CREATOR = new Creator<Statistic>() {
        @Override
        public Statistic createFromParcel(Parcel in) {
            return new Statistic(in);
        }

        @Override
        public Statistic[] newArray(int size) {
            return new Statistic[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor one to one: twelve ints with lastActTime as
     * the twelfth value, then rewardUserNum, then sportMileage, gpa and secondClass.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fans);
        dest.writeInt(dynamic);
        dest.writeInt(focus);
        dest.writeInt(visit);
        dest.writeInt(collectNum);
        dest.writeInt(level);
        dest.writeInt(score);
        dest.writeInt(currentLevelExperience);
        dest.writeInt(nextLevelNeedExperience);
        dest.writeInt(todayRewardScore);
        dest.writeInt(todayRewardMaxScore);
        // lastActTime is the only string among the ints. Moving or removing it here means also
        // moving the matching readString in the constructor, which sits between
        // todayRewardMaxScore and rewardUserNum.
        dest.writeString(lastActTime);
        dest.writeInt(rewardUserNum);
        dest.writeString(sportMileage);
        dest.writeString(gpa);
        dest.writeString(secondClass);
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public int getVisit() {
        return visit;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCurrentLevelExperience() {
        return currentLevelExperience;
    }

    public void setCurrentLevelExperience(int currentLevelExperience) {
        this.currentLevelExperience = currentLevelExperience;
    }

    public int getNextLevelNeedExperience() {
        return nextLevelNeedExperience;
    }

    public void setNextLevelNeedExperience(int nextLevelNeedExperience) {
        this.nextLevelNeedExperience = nextLevelNeedExperience;
    }

    public int getTodayRewardScore() {
        return todayRewardScore;
    }

    public void setTodayRewardScore(int todayRewardScore) {
        this.todayRewardScore = todayRewardScore;
    }

    public int getTodayRewardMaxScore() {
        return todayRewardMaxScore;
    }

    public void setTodayRewardMaxScore(int todayRewardMaxScore) {
        this.todayRewardMaxScore = todayRewardMaxScore;
    }

    /**
     * Returned as the raw string; no date parsing or formatting happens in this class.
     */
    public String getLastActTime() {
        return lastActTime;
    }

    public void setLastActTime(String lastActTime) {
        this.lastActTime = lastActTime;
    }

    public int getRewardUserNum() {
        return rewardUserNum;
    }

    public void setRewardUserNum(int rewardUserNum) {
        this.rewardUserNum = rewardUserNum;
    }

    public String getSportMileage() {
        // Falls back to "0" when sportMileage is null or empty, so callers can show or parse it
        // without a null check. The field itself is left unchanged, and a value such as "12.5"
        // comes back as is. Unlike this getter, getGpa and getSecondClass return null when unset.
        return TextUtils.isEmpty(sportMileage)?"0":sportMileage;
    }

    public void setSportMileage(String sportMileage) {
        this.sportMileage = sportMileage;
    }

    public String getGpa() {
        return gpa;
    }

    public void setGpa(String gpa) {
        this.gpa = gpa;
    }

    public String getSecondClass() {
        return secondClass;
    }

    public void setSecondClass(String secondClass) {
        this.secondClass = secondClass;
    }
}
