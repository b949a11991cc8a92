/*
 * Stores running sessions and their tracking data in a local SQLite database: one SPC_Motion row
 * per session, plus GPS path points, per-kilometre splits and per-minute records that each point
 * back to it through motion_id. Callers share one process-wide helper from getInstance, and each
 * table has insert, update, single-row and list reads, a count and deletes. Reads go through a
 * fixed projection array and a private cursor-to-model mapper per table. Because foreign keys are
 * switched on whenever the database is opened writable, deleting an SPC_Motion row also removes
 * its child rows through ON DELETE CASCADE. Inserts write the generated row id back into the
 * model, and later updates and single-row deletes are keyed by that id.
 */
package com.taltevan.motion.runcore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.HYMotionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import unnamed.CursorReader;

/**
 * sqlitehelper，实现对sqlite的操作
 */
public class HYDBHelper extends SQLiteOpenHelper {

	private Context mContext;

	/**
	 * Any change to this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
	 * onUpgrade drops and recreates every table, so all stored sessions are lost.
	 */
	private static final int DATABASE_VERSION = 7;
	private static final String DATABASE_NAME = "hirun_store.db";

	/**
	 * Shared by getInstance and reConn; both are static synchronized, so they lock the class while
	 * they read or replace it.
	 */
	private static HYDBHelper mInstance = null;
	
	
	/**
	 * Created on first call with the application context, so the helper does not hold on to the
	 * Activity or Service passed in; later calls return the same object whatever context they
	 * pass.
	 */
	public static synchronized HYDBHelper getInstance(Context context) {
		if(mInstance == null) {
			mInstance = new HYDBHelper(context.getApplicationContext());
		}
		return mInstance;
	}
	
	/**
	 * Always builds a fresh helper and puts it in place of the shared one, so every later
	 * getInstance call returns this new object rather than the earlier one.
	 */
	public static synchronized HYDBHelper reConn(Context context) {
		mInstance = new HYDBHelper(context.getApplicationContext());
		return mInstance;
	}
	
	/**
	 * Constructor should be private to prevent direct instantiation.
	 * make call to static method "getInstance()" instead.
	 */
	private HYDBHelper(Context context) {
		// SQLiteOpenHelper does not open or create the file here; that happens on the first
		// getReadableDatabase or getWritableDatabase call, which then runs onCreate, onUpgrade and
		// onOpen as needed.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite leaves foreign key enforcement off on each new connection, and the ON DELETE
		// CASCADE clauses in the child tables only act while it is on.
		db.execSQL("PRAGMA foreign_keys=ON;");
		
		// SPC_Motion is created first because the three tables after it declare REFERENCES
		// SPC_Motion (motion_id).
		db.execSQL(CREATE_SPC_Motion);
		db.execSQL(CREATE_SPC_MotionPathPoint);
		db.execSQL(CREATE_SPC_MotionKM);
		db.execSQL(CREATE_SPC_MotionMin);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: whatever oldVersion is, all four tables are dropped and rebuilt
		// empty by onCreate below.
		db.execSQL(DROP_SPC_Motion);
		db.execSQL(DROP_SPC_MotionPathPoint);
		db.execSQL(DROP_SPC_MotionKM);
		db.execSQL(DROP_SPC_MotionMin);

		onCreate(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if(!db.isReadOnly()) {
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}
	
	//Create sqlite tables start
	private static final String CREATE_SPC_MotionKM = "CREATE TABLE  IF NOT EXISTS SPC_MotionKM ("
			  +"     motion_id       INTEGER REFERENCES SPC_Motion (motion_id) ON DELETE CASCADE,"
			  +"     km_id           INTEGER PRIMARY KEY ON CONFLICT REPLACE AUTOINCREMENT,"
			  +"     km_num          INT     DEFAULT (0),"
			  +"     km_time         DOUBLE  DEFAULT (0),"
			  +"     km_duration     DOUBLE  DEFAULT (0),"
			  +"     km_sum_duration DOUBLE  DEFAULT (0),"
			  +"     km_lat          DOUBLE,"
			  +"     km_lon          DOUBLE,"
			  +"     opt1            STRING,"
			  +"     opt2            STRING"
			  +" );";

	// Database creation sql statement
	private static final String CREATE_SPC_Motion = "CREATE TABLE IF NOT EXISTS SPC_Motion ("
	  + "     motion_id            INTEGER PRIMARY KEY AUTOINCREMENT,"
	  + "     motion_uuid          STRING  UNIQUE ON CONFLICT REPLACE NOT NULL,"
	  + "     motion_serverid      INTEGER,"
	  + "     moiton_type          INT,"
	  + "     motion_distance      DOUBLE  DEFAULT (0),"
	  + "     motion_ava_speed     DOUBLE  DEFAULT (0),"
	  + "     motion_max_speed     DOUBLE  DEFAULT (0),"
	  + "     motion_min_speed     DOUBLE  DEFAULT (0),"
	  + "     motion_climbing      DOUBLE  DEFAULT (0),"
	  + "     motion_calorie       INTEGER DEFAULT (0),"
	  + "     motion_starttime     DOUBLE  DEFAULT (0),"
	  + "     motion_stoptime      DOUBLE  DEFAULT (0),"
	  + "     motion_duration      DOUBLE  DEFAULT (0),"
	  + "     motion_manual_stoped INT     DEFAULT (0),"
	  + "     motion_upload_status INT     DEFAULT (0),"
	  + "     motion_state         INT     DEFAULT (0),"
	  + "     motion_step      INT  DEFAULT (0),"
	  + "     start_photo          STRING,"
	  + "     opt1                 STRING,"
	  + "     opt2                 STRING"
	  + " );";

	/**
	 * One row per recorded location sample. point_id is assigned by AUTOINCREMENT, and deleting
	 * the parent motion removes the sample while foreign keys are on.
	 */
	private static final String CREATE_SPC_MotionPathPoint = "CREATE TABLE IF NOT EXISTS SPC_MotionPathPoint ("
	  + "     motion_id           INTEGER REFERENCES SPC_Motion (motion_id) ON DELETE CASCADE,"
	  + "     point_id            INTEGER PRIMARY KEY AUTOINCREMENT,"
	  + "     point_loc_provider  STRING,"
	  + "     point_loc_accuracy  DOUBLE  DEFAULT (0),"
	  + "     point_lat           DOUBLE,"
	  + "     point_lon           DOUBLE,"
	  + "     point_altitude      DOUBLE  DEFAULT (0),"
	  + "     point_speed         DOUBLE  DEFAULT (0),"
	  + "     point_first         INT     DEFAULT (0),"
	  + "     point_time          DOUBLE  DEFAULT (0),"
	  + "     point_steps         INT     DEFAULT (0),"
	  + "     point_motion_status INT     DEFAULT (0),"
	  + "     opt1                STRING,"
	  + "     opt2                STRING"
	  + " );";

	/**
	 * The UNIQUE (motion_id, min_num) clause with ON CONFLICT REPLACE keeps at most one row per
	 * minute of a session. Inserting an existing pair deletes the old row and stores the new one
	 * under a fresh min_id.
	 */
	private static final String CREATE_SPC_MotionMin = "CREATE TABLE  IF NOT EXISTS SPC_MotionMin ("
	  + "     motion_id        INTEGER REFERENCES SPC_Motion (motion_id) ON DELETE CASCADE,"
	  + "     min_id           INTEGER PRIMARY KEY ON CONFLICT REPLACE AUTOINCREMENT,"
	  + "     min_num          INT,"
	  + "     min_time         DOUBLE  DEFAULT (0),"
	  + "     min_ava_altitude DOUBLE  DEFAULT (0),"
	  + "     min_step_num     INT     DEFAULT (0),"
	  + "     min_sum_step_num INT     DEFAULT (0),"
	  + "     min_step_long    DOUBLE  DEFAULT (0),"
	  + "     min_ava_speed DOUBLE  DEFAULT (0),"
	  + "     min_distance DOUBLE  DEFAULT (0),"
	  + "     opt1             STRING,"
	  + "     opt2             STRING,"
	  + "     UNIQUE ("
	  + "         motion_id,"
	  + "         min_num"
	  + "     ) ON CONFLICT REPLACE"
	  + " );";
	//Create sqlite tables end
		
	//Drop sqlite tables start
	 // Database drop sql statement
	private static final String DROP_SPC_Motion = "DROP TABLE IF EXISTS SPC_Motion;";

	/**
	 * The drop statements are run by onUpgrade only, just before onCreate recreates the tables.
	 */
	private static final String DROP_SPC_MotionPathPoint= "DROP TABLE IF EXISTS SPC_MotionPathPoint;";

	  private static final String DROP_SPC_MotionMin = "DROP TABLE IF EXISTS SPC_MotionMin;";
	  
	  private static final String DROP_SPC_MotionKM= "DROP TABLE IF EXISTS SPC_MotionKM;";

	//Drop sqlite tables end
	  
	//Select columns spcMotion table start
	private String[] motion_tbl_colums = new String[]{
			  "motion_id",
			  "motion_uuid",
			  "motion_serverid",
			  "moiton_type",
			  "motion_distance",
			  "motion_ava_speed",
			  "motion_max_speed",
			  "motion_min_speed",
			  "motion_climbing",
			  "motion_calorie",
			  "motion_starttime",
			  "motion_stoptime",
			  "motion_duration",
			  "motion_manual_stoped",
			  "motion_upload_status",
			  "motion_state",
			  "motion_step",
			  "start_photo"
	  };
	
	//Select columns spcMotion table end
	//Select columns SPC_MotionPathPoint table start
	private String[] motionpathpoint_tbl_colums = new String[]{
		  "motion_id",
		  "point_id",
		  "point_loc_provider",
		  "point_loc_accuracy",
		  "point_lat",
		  "point_lon",
		  "point_altitude",
		  "point_speed",
		  "point_first",
		  "point_time",
		  "point_steps",
		  "point_motion_status"
  };

	//Select columns SPC_MotionPathPoint table end
	
	//Select columns SPC_MotionKM table start
	private String[] motionkm_tbl_colums = new String[]{
		  "motion_id",
		  "km_id",
		  "km_num",
		  "km_time",
		  "km_duration",
		  "km_sum_duration",
		  "km_lat",
		  "km_lon"
	};
	//Select columns SPC_MotionKM table end
		   
	//Select columns SPC_MotionMin table start
	private String[] motionmin_tbl_colums = new String[]{
		  "motion_id",
		  "min_id",
		  "min_num",
		  "min_time",
		  "min_ava_altitude",
		  "min_step_num",
		  "min_sum_step_num",
		  "min_step_long",
		  "min_ava_speed",
		  "min_distance"
	};
	//Select columns SPC_MotionMin table end
	
	//Methods for Motion only start
	public void  insertSPMotion(HYMotion motion ){
		// Null input is ignored silently. motion_id is never put, so SQLite assigns it. Because
		// motion_uuid is UNIQUE ON CONFLICT REPLACE, inserting a uuid that is already stored
		// deletes that row and adds a new one with a new, larger motion_id.
		if(motion == null) return;
		ContentValues values = new ContentValues();
		values.put("motion_uuid"			, motion.motion_uuid);
		values.put("motion_serverid"		, motion.motion_serverid);
		values.put("moiton_type"			, motion.moiton_type);
		values.put("motion_distance"		, motion.motion_distance);
		values.put("motion_ava_speed"		, motion.motion_ava_speed);
		values.put("motion_max_speed"		, motion.motion_max_speed);
		values.put("motion_min_speed"		, motion.motion_min_speed);
		values.put("motion_climbing"		, motion.motion_climbing);
		values.put("motion_calorie"			, motion.motion_calorie);
		values.put("motion_starttime"		, motion.motion_starttime);
		values.put("motion_stoptime"		, motion.motion_stoptime);
		values.put("motion_duration"		, motion.motion_duration);
		values.put("motion_manual_stoped"	, motion.motion_manual_stoped);
		values.put("motion_upload_status"	, motion.motion_upload_status);
		values.put("motion_state"			, motion.motion_state);
		values.put("motion_step"		,  motion.motion_step);
		values.put("start_photo"		, motion.start_photo);

		SQLiteDatabase db = this.getWritableDatabase();
		long i = db.insert("SPC_Motion", null, values);
		// insert returns -1 on failure and otherwise a rowid of at least 1, so the generated id is
		// copied into the model only when the insert succeeded. Updates and deletes by id depend
		// on this copy.
		if(i>0) {
			motion.motion_id = i;
		}
	}
	
	/**
	 * Declared synchronized, so concurrent calls to this method on the same helper run one at a
	 * time. The row is found by motion.motion_id, so the model must come from insertSPMotion or
	 * from a read.
	 */
	public synchronized void  updateSPMotion(HYMotion motion){
		if(motion == null) return;
		ContentValues values = new ContentValues();
		values.put("motion_uuid"		, motion.motion_uuid);
		values.put("motion_serverid"		, motion.motion_serverid);
		values.put("moiton_type"			, motion.moiton_type);
		values.put("motion_distance"		, motion.motion_distance);
		values.put("motion_ava_speed"		, motion.motion_ava_speed);
		values.put("motion_max_speed"		, motion.motion_max_speed);
		values.put("motion_min_speed"		, motion.motion_min_speed);
		values.put("motion_climbing"		, motion.motion_climbing);
		values.put("motion_calorie"			, motion.motion_calorie);
		values.put("motion_starttime"		, motion.motion_starttime);
		values.put("motion_stoptime"		, motion.motion_stoptime);
		values.put("motion_duration"		, motion.motion_duration);
		values.put("motion_manual_stoped"	, motion.motion_manual_stoped);
		values.put("motion_upload_status"	, motion.motion_upload_status);
		values.put("motion_state"			, motion.motion_state);
		values.put("motion_step"		,  motion.motion_step);
		values.put("start_photo"		, motion.start_photo);
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Every column except motion_id is overwritten with the model's values. If motion_uuid is
		// changed to one that another row already holds, the REPLACE conflict rule deletes that
		// other row.
		db.update( "SPC_Motion", values, "motion_id =  ?",
				new String[]{String.valueOf(motion.motion_id)});
	}
			
	/**
	 * Maps the row the cursor is currently on, so the caller must have moved it onto a row first.
	 * Each field is looked up by column name, so a column missing from motion_tbl_colums cannot be
	 * read here; a new column has to be added to the table, that array and this mapper together.
	 */
	private HYMotion getSPMotion(Cursor cursor){
		if(cursor == null)
			return null;
		// The object is built with HYMotionTypeEnum.Motion_RUN_OUT, and its moiton_type field is
		// then filled from the stored row like every other field.
		HYMotion motion = new HYMotion(HYMotionTypeEnum.Motion_RUN_OUT);
		motion.motion_id 			= CursorReader.getLong(cursor, "motion_id");
		motion.motion_uuid 			= CursorReader.getString(cursor, "motion_uuid");
		motion.motion_serverid		= CursorReader.getLong(cursor, "motion_serverid");
		motion.moiton_type			= CursorReader.getInt(cursor, "moiton_type");
		motion.motion_distance		= CursorReader.getDouble(cursor, "motion_distance");
		motion.motion_ava_speed		= CursorReader.getDouble(cursor, "motion_ava_speed");
		motion.motion_max_speed		= CursorReader.getDouble(cursor, "motion_max_speed");
		motion.motion_min_speed		= CursorReader.getDouble(cursor, "motion_min_speed");
		motion.motion_climbing		= CursorReader.getDouble(cursor, "motion_climbing");
		motion.motion_calorie		= CursorReader.getInt(cursor, "motion_calorie");
		motion.motion_starttime		= CursorReader.getLong(cursor, "motion_starttime");
		motion.motion_stoptime		= CursorReader.getLong(cursor, "motion_stoptime");
		motion.motion_duration		= CursorReader.getLong(cursor, "motion_duration");
		motion.motion_manual_stoped	= CursorReader.getInt(cursor, "motion_manual_stoped");
		motion.motion_upload_status	= CursorReader.getInt(cursor, "motion_upload_status");
		motion.motion_state			= CursorReader.getInt(cursor, "motion_state");
		motion.motion_step			= CursorReader.getInt(cursor, "motion_step");
		
		motion.start_photo			= CursorReader.getString(cursor, "start_photo");
		return motion;
	}
	
	//HYMotion
	public HYMotion getSPMotion(long motion_id){
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("SPC_Motion", this.motion_tbl_colums, 
		        "motion_id =  ?",
		        new String[]{String.valueOf(motion_id)}, null, null, null);	
		if(cursor==null)
			return null;
		
		HYMotion motion = null;
		
		// moveToFirst returns false when no row matches, which leaves motion as null, so null
		// means "no such id".
		if (cursor.moveToFirst()) {//非常重要一步
			motion = getSPMotion(cursor);
		}
		cursor.close(); 
		return motion;
	}	
	
	//HYMotion
	public HYMotion getSPMotion(String motion_uuid){
		SQLiteDatabase db = this.getReadableDatabase();
		
		// motion_uuid is unique in the table, so at most one row can match; a null or unknown uuid
		// gives null.
		Cursor cursor = db.query("SPC_Motion", this.motion_tbl_colums, 
		        "motion_uuid =  ?",
		        new String[]{motion_uuid}, null, null, null);	
		if(cursor==null)
			return null;
		
		HYMotion motion = null;
		
		if (cursor.moveToFirst()) {//非常重要一步
			motion = getSPMotion(cursor);
		}
		cursor.close(); 
		return motion;
	}	
	
	//HYMotion
	public HYMotion getSPMotionUnFinished(){
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Selects sessions with motion_manual_stoped = 0 and returns only the first. There is no
		// ORDER BY, so if several such rows exist, which one comes back is up to SQLite.
		Cursor cursor = db.query("SPC_Motion", this.motion_tbl_colums, 
		        "motion_manual_stoped =  ?",
		        new String[]{String.valueOf(0)}, null, null, null);	
		if(cursor==null)
			return null;
		
		HYMotion motion = null;
		
		if (cursor.moveToFirst()) {//非常重要一步
			motion = getSPMotion(cursor);
		}
		cursor.close(); 
		return motion;
	}	
	
	//HYMotion
	public HYMotion getSPMotionLastFinished(){
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Sorting by motion_id DESC puts the highest id first, and AUTOINCREMENT ids only grow.
		// With finished sessions 3, 7 and 12, session 12 is returned.
		Cursor cursor = db.query("SPC_Motion", this.motion_tbl_colums, 
		        "motion_manual_stoped =  ?",
		        new String[]{String.valueOf(1)}, null, null, "motion_id DESC");	
		if(cursor==null)
			return null;
		
		HYMotion motion = null;
		
		if (cursor.moveToFirst()) {//非常重要一步
			motion = getSPMotion(cursor);
		}
		cursor.close(); 
		return motion;
	}	

	//HYMotion
	public List<HYMotion> getSPMotionsAll(){
		SQLiteDatabase db = this.getReadableDatabase();
		
		// The filter is motion_manual_stoped = 0, so the list holds only sessions with that flag
		// clear, in no particular order.
		Cursor cursor = db.query("SPC_Motion", this.motion_tbl_colums, 
		        "motion_manual_stoped =  ?",
		        new String[]{String.valueOf(0)}, null, null, null);	
		if(cursor==null)
			return null;
		List<HYMotion> result = new ArrayList<HYMotion>();
		// A new cursor starts before the first row, so moveToNext both moves to and checks each
		// row. No matches gives an empty list, not null.
		while (cursor.moveToNext()) {//非常重要一步
			HYMotion motion = getSPMotion(cursor);	
			if(motion!=null)
				result.add(motion);
		}
		cursor.close(); 
		return result;
	}
	
	public boolean deleteSPMotions(){
		SQLiteDatabase db = this.getWritableDatabase();
		// The where clause "1" is true for every row, so the whole table is emptied and, with
		// foreign keys on, all child rows go with it. The result is true even when the table was
		// already empty.
		db.delete("SPC_Motion", "1" , null) ;
		return true;
	}
	
	public boolean deleteSPMotion(HYMotion motion){
		// The motion is dereferenced directly, so passing null throws NullPointerException.
		return this.deleteSPMotion(motion.motion_id);
	}
	
	public boolean deleteSPMotion(long motion_id){
		SQLiteDatabase db = this.getWritableDatabase();
		// delete returns the number of rows removed, so the result is true only when a row with
		// that id existed.
		boolean result = 
					db.delete("SPC_Motion", 
							"motion_id =  ?", 
							new String[]{String.valueOf(motion_id)}) 
					> 0;
		return result;
	}
	
	public boolean deleteSPMotion(String motion_uuid){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = 
					db.delete("SPC_Motion", 
							"motion_uuid =  ?", 
							new String[]{motion_uuid}) 
					> 0;
		return result;
	}

	//Methods for Motion only end
	//Methods for MotionPoint only start
	public int  getSPMotionPoinstCount(long motion_id)
	{
		SQLiteDatabase db = this.getReadableDatabase() ;
		String[] selectionArgs = new String[] { String.valueOf(motion_id) };

	// The id is written into the SQL as a quoted literal: for id 42 the text is where
	// motion_id='42'. Because motion_id has INTEGER affinity, SQLite turns '42' into the number 42
	// before comparing, so the match still works.
	Cursor cursor = db.rawQuery("select count(*) from SPC_MotionPathPoint where motion_id='"+motion_id+"'", null);
	// count(*) always produces exactly one row, even for an unknown id, so moveToFirst succeeds
	// and getInt(0) returns 0 in that case.
	cursor.moveToFirst();
	int result = cursor.getInt(0);
	cursor.close(); 
	return result;
	}
	
	
	/**
	 * point.motion_id must name an existing SPC_Motion row for the foreign key to accept the
	 * insert while enforcement is on. On success the generated point_id is written back into the
	 * point.
	 */
	public void  insertSPMotionPoint(HYMotionPathPoint point ){
		if(point == null) return;
		ContentValues values = new ContentValues();
		values.put("motion_id"				, point.motion_id);
		values.put("point_loc_provider"		, point.point_loc_provider);
		values.put("point_loc_accuracy"		, point.point_loc_accuracy);
		values.put("point_lat"				, point.point_lat);
		values.put("point_lon"				, point.point_lon);
		values.put("point_altitude"			, point.point_altitude);
		values.put("point_speed"			, point.point_speed);
		values.put("point_first"			, point.point_first);
		values.put("point_time"				, point.point_time);
		values.put("point_steps"			, point.point_steps);
		values.put("point_motion_status"	, point.point_motion_status);
		
		SQLiteDatabase db = this.getWritableDatabase();
		long i = db.insert("SPC_MotionPathPoint", null, values);
		if(i>0) {
			point.point_id = i;
		}
	}
	
	/**
	 * Rewrites all stored fields of the row whose point_id equals point.point_id, including
	 * motion_id, so a point can be moved to another session this way.
	 */
	public void updateSPMotionPoint(HYMotionPathPoint point){
		if(point == null) return;
		ContentValues values = new ContentValues();
		values.put("motion_id"				, point.motion_id);
		values.put("point_loc_provider"		, point.point_loc_provider);
		values.put("point_loc_accuracy"		, point.point_loc_accuracy);
		values.put("point_lat"				, point.point_lat);
		values.put("point_lon"				, point.point_lon);
		values.put("point_altitude"			, point.point_altitude);
		values.put("point_speed"			, point.point_speed);
		values.put("point_first"			, point.point_first);
		values.put("point_time"				, point.point_time);
		values.put("point_steps"			, point.point_steps);
		values.put("point_motion_status"	, point.point_motion_status);
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.update( "SPC_MotionPathPoint", values, "point_id =  ?",
				new String[]{String.valueOf(point.point_id)});
	}
	/**
	 * Same precondition as the motion mapper: the cursor must already be on a row, and each field
	 * is looked up by column name from motionpathpoint_tbl_colums.
	 */
	private HYMotionPathPoint getSPMotionPathPoint(Cursor cursor){
		if(cursor == null)
			return null;
		// The point is built with the argument 0, and then every field, motion_id and point_id
		// included, is filled from the row.
		HYMotionPathPoint point = new HYMotionPathPoint(0);
		point.motion_id 			= CursorReader.getLong(cursor, "motion_id");
		point.point_id 				= CursorReader.getLong(cursor, "point_id");
		point.point_loc_provider 	= CursorReader.getString(cursor, "point_loc_provider");
		point.point_loc_accuracy 	= CursorReader.getDouble(cursor, "point_loc_accuracy");
		point.point_lat 			= CursorReader.getDouble(cursor, "point_lat");
		point.point_lon 			= CursorReader.getDouble(cursor, "point_lon");
		point.point_altitude 		= CursorReader.getDouble(cursor, "point_altitude");
		point.point_speed 			= CursorReader.getDouble(cursor, "point_speed");
		point.point_first 			= CursorReader.getInt(cursor, "point_first");
		point.point_time 			= CursorReader.getLong(cursor, "point_time");
		point.point_steps 			= CursorReader.getLong(cursor, "point_steps");
		point.point_motion_status 	= CursorReader.getLong(cursor, "point_motion_status");
		return point;
	}
	
	//HYMotionPathPoint
	public HYMotionPathPoint getSPMotionPathPoint(long point_id){
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("SPC_MotionPathPoint", this.motionpathpoint_tbl_colums, 
		        "point_id =  ?",
		        new String[]{String.valueOf(point_id)}, null, null, null);	
		if(cursor==null)
			return null;
		
		HYMotionPathPoint point = null;
		
		if (cursor.moveToFirst()) {//非常重要一步
			point = getSPMotionPathPoint(cursor);
		}
		cursor.close(); 
		return point;
	}
		
	//HYMotionPathPoint
	public List<HYMotionPathPoint> getSPMotionPath(HYMotion motion){
		// A null motion throws NullPointerException here, before any query runs.
		return this.getSPMotionPath(motion.motion_id);
	}	

	/**
	 * Returns every sample of the session, or an empty list if there are none. No ORDER BY is
	 * given, so callers that need time order have to sort by point_time themselves.
	 */
	public List<HYMotionPathPoint> getSPMotionPath(long motion_id){
		SQLiteDatabase db = this.getReadableDatabase();		
		Cursor cursor = db.query("SPC_MotionPathPoint", this.motionpathpoint_tbl_colums, 
		        "motion_id =  ?",
		        new String[]{String.valueOf(motion_id)}, null, null, null);	
		if(cursor==null)
			return null;
		List<HYMotionPathPoint> result = new ArrayList<HYMotionPathPoint>();
		while (cursor.moveToNext()) {//非常重要一步
			HYMotionPathPoint point = getSPMotionPathPoint(cursor);	
			if(point!=null)
				result.add(point);
		}
		cursor.close(); 
		return result;
	}
	
	public boolean deleteSPMotionPoint(HYMotionPathPoint point){
		return this.deleteSPMotionPoint(point.point_id);
	}
	
	public boolean deleteSPMotionPoint(long point_id){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = 
					db.delete("SPC_MotionPathPoint", 
							"point_id =  ?", 
							new String[]{String.valueOf(point_id)}) 
					> 0;
		return result;
	}
	
	public boolean deleteSPMotionPoints(HYMotion motion){
		return this.deleteSPMotionPoints(motion.motion_id);
	}
	
	/**
	 * Removes all samples of one session while keeping the SPC_Motion row itself. Returns false
	 * when the session had no samples.
	 */
	public boolean deleteSPMotionPoints(long motion_id){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = 
					db.delete("SPC_MotionPathPoint", 
							"motion_id =  ?", 
							new String[]{String.valueOf(motion_id)}) 
					> 0;
		return result;
	}

	//Methods for MotionPoint only end

	//Methods for MotionKM only start
	
	public int  getSPMotionKmsCount(long motion_id)
	{
	  SQLiteDatabase db = this.getReadableDatabase() ;
	
	// Same quoted-literal count as for path points; an id with no splits gives 0.
	Cursor cursor = db.rawQuery("select count(*) from SPC_MotionKM where motion_id='"+motion_id+"'", null);
	cursor.moveToFirst();
	int result = cursor.getInt(0);
	cursor.close(); 
	return result;
	}
	
	/**
	 * km_id is not supplied, so the ON CONFLICT REPLACE on the primary key never fires here.
	 * Nothing stops two rows with the same motion_id and km_num, so each call adds a row.
	 */
	public void  insertSPMotionKM(HYMotionKM km ){
		if(km == null) return;
		ContentValues values = new ContentValues();
		values.put("motion_id"			, km.motion_id);
		values.put("km_num"				, km.km_num);
		values.put("km_time"			, km.km_time);
		values.put("km_duration"		, km.km_duration);
		values.put("km_sum_duration"	, km.km_sum_duration);
		values.put("km_lat"				, km.km_lat);
		values.put("km_lon"				, km.km_lon);
		
		SQLiteDatabase db = this.getWritableDatabase();
		long i = db.insert("SPC_MotionKM", null, values);
		if(i>0) {
			km.km_id = i;
		}
	}
	/**
	 * Matched by km_id, so the split must have been inserted or read first to hold its generated
	 * id.
	 */
	public void updateSPMotionKM(HYMotionKM km){
		if(km == null) return;
		ContentValues values = new ContentValues();
		values.put("motion_id"			, km.motion_id);
		values.put("km_num"				, km.km_num);
		values.put("km_time"			, km.km_time);
		values.put("km_duration"		, km.km_duration);
		values.put("km_sum_duration"	, km.km_sum_duration);
		values.put("km_lat"				, km.km_lat);
		values.put("km_lon"				, km.km_lon);
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.update( "SPC_MotionKM", values, "km_id =  ?",
				new String[]{String.valueOf(km.km_id)});
	}
	
	/**
	 * Maps the current cursor row by column name from motionkm_tbl_colums; the 0 passed to the
	 * constructor is overwritten by the stored motion_id.
	 */
	private HYMotionKM getSPMotionKM(Cursor cursor){
		if(cursor == null)
			return null;
		HYMotionKM km = new HYMotionKM(0);
		km.motion_id 					= CursorReader.getLong(cursor, "motion_id");
		km.km_id 						= CursorReader.getLong(cursor, "km_id");
		km.km_num 						= CursorReader.getInt(cursor, "km_num");
		km.km_time 						= CursorReader.getLong(cursor, "km_time");
		km.km_duration 					= CursorReader.getLong(cursor, "km_duration");
		km.km_sum_duration 				= CursorReader.getLong(cursor, "km_sum_duration");
		km.km_lat 						= CursorReader.getDouble(cursor, "km_lat");
		km.km_lon 						= CursorReader.getDouble(cursor, "km_lon");
		return km;
	}
	
	//HYMotionKM
	public HYMotionKM getSPMotionKM(long motion_id, int km_num){
		// Returns the first row with this session and kilometre number, or null. Since km_num is
		// not unique, duplicate rows make which one is returned unspecified.
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("SPC_MotionKM", this.motionkm_tbl_colums, 
		        "motion_id"+"=?"+" and km_num =  ?",
		        new String[]{String.valueOf(motion_id),String.valueOf(km_num)}, null, null, null);
		if(cursor==null)
			return null;
		
		HYMotionKM km = null;
		
		if (cursor.moveToFirst()) {//非常重要一步
			km = getSPMotionKM(cursor);
		}
		cursor.close(); 
		return km;
	}
	
	public HYMotionKM getLastSPMotionKM(long motion_id, int km_num) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Finds the nearest earlier split: km_num < given, highest first. With splits 1, 2 and 3
		// stored, asking for 3 returns split 2, and asking for 1 returns null.
		Cursor cursor = db.query("SPC_MotionKM", motionkm_tbl_colums, "motion_id=? and km_num <? " ,new String[]{String.valueOf(motion_id),String.valueOf(km_num)}, null, null,"km_num desc");
		if(cursor==null)
			return null;
		
		HYMotionKM km = null;
		
		if (cursor.moveToFirst()) {//非常重要一步
			km = getSPMotionKM(cursor);
		}
		cursor.close(); 
		return km;
	}
		
	//HYMotionKM
	public List<HYMotionKM> getSPMotionKMs(HYMotion motion){
		return this.getSPMotionKMs(motion.motion_id);
	}	
	/**
	 * 获取运动Motion的所有千米数
	 * @param motion_id 
	 */
	public List<HYMotionKM> getSPMotionKMs(long motion_id){
		// Returns all splits of the session, or an empty list. No ORDER BY is given, so the order
		// is not guaranteed to follow km_num.
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("SPC_MotionKM", this.motionkm_tbl_colums, 
		        "motion_id =  ?",
		        new String[]{String.valueOf(motion_id)}, null, null, null);
		if(cursor==null)
			return null;
		List<HYMotionKM> result = new ArrayList<HYMotionKM>();
		while(cursor.moveToNext()) {//非常重要一步
			HYMotionKM km = getSPMotionKM(cursor);	
			if(km!=null)
				result.add(km);
		}
		cursor.close(); 
		return result;
	}
	
	public boolean deleteSPMotionKM(HYMotionKM km){
		return this.deleteSPMotionKM(km.km_id);
	}
	
	/**
	 * Removes a single split by its generated id and reports whether a row was found.
	 */
	public boolean deleteSPMotionKM(long km_id){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = 
					db.delete("SPC_MotionKM", 
							"km_id =  ?", 
							new String[]{String.valueOf(km_id)}) 
					> 0;
		return result;
	}
	
	public boolean deleteSPMotionKms(HYMotion motion){
		return this.deleteSPMotionKms(motion.motion_id);
	}
	
	/**
	 * Clears every split of the session but leaves the session row and its other data in place.
	 */
	public boolean deleteSPMotionKms(long motion_id){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = 
					db.delete("SPC_MotionKM", 
							"motion_id =  ?", 
							new String[]{String.valueOf(motion_id)}) 
					> 0;
		return result;
	}
	
	//Methods for MotionKM only end
	
	//Methods for MotionMin only start
	public int  getSPMotionMinsCount(long motion_id)
	{
	  SQLiteDatabase db = this.getReadableDatabase() ;
	
	// Same one-row count(*) pattern as the other count methods; returns 0 when the session has no
	// minute rows.
	Cursor cursor = db.rawQuery("select count(*) from SPC_MotionMin where motion_id='"+motion_id+"'", null);
	cursor.moveToFirst();
	int result = cursor.getInt(0);
	cursor.close(); 
	return result;
}
	
	/**
	 * Because of UNIQUE (motion_id, min_num) ON CONFLICT REPLACE, calling this twice for minute 5
	 * of session 3 leaves one row holding the second call's values under a newer min_id. That
	 * newer id is the one copied into min.
	 */
	public void insertSPMotionMin(HYMotionMin min ){
		if(min == null) return;
		ContentValues values = new ContentValues();
		values.put("motion_id"				, min.motion_id);
		values.put("min_num"				, min.min_num);
		values.put("min_time"				, min.min_time);
		values.put("min_ava_altitude"		, min.min_ava_altitude);
		values.put("min_step_num"			, min.min_step_num);
		values.put("min_sum_step_num"		, min.min_sum_step_num);
		values.put("min_step_long"			, min.min_step_long);
		values.put("min_ava_speed"			, min.min_ava_speed);
		values.put("min_distance"			, min.min_distance);
		
		SQLiteDatabase db = this.getWritableDatabase();
		long i = db.insert("SPC_MotionMin", null, values);
		if(i>0) {
			min.min_id = i;
		}
	}
	
	/**
	 * Keyed by min_id, not by the (motion_id, min_num) pair. If min_num is changed to one that the
	 * session already uses, the REPLACE rule deletes the other row.
	 */
	public void updateSPMotionMin(HYMotionMin min){
		if(min == null) return;
		ContentValues values = new ContentValues();
		values.put("motion_id"				, min.motion_id);
		values.put("min_num"				, min.min_num);
		values.put("min_time"				, min.min_time);
		values.put("min_ava_altitude"		, min.min_ava_altitude);
		values.put("min_step_num"			, min.min_step_num);
		values.put("min_sum_step_num"		, min.min_sum_step_num);
		values.put("min_step_long"			, min.min_step_long);
		values.put("min_ava_speed"			, min.min_ava_speed);
		values.put("min_distance"			, min.min_distance);
		
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.update( "SPC_MotionMin", values, "min_id =  ?",
				new String[]{String.valueOf(min.min_id)});
	}
	
	/**
	 * Maps the current row by column name from motionmin_tbl_colums; min_num is read as int while
	 * the step counts are read as long.
	 */
	private HYMotionMin getSPMotionMin(Cursor cursor){
		if(cursor == null)
			return null;
		HYMotionMin min = new HYMotionMin(0);
		min.motion_id 					= CursorReader.getLong(cursor, "motion_id");
		min.min_id 						= CursorReader.getLong(cursor, "min_id");
		min.min_num 					= CursorReader.getInt(cursor, "min_num");
		min.min_time 					= CursorReader.getLong(cursor, "min_time");
		min.min_ava_altitude 			= CursorReader.getDouble(cursor, "min_ava_altitude");
		min.min_step_num 				= CursorReader.getLong(cursor, "min_step_num");
		min.min_sum_step_num 			= CursorReader.getLong(cursor, "min_sum_step_num");
		min.min_step_long 				= CursorReader.getDouble(cursor, "min_step_long");
		min.min_ava_speed 				= CursorReader.getDouble(cursor, "min_ava_speed");
		min.min_distance 				= CursorReader.getDouble(cursor, "min_distance");
		return min;
	}
	
	//HYMotionMin
	public HYMotionMin getSPMotionMin(long motion_id, int min_num){
		SQLiteDatabase db = this.getReadableDatabase();
		
		// The unique (motion_id, min_num) pair means at most one row can match, so moveToFirst
		// picks that row or leaves the result null.
		Cursor cursor = db.query("SPC_MotionMin", this.motionmin_tbl_colums, 
		        "motion_id =  ? and min_num =  ?",
		        new String[]{String.valueOf(motion_id), String.valueOf(min_num)}, null, null, null);	
		if(cursor==null)
			return null;
		
		HYMotionMin min = null;
		
		if (cursor.moveToFirst()) {//非常重要一步
			min = getSPMotionMin(cursor);
		}
		cursor.close(); 
		return min;
	}
		
	//HYMotionMin
	public List<HYMotionMin> getSPMotionMins(HYMotion motion){
		return this.getSPMotionMins(motion.motion_id);
	}	
	
	/**
	 * Returns all minute rows of the session, or an empty list; the order is left to SQLite
	 * because no ORDER BY is given.
	 */
	public List<HYMotionMin> getSPMotionMins(long motion_id){
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query("SPC_MotionMin", this.motionmin_tbl_colums, 
		        "motion_id =  ?",
		        new String[]{String.valueOf(motion_id)}, null, null, null);	
		if(cursor==null)
			return null;
		List<HYMotionMin> result = new ArrayList<HYMotionMin>();
		// A closed cursor makes the method return null rather than an empty list, so callers can
		// get either.
		if(cursor.isClosed())
			return null;
		// The isClosed check is made again on every pass before moveToNext moves the cursor.
		while (!cursor.isClosed() && cursor.moveToNext()) {//非常重要一步
			HYMotionMin min = getSPMotionMin(cursor);	
			if(min!=null)
				result.add(min);
		}
		cursor.close(); 
		return result;
	}
	
	/**
	 * Deletes by the (motion_id, min_num) pair instead of min_id, which at most one row can match
	 * because of the table's unique constraint.
	 */
	public boolean deleteSPMotionMin(HYMotionMin min){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = 
					db.delete("SPC_MotionMin", 
							"motion_id =  ? and min_num =  ?", 
							new String[]{String.valueOf(min.motion_id), String.valueOf(min.min_num)}) 
					> 0;
		return result;
	}
	
	/**
	 * Same pair-based delete for callers that have only the session id and the minute number.
	 */
	public boolean deleteSPMotionMin(long motion_id, int min_num){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = 
					db.delete("SPC_MotionMin", 
							"motion_id =  ? and min_num =  ?", 
							new String[]{String.valueOf(motion_id), String.valueOf(min_num)}) 
					> 0;
		return result;
	}
	
	public boolean deleteSPMotionMins(HYMotion motion){
		return this.deleteSPMotionMins(motion.motion_id);
	}
	
	/**
	 * Clears all minute rows of the session and leaves its other tables untouched; returns false
	 * if there were none.
	 */
	public boolean deleteSPMotionMins(long motion_id){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = 
					db.delete("SPC_MotionMin", 
							"motion_id =  ?", 
							new String[]{String.valueOf(motion_id)}) 
					> 0;
		return result;
	}

	//Methods for MotionMin only end

}
