/*
 * Holds running leaderboard data for four periods: day, week, month and year. For each period
 * there is the caller's own entry, a list of entries, and one shared update time string. Instances
 * pass between Android components through Parcelable. writeToParcel writes the fields in a fixed
 * sequence, and the Parcel constructor reads them back in that same sequence, so adding, removing
 * or reordering a field means changing both methods together. The nested RankBean entries use the
 * same write-and-read pairing one level down.
 */
package com.solvelor.hyrun.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HYRunRankEntity implements Parcelable {

    /**
     * updateTime is declared first but is written and read last. Only the order of calls in
     * writeToParcel and the Parcel constructor decides the Parcel layout; declaration order plays
     * no part.
     */
    private String updateTime;
    /**
     * Each of the four my*Rank fields is a single entry parcelled with writeParcelable. Any of
     * them may be null: writeParcelable records a null marker, and readParcelable returns null for
     * it.
     */
    private RankBean myWeekRank;
    private RankBean myYearRank;
    private RankBean myMonthRank;
    private RankBean myDayRank;


    /**
     * The four lists are parcelled in the order week, month, year, day. This is not their
     * declaration order, and the reader follows the write order.
     */
    private List<RankBean> dayRank;
    private List<RankBean> weekRank;
    private List<RankBean> monthRank;
    private List<RankBean> yearRank;

    public RankBean getMyDayRank() {
        return myDayRank;
    }

    public void setMyDayRank(RankBean myDayRank) {
        this.myDayRank = myDayRank;
    }

    public List<RankBean> getDayRank() {
        return dayRank;
    }

    public void setDayRank(List<RankBean> dayRank) {
        this.dayRank = dayRank;
    }

    public RankBean getMyWeekRank() {
        return myWeekRank;
    }

    public void setMyWeekRank(RankBean myWeekRank) {
        this.myWeekRank = myWeekRank;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public RankBean getMyYearRank() {
        return myYearRank;
    }

    public void setMyYearRank(RankBean myYearRank) {
        this.myYearRank = myYearRank;
    }

    public RankBean getMyMonthRank() {
        return myMonthRank;
    }

    public void setMyMonthRank(RankBean myMonthRank) {
        this.myMonthRank = myMonthRank;
    }

    public List<RankBean> getWeekRank() {
        return weekRank;
    }

    public void setWeekRank(List<RankBean> weekRank) {
        this.weekRank = weekRank;
    }

    public List<RankBean> getMonthRank() {
        return monthRank;
    }

    public void setMonthRank(List<RankBean> monthRank) {
        this.monthRank = monthRank;
    }

    public List<RankBean> getYearRank() {
        return yearRank;
    }

    public void setYearRank(List<RankBean> yearRank) {
        this.yearRank = yearRank;
    }

    /**
     * RankBean is one leaderboard entry with three String fields and three int fields. Strings may
     * be null, and ints stay 0 when never set; both are parcelled as they are.
     */
    public static class RankBean implements Parcelable {

        private String avatar;
        private String background;
        private int mileage;
        private String name;
        private int rank;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Returns 0 because no field holds a file descriptor, which is what the Parcelable
         * contents flag reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.avatar);
            dest.writeString(this.background);
            dest.writeInt(this.mileage);
            dest.writeString(this.name);
            dest.writeInt(this.rank);
            dest.writeInt(this.uid);
        }

        public RankBean() {
        }

        /**
         * Reads the six values in the order writeToParcel wrote them: avatar, background, mileage,
         * name, rank, uid. Reading an int where a String was written would misalign every later
         * value.
         */
        protected RankBean(Parcel in) {
            this.avatar = in.readString();
            this.background = in.readString();
            this.mileage = in.readInt();
            this.name = in.readString();
            this.rank = in.readInt();
            this.uid = in.readInt();
        }

        /**
         * Parcel.readParcelable and readList find this static CREATOR on RankBean to rebuild
         * entries. They can do so because the outer constructor passes RankBean's class loader.
         */
        public static final Parcelable.Creator<RankBean> CREATOR = new Parcelable.Creator<RankBean>() {
            @Override
            public RankBean createFromParcel(Parcel source) {
                return new RankBean(source);
            }

            @Override
            public RankBean[] newArray(int size) {
                return new RankBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed through so that each nested RankBean is written with the same flags as
        // the outer object.
        dest.writeParcelable(this.myWeekRank, flags);
        dest.writeParcelable(this.myYearRank, flags);
        dest.writeParcelable(this.myMonthRank, flags);
        dest.writeParcelable(this.myDayRank, flags);
        // writeList writes each element with a type tag, so the reader needs RankBean's class
        // loader to rebuild the elements. A null list is written as a length of -1.
        dest.writeList(this.weekRank);
        dest.writeList(this.monthRank);
        dest.writeList(this.yearRank);
        dest.writeList(this.dayRank);
        dest.writeString(this.updateTime);
    }

    public HYRunRankEntity() {
    }

    protected HYRunRankEntity(Parcel in) {
        // Reads the four single entries in the write order week, year, month, day. The RankBean
        // class loader lets the framework resolve the nested class.
        this.myWeekRank = in.readParcelable(RankBean.class.getClassLoader());
        this.myYearRank = in.readParcelable(RankBean.class.getClassLoader());
        this.myMonthRank = in.readParcelable(RankBean.class.getClassLoader());
        this.myDayRank = in.readParcelable(RankBean.class.getClassLoader());
        // Each list is created here before readList fills it, so weekRank, monthRank, yearRank and
        // dayRank are never null after this constructor.
        this.weekRank = new ArrayList<RankBean>();
        // readList appends into the list it is given. A list that was written as null therefore
        // comes back as an empty list rather than null.
        in.readList(this.weekRank, RankBean.class.getClassLoader());
        this.monthRank = new ArrayList<RankBean>();
        in.readList(this.monthRank, RankBean.class.getClassLoader());
        this.yearRank = new ArrayList<RankBean>();
        in.readList(this.yearRank, RankBean.class.getClassLoader());
        this.dayRank = new ArrayList<RankBean>();
        in.readList(this.dayRank, RankBean.class.getClassLoader());
        this.updateTime = in.readString();
    }

    /**
     * The framework calls createFromParcel, which delegates to the protected Parcel constructor.
     * newArray sizes arrays of this type.
     */
    public static final Parcelable.Creator<HYRunRankEntity> CREATOR = new Parcelable.Creator<HYRunRankEntity>() {
        @Override
        public HYRunRankEntity createFromParcel(Parcel source) {
            return new HYRunRankEntity(source);
        }

        @Override
        public HYRunRankEntity[] newArray(int size) {
            return new HYRunRankEntity[size];
        }
    };
}
