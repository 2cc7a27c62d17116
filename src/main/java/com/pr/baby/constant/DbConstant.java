/*
 * Holds the database name and version, four table names, their column definitions and the CREATE
 * statements built from them. Each CREATE_TABLE string joins "CREATE TABLE IF NOT EXISTS ", a
 * table name and the matching parenthesized FIELD string. The KEY_ constants repeat the column
 * names so that queries and content maps can refer to them. Because it extends Constant, the
 * general constants are also visible through this interface.
 */
package com.pr.baby.constant;

/**
 * 数据库常量接口
 * 
 */

public interface DbConstant extends Constant{

	/**
	 * 数据库名
	 */
	public static final String DB_NAME = "baby.db";

	/**
	 * 数据库版本号
	 */
	public static final int DB_VERSION = 1;
	
	/**
	 * table name
	 */
	public static final String TABLE_BABY_INFO = "table_baby_info";
	public static final String TABLE_STD_WHEIGHT = "table_std_wheight";
	public static final String TABLE_BABY_EVENT = "table_baby_event";
	public static final String TABLE_BABY_WHEIGHT = "table_baby_wheight";
	
	/**
	 * table field
	 */
	public static final String FIELD_BABY_INFO="(id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"name TEXT," +
			"birth TEXT," +
			"birth_weight FLOAT," +
			"birth_height FLOAT," +
			"pic_path TEXT," +
			"sex INTEGER)";
	
	/**
	 * Each FIELD string starts with "(" and has no leading space, because it is appended straight
	 * after the table name. All four tables put an id INTEGER PRIMARY KEY AUTOINCREMENT column
	 * first.
	 */
	public static final String FIELD_STD_WHEIGHT="(id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"months INTEGER," +
			"weight_bottom FLOAT," +
			"weight_top FLOAT," +
			"height_bottom FLOAT," +
			"height_top FLOAT," +
			"area_code TEXT," +
			"sex INTEGER)";
	
	public static final String FIELD_BABY_EVENT="(id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"baby_name TEXT," +
			"title TEXT," +
			"date TEXT," +
			"content TEXT," +
			"pic_paths TEXT," +
			"vedio_paths TEXT," +
			"sound_paths TEXT," +
			"signed INTEGER)";
	
	/**
	 * Rows here and in the event table are tied to a baby by its baby_name text, not by the info
	 * table's id.
	 */
	public static final String FIELD_BABY_WHEIGHT="(id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"baby_name TEXT," +
			"date TEXT," +
			"weight FLOAT," +
			"height FLOAT," +
			"pic_path TEXT)";
	
	/**
	 * key of table baby_info
	 */
	public static final String KEY_INFO_ID="id";
	/**
	 * Each KEY_ value must equal a column name declared in the FIELD strings. Renaming a column in
	 * one place but not the other breaks the queries and inserts that use these keys. The four ID
	 * keys all hold "id".
	 */
	public static final String KEY_INFO_NAME="name";
	public static final String KEY_INFO_BIRTH="birth";
	public static final String KEY_INFO_BIRTH_WEIGHT="birth_weight";
	public static final String KEY_INFO_BIRTH_HEIGHT="birth_height";
	public static final String KEY_INFO_PIC_PATH="pic_path";
	public static final String KEY_INFO_SEX="sex";
	
	/**
	 * key of table std_wheight
	 */
	public static final String KEY_STD_ID="id";
	public static final String KEY_STD_MONTHS="months";
	public static final String KEY_STD_WEIGHT_BOTTOM="weight_bottom";
	public static final String KEY_STD_WEIGHT_TOP="weight_top";
	public static final String KEY_STD_HEIGHT_BOTTOM="height_bottom";
	public static final String KEY_STD_HEIGHT_TOP="height_top";
	public static final String KEY_STD_AREA_CODE="area_code";
	public static final String KEY_STD_SEX="sex";
	
	/**
	 * key of table baby_event
	 */
	public static final String KEY_EVENT_ID="id";
	public static final String KEY_EVENT_BABY_NAME="baby_name";
	public static final String KEY_EVENT_TITLE="title";
	public static final String KEY_EVENT_DATE="date";
	public static final String KEY_EVENT_CONTENT="content";
	public static final String KEY_EVENT_PIC_PATHS="pic_paths";
	public static final String KEY_EVENT_VEDIO_PATHS="vedio_paths";
	public static final String KEY_EVENT_SOUND_PATHS="sound_paths";
	public static final String KEY_EVENT_SIGNED="signed";
	
	/**
	 * key of table baby_wheight
	 */
	public static final String KEY_WHEIGHT_ID="id";
	public static final String KEY_WHEIGHT_BABY_NAME="baby_name";
	public static final String KEY_WHEIGHT_DATE="date";
	public static final String KEY_WHEIGHT_W="weight";
	public static final String KEY_WHEIGHT_H="height";
	public static final String KEY_WHEIGHT_PIC_PATH="pic_path";
	
	/**
	 * sql of creating table 
	 */
	public static final String CREATE_TABLE_BABY_INFO="CREATE TABLE IF NOT EXISTS "+TABLE_BABY_INFO+FIELD_BABY_INFO;
	/**
	 * IF NOT EXISTS makes running these statements against an existing database a no-op. Existing
	 * tables therefore keep their old columns even when a FIELD string changes.
	 */
	public static final String CREATE_TABLE_STD_WHEIGHT="CREATE TABLE IF NOT EXISTS "+TABLE_STD_WHEIGHT+FIELD_STD_WHEIGHT;
	public static final String CREATE_TABLE_BABY_EVENT="CREATE TABLE IF NOT EXISTS "+TABLE_BABY_EVENT+FIELD_BABY_EVENT;
	public static final String CREATE_TABLE_BABY_WHEIGHT="CREATE TABLE IF NOT EXISTS "+TABLE_BABY_WHEIGHT+FIELD_BABY_WHEIGHT;
	
}
