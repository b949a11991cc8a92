package unnamed;

import android.database.Cursor;

/** Column values of the current row of a cursor by column name; missing or null columns give 0 or null. */
public final class CursorReader {

    private CursorReader() {
    }

    public static long getLong(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return i < 0 || cursor.isNull(i) ? 0L : cursor.getLong(i);
    }

    public static int getInt(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return i < 0 || cursor.isNull(i) ? 0 : cursor.getInt(i);
    }

    public static double getDouble(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return i < 0 || cursor.isNull(i) ? 0d : cursor.getDouble(i);
    }

    public static String getString(Cursor cursor, String column) {
        int i = cursor.getColumnIndex(column);
        return i < 0 || cursor.isNull(i) ? null : cursor.getString(i);
    }
}
