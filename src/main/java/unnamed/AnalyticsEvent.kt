/*
 * Holds one analytics event and turns it into the JSON object that is reported. Callers create a
 * Builder with the event id, chain its setters, and call build(), which hands every Builder field
 * to the primary constructor through the private one. toJson() then writes most fields under short
 * keys and flattens the params map. equals and hashCode cover the same thirteen fields, so two
 * events match only when every field, timestamp included, matches.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** 上报事件数据结构 */
class AnalyticsEvent(
    val eventType: String,
    val eventId: String,
    private val eventDesc: String,
    val timestamp: Long,
    private val eventSequenceBatch: Long,
    private val eventSequenceNo: Int,
    private val eventLabel: String,
    private val shopId: String,
    private val eventParams: Map<String, Any>?,
    private val superProperties: JSONObject?,
    val isAuto: Boolean,
    val isDebug: Boolean,
    private val pageType: String
) {

    /**
     * The timestamp is fixed when the Builder is created, not when build() runs. eventLabel,
     * superProperties and isDebug have no setter here and their setters are private, so events
     * made through this Builder keep "", null and false for them.
     */
    open class Builder(_eventId: String) {
        var eventType: String = ""
            private set
        var eventDesc: String = ""
            private set
        var eventSequenceBatch: Long = 0
            private set
        var eventSequenceNo: Int = 0
            private set
        var eventLabel: String = ""
            private set
        var shopId: String = ""
            private set
        var pageType: String = ""
            private set
        var eventId: String = _eventId
            private set
        /**
         * Starts as an empty map, so toJson writes an empty params object unless setEventParams
         * replaces it; passing null leaves out the params key, since JSONObject.put with a null
         * value removes the mapping.
         */
        var eventParams: Map<String, Any>? = HashMap()
            private set
        val timestamp: Long
        var superProperties: JSONObject? = null
            private set
        var isAuto: Boolean = false
            private set
        var isDebug: Boolean = false
            private set

        init {
            this.timestamp = System.currentTimeMillis()
        }

        fun setEventType(type: String): Builder {
            this.eventType = type
            return this
        }

        fun setEventDesc(desc: String): Builder {
            this.eventDesc = desc
            return this
        }

        fun setEventSequenceBatch(eventSequenceBatch: Long): Builder {
            this.eventSequenceBatch = eventSequenceBatch
            return this
        }

        fun setEventSequenceNo(eventSequenceNo: Int): Builder {
            this.eventSequenceNo = eventSequenceNo
            return this
        }

        fun setShopId(shopId: String): Builder {
            this.shopId = shopId
            return this
        }

        fun setEventParams(eventParams: Map<String, Any>?): Builder {
            this.eventParams = eventParams
            return this
        }

        fun setPageType(type: String): Builder {
            this.pageType = type
            return this
        }

        fun setAuto(isAuto: Boolean): Builder {
            this.isAuto = isAuto
            return this
        }

        fun build(): AnalyticsEvent {
            return AnalyticsEvent(this)
        }
    }

    /**
     * Passes the Builder's fields in the primary constructor's order; the params map is stored by
     * reference, so later changes to the map given to setEventParams show in the event.
     */
    private constructor(builder: Builder) : this(
        builder.eventType, builder.eventId, builder.eventDesc,
        builder.timestamp, builder.eventSequenceBatch, builder.eventSequenceNo,
        builder.eventLabel, builder.shopId, builder.eventParams, builder.superProperties,
        builder.isAuto, builder.isDebug, builder.pageType
    )

    /**
     * ts is the epoch-millisecond time taken when the Builder was made; superProperties, isAuto
     * and isDebug are not written to the output.
     */
    fun toJson(): JSONObject {

        return JSONObject().apply {
            put("ei", this@AnalyticsEvent.eventId)
            put("en", this@AnalyticsEvent.eventDesc)
            put("ts", this@AnalyticsEvent.timestamp)
            put("et", this@AnalyticsEvent.eventType)
            put("seqb", this@AnalyticsEvent.eventSequenceBatch)
            put("seqn", this@AnalyticsEvent.eventSequenceNo)
            put("el", this@AnalyticsEvent.eventLabel)
            put("si", this@AnalyticsEvent.shopId)
            put("pt", this@AnalyticsEvent.pageType)

            // JSONObject and JSONArray values nest as they are; every other value becomes its
            // string form, so a param 5 is sent as "5", true as "true" and a null value as "". Any
            // exception while filling it yields an empty params object instead of failing the
            // whole event.
            put("params", eventParams?.run {
                try {
                    JSONObject().let {
                        eventParams.forEach { entry ->
                            when (entry.value) {
                                is JSONObject -> it.put(entry.key, entry.value as JSONObject)
                                is JSONArray -> it.put(entry.key, entry.value as JSONArray)
                                else -> it.put(entry.key, entry.value?.toString() ?: "")
                            }
                        }
                        it
                    }
                } catch (e: Exception) {
                    JSONObject()
                }
            })
        }
    }

    /**
     * Compares by value across all thirteen fields and compares the params map by content, so two
     * events built at different moments differ through their timestamps alone.
     */
    override fun equals(obj: Any?): Boolean {
        return (this === obj) || (obj is AnalyticsEvent
                && (eventType == obj.eventType)
                && (eventId == obj.eventId)
                && (eventDesc == obj.eventDesc)
                && (timestamp == obj.timestamp)
                && (eventSequenceBatch == obj.eventSequenceBatch)
                && (eventSequenceNo == obj.eventSequenceNo)
                && (eventLabel == obj.eventLabel)
                && (shopId == obj.shopId)
                && (eventParams == obj.eventParams)
                && (superProperties == obj.superProperties)
                && (isAuto == obj.isAuto)
                && (isDebug == obj.isDebug)
                && (pageType == obj.pageType))
    }

    /**
     * Mixes the same fields as equals, in the same order, as result * 31 + field hash, so equal
     * events hash equally; null params or super properties add 0, each boolean adds 1 or 0, and
     * the sequence number adds its own value.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + eventType.hashCode()
        result = result * 31 + eventId.hashCode()
        result = result * 31 + eventDesc.hashCode()
        result = result * 31 + timestamp.hashCode()
        result = result * 31 + eventSequenceBatch.hashCode()
        result = result * 31 + eventSequenceNo
        result = result * 31 + eventLabel.hashCode()
        result = result * 31 + shopId.hashCode()
        result = result * 31 + (if (eventParams != null) eventParams!!.hashCode() else 0)
        result = result * 31 + (if (superProperties != null) superProperties.hashCode() else 0)
        result = result * 31 + if (isAuto) 1 else 0
        result = result * 31 + if (isDebug) 1 else 0
        result = result * 31 + pageType.hashCode()
        return result
    }

    /**
     * Prints every field, super properties and flags included, under the prefix Event( for
     * logging.
     */
    override fun toString(): String {
        return "Event(" +
                "eventType=$eventType, " +
                "eventId=$eventId, " +
                "eventDesc=$eventDesc, " +
                "timestamp=$timestamp, " +
                "eventSequenceBatch=$eventSequenceBatch, " +
                "eventSequenceNo=$eventSequenceNo, " +
                "eventLabel=$eventLabel, " +
                "shopId=$shopId, " +
                "eventParams=$eventParams, " +
                "superProperties=$superProperties, " +
                "isAuto=$isAuto, " +
                "isDebug=$isDebug, " +
                "pageType=$pageType)"
    }
}
