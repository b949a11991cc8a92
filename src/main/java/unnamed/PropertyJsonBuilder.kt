/*
 * Builds a JSON object from a key, a type and a value, with the value stored under "data".
 */
package unnamed

import org.json.JSONObject

object PropertyJsonBuilder : (String, String, String) -> JSONObject {
    override fun invoke(key:String, type:String, value: String):JSONObject{
        val jObj = JSONObject()
        jObj.put("key", key)
        jObj.put("type", type)
        jObj.put("data", value)
        return jObj
    }
}
