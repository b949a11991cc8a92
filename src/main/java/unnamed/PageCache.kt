/*
 * Persists a device id, user id, a first-launch flag and a set of expiring context properties in
 * SharedPreferences obtained from a Future. Identity values load lazily: the first read of
 * deviceId, deviceIdTimestamp or userId runs loadIdentity, which reads the stored values and, if
 * no device id is stored, creates a random UUID stamped with the current time. Every preference
 * read or write goes through helpers that block on the Future while holding a private lock. If the
 * Future fails, reads return their defaults and writes are dropped. All context properties live in
 * one JSON string keyed by property key, which is rewritten whole on each add or remove.
 */
package unnamed

import android.content.SharedPreferences
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * 基于 SharedPreferences 保存设备 ID、用户 ID、启动标志位和上下文属性.
 */
class PageCache(_loadAnalyticsPrefs: Future<SharedPreferences>) {

    /**
     * Set once loadIdentity has run; loadIdentity holds the instance lock and checks it again.
     */
    @Volatile
    private var initialized = false
    /**
     * Null until loadIdentity runs; after that it is never blank, because a blank stored value
     * triggers generation.
     */
    private var storedDeviceId: String? = null
    private var storedDeviceIdTimestamp: Long = 0
    /**
     * Null until the first markLaunch call; the computed answer is then fixed for the lifetime of
     * this instance.
     */
    private var hasLaunchedCache: Boolean? = null
    private var storedUserId: String? = null
    private val lock = Any()
    private val prefsFuture: Future<SharedPreferences> = _loadAnalyticsPrefs


    val deviceId: String
        get() {
            if (!initialized) {
                loadIdentity()
            }
            return storedDeviceId?: ""
        }

    val deviceIdTimestamp: Long
        get() {
            if (!initialized) {
                loadIdentity()
            }
            return storedDeviceIdTimestamp
        }

    /**
     * Read from preferences on every access without caching; it is empty when the key is absent or
     * preferences are unavailable.
     */
    val mobile: String
        get() = getStringPref("mobile", null)?:""

    /**
     * 返回是否为首次启动（本地未记录 has_launched 且参数为 false），为 true 时写入 has_launched 标志位
     */
    fun markLaunch(superProEnabled: Boolean): Boolean {
        // Example: stored has_launched is false and superProEnabled is false, so the result is
        // true and the flag is written. Later calls on this instance still return true, while a
        // new instance would read the flag and return false.
        if (hasLaunchedCache == null) {
            hasLaunchedCache = !getBooleanPref("has_launched", false) && !superProEnabled
        }
        if (hasLaunchedCache == true) {
            putPref("has_launched", true)
        }
        return hasLaunchedCache ?:false
    }

    val userId: String
        get() {
            if (!initialized) {
                loadIdentity()
            }
            return storedUserId?: ""
        }



    /**
     * Any failure to read or parse the stored string leaves properties null, so the method returns
     * null.
     */
    @Synchronized
    fun contextProperties(): MutableMap<String, ContextProperty>? {
        var properties: JSONObject? = null

        try {
            val data = getStringPref("context_properties", null)
            properties = JSONObject(data)
        } catch (e: Exception) {
        }

        if (properties != null) {
            val currentTime = System.currentTimeMillis()
            try {
                val filledProperties = LinkedHashMap<String, ContextProperty>()
                val removeList = ArrayList<String>()
                val iter = properties.keys()
                while (iter.hasNext()) {
                    val key = iter.next()
                    // A value that is not an object makes getJSONObject throw; the catch below
                    // then returns null for the whole map and skips the removal.
                    val propertyJson = properties.getJSONObject(key) ?: continue
                    val property = ContextProperty.fromJson(propertyJson) ?: continue
                    // An expireTime of 0 means the property never expires. Example: expireTime
                    // 1000 with currentTime 1000 counts as expired and is queued for removal.
                    if (property.expireTime() != 0L && property.expireTime() <= currentTime) {
                        removeList.add(property.key)
                    } else {
                        filledProperties[property.key] = property
                    }
                }
                // Removal re-reads and rewrites the stored JSON, even when the list is empty.
                removeContextProperties(removeList)
                return filledProperties
            } catch (e: Exception) {
            }

        }
        return null
    }

    /**
     * If the stored data is missing or unparsable, the method starts from an empty object, which
     * replaces it. An existing entry with the same key is overwritten.
     */
    fun addContextProperty(props: ContextProperty) {
        var contextProperties: JSONObject
        try {
            val data = getStringPref("context_properties", null)
            contextProperties = JSONObject(data)
        } catch (e: Exception) {
            contextProperties = JSONObject()
        }

        // Update the properties
        contextProperties.put(props.key, props.toJSON())
        putPref("context_properties", contextProperties.toString())
    }

    /**
     * Keys missing from the stored JSON are ignored. If the stored data cannot be parsed, nothing
     * is written.
     */
    fun removeContextProperties(propertiesToRemove: List<String>?) {
        if (propertiesToRemove == null) {
            return
        }

        var contextProperties: JSONObject? = null
        try {
            val data = getStringPref("context_properties", null)
            contextProperties = JSONObject(data)
        } catch (e: Exception) {
        }

        if (contextProperties != null) {
            for (property in propertiesToRemove) {
                contextProperties.remove(property)
            }
            putPref("context_properties", contextProperties.toString())
        }
    }


    @Synchronized
    private fun loadIdentity() {
        if (initialized) {
            return
        }
        // The empty-string defaults make an absent key look blank, which sends it into the
        // generation branch below.
        storedDeviceId = getStringPref("device_id", "")
        storedUserId = getStringPref("user_id", "")
        storedDeviceIdTimestamp = getLongPref("device_id_timestamp", 0)

        // Blank includes whitespace-only values, which are replaced as well. The user id is never
        // generated, only read.
        if (storedDeviceId.isNullOrBlank()) {
            storedDeviceId = UUID.randomUUID().toString()
            storedDeviceIdTimestamp = System.currentTimeMillis()
            saveDeviceId()
        }

        initialized = true
    }


    private fun saveDeviceId() {
        putPref("device_id", storedDeviceId)
        if (storedDeviceIdTimestamp == 0L) {
            storedDeviceIdTimestamp = System.currentTimeMillis()
        }
        putPref("device_id_timestamp", storedDeviceIdTimestamp)
    }
    // region Helpers

    private fun prefs(): SharedPreferences? {
        var prefs: SharedPreferences? = null
        try {
            // Blocks the caller until the Future completes; an ExecutionException or
            // InterruptedException yields null.
            prefs = prefsFuture.get()
        } catch (e: ExecutionException) {
        } catch (e: InterruptedException) {
        }

        return prefs
    }

    private fun getStringPref(key: String?, defaultValue: String?): String? {
        if (key == null) {
            return defaultValue
        }
        // The lock is held while waiting on the Future, so concurrent callers queue behind the
        // first load.
        synchronized(lock) {
            val prefs = prefs() ?: return defaultValue
            return prefs.getString(key, defaultValue)
        }
    }

    private fun getLongPref(key: String?, defaultValue: Long): Long {
        if (key == null) {
            return defaultValue
        }
        synchronized(lock) {
            val prefs = prefs() ?: return defaultValue
            return prefs.getLong(key, defaultValue)
        }
    }

    private fun getBooleanPref(key: String?, defaultValue: Boolean): Boolean {
        if (key == null) {
            return defaultValue
        }
        synchronized(lock) {
            val prefs = prefs() ?: return defaultValue
            return prefs.getBoolean(key, defaultValue)
        }
    }

    private fun putPref(key: String?, value: Any?) {
        // A null value is dropped, not treated as a removal of the key.
        if (key == null || value == null) {
            return
        }
        synchronized(lock) {
            val prefs = prefs() ?: return
            val editor = prefs.edit() ?: return
            if (value is Int) {
                editor.putInt(key, value)
            } else if (value is String) {
                editor.putString(key, value)
            } else if (value is Long) {
                editor.putLong(key, value)
            } else if (value is Boolean) {
                editor.putBoolean(key, value)
            } else if (value is Float) {
                editor.putFloat(key, value)
            } else {
                // Any type other than Int, String, Long, Boolean or Float is stored as its
                // toString text.
                editor.putString(key, value.toString())
            }
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            editor.apply()
        }
    }

    // endregion
    companion object {
    }
}
