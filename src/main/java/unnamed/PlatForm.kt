/*
 * Holds an app id, SDK type and SDK version; toJson writes them under keys st, yai and sv.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

data class PlatForm(
    val appId: String, val sdkType: String, val sdkVersion: String
){
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jObj = JSONObject()
        jObj.put("st", sdkType)
        jObj.put("yai", appId)
        jObj.put("sv", sdkVersion)
        return jObj
    }
}
