/*
 * Holds device, first-open time, login and mobile values; toJson writes them under keys did,
 * ftime, li and m.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

data class UserInfo(
    val deviceId: String, val firstOpenTime: Long, var loginId: String, var mobile: String
){
    @Throws(JSONException::class)
    fun toJson():JSONObject{
        val jObj = JSONObject()
        jObj.put("did", deviceId)
        jObj.put("ftime", firstOpenTime)
        jObj.put("li", loginId)
        jObj.put("m", mobile)
        return jObj
    }
}
