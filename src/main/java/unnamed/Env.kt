/*
 * Holds one snapshot of app and device environment values and turns it into a JSONObject with
 * short keys, such as av for the app version and ip for the address, so all nine values travel as
 * one compact object.
 */
package unnamed

import org.json.JSONObject

data class Env(
    private val appVersion: String,
    private val appChannel: String,
    private val os: String,
    private val osVersion: String,
    private val networkType: String,
    private val deviceType: String,
    private val screenWidth: Int,
    private val screenHeight: Int,
    private val ip: String) {

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("av", appVersion)
            put("ac", appChannel)
            put("os", os)
            put("osv", osVersion)
            put("net", networkType)
            put("dt", deviceType)
            put("sw", screenWidth)
            put("sh", screenHeight)
            put("ip", ip)
        }
    }

}
