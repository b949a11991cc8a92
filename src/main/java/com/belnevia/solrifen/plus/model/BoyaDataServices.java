/*
 * Holds a class-schedule payload as three nested Parcelable levels: BoyaDataServices wraps one
 * ClassScheduleEntity, which carries schedule-wide strings plus a list of ClassesEntity rows. Each
 * level writes its fields in writeToParcel and reads them back in its Parcel constructor, so the
 * two methods must keep the same order and use matching read and write calls. Nesting works by
 * delegation: the outer object writes the schedule with writeParcelable, and the schedule writes
 * its rows with writeTypedList, whose entries are rebuilt through ClassesEntity.CREATOR.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BoyaDataServices implements Parcelable {

    private ClassScheduleEntity classSchedule;

    /**
     * The only constructor is private and is called from CREATOR, so in this code an instance
     * comes from unparcelling. The class loader of ClassScheduleEntity is passed so the nested
     * type can be resolved, and a null schedule written on the other side reads back as null.
     */
    private BoyaDataServices(Parcel in) {
        classSchedule = in.readParcelable(ClassScheduleEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags received here are passed unchanged to the nested schedule.
        dest.writeParcelable(classSchedule, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract: Android reads this static field to rebuild instances
     * and arrays of this type from a Parcel.
     */
    public static final Creator<BoyaDataServices> CREATOR = new Creator<BoyaDataServices>() {
        @Override
        public BoyaDataServices createFromParcel(Parcel in) {
            return new BoyaDataServices(in);
        }

        @Override
        public BoyaDataServices[] newArray(int size) {
            return new BoyaDataServices[size];
        }
    };

    public ClassScheduleEntity getClassSchedule() {
        return classSchedule;
    }

    public void setClassSchedule(ClassScheduleEntity classSchedule) {
        this.classSchedule = classSchedule;
    }

    public static class ClassScheduleEntity implements Parcelable {

        private String clientEntranceUrl;
        private String date;
        private String weekNo;
        private List<ClassesEntity> classes;

        /**
         * Reads the three strings and then the list in the exact order writeToParcel writes them.
         * createTypedArrayList returns null when a null list was written, so classes may be null
         * after unparcelling.
         */
        protected ClassScheduleEntity(Parcel in) {
            clientEntranceUrl = in.readString();
            date = in.readString();
            weekNo = in.readString();
            classes = in.createTypedArrayList(ClassesEntity.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(clientEntranceUrl);
            dest.writeString(date);
            dest.writeString(weekNo);
            // A typed list stores each row without its class name, which is why the reading side
            // needs ClassesEntity.CREATOR rather than a class loader.
            dest.writeTypedList(classes);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ClassScheduleEntity> CREATOR = new Creator<ClassScheduleEntity>() {
            @Override
            public ClassScheduleEntity createFromParcel(Parcel in) {
                return new ClassScheduleEntity(in);
            }

            @Override
            public ClassScheduleEntity[] newArray(int size) {
                return new ClassScheduleEntity[size];
            }
        };

        public String getClientEntranceUrl() {
            return clientEntranceUrl;
        }

        public void setClientEntranceUrl(String clientEntranceUrl) {
            this.clientEntranceUrl = clientEntranceUrl;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeekNo() {
            return weekNo;
        }

        public void setWeekNo(String weekNo) {
            this.weekNo = weekNo;
        }

        /**
         * Returns the live list, not a copy, so a caller's changes show up in this schedule and in
         * the next writeToParcel.
         */
        public List<ClassesEntity> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassesEntity> classes) {
            this.classes = classes;
        }

        /**
         * One row of the schedule. All seven fields are strings, including startTime and endTime,
         * so no time parsing or validation happens here.
         */
        public static class ClassesEntity implements Parcelable {

            private String classSection;
            private String className;
            private String classRoom;
            private String position;
            private String detailUrl;
            private String startTime;
            private String endTime;

            /**
             * Field order here must mirror writeToParcel below, because Parcel strings carry no
             * field names. Swapping two reads would silently move values between fields, for
             * example putting className into classRoom.
             */
            protected ClassesEntity(Parcel in) {
                classSection = in.readString();
                className = in.readString();
                classRoom = in.readString();
                position = in.readString();
                detailUrl = in.readString();
                startTime = in.readString();
                endTime = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(classSection);
                dest.writeString(className);
                dest.writeString(classRoom);
                dest.writeString(position);
                dest.writeString(detailUrl);
                dest.writeString(startTime);
                dest.writeString(endTime);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ClassesEntity> CREATOR = new Creator<ClassesEntity>() {
                @Override
                public ClassesEntity createFromParcel(Parcel in) {
                    return new ClassesEntity(in);
                }

                @Override
                public ClassesEntity[] newArray(int size) {
                    return new ClassesEntity[size];
                }
            };

            public String getClassSection() {
                return classSection;
            }

            public void setClassSection(String classSection) {
                this.classSection = classSection;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getClassRoom() {
                return classRoom;
            }

            public void setClassRoom(String classRoom) {
                this.classRoom = classRoom;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

        }
    }
}
