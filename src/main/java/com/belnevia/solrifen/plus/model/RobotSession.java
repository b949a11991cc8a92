package com.belnevia.solrifen.plus.model;

/**
 * One message of the robot chat, both the robot's answer (as the robot service sends it: code,
 * result, imgUrl) and the local record of it (greenDAO entity, table ROBOT_SESSION). code 10000
 * and 10001 are text answers, 10020 a card list (result holds RobotAnswerPicItem JSON) and 10021 a
 * picture.
 */
public class RobotSession {
    private Long id;
    private String result;
    private int code;
    private boolean robot;
    private long time;
    /** 标识归属于哪个用户 */
    private String user;
    private String imgUrl;

    public RobotSession() {
    }

    public RobotSession(String result, int code, boolean robot, long time, String user) {
        this.result = result;
        this.code = code;
        this.robot = robot;
        this.time = time;
        this.user = user;
    }

    /**
     * Full constructor, used by the DAO when it rebuilds a row with every column including the
     * key.
     */
    public RobotSession(Long id, String result, int code, boolean robot, long time, String user, String imgUrl) {
        this.id = id;
        this.result = result;
        this.code = code;
        this.robot = robot;
        this.time = time;
        this.user = user;
        this.imgUrl = imgUrl;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isRobot() {
        return this.robot;
    }

    public boolean getRobot() {
        return this.robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
