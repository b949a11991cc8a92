/*
 * Holds one feed row with public fields that other code reads and writes directly. Server data
 * sits beside client-only state: date-grouping flags, in-flight liking and rewarding flags, the
 * local publishState, and card objects (topic, tao, poster, course, welfare) that let a row stand
 * for something other than a post. The only method that computes a result is isInformation, which
 * reads the referenced resource's type. There is no equals or hashCode, so two objects with the
 * same freshId count as different in lists and sets.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

import com.belnevia.solrifen.plus.model.HomeCourse;
import com.belnevia.solrifen.plus.model.UserComplete;
import com.belnevia.solrifen.user.bean.HomeTaoBean;
import com.belnevia.solrifen.user.bean.PosterCard;
import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.user.bean.TopicBean;
import com.belnevia.solrifen.user.bean.WelfareAgencyInfo;

import java.util.List;

/**
 * A post (fresh) of a feed. Besides the server fields it carries client state: the date grouping of the home page (year, month, day, isShow*), liking/rewarding while a request runs, the local publish state, and the cards that a feed row may stand for (topic, tao, poster, course, vote, more).
 */
public class FreshItem {
    public String freshId;
    public String freshStructType; // GRAPHIC, REFER, CUSTOM
    public String type;
    public String content;
    public String imgUrls;
    public String smallVideoUrl;
    public String taskId;
    public String circleId;
    public String circleName;
    public String circleAdminUsers;
    public String publishTime;
    public long timeValue;
    public UserComplete user;
    public FreshResource reference;
    public FreshCustomRes customRes;
    public TopCircle topCircle;
    /**
     * Nested lists are kept exactly as assigned. Nothing here copies them or replaces a null with
     * an empty list.
     */
    public List<Comment> comments;
    public List<LikeUser> likeUsers;
    public List<RewardUser> rewardUsers;
    public List<TalkBean> freshCrossTalks;
    /**
     * A post can hold further FreshItem lists, so a row may carry child rows of its own type.
     */
    public List<FreshItem> cpdailyList;
    public List<FreshItem> tenantList;
    /**
     * Counters are plain ints that nothing here changes. Nothing here keeps them in step with
     * isLike, isReward or the user lists.
     */
    public int commentNum;
    public int likeNum;
    public int readNum;
    public int rewardNum;
    public int rewardCoin;
    public String todayCoin;
    public String sharePermit; // YES when sharing is allowed
    public String officialRecommendType; // YES when recommended
    public boolean isLike;
    public boolean isCollect;
    public boolean isReward;
    public boolean isHot;
    public boolean isFocused; // the viewer follows the author
    /**
     * These are four separate pinning flags. Only freshTop has a getter (isFreshTop), and none is
     * derived from another.
     */
    public boolean isTop;
    public boolean isHomePageTop;
    public boolean crossTalkTop;
    public boolean freshTop;
    public boolean focusUserPublish;
    public boolean askedToday;
    public boolean setBestQuestion;
    public boolean isLocalImageFlag;
    public int publishState; // 1 publishing, 3 failed (local posts)
    /**
     * The grouping fields are plain strings and flags. Nothing here computes them from publishTime
     * or timeValue.
     */
    public String year;
    public String month;
    public String day;
    public boolean isShowYear;
    public boolean isShowDate;
    public boolean isShowToday;
    public boolean isShowYerstoday;
    /**
     * These flags are client-only and are read through isLiking and isRewarding. They stay set
     * until some code clears them.
     */
    public boolean liking;
    public boolean rewarding;
    public boolean consultVideo;
    public boolean needVote;
    public String pkUid;
    public boolean more;
    /** A new item binds its PK card once (PkVoteItemDelegate); VoteLogic.markItemsFirst arms it again. */
    public boolean firstShow = true;
    /**
     * The card fields are independent of each other. Nothing here limits a row to one card or
     * clears the others.
     */
    public TopicBean topicBean;
    public HomeTaoBean homeTaoBean;
    public WelfareAgencyInfo welfareAgencyBean;
    public PosterCard posterCard;
    public HomeCourse homeCourse;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * imgUrls is a single String, not a list, and nothing here splits it into separate URLs.
     */
    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getSmallVideoUrl() {
        return smallVideoUrl;
    }

    public void setSmallVideoUrl(String smallVideoUrl) {
        this.smallVideoUrl = smallVideoUrl;
    }

    public String getCircleAdminUsers() {
        return circleAdminUsers;
    }

    public UserComplete getUser() {
        return user;
    }

    public FreshResource getReference() {
        return reference;
    }

    public List<TalkBean> getFreshCrossTalks() {
        return freshCrossTalks;
    }

    public void setFreshCrossTalks(List<TalkBean> freshCrossTalks) {
        this.freshCrossTalks = freshCrossTalks;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public String getTodayCoin() {
        return todayCoin;
    }

    public String getSharePermit() {
        return sharePermit;
    }

    public boolean isAskedToday() {
        return askedToday;
    }

    public boolean isSetBestQuestion() {
        return setBestQuestion;
    }

    public void setSetBestQuestion(boolean setBestQuestion) {
        this.setBestQuestion = setBestQuestion;
    }

    public boolean isLiking() {
        return liking;
    }

    public void setLiking(boolean liking) {
        this.liking = liking;
    }

    public boolean isRewarding() {
        return rewarding;
    }

    public void setRewarding(boolean rewarding) {
        this.rewarding = rewarding;
    }

    public boolean isConsultVideo() {
        return consultVideo;
    }

    public void setConsultVideo(boolean consultVideo) {
        this.consultVideo = consultVideo;
    }

    public boolean isNeedVote() {
        return needVote;
    }

    public void setNeedVote(boolean needVote) {
        this.needVote = needVote;
    }

    public String getPkUid() {
        return pkUid;
    }

    public void setPkUid(String pkUid) {
        this.pkUid = pkUid;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public TopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public HomeTaoBean getHomeTaoBean() {
        return homeTaoBean;
    }

    public void setHomeTaoBean(HomeTaoBean homeTaoBean) {
        this.homeTaoBean = homeTaoBean;
    }

    public PosterCard getPosterCard() {
        return posterCard;
    }

    public void setPosterCard(PosterCard posterCard) {
        this.posterCard = posterCard;
    }

    public HomeCourse getHomeCourse() {
        return homeCourse;
    }

    public void setHomeCourse(HomeCourse homeCourse) {
        this.homeCourse = homeCourse;
    }

    public FreshItem() {
    }

    /**
     * A "more" row of a list rather than a post.
     */
    public FreshItem(boolean more) {
        // Only more is set. Every other field keeps its default, and firstShow stays true.
        this.more = more;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isFreshTop() {
        return freshTop;
    }

    /**
     * Consult (news) posts are information rather than user posts.
     */
    public boolean isInformation() {
        // The constant is compared first, so a null resourceType gives false, and a missing
        // reference also gives false.
        return reference != null && "CONSULT".equals(reference.resourceType);
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    /**
     * Writes firstShow. The setter is named setFirst, not setFirstShow.
     */
    public void setFirst(boolean firstShow) {
        this.firstShow = firstShow;
    }

    public void setWelfareAgencyBean(WelfareAgencyInfo welfareAgencyBean) {
        this.welfareAgencyBean = welfareAgencyBean;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
