/*
 * Stores analytics events, crash reports and profiles as JSON text in three SQLite tables and
 * hands them back in size-limited batches for sending. Callers get one shared store per
 * application context from getInstance. The insert methods serialize an event and write it with
 * its timestamp and its auto and debug flags, and they refuse the write when the helper reports
 * too little space. The process methods walk the non-debug rows of a table and pass each batch,
 * with a row id marking its end, to an operator. deleteUpTo removes rows with ids up to such an
 * id.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteException
import com.youzan.mobile.growinganalytics.Table
import org.jetbrains.anko.db.dropTable
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Provides an interface into the database where analytics events are stored.
 */
internal class EventStore(private val context: Context) {
    /**
     * The helper is built only on first use by an insert, process, delete or file call, not when
     * the store is constructed.
     */
    private val dbHelper: EventDbHelper by lazy {
        EventDbHelper(context, DB_NAME)
    }

    companion object {
        /**
         * Keyed by the application context, so every activity or service context of one app
         * resolves to the same store; this class never removes entries.
         */
        private val instances = mutableMapOf<Context, EventStore>()
        private const val DB_NAME = "zan_analytics"

        fun getInstance(ctx: Context) : EventStore {
            // Locking the map makes the check and the put one step, so two threads cannot each
            // create a store for the same app.
            synchronized(instances) {
                val appContext = ctx.applicationContext
                return if (!instances.containsKey(appContext)) {
                    val store = EventStore(appContext)
                    instances[appContext] = store
                    store
                } else {
                    instances[appContext]!!
                }
            }
        }
    }

    /**
     * The three insert methods differ only in their target table; each returns what insert
     * returns, a new row id or -2 when space is short.
     */
    fun insertEvent(event: BaseEvent): Long {
        val jsonData = event.toJson().toString()
        return insert(Table.EVENTS, jsonData, event.timestamp, event.isAuto(), event.isDebug)
    }

    fun insertCrash(event: BaseEvent): Long {
        val jsonData = event.toJson().toString()
        return insert(Table.CRASH, jsonData, event.timestamp, event.isAuto(), event.isDebug)
    }

    fun insertProfile(event: BaseEvent): Long {
        val jsonData = event.toJson().toString()
        return insert(Table.PROF, jsonData, event.timestamp, event.isAuto(), event.isDebug)
    }

    /**
     * Insert data into our SQLite database.
     *
     * @return the new row id, or -2 when there is not enough space
     */
    private fun insert(table: Table, data: String, createdAt: Long, isAuto: Boolean,
                       isDebug: Boolean): Long {
        // A false belowMemThreshold means too little space, so nothing is written and -2 comes
        // back; otherwise the flags are stored as 1 or 0, and data_length holds the character
        // count of the JSON text, which processBatches later sums against its threshold.
        return if (!belowMemThreshold()) -2 else dbHelper.withDatabase {
            this.insert(
                table.tableName,
                EventColumns.idColumn to null,
                EventColumns.dataColumn to data,
                EventColumns.createdAtColumn to createdAt,
                EventColumns.dataLengthColumn to data.length,
                EventColumns.isAutoColumn to (if (isAuto) 1 else 0),
                EventColumns.isDebugColumn to (if (isDebug) 1 else 0))
        }
    }

    /**
     * The three process methods only pick the table; the operator receives the id that ends a
     * batch, the batch itself and its row count.
     */
    fun processEvents(
        operator: (lastId: Long, batch: List<JSONObject>, batchSize: Int) -> Unit,
        reqThreshold: Long
    ) {
        processBatches(Table.EVENTS, operator, reqThreshold)
    }

    fun processProfiles(
        operator: (lastId: Long, batch: List<JSONObject>, batchSize: Int) -> Unit,
        reqThreshold: Long
    ) {
        processBatches(Table.PROF, operator, reqThreshold)
    }

    fun processCrashes(
        operator: (lastId: Long, batch: List<JSONObject>, batchSize: Int) -> Unit,
        reqThreshold: Long
    ) {
        processBatches(Table.CRASH, operator, reqThreshold)
    }
    /**
     * The operator runs inside the database block once per batch, so the cursor is still open
     * while it works; with no non-debug rows the loop never runs and the operator is not called.
     */
    private fun processBatches(
        table: Table,
        operator: (lastId: Long, batch: List<JSONObject>, batchSize: Int) -> Unit,
        reqThreshold: Long
    ) {
        dbHelper.withDatabase {
            this.select(table.tableName)
                .where("${EventColumns.isDebugColumn} = 0")
                .exec {
                    moveToFirst()
                    var totalBytes = 0
                    var batch = mutableListOf<JSONObject>()
                    val idIdx = getColumnIndex(EventColumns.idColumn)
                    val dataIdx = getColumnIndex(EventColumns.dataColumn)
                    val dataLengthIdx = getColumnIndex(EventColumns.dataLengthColumn)

                    // rows per batch
                    var rowCount = 0
                    // rows overall per request
                    var batchCount = 0
                    // Each pass either adds the current row or, when the row does not fit, sends
                    // the batch and steps back one row, so that moveToNext returns to the rejected
                    // row, which then starts a new batch.
                    while (!isAfterLast) {
                        // A row joins an empty batch always, otherwise only if the running length
                        // stays strictly under reqThreshold and fewer than maxBatchSize rows are
                        // held. With a threshold of 1000, 900 held and a 150-long row, the batch
                        // is sent instead.
                        if (rowCount == 0 || (totalBytes + getInt(dataLengthIdx) < reqThreshold
                            && rowCount < EventColumns.maxBatchSize)) {
                            // Rows whose data is not valid JSON are skipped.
                            val json = try {
                                JSONObject(getString(dataIdx))
                            } catch (e: JSONException) {
                                null
                            }
                            json?.let {
                                batch.add(it)
                                totalBytes += getInt(dataLengthIdx)
                                rowCount++
                                batchCount++
                            }
                            // Hit cursor end.
                            if (isLast) {
                                // The final row's id is reported whether or not its data parsed,
                                // so deleting up to that id also covers this row.
                                val lastId = getLong(idIdx)
                                operator(lastId, batch, batchCount)
                            }
                        } else {
                            // Stepping back makes the reported id that of the last visited row;
                            // with rows 5, 6 and 7 held and row 8 not fitting, id 7 is sent and
                            // row 8 opens the next batch.
                            if (!isBeforeFirst) {
                                moveToPrevious()
                            }
                            val lastId = getLong(idIdx)
                            operator(lastId, batch, batchCount)
                            // All counters reset together, so the rejected row met next sees
                            // rowCount 0 and is always accepted, even if its length alone exceeds
                            // reqThreshold.
                            batch.clear()
                            rowCount = 0
                            batchCount = 0
                            totalBytes = 0
                        }
                        moveToNext()
                    }
                }
        }
    }

    /**
     * The delete methods remove rows with ids up to and including lastId in their table; with
     * isIncludeAuto false, rows flagged auto stay in place.
     */
    fun deleteEvents(lastId: Long, isIncludeAuto: Boolean = true) =
        deleteUpTo(Table.EVENTS, lastId, isIncludeAuto)

    fun deleteCrashes(lastId: Long, isIncludeAuto: Boolean = true) =
        deleteUpTo(Table.CRASH, lastId, isIncludeAuto)

    fun deleteProfiles(lastId: Long, isIncludeAuto: Boolean = true) =
        deleteUpTo(Table.PROF, lastId, isIncludeAuto)

    private fun deleteUpTo(table: Table, lastId: Long, isIncludeAuto: Boolean) {
        dbHelper.withDatabase {
            try {
                val clause = StringBuilder("${EventColumns.idColumn} <= $lastId")
                if (!isIncludeAuto) {
                    clause.append(
                        " AND ${EventColumns.isAutoColumn} = 0"
                    )
                }
                delete(table.tableName, clause.toString(), null)
            } catch (e: SQLiteException) {
                // On an SQLite error the whole table is dropped if it exists, discarding its rows;
                // the database is closed afterwards either way.
                this.dropTable(table.tableName, true)
            } finally {
                close()
            }
        }
    }

    /**
     * Here lastId is compared with created_at, so it takes a timestamp in the same unit as
     * event.timestamp and removes rows created at or before it.
     */
    fun deleteEventsBefore(lastId: Long, isIncludeAuto: Boolean = true) =
        deleteBefore(Table.EVENTS, lastId, isIncludeAuto)

    private fun deleteBefore(table: Table, lastId: Long, isIncludeAuto: Boolean) {
        // Unlike deleteUpTo, this opens the writable database directly instead of going through
        // withDatabase, and closes it in finally.
        val db = dbHelper.writableDatabase
        try {
            val clause = StringBuilder("${EventColumns.createdAtColumn} <= $lastId")
            if (!isIncludeAuto) {
                clause.append(" AND ${EventColumns.isAutoColumn} = 0")
            }
            db.delete(table.tableName, clause.toString(), null)
        } catch (e: SQLiteException) {
            db.dropTable(table.tableName, true)
        } finally {
            db.close()
        }
    }

    /**
     * Clearing and the database file both come straight from the helper.
     */
    fun clearDatabase() = dbHelper.clearDatabase()

    /* Return true if enough space. */
    private fun belowMemThreshold(): Boolean {
        return dbHelper.belowMemThreshold()
    }

    fun getDbFile(): File = dbHelper.dbFile
}
