/*
 * Keeps opened item ids in insertion order in memory. It loads them once from a comma-joined
 * preference string when the singleton is built and rewrites the whole string after each add.
 * Re-adding an id moves it to the newest end, and past the cap the oldest ids go first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.basis.util.ui.UIUtils;

import java.util.Collections;
import java.util.LinkedHashSet;

/** Ids of the news items the user has opened, kept across starts (the newest 500). */
public final class ReadRecordManager {

    private static final String PREFS = "read_record";
    private static final String KEY = "read_ids";
    private static final int MAX = 500;
    private static volatile ReadRecordManager instance;

    private final LinkedHashSet<String> ids = new LinkedHashSet<>();

    private ReadRecordManager() {
        SharedPreferences sp = prefs();
        // Without a context the set starts empty and is never reloaded, so a later add overwrites
        // the stored list.
        if (sp != null) {
            String stored = sp.getString(KEY, "");
            if (!stored.isEmpty()) {
                Collections.addAll(ids, stored.split(","));
            }
        }
    }

    public static ReadRecordManager getInstance() {
        if (instance == null) {
            synchronized (ReadRecordManager.class) {
                if (instance == null) {
                    instance = new ReadRecordManager();
                }
            }
        }
        return instance;
    }

    public synchronized boolean isRead(String id) {
        return id != null && ids.contains(id);
    }

    /** Marks the item read. */
    public synchronized void add(String id) {
        // Ids containing a comma are refused, since commas separate the ids in the stored string.
        if (id == null || id.isEmpty() || id.contains(",")) {
            return;
        }
        ids.remove(id);
        ids.add(id);
        // With 500 ids, adding a new one makes 501, and the first-inserted id is removed.
        while (ids.size() > MAX) {
            ids.remove(ids.iterator().next());
        }
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY, android.text.TextUtils.join(",", ids)).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = UIUtils.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
