/*
 * Wraps four private SharedPreferences files with typed getters and setters, plus in-memory caches
 * for a jobs history popup. Each put commits synchronously and returns the commit result, and each
 * get falls back to its default on any exception. The getters are tied to particular files:
 * getBoolean reads info_read_state, getString reads device_state, and getInt and getLong read
 * tribe_status. A value is therefore only seen by the getter of the file it was written to.
 * Objects are stored in device_state as Base64 text of Java serialization.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PrefsStore {

    public static SharedPreferences getSharedPreferences() {
        return UIUtils.getContext().getSharedPreferences("info_read_state", Context.MODE_PRIVATE);
    }

    public static boolean putInfoReadBoolean(String key, boolean val) {
        SharedPreferences.Editor spEdit = getSharedPreferences().edit();
        spEdit.putBoolean(key, val);
        return spEdit.commit();
    }

    /**
     * Any exception from the read, such as a value of another type stored under the key, yields
     * defVal.
     */
    public static boolean getBoolean(String key, boolean defVal) {
        boolean val = defVal;
        try {
            val = getSharedPreferences().getBoolean(key, defVal);
        } catch (Exception e) {
            val = defVal;
        }
        return val;
    }


    public static boolean contains(String key) {
        //判断是否存在
        return getSharedPreferences().contains(key);
    }

    public static SharedPreferences getDeviceStatePreferences() {
        return UIUtils.getContext().getSharedPreferences("device_state", Context.MODE_PRIVATE);
    }

    public static boolean putDeviceString(String key, String val) {
        SharedPreferences.Editor spEdit = getDeviceStatePreferences().edit();
        spEdit.putString(key, val);
        return spEdit.commit();
    }

    public static String getString(String key, String defVal) {
        String val = defVal;
        try {
            val = getDeviceStatePreferences().getString(key, defVal);
        } catch (Exception e) {
            val = defVal;
        }
        return val;
    }

    public static SharedPreferences getTribeStatusPreferences() {
        return UIUtils.getContext().getSharedPreferences("tribe_status", Context.MODE_PRIVATE);
    }

    public static boolean putTribeInt(String key, int val) {
        SharedPreferences.Editor spEdit = getTribeStatusPreferences().edit();
        spEdit.putInt(key, val);
        return spEdit.commit();
    }

    public static boolean putTribeLong(String key, long val) {
        SharedPreferences.Editor spEdit = getTribeStatusPreferences().edit();
        spEdit.putLong(key, val);
        return spEdit.commit();
    }

    /**
     * Returns 0 both for a missing key and on a read error, so a stored 0 can't be told apart from
     * no value.
     */
    public static int getInt(String key) {
        int val = 0;
        try {
            val = getTribeStatusPreferences().getInt(key, 0);
        } catch (Exception e) {
            val = 0;
        }
        return val;
    }

    public static long getLong(String key) {
        long val = 0L;
        try {
            val = getTribeStatusPreferences().getLong(key, 0L);
        } catch (Exception e) {
            val = 0L;
        }
        return val;
    }

    public static SharedPreferences getExpandVisitRecordPreferences() {
        return UIUtils.getContext().getSharedPreferences("expand_visit_record", Context.MODE_PRIVATE);
    }

    public static boolean putExpandVisitString(String key, String val) {
        SharedPreferences.Editor spEdit = getExpandVisitRecordPreferences().edit();
        spEdit.putString(key, val);
        return spEdit.commit();
    }

    public static String getExpandVisitString(String key, String defVal) {
        String val = defVal;
        try {
            val = getExpandVisitRecordPreferences().getString(key, defVal);
        } catch (Exception e) {
            val = defVal;
        }
        return val;
    }

    /**
     * Stays null until the first read; after that, the cached value is returned without reading
     * preferences again.
     */
    static Boolean needJobsHistoryPop;

    public static boolean isNeedJobsHistoryPop() {
        if (needJobsHistoryPop == null)
            needJobsHistoryPop = getBoolean("need_jobs_history_pop", true);
        return needJobsHistoryPop;
    }

    /**
     * Updates the cache and the stored flag together so the two stay in step.
     */
    public static void setNeedJobsHistoryPop(boolean b) {
        if (needJobsHistoryPop == null) needJobsHistoryPop = new Boolean(true);
        needJobsHistoryPop = b;
        putInfoReadBoolean("need_jobs_history_pop", b);
    }

    /**
     * In-memory popup counter, loaded lazily from tribe_status.
     */
    static int jobsHistoryPopCount;

    public static int getJobsHistoryPopCount() {
        // When DateUtil.isSameDay accepts the stored stamp, a zero cache is filled from storage.
        // Otherwise the count resets to 0 in memory only, and the stored count stays until the
        // next increment. With a stored count of 3, this returns 3 when the stamp is accepted and
        // 0 when it is not.
        if (DateUtil.isSameDay(getJobsHistoryPopStamp())) {
            if (jobsHistoryPopCount == 0) jobsHistoryPopCount = getInt("show_jobs_history_pop_count");
        } else {
            jobsHistoryPopCount = 0;
        }
        return jobsHistoryPopCount;
    }

    public static void incrementJobsHistoryPopCount() {
        // Increments the in-memory counter rather than the stored one, so getJobsHistoryPopCount
        // must be called first to load or reset it. The stamp then moves to now.
        putTribeInt("show_jobs_history_pop_count", ++jobsHistoryPopCount);
        saveJobsHistoryPopStamp();
    }

    static long jobsHistoryPopStamp;

    private static long getJobsHistoryPopStamp() {
        // 0 means not yet loaded. It also stays 0 when nothing was ever saved, so storage is
        // reread on each call until the first save.
        if (jobsHistoryPopStamp == 0) jobsHistoryPopStamp = getLong("show_jobs_history_pop_stamp");
        return jobsHistoryPopStamp;
    }

    private static void saveJobsHistoryPopStamp() {
        jobsHistoryPopStamp = System.currentTimeMillis();
        putTribeLong("show_jobs_history_pop_stamp", jobsHistoryPopStamp);
    }


    public static void saveObject(String key, Object value) {
        // A null value is ignored, leaving any earlier entry in place. A non-Serializable value
        // makes writeObject throw an IOException, which is only logged, so nothing is stored.
        if (value == null) return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);

            // Base64.DEFAULT adds line breaks to the text; getObject decodes with the same flag.
            String base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            putDeviceString(key, base64);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取Object
     */
    public static Object getObject(String key) {
        Object obj = null;
        String base64 = getString(key, "");
        // A missing or empty entry returns null without opening any streams.
        if (TextUtils.isEmpty(base64)) return null;
        try {
            byte[] objectBytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            try {
                obj = ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            ois.close();
            bais.close();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the class can't be found, when the data is corrupt, or on any other
        // exception.
        return obj;
    }

}
