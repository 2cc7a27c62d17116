/*
 * Stores and reads baby profiles, measured weight and height records, standard weight and height
 * ranges, and events in the tables declared in DbConstant. It uses the query, save, update, delete
 * and SQL-execution methods inherited from DatabaseHelper. Queries are built as strings, and each
 * value written between quotes first goes through sqlEscape. List reads turn each result row map
 * into a model object and return null rather than an empty list when nothing matches. Several
 * reads and the weight save filter by the name in AppSession.babyInfo, so a current baby must be
 * set before they are called.
 */
package com.pr.baby.db;

import android.content.ContentValues;
import android.content.Context;

import com.pr.baby.app.AppSession;
import com.pr.baby.modle.BabyEvent;
import com.pr.baby.modle.BabyInfo;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.modle.BaseModle;
import com.pr.baby.modle.StdWheight;
import com.pr.baby.util.FileXUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BabyBusinessHelper extends DatabaseHelper {

	/**
	 * 创建宝宝相关数据表
	 * 
	 * @param context
	 */
	public void createTable(Context context) {
		// No table declares a foreign key, so creation order does not matter. A repeat call leaves
		// existing tables alone.
		createTables(context,CREATE_TABLE_BABY_INFO);
		createTables(context,CREATE_TABLE_STD_WHEIGHT);
		createTables(context,CREATE_TABLE_BABY_EVENT);
		createTables(context,CREATE_TABLE_BABY_WHEIGHT);
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String sqlEscape(String value){
		if(null==value){
			return null;
		}
		// Doubling each single quote keeps the value inside its SQL string literal; for example,
		// a'b becomes a''b. Null passes through and would be concatenated as the text null.
		return value.replace("'", "''");
	}
	
	/**
	 * 查询宝宝列表
	 */
	public List<BaseModle> readBabyList(Context context){
		String sql="select * from "+TABLE_BABY_INFO;
		List<Map<String, Object>> listMaps = executeQuery(context, sql);
		List<BaseModle> listModles=null;
		// No rows gives null, not an empty list, so callers must check for null before iterating.
		if(null!=listMaps&&listMaps.size()!=0){
			listModles=new ArrayList<BaseModle>();
			BaseModle modle=null;
			for(Map<String, Object> map:listMaps){
				modle=new BabyInfo(map);
				listModles.add(modle);
			}
		}
		return listModles;
	}
	
	/**
	 * 查询宝宝
	 */
	public BaseModle getBabyInfo(Context context,String name){
		String sql="select * from "+TABLE_BABY_INFO+" where name='"+sqlEscape(name)+"'";
		List<Map<String, Object>> listMaps = executeQuery(context, sql);
		BaseModle modle=null;
		if(null!=listMaps&&listMaps.size()!=0){
			// Names are not unique in the schema, so when several rows match, only the first
			// returned row is used.
			modle=new BabyInfo(listMaps.get(0));
		}
		return modle;
	}
	
	/**
	 * 添加宝宝
	 * 
	 * @param name
	 * @return
	 */

	public long addBaby(Context context, String name) {
		ContentValues cv=new ContentValues();
		// Only the name column is filled; the other columns stay NULL, and the insert's return
		// value is passed back.
		cv.put(KEY_INFO_NAME, name);
		long id = mDatabase.insert(TABLE_BABY_INFO, null, cv);
		return id;
	}
	
	/**
	 * 保存宝宝信息
	 * @param context
	 * @param babyInfo
	 * @return
	 */
	public long saveBabyInfo(Context context,BabyInfo babyInfo){
		if(null==babyInfo){
			return -1;
		}
		// The existing row is found by name, so a BabyInfo whose name was changed is inserted as a
		// new row. Otherwise every row with that name is updated.
		BabyInfo info=(BabyInfo)getBabyInfo(context,babyInfo.getName());
		if(null==info){
			return save(context,TABLE_BABY_INFO,babyInfo.getBabyInfoMap());
		}
		else {
			return update(context,TABLE_BABY_INFO,babyInfo.getBabyInfoMap(),KEY_INFO_NAME+"='"+sqlEscape(babyInfo.getName())+"'");
		}
	}
	
	public void deleteBabyInfo(Context context,BabyInfo babyInfo){
		if(null==babyInfo||babyInfo.getId()<0){
			return;
		}
		else {
			// Event and weight rows refer to the baby by name, so they and their files are removed
			// before the info row is deleted by id. A negative id skips all deletion.
			delBabyEvent(context, babyInfo.getName());
			delBabyWheight(context, babyInfo.getName());
			delete(context, TABLE_BABY_INFO, KEY_INFO_ID+"="+babyInfo.getId());
		}
	}
	
	private void delBabyEvent(Context context,String babyName){
		List<Map<String, Object>> listMaps=null;
		String sql="select * from "+TABLE_BABY_EVENT+" WHERE "+KEY_EVENT_BABY_NAME+"='"+sqlEscape(babyName)+"'";
		try{
			listMaps = executeQuery(context, sql);
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		// Files are deleted before the rows while the path lists can still be read. If the query
		// throws, the method returns and the event rows stay in place.
		if(null!=listMaps&&listMaps.size()>0){
			for(Map<String, Object> map:listMaps){
				if(null!=map.get(KEY_EVENT_PIC_PATHS)){
					delFiles(map.get(KEY_EVENT_PIC_PATHS).toString());
					// Each stored picture path is also deleted with .jpg appended: "a;b" becomes
					// "a;b;", then "a.jpg;b.jpg;". delFiles splits that into a.jpg and b.jpg,
					// because split drops the trailing empty part.
					delFiles((map.get(KEY_EVENT_PIC_PATHS).toString()+";").replace(";", ".jpg;"));
				}
				if(null!=map.get(KEY_EVENT_SOUND_PATHS)){
					delFiles(map.get(KEY_EVENT_SOUND_PATHS).toString());
				}
				if(null!=map.get(KEY_EVENT_VEDIO_PATHS)){
					delFiles(map.get(KEY_EVENT_VEDIO_PATHS).toString());
				}
			}
		}
		sql="delete from "+TABLE_BABY_EVENT+" where "+KEY_EVENT_BABY_NAME+"='"+sqlEscape(babyName)+"'";
		executeSQL(context, sql);
	}
	
	private void delBabyWheight(Context context,String babyName){
		List<Map<String, Object>> listMaps=null;
		String sql="select * from "+TABLE_BABY_WHEIGHT+" WHERE "+KEY_WHEIGHT_BABY_NAME+"='"+sqlEscape(babyName)+"'";
		try{
			listMaps = executeQuery(context, sql);
		}catch(Exception e){
			// A failed query returns without a trace, leaving the weight rows and their files
			// untouched.
			return;
		}
		if(null!=listMaps&&listMaps.size()>0){
			for(Map<String, Object> map:listMaps){
				if(null!=map.get(KEY_WHEIGHT_PIC_PATH)){
					delFiles(map.get(KEY_WHEIGHT_PIC_PATH).toString());
				}
			}
		}
		sql="delete from "+TABLE_BABY_WHEIGHT+" where "+KEY_WHEIGHT_BABY_NAME+"='"+sqlEscape(babyName)+"'";
		executeSQL(context, sql);
	}
	
	private void delFiles(String files){
		if(null==files||files.equals("")){
			return;
		}
		else {
			// Paths are separated by semicolons; a null or empty list deletes nothing.
			String[] fs=files.split(";");
			for(int i=0;i<fs.length;i++){
				FileXUtil.delFile(fs[i]);
			}
		}
	}
	
	/**
	 * 保存标准体重身高配置表数据
	 * @param context
	 * @param stdList
	 * @return
	 */
	public boolean saveStdWheight(Context context,List<StdWheight> stdList){
		if(null!=stdList){
			// The whole table is cleared before the new list is inserted. A failure partway
			// through therefore returns false with only the rows saved so far. A null list returns
			// false before anything is deleted.
			String sql="delete from "+TABLE_STD_WHEIGHT;
			executeSQL(context, sql);
			for(StdWheight stdWheight:stdList){
				if(!saveStdWheight(context,stdWheight)){
					return false;
				}
			}
		}
		else {
			return false;
		}
		return true;
	}
	
	/**
	 * save standard wheight
	 * @param context
	 * @param stdWheight
	 * @return
	 */
	public boolean saveStdWheight(Context context,StdWheight stdWheight){
		long id=save(context,TABLE_STD_WHEIGHT,stdWheight.getStdWheightMap());
		if(-1==id){
			return false;
		}
		return true;
	}
	
	/**
	 * save baby wheight
	 * 
	 * @param context
	 * @param babyWheight
	 * @return
	 */
	public boolean saveBabyWheight(Context context,BabyWheight babyWheight){
		if(null!=babyWheight){
			// An existing row is updated only when the current baby already has a record on this
			// date and the model's id is zero or more; the update matches both id and date. Every
			// other case inserts, and only a failed insert returns false.
			if(hasBabyWheightTime(context,babyWheight.getDate())&&babyWheight.getId()>=0){
				update(context, TABLE_BABY_WHEIGHT, babyWheight.getBabyWheightMap(), KEY_WHEIGHT_ID+"="+babyWheight.getId()+" and "+KEY_WHEIGHT_DATE+"='"+sqlEscape(babyWheight.getDate())+"'");
			}
			else {
				long id=save(context,TABLE_BABY_WHEIGHT,babyWheight.getBabyWheightMap());
				if(-1==id){
					return false;
				}
			}
		}
		else {
			return false;
		}
		return true;
	}
	/**
	 * 判断保存的体重身高记录日期是否存在
	 * @param context
	 * @param time
	 * @return
	 */
	private boolean hasBabyWheightTime(Context context,String time){
		// The date check is limited to the baby held in AppSession.babyInfo.
		String sql="select * from "+TABLE_BABY_WHEIGHT+" where "+KEY_WHEIGHT_DATE+"='"+sqlEscape(time)+"' and "+KEY_WHEIGHT_BABY_NAME+"='"+sqlEscape(AppSession.babyInfo.getName())+"'";
		List<Map<String, Object>> listMaps = executeQuery(context, sql);
		if(null!=listMaps){
			if(0!=listMaps.size()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 读取宝宝维护的数据
	 * @param context
	 * @return
	 */
	public List<BaseModle> readBabyWheights(Context context){
		String sql="select * from "+TABLE_BABY_WHEIGHT+" where "+KEY_WHEIGHT_BABY_NAME+"='"+sqlEscape(AppSession.babyInfo.getName())+"'";
		List<Map<String, Object>> listMaps = backwardExecuteQuery(context, sql);
		List<BaseModle> listModles=null;
		if(null!=listMaps&&listMaps.size()!=0){
			listModles=new ArrayList<BaseModle>();
			BaseModle modle=null;
			for(Map<String, Object> map:listMaps){
				modle=new BabyWheight(map);
				listModles.add(modle);
			}
		}
		return listModles;
	}
	
	/**
	 * 读取宝宝标准体重数据
	 * @param context
	 * @return
	 */
	public List<BaseModle> readStdWeights(Context context,int sex){
		// Only months and the weight range columns are selected, so the row maps passed to
		// StdWheight hold just those three keys.
		String sql="select "+KEY_STD_MONTHS+","+KEY_STD_WEIGHT_TOP+","+KEY_STD_WEIGHT_BOTTOM+" from "+TABLE_STD_WHEIGHT+" where "+KEY_STD_SEX+"="+sex;
		List<Map<String, Object>> listMaps = executeQuery(context, sql);
		List<BaseModle> listModles=null;
		if(null!=listMaps&&listMaps.size()!=0){
			listModles=new ArrayList<BaseModle>();
			BaseModle modle=null;
			for(Map<String, Object> map:listMaps){
				modle=new StdWheight(map);
				listModles.add(modle);
			}
		}
		return listModles;
	}
	
	/**
	 * 读取标准身高数据
	 * @param context
	 * @param sex
	 * @return
	 */
	public List<BaseModle> readStdHeights(Context context,int sex){
		// Mirrors readStdWeights but uses the height range columns. Sex is an int, so it is
		// concatenated without quotes.
		String sql="select "+KEY_STD_MONTHS+","+KEY_STD_HEIGHT_TOP+","+KEY_STD_HEIGHT_BOTTOM+" from "+TABLE_STD_WHEIGHT+" where "+KEY_STD_SEX+"="+sex;
		List<Map<String, Object>> listMaps = executeQuery(context, sql);
		List<BaseModle> listModles=null;
		if(null!=listMaps&&listMaps.size()!=0){
			listModles=new ArrayList<BaseModle>();
			BaseModle modle=null;
			for(Map<String, Object> map:listMaps){
				modle=new StdWheight(map);
				listModles.add(modle);
			}
		}
		return listModles;
	}
	
	/**
	 * 读取宝宝标准体重身高数据
	 * @param context
	 * @return
	 */
	public List<BaseModle> readStdWheights(Context context,int sex){
		String sql="select * from "+TABLE_STD_WHEIGHT+" where "+KEY_STD_SEX+"="+sex;
		List<Map<String, Object>> listMaps = executeQuery(context, sql);
		List<BaseModle> listModles=null;
		if(null!=listMaps&&listMaps.size()!=0){
			listModles=new ArrayList<BaseModle>();
			BaseModle modle=null;
			for(Map<String, Object> map:listMaps){
				modle=new StdWheight(map);
				listModles.add(modle);
			}
		}
		return listModles;
	}
	
	/**
	 * save baby event
	 * @param context
	 * @param babyEvent
	 * @return
	 */
	public boolean saveBabyEvent(Context context,BabyEvent babyEvent){
		if(null!=babyEvent){
			// A negative id means the event has never been stored, so it is inserted. Otherwise
			// the row with that id is updated and true is returned whatever the update affected.
			if(babyEvent.getId()<0){
				long id=save(context,TABLE_BABY_EVENT,babyEvent.getBabyEventMap());
				if(-1==id){
					return false;
				}
			}
			else {
				update(context, TABLE_BABY_EVENT, babyEvent.getBabyEventMap(), KEY_EVENT_ID+"="+babyEvent.getId());
			}
		}
		else {
			return false;
		}
		return true;
	}
	
	/**
	 * 根据主键id判断该记录是否存在
	 * @param context
	 * @param id
	 * @return
	 */
	private boolean hasBabyEvent(Context context,int id){
		// Returns true when at least one row has this id; a null or empty result both count as
		// absent.
		String sql="select * from "+TABLE_BABY_EVENT+" where "+KEY_EVENT_ID+"="+id;
		List<Map<String, Object>> listMaps = executeQuery(context, sql);
		if(null!=listMaps){
			if(0!=listMaps.size()){
				return true;
			}
		}
		return false;
	}
	/**
	 * 读取宝宝事件维护记录
	 * @param context
	 * @return
	 */
	public List<BaseModle> readBabyEvents(Context context){
		// A null clause reads every event of the current baby.
		return readBabyEvents(context,null);
	}
	
	/**
	 * whereClause is appended unescaped, so callers must pass valid SQL with their own values
	 * escaped. 0=0 is always true and does not narrow the result.
	 */
	public List<BaseModle> readBabyEvents(Context context,String whereClause){
		String sql="select * from "+TABLE_BABY_EVENT+" where ";
		sql+=KEY_EVENT_BABY_NAME+"='"+sqlEscape(AppSession.babyInfo.getName())+"'";
		sql+=" and 0=0 ";
		if(null!=whereClause&&!whereClause.equals("")){
			sql+=" and "+whereClause;
		}
		// The whereClause is joined with "and" after the current baby's name filter.
		List<Map<String, Object>> listMaps = backwardExecuteQuery(context, sql);
		List<BaseModle> listModles=null;
		if(null!=listMaps&&listMaps.size()!=0){
			listModles=new ArrayList<BaseModle>();
			BaseModle modle=null;
			for(Map<String, Object> map:listMaps){
				modle=new BabyEvent(map);
				listModles.add(modle);
			}
		}
		return listModles;
	}
	
	
}
