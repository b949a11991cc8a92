/*
 * Decides whether a chat room is open now by comparing the current "hour:minute" time against its
 * startTime and endTime strings, both ends included to the minute.
 */
package com.belnevia.solrifen.user.bean;

import android.text.TextUtils;

import com.module.basis.util.time.DateUtil;

public class ChatRoom {
    public String id;
    public String name;
    public String desc;
    public int userCount;
    public String status;
    public String startTime;
    public String endTime;

    public boolean isOpen(){
        String []curTime = DateUtil.getCurrentHour().split(":");
        int curHour = Integer.valueOf(curTime[0]);
        int curMin = Integer.valueOf(curTime[1]);

        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
            return false;
        }
        String [] sTime = startTime.split(":");
        int startHour = Integer.valueOf(sTime[0]);
        int startMin = Integer.valueOf(sTime[1]);
        String [] eTime = endTime.split(":");
        int endHour = Integer.valueOf(eTime[0]);
        int endMin = Integer.valueOf(eTime[1]);

        // The window is checked within a single day: with start 08:30 and end 22:00, both 08:30
        // and 22:00 count as open, but 08:29 and 22:01 do not. A window that crosses midnight,
        // such as 22:00 to 02:00, is never open.
        return  (curHour >= startHour && curHour <= endHour && !(curHour == startHour && curMin<startMin) && !(curHour == endHour && curMin>endMin));
    }
}
