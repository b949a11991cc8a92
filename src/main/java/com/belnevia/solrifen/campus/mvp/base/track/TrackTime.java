/*
 * Wraps the Sensors Analytics timer API to measure how long named events last, in seconds, and
 * logs each start and end. trackBegin and trackEnd take an event name directly. trackSwitch takes
 * the fragment being closed and the one being opened, and maps each to an event name with
 * getTypeFromFragment. It ends the closed fragment's timer before starting the opened one's, and
 * skips any name that is empty or equal to HOME_TIME, MSG_TIME or MINE_TIME. A timer is begun and
 * ended under the same name.
 */
package com.belnevia.solrifen.campus.mvp.base.track;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.belnevia.solrifen.campus.android.fragment.MeFragment;
import com.belnevia.solrifen.consult.feature.FeatureFragment;
import com.belnevia.solrifen.plus.ui.login.MultiLoginFragment;
import com.belnevia.solrifen.plus.ui.notice.NoticeFragment;
import com.belnevia.solrifen.plus.ui.rongcloud.rongconlist.RongConListFragment;
import com.belnevia.solrifen.user.classmate.ClassmateCircleFragment;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.Logger;

public class TrackTime {
    public static final String TAG = "TrackTime";
    public static final String HOME_TIME = "homeTime";
    public static final String TOPIC_TIME = "topicTime";
    public static final String MSG_TIME = "msgTime";
    public static final String MINE_TIME = "mineTime";
    public static final String LOGIN_TIME = "loginTime_new";
    public static final String SCHOOL_TIME = "schoolTime_new";
    public static final String INFO_CARD_TIME = "cardTime_new";
    public static final String CIRCLE_TIME = "circleTime_new";

    public static void trackBegin(String eventName) {
        Logger.i(TAG, "时长统计开始:" + eventName);
        // Durations are measured in seconds; a later trackTimerEnd with the same eventName closes
        // this timer.
        SensorsDataAPI.sharedInstance().trackTimerBegin(eventName, TimeUnit.SECONDS);
    }

    public static void trackEnd(String eventName) {
        Logger.i(TAG, "时长统计结束:" + eventName);
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventName);
    }

    /**
     * Same as trackEnd(String), but also passes object as extra properties of the ending event.
     */
    public static void trackEnd(String eventName, JSONObject object) {
        Logger.i(TAG, "时长统计结束:" + eventName);
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, object);
    }


    /**
     * Either fragment may be null, and then its half is skipped. Only ClassmateCircleFragment
     * (CIRCLE_TIME) and MultiLoginFragment (LOGIN_TIME) yield a name that passes the filter. For
     * example, switching from MeFragment to ClassmateCircleFragment ends nothing, since MINE_TIME
     * is excluded, and begins circleTime_new.
     */
    public static void trackSwitch(Fragment close, Fragment open) {
        if (close != null) {
            String closeTrackName = TrackTime.getTypeFromFragment(close);
            if (!TextUtils.equals(closeTrackName, HOME_TIME) && !TextUtils.equals(closeTrackName, MSG_TIME) && !TextUtils.equals(closeTrackName, MINE_TIME) && !TextUtils.isEmpty(closeTrackName)) {
                TrackTime.trackEnd(closeTrackName);
            }
        }
        if (open != null) {
            String openTrackName = TrackTime.getTypeFromFragment(open);
            if (!TextUtils.equals(openTrackName, HOME_TIME) && !TextUtils.equals(openTrackName, MSG_TIME) && !TextUtils.equals(openTrackName, MINE_TIME) && !TextUtils.isEmpty(openTrackName)) {
                TrackTime.trackBegin(openTrackName);
            }
        }
    }

    /**
     * The first matching instanceof wins. FeatureFragment, NoticeFragment, RongConListFragment and
     * every unlisted type yield the empty string, which trackSwitch ignores.
     */
    private static String getTypeFromFragment(Fragment fragment){
        String type = "";

        if(fragment instanceof FeatureFragment){
            type = "";
        }else if(fragment instanceof ClassmateCircleFragment){
            type = CIRCLE_TIME;
        }else if(fragment instanceof NoticeFragment || fragment instanceof RongConListFragment){
            type = "";
        }else if(fragment instanceof MeFragment){
            type = MINE_TIME;
        }else if(fragment instanceof MultiLoginFragment){
            type = LOGIN_TIME;
        }

        return type;

    }
}
