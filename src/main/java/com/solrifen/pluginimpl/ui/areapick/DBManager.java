/*
 * Opens the bundled regions SQLite database, copying it from the raw resource into the app's
 * database directory when no file exists there yet. openDatabase stores the opened handle, or null
 * on failure, and closeDatabase closes it if one was opened.
 */
package com.solrifen.pluginimpl.ui.areapick;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.solrifen.mampshell.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {
	
	/**
	 * Chunk size in bytes used when copying the resource.
	 */
	private final int BUFFER_SIZE = 400000;
	public static final String DB_NAME = "regions.db"; //保存的数据库文件名
	public static final String DB_PATH = Environment.getExternalStorageDirectory().toString(); //外部存储根目录
	private SQLiteDatabase database;	
	private Context context;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File dbFile = context.getDatabasePath(DB_NAME); //在手机里存放数据库的位置
		File dir = dbFile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// Leaves database null when copying or opening fails.
		this.database = this.openDatabase(dbFile.getPath());
	}

	private SQLiteDatabase openDatabase(String dbfile) {
		
		try {

			// An existing file is opened directly without copying.
			if (!(new File(dbfile).exists())) {// 判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库

				InputStream is = context.getResources().openRawResource(R.raw.regions); //欲导入的数据库
				FileOutputStream fos = null;
				boolean copied = false;
				try {
					fos = new FileOutputStream(dbfile);
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}

					fos.close();
					fos = null;
					copied = true;
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException ignored) {
						}
					}
					// Removes a partly written file so the next open retries the copy instead of
					// opening a truncated database.
					if (!copied) {
						new File(dbfile).delete();
					}
					is.close();
				}
			}
			
			// Creates an empty database if the file is still missing.
			return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();

		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
			
		} catch (Exception e){
			Log.e("Database", "Other exception");
			e.printStackTrace();
		}
		// Every caught failure is logged and yields null.
		return null;
	}

	public void closeDatabase() {
		if(this.database != null) {
			this.database.close();
		}
	}
}
