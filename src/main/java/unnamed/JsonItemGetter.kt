/*
 * Wraps a JSON array as a function returning the object at an index.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

class JsonItemGetter(private val dataArr: JSONArray): (Int) -> JSONObject? {
    override fun invoke(idx:Int): JSONObject?{
        return dataArr.getJSONObject(idx)
    }
}
