/*
 * Holds one recorded event for a baby: name, title, content, date, a signed flag, and
 * semicolon-joined lists of picture, video and audio paths. It converts to and from a key/value
 * map keyed by the KEY_EVENT_* constants. Both the map setter and the argument setter first assign
 * the unchecked fields. They then run the checked name, title, content and date setters inside one
 * try block, where a BabyException is printed and stops the remaining checked fields from being
 * set. getBabyEventMap writes back only the non-null fields, plus signed every time, and leaves
 * out the id.
 */
package com.pr.baby.modle;

import com.pr.baby.exception.BabyException;

import java.util.HashMap;
import java.util.Map;

/**
 * 晓记　数据实体——事件.<br>
 * 事件是指宝宝成长过程中发生的一件事情
 * 
 */
public class BabyEvent extends BaseModle {

	/**
	 * 序列
	 */
	private static final long serialVersionUID = -5461783510397669531L;
	/**
	 * 事件唯一标识.<br>
	 * 默认：-1
	 */
	private int id;
	/**
	 * 所属宝宝姓名.<br>
	 * 默认：null
	 */
	private String babyName;
	/**
	 * 事件标题.<br>
	 * 默认：null
	 */
	private String title;
	/**
	 * 事件描述.<br>
	 * 默认：null
	 */
	private String content;
	/**
	 * 事件发生时间.<br>
	 * 默认：null
	 */
	private String date;
	/**
	 * 密保
	 * */
	private int signed;
	/**
	 * 事件相关图片路径.<br>
	 * 默认：null
	 */
	private String pic_paths;
	/**
	 * 事件相关视频路径.<br>
	 * 默认：null
	 */
	private String vedio_paths;
	/**
	 * 事件相关音频路径.<br>
	 * 默认：null
	 */
	private String audio_paths;

	/**
	 * 无参构造函数
	 */
	public BabyEvent() {
		super();
		// Only the no-argument constructor seeds id -1 and EVENT_SIGNED_NO; the map constructor
		// leaves absent id and signed at Java's 0.
		this.id = -1;
		this.signed = EVENT_SIGNED_NO;
	}

	/**
	 * 构造函数
	 * 
	 * @param id
	 *            事件唯一标识
	 * @param babyName
	 *            所属宝宝
	 * @param title
	 *            事件标题
	 * @param content
	 *            事件描述
	 * @param date
	 *            事件发生时间
	 * @param pic_paths
	 *            相关图片路径
	 * @param vedio_paths
	 *            相关视频路径
	 * @param sound_paths
	 *            相关音频路径
	 * @param signed
	 */
	public BabyEvent(int id, String babyName, String title, String content,
			Object date, String pic_paths, String vedio_paths,
			String sound_paths, int signed) {
		// Delegates to setBabyEvent, so construction shares its check order and its
		// print-and-continue handling of BabyException.
		this.setBabyEvent(id, babyName, title, content, date, pic_paths,
				vedio_paths, sound_paths, signed);
	}

	/**
	 * 带参数构造
	 * 
	 * @param map
	 */
	public BabyEvent(Map<String, Object> map) {
		this.setBabyEvent(map);
	}

	/**
	 * 从 Map<String, Object> 参数设置信息
	 * 
	 * @param map
	 */
	public void setBabyEvent(Map<String, Object> map) {
		// Each key is applied only when present; numeric entries go through toString and parseInt,
		// so "3" and Integer 3 both work, while non-numeric text throws NumberFormatException out
		// of this method.
		if (map.get(KEY_EVENT_ID) != null)
			this.setId(Integer.parseInt(map.get(KEY_EVENT_ID).toString()));
		if (map.get(KEY_EVENT_SIGNED) != null)
			this.setSigned(Integer.parseInt(map.get(KEY_EVENT_SIGNED).toString()));
		if (map.get(KEY_EVENT_PIC_PATHS) != null)
			this.setPicPaths(map.get(KEY_EVENT_PIC_PATHS).toString());
		if (map.get(KEY_EVENT_VEDIO_PATHS) != null)
			this.setVedioPaths(map.get(KEY_EVENT_VEDIO_PATHS).toString());
		if (map.get(KEY_EVENT_SOUND_PATHS) != null)
			this.setSoundPaths(map.get(KEY_EVENT_SOUND_PATHS).toString());
		// Because absent keys are skipped, only a date string that DateTimeUtil rejects raises a
		// BabyException here, and it is printed rather than passed on.
		try {
			if (map.get(KEY_EVENT_BABY_NAME) != null)
				this.setBabyName(map.get(KEY_EVENT_BABY_NAME).toString());
			if (map.get(KEY_EVENT_TITLE) != null)
				this.setTitle(map.get(KEY_EVENT_TITLE).toString());
			if (map.get(KEY_EVENT_CONTENT) != null)
				this.setContent(map.get(KEY_EVENT_CONTENT).toString());
			if (map.get(KEY_EVENT_DATE) != null)
				this.setDate(map.get(KEY_EVENT_DATE).toString());
		} catch (BabyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置本事实体属性
	 * 
	 * @param id
	 *            事件唯一标识
	 * @param babyName
	 *            所属宝宝
	 * @param title
	 *            事件标题
	 * @param content
	 *            事件描述
	 * @param date
	 *            事件发生时间
	 * @param pic_paths
	 *            图片路径
	 * @param vedio_paths
	 *            视频路径
	 * @param sound_paths
	 *            语音路径
	 * @param signed
	 */
	public void setBabyEvent(int id, String babyName, String title,
			String content, Object date, String pic_paths, String vedio_paths,
			String sound_paths, int signed) {
		// Unchecked fields are assigned first so they stay in place if a checked setter throws;
		// e.g. a null title leaves content and date unset but keeps id, signed, paths and
		// babyName.
		this.setId(id);
		this.setSigned(signed);
		this.setPicPaths(pic_paths);
		this.setVedioPaths(vedio_paths);
		this.setSoundPaths(sound_paths);
		try {
			this.setBabyName(babyName);
			this.setTitle(title);
			this.setContent(content);
			this.setDate(date);
		} catch (BabyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取封装好的 Event Map<br>
	 * 
	 * 封装的 Key-Value 包括：<br>
	 * <li>signed
	 * <li>pic_paths
	 * <li>vedio_paths
	 * <li>sound_paths
	 * <li>baby_name
	 * <li>title
	 * <li>content
	 * <li>date
	 * 
	 * @return 封装好的 Event Map
	 */
	public Map<String, Object> getBabyEventMap() {
		// Null fields are left out rather than stored as null, id is never included, and signed is
		// always present because it is a primitive.
		Map<String, Object> map = new HashMap<String, Object>();
		if (babyName != null)
			map.put(KEY_EVENT_BABY_NAME, babyName);
		if (title != null)
			map.put(KEY_EVENT_TITLE, title);
		if (content != null)
			map.put(KEY_EVENT_CONTENT, content);
		if (pic_paths != null)
			map.put(KEY_EVENT_PIC_PATHS, pic_paths);
		if (vedio_paths != null)
			map.put(KEY_EVENT_VEDIO_PATHS, vedio_paths);
		if (audio_paths != null)
			map.put(KEY_EVENT_SOUND_PATHS, audio_paths);
		if (date != null)
			map.put(KEY_EVENT_DATE, date);
		map.put(KEY_EVENT_SIGNED, signed);
		return map;
	}

	/* set/get methods */
	public void setId(int id) {
		this.id = id;
	}

	public void setBabyName(String babyName) throws BabyException {
		// A null name raises BabyException before the field changes, so the previous value stays.
		this.verify(babyName);
		this.babyName = babyName;
	}

	public void setTitle(String title) throws BabyException {
		this.verify(title);
		this.title = title;
	}

	public void setContent(String content) throws BabyException {
		this.verify(content);
		this.content = content;
	}

	public void setDate(Object date) throws BabyException {
		this.verifyDate(date);
		// Keeps the first 10 characters, so a yyyy-MM-dd HH:mm:ss value is cut to its yyyy-MM-dd
		// part and a plain yyyy-MM-dd value is kept whole.
		this.date = ((String) date).substring(0, 10);
	}

	public void setPicPaths(String pic_paths) {
		this.pic_paths = pic_paths;
	}

	public void setVedioPaths(String vedio_paths) {
		this.vedio_paths = vedio_paths;
	}

	/**
	 * Sound paths are stored in audio_paths and written to the map under KEY_EVENT_SOUND_PATHS.
	 */
	public void setSoundPaths(String sound_paths) {
		this.audio_paths = sound_paths;
	}

	public void setSigned(int signed) {
		this.signed = signed;
	}

	public int getId() {
		return this.id;
	}

	public String getBabyName() {
		return this.babyName;
	}

	public String getTitle() {
		return this.title;
	}

	public String getContent() {
		return this.content;
	}

	public String getDate() {
		return this.date;
	}

	public String getPicPaths() {
		return this.pic_paths;
	}

	public String getVedioPaths() {
		return this.vedio_paths;
	}

	public String getSoundPaths() {
		return this.audio_paths;
	}

	public int getSigned() {
		return this.signed;
	}

	/**
	 * 给图片路径添加新的路径
	 * 
	 * @param newPic
	 *            新的图片路径
	 */
	public void addPicPath(String newPic) {
		// Paths accumulate as one semicolon-separated string; e.g. adding "b.jpg" to "a.jpg" gives
		// "a.jpg;b.jpg", and the first add on null stores the path alone.
		if (this.pic_paths != null) {
			this.pic_paths += ";" + newPic;
		} else
			this.pic_paths = newPic;
	}

	/**
	 * 如果图片路径集合不为null，则设置为指定路径
	 * 
	 * @param picPath
	 *            指定的图片路径
	 */
	public void setPicPathIfNotNull(String picPath) {
		// Replaces the path list only when one already exists; a null list stays null, so this
		// never adds pictures to an event that had none.
		if (this.pic_paths != null) {
			this.pic_paths = picPath;
		}
	}

	/**
	 * 给视频路径添加新的路径
	 * 
	 * @param newVideo
	 *            新的视频路径
	 */
	public void addVideoPath(String newVideo) {
		// Same semicolon joining as addPicPath, applied to video paths.
		if (this.vedio_paths != null)
			this.vedio_paths += ";" + newVideo;
		else
			this.vedio_paths = newVideo;
	}

	/**
	 * 给音频路径添加新的路径
	 * 
	 * @param newAudio
	 *            新的音频路径
	 */
	public void addAudioPath(String newAudio) {
		// Same semicolon joining as addPicPath, applied to audio paths.
		if (this.audio_paths != null)
			this.audio_paths += ";" + newAudio;
		else
			this.audio_paths = newAudio;
	}
}
