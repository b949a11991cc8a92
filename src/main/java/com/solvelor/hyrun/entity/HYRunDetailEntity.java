/*
 * Describes one run record that is stored as a row through ORMLite, converted by fastjson where
 * the startTime annotation applies, and passed between Android components as a Parcelable. Most
 * fields are plain values reached through matching getters and setters. startTime is the
 * exception: it is held as a Date but read back as a String produced by HYDateUtils. writeToParcel
 * and the Parcel constructor must walk the fields in exactly the same order, with startTime moved
 * to the end and encoded as epoch milliseconds or -1 for null. The database id is filled by
 * ORMLite on insert, and isUpdata starts at -1 for every new object.
 */
package com.solvelor.hyrun.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.solvelor.hyrun.tools.HYDateUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "HYRunDetailEntity")
public class HYRunDetailEntity implements Parcelable {
    

    /**
     * generatedId lets the database assign this value on insert, and ORMLite writes it back into
     * the field. An object that has never been inserted holds the Java default 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int sqlId;//数据库自增id
    @DatabaseField
    private long recordId;//记录 id,
    /**
     * Kept as a String rather than a number, so nothing here checks or converts its format; the
     * same holds for kms and maxBpm.
     */
    @DatabaseField
    private String averageBpm;
    @DatabaseField
    private double averageHourSpeed;
    @DatabaseField
    private int averageSpeed;//平均速度,
    @DatabaseField
    private int costCalorie;//卡路里消耗,
    @DatabaseField
    private int costSeconds;//跑步用时(秒),
    @DatabaseField
    private String createTime;//创建时间,
    @DatabaseField
    private String endPointPhoto;//终点照片地址,
    @DatabaseField
    private String endPointPhotoTime;//终点照片时间,
    @DatabaseField
    private String endTime;//结束时间,
    @DatabaseField
    private int fastestSpeed;//最快速度,
    @DatabaseField
    private String kms;
    @DatabaseField
    private String maxBpm;
    @DatabaseField
    private double meterPerStep;// 每步差距米数,
    @DatabaseField
    private int mileage;//里程,
    @DatabaseField
    private String minuteData;//分钟数据结构,
    @DatabaseField
    private String path;
    @DatabaseField
    private String pathImg;//路径缩略图地址,
    @DatabaseField
    private int riseMeters;//升高(米),
    @DatabaseField
    private int runType;// 跑步类型,
    @DatabaseField
    private int slowestSpeed;//最慢速度,
    @DatabaseField
    private String startPointPhoto;//起点图片地址,
    @DatabaseField
    private String startPointPhotoTime;//起点图片时间,
    /**
     * The pattern tells fastjson to write and parse this Date as year-month-day hour:minute:second
     * text. It is the only Date field; every other time field here is a plain String.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    @DatabaseField
    private Date startTime;//开始时间,
    @DatabaseField
    private int status;
    @DatabaseField
    private int stepPerMinute;// 分钟步数,
    @DatabaseField
    private int steps;//步数,
    @DatabaseField
    private String tenSecondData;//10秒钟数据结构,
    @DatabaseField
    private int uid;// 所属用户
    /**
     * The initializer runs for every new object, so a record built with the no-arg constructor
     * reads -1 until setIsUpdata is called or a stored or parceled value replaces it.
     */
    @DatabaseField
    private int isUpdata = -1;//是否已经上传至服务器
    /**
     * motionId, startPoint, taskId and pathMatch are parceled after isUpdata and just before
     * startTime. Any new field must be added at the same position in both writeToParcel and the
     * Parcel constructor.
     */
    @DatabaseField
    private long motionId;
    @DatabaseField
    private String startPoint;
    /**
     * Declared long, so an int taskId taken from HYRunMySportTaskEntity widens into it without a
     * cast.
     */
    @DatabaseField
    private long taskId;
    @DatabaseField
    private int pathMatch;

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public long getMotionId() {
        return motionId;
    }

    public void setMotionId(long motionId) {
        this.motionId = motionId;
    }

    /**
     * ORMLite builds each queried row through a no-argument constructor and then sets the column
     * fields, so this constructor must stay even though it does nothing.
     */
    public HYRunDetailEntity() {

    }

    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    public int getIsUpdata() {
        return isUpdata;
    }

    public void setIsUpdata(int isUpdata) {
        this.isUpdata = isUpdata;
    }

    public void setAverageBpm(String averageBpm) {
        this.averageBpm = averageBpm;
    }

    public void setAverageHourSpeed(double averageHourSpeed) {
        this.averageHourSpeed = averageHourSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setCostCalorie(int costCalorie) {
        this.costCalorie = costCalorie;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndPointPhoto(String endPointPhoto) {
        this.endPointPhoto = endPointPhoto;
    }

    public void setEndPointPhotoTime(String endPointPhotoTime) {
        this.endPointPhotoTime = endPointPhotoTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFastestSpeed(int fastestSpeed) {
        this.fastestSpeed = fastestSpeed;
    }

    public void setKms(String kms) {
        this.kms = kms;
    }

    public void setMaxBpm(String maxBpm) {
        this.maxBpm = maxBpm;
    }

    public void setMeterPerStep(double meterPerStep) {
        this.meterPerStep = meterPerStep;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setMinuteData(String minuteData) {
        this.minuteData = minuteData;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathImg(String pathImg) {
        this.pathImg = pathImg;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setRiseMeters(int riseMeters) {
        this.riseMeters = riseMeters;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public void setSlowestSpeed(int slowestSpeed) {
        this.slowestSpeed = slowestSpeed;
    }

    public void setStartPointPhoto(String startPointPhoto) {
        this.startPointPhoto = startPointPhoto;
    }

    public void setStartPointPhotoTime(String startPointPhotoTime) {
        this.startPointPhotoTime = startPointPhotoTime;
    }

    /**
     * Takes a Date while getStartTime returns a String, so a value read from one record cannot be
     * passed straight into another record's setter.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStepPerMinute(int stepPerMinute) {
        this.stepPerMinute = stepPerMinute;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTenSecondData(String tenSecondData) {
        this.tenSecondData = tenSecondData;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAverageBpm() {
        return averageBpm;
    }

    public double getAverageHourSpeed() {
        return averageHourSpeed;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getCostCalorie() {
        return costCalorie;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndPointPhoto() {
        return endPointPhoto;
    }

    public String getEndPointPhotoTime() {
        return endPointPhotoTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFastestSpeed() {
        return fastestSpeed;
    }

    public String getKms() {
        return kms;
    }

    public String getMaxBpm() {
        return maxBpm;
    }

    public double getMeterPerStep() {
        return meterPerStep;
    }

    public int getMileage() {
        return mileage;
    }

    public String getMinuteData() {
        return minuteData;
    }

    public String getPath() {
        return path;
    }

    public String getPathImg() {
        return pathImg;
    }

    public long getRecordId() {
        return recordId;
    }

    public int getRiseMeters() {
        return riseMeters;
    }

    public int getRunType() {
        return runType;
    }

    public int getSlowestSpeed() {
        return slowestSpeed;
    }

    public String getStartPointPhoto() {
        return startPointPhoto;
    }

    public String getStartPointPhotoTime() {
        return startPointPhotoTime;
    }

    /**
     * Returns null when no start time is set, which also covers records parceled with the -1
     * marker. Otherwise it converts the Date to epoch milliseconds and lets
     * HYDateUtils.getLongToDate produce the text, so callers never receive the Date itself.
     */
    public String getStartTime() {
        if (startTime == null) {
            return null;
        }
        return HYDateUtils.getLongToDate(startTime.getTime());
    }

    public int getStatus() {
        return status;
    }

    public int getStepPerMinute() {
        return stepPerMinute;
    }

    public int getSteps() {
        return steps;
    }

    public String getTenSecondData() {
        return tenSecondData;
    }

    public int getUid() {
        return uid;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getPathMatch() {
        return pathMatch;
    }

    public void setPathMatch(int pathMatch) {
        this.pathMatch = pathMatch;
    }
    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * flag reports to Android.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field as a primitive or String in a fixed order. Parcel carries no field names,
     * so the Parcel constructor below can only rebuild the object if it reads the same types in
     * the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sqlId);
        dest.writeLong(this.recordId);
        dest.writeString(this.averageBpm);
        dest.writeDouble(this.averageHourSpeed);
        dest.writeInt(this.averageSpeed);
        dest.writeInt(this.costCalorie);
        dest.writeInt(this.costSeconds);
        dest.writeString(this.createTime);
        dest.writeString(this.endPointPhoto);
        dest.writeString(this.endPointPhotoTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.fastestSpeed);
        dest.writeString(this.kms);
        dest.writeString(this.maxBpm);
        dest.writeDouble(this.meterPerStep);
        dest.writeInt(this.mileage);
        dest.writeString(this.minuteData);
        dest.writeString(this.path);
        dest.writeString(this.pathImg);
        dest.writeInt(this.riseMeters);
        dest.writeInt(this.runType);
        dest.writeInt(this.slowestSpeed);
        dest.writeString(this.startPointPhoto);
        dest.writeString(this.startPointPhotoTime);
        // status follows startPointPhotoTime directly, even though startTime is declared between
        // them, because startTime is written separately at the end.
        dest.writeInt(this.status);
        dest.writeInt(this.stepPerMinute);
        dest.writeInt(this.steps);
        dest.writeString(this.tenSecondData);
        dest.writeInt(this.uid);
        dest.writeInt(this.isUpdata);
        dest.writeLong(this.motionId);
        dest.writeString(this.startPoint);
        dest.writeLong(this.taskId);
        dest.writeInt(this.pathMatch);
        // A Date cannot be written as is, so it goes out as epoch milliseconds, with -1 standing
        // for null. For example, a null startTime writes -1 and reads back as null.
        dest.writeLong(startTime != null ? startTime.getTime() : -1);
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them. Swapping two reads of the
     * same type would silently put values in the wrong fields, and a type mismatch would shift
     * every later value.
     */
    protected HYRunDetailEntity(Parcel in) {
        this.sqlId = in.readInt();
        this.recordId = in.readLong();
        this.averageBpm = in.readString();
        this.averageHourSpeed = in.readDouble();
        this.averageSpeed = in.readInt();
        this.costCalorie = in.readInt();
        this.costSeconds = in.readInt();
        this.createTime = in.readString();
        this.endPointPhoto = in.readString();
        this.endPointPhotoTime = in.readString();
        this.endTime = in.readString();
        this.fastestSpeed = in.readInt();
        this.kms = in.readString();
        this.maxBpm = in.readString();
        this.meterPerStep = in.readDouble();
        this.mileage = in.readInt();
        this.minuteData = in.readString();
        this.path = in.readString();
        this.pathImg = in.readString();
        this.riseMeters = in.readInt();
        this.runType = in.readInt();
        this.slowestSpeed = in.readInt();
        this.startPointPhoto = in.readString();
        this.startPointPhotoTime = in.readString();
        this.status = in.readInt();
        this.stepPerMinute = in.readInt();
        this.steps = in.readInt();
        this.tenSecondData = in.readString();
        this.uid = in.readInt();
        // The parceled value replaces the -1 field initializer, so whatever isUpdata held before
        // parceling survives the trip.
        this.isUpdata = in.readInt();
        this.motionId = in.readLong();
        this.startPoint = in.readString();
        this.taskId = in.readLong();
        this.pathMatch = in.readInt();
        // Decodes the trailing startTime: -1 becomes null, and any other value becomes a new Date
        // with those milliseconds.
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects from a Parcel, for example
     * when one is read from an Intent extra. createFromParcel just delegates to the Parcel
     * constructor.
     */
    public static final Creator<HYRunDetailEntity> CREATOR = new Creator<HYRunDetailEntity>() {
        @Override
        public HYRunDetailEntity createFromParcel(Parcel source) {
            return new HYRunDetailEntity(source);
        }

        @Override
        public HYRunDetailEntity[] newArray(int size) {
            return new HYRunDetailEntity[size];
        }
    };
}
