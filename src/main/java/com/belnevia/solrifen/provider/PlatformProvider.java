/*
 * Serves a small SQLite database through content URIs whose first path segment names the table and
 * an optional second segment names a row id. Each call turns its URI into a UriTarget holding the
 * table, WHERE clause and arguments, then runs the matching SQLiteDatabase call on the helper's
 * writable database. When rows change, observers are notified unless the URI sets notify to
 * something other than true. The nested helper creates two tables, favorites and posters, and on
 * any upgrade to the current version drops and rebuilds both.
 */
package com.belnevia.solrifen.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import unnamed.LogUtil;

public class PlatformProvider extends ContentProvider {
	private SQLiteOpenHelper dbHelper;

	public PlatformProvider() {
	}

	@Override
	public boolean onCreate() {
		dbHelper = new PlatformDbHelper(getContext());
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		UriTarget target = new UriTarget(uri, selection, selectionArgs);
		int result = dbHelper.getWritableDatabase().delete(target.tableName,
				target.where, target.selectionArgs);
		if (result > 0) {
			notifyUriChanged(uri);
		}
		return result;
	}

	@Override
	public String getType(Uri uri) {
		UriTarget target = new UriTarget(uri, null, null);
		// A table URI leaves where null and reports a directory type, while a row URI gets an _id
		// clause and an item type; for example, .../favorites/5 gives
		// vnd.android.cursor.item/favorites.
		if (TextUtils.isEmpty(target.where)) {
			return "vnd.android.cursor.dir/" + target.tableName;
		} else {
			return "vnd.android.cursor.item/" + target.tableName;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The one-argument UriTarget accepts only a table URI, so inserting against a row URI
		// throws IllegalArgumentException.
		UriTarget target = new UriTarget(uri);
		long id = dbHelper.getWritableDatabase().insert(target.tableName, null,
				values);
		// SQLiteDatabase.insert returns -1 on failure; an id of 0 is also treated as failure here,
		// so nothing is notified and null is returned.
		if (id <= 0) {
			return null;
		}

		Uri inserted = ContentUris.withAppendedId(uri, id);
		notifyUriChanged(inserted);
		return inserted;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		UriTarget target = new UriTarget(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// All inserts share one transaction. If any insert returns -1, the early return still runs
		// the finally block, and endTransaction rolls back the rows already inserted because the
		// transaction was never marked successful; 0 is returned and no notification is sent.
		db.beginTransaction();
		try {
			for (ContentValues value : values) {
				long id = db.insert(target.tableName, null, value);
				if (id < 0) {
					return 0;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		notifyUriChanged(uri);
		return values.length;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		UriTarget target = new UriTarget(uri, selection, selectionArgs);

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(target.tableName);

		Cursor cursor = builder.query(dbHelper.getWritableDatabase(),
				projection, target.where, target.selectionArgs, null, null,
				sortOrder);
		// The cursor is told about changes notified on this same URI, which notifyUriChanged sends
		// after writes.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		UriTarget target = new UriTarget(uri, selection, selectionArgs);

		int result = dbHelper.getWritableDatabase().update(target.tableName,
				values, target.where, target.selectionArgs);
		if (result > 0) {
			notifyUriChanged(uri);
		}
		return result;
	}

	private void notifyUriChanged(Uri uri) {
		String notify = uri.getQueryParameter("notify");
		// A missing notify parameter counts as true; any value other than the exact string true,
		// such as notify=false, suppresses the notification.
		if (notify == null || "true".equals(notify)) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	static class UriTarget {
		public final String tableName;
		public final String where;
		public final String[] selectionArgs;

		UriTarget(Uri uri, String selection, String[] selectionArgs) {
			// For example, a path of favorites keeps the caller's selection, favorites/12 becomes
			// where _id=12 with no arguments, and three or more segments throw.
			if (uri.getPathSegments().size() == 1) {
				this.tableName = uri.getPathSegments().get(0);
				this.where = selection;
				this.selectionArgs = selectionArgs;
			} else if (uri.getPathSegments().size() == 2) {
				// A row URI already fixes the filter, so any caller-supplied selection is rejected
				// rather than combined with it.
				if (!TextUtils.isEmpty(selection)) {
					throw new UnsupportedOperationException(
							"WHERE clause not supported: " + uri);
				}
				this.tableName = uri.getPathSegments().get(0);
				// ContentUris.parseId reads the last segment as a long, so a non-numeric row
				// segment throws NumberFormatException.
				this.where = BaseColumns._ID + "=" + ContentUris.parseId(uri);
				this.selectionArgs = null;
			} else {
				throw new IllegalArgumentException("Invalid URI: " + uri);
			}
		}

		UriTarget(Uri uri) {
			if (uri.getPathSegments().size() == 1) {
				this.tableName = uri.getPathSegments().get(0);
				this.where = null;
				this.selectionArgs = null;
			} else {
				throw new IllegalArgumentException("Invalid URI: " + uri);
			}
		}
	}

	class PlatformDbHelper extends SQLiteOpenHelper {
		private static final String DB_NAME = "platform.db";

		private static final int VERSION = 8;

		public PlatformDbHelper(Context context) {
			super(context, DB_NAME, null, VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			updateDatabase(db, 0, VERSION);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			updateDatabase(db, oldVersion, newVersion);
		}

		private void updateDatabase(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			LogUtil.i("PlatformProvider", "updateDatabase oldVersion = "+oldVersion+" newVersion = "+newVersion);
			// Only moves to the current VERSION are handled; any other target, or an old version
			// above the new one, leaves the schema untouched.
			if (newVersion != VERSION || oldVersion > newVersion) {
				return;
			}

			if (oldVersion == 0) {
				db.execSQL("DROP TABLE IF EXISTS favorites");
				db.execSQL("DROP TABLE IF EXISTS posters");
				db.execSQL("CREATE TABLE IF NOT EXISTS favorites"
						+ " ( _id INTEGER PRIMARY KEY, "
						+ "appSize TEXT,"
						+ "installUrl TEXT,"
						+ "desc TEXT,"
						+ "appId TEXT,"
						+ "openUrl TEXT,"
						+ "name TEXT,"
						+ "iconUrl TEXT,"
						+ "useCount INTEGER,"
						+ "assessMark INTEGER,"
						+ "appType INTEGER,"
						+ "version TEXT,"
						+ "num INTEGER,"
						+ "index_order INTEGER);");

				db.execSQL("CREATE TABLE IF NOT EXISTS posters"
						+ " ( _id INTEGER PRIMARY KEY, "
						+ "poster_id INTEGER,"
						+ "poster_image_url TEXT,"
						+ "poster_uri TEXT);");
			} else if (oldVersion < VERSION) {
				// Any older version, for example 5 upgrading to 8, recurses with 0 and rebuilds
				// from scratch, discarding all stored rows; an old version equal to VERSION
				// matches neither branch and changes nothing.
				updateDatabase(db, 0, newVersion);
			}

		}

	}
}
