/*
 * Holds the column names of the event tables and the row cap per batch behind read-only getters;
 * EventStore builds its inserts, selections and delete clauses from these names, so they must
 * match the table schema.
 */
package unnamed

/**
 * Events database column names.
 */
internal object EventColumns {

    private const val COLUMN_ID = "_id"

    private const val COLUMN_TYPE = "type"

    private const val DATA_COLUMN = "data"

    private const val CREATED_AT_COLUMN = "created_at"

    private const val DATA_LENGTH_COLUMN = "data_length"

    private const val IS_AUTO_COLUMN = "is_auto"

    private const val IS_DEBUG_COLUMN = "is_debug"

    /**
     * Max events to process per batch.
     */
    private const val MAX_BATCH_SIZE = 30


    val idColumn : String get() = COLUMN_ID
    val dataColumn : String get() = DATA_COLUMN
    val createdAtColumn : String get() = CREATED_AT_COLUMN
    val dataLengthColumn : String get() = DATA_LENGTH_COLUMN
    val isAutoColumn : String get() = IS_AUTO_COLUMN
    val isDebugColumn : String get() = IS_DEBUG_COLUMN
    /**
     * processBatches sends a batch once it holds this many rows, even when reqThreshold still
     * leaves room.
     */
    val maxBatchSize : Int get() = MAX_BATCH_SIZE

}
