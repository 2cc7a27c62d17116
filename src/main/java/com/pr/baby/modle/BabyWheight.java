package com.pr.baby.modle;

import com.pr.baby.exception.BabyException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 晓记　数据实体——成长记录.<br>
 * 参数中包含成长记录的各类信息
 */
public class BabyWheight extends BaseModle {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -4629016531529942030L;

	/**
	 * 成长记录唯一标识.<br>
	 * 默认：-1
	 */
	private int id;
	/**
	 * 记录所属宝宝姓名.<br>
	 * 默认：null
	 */
	private String babyName;
	/**
	 * 记录的体重.<br>
	 * 默认：0
	 */
	private Float weight;
	/**
	 * 记录的身高.<br>
	 * 默认：0
	 */
	private Float height;
	/**
	 * 记录时间.<br>
	 * 默认：null
	 */
	private String date;
	/**
	 * 记录相关图片路径.<br>
	 * 默认：null
	 */
	private String picPath;

	/**
	 * 默认构造函数
	 */
	public BabyWheight() {
		super();
		// Only this constructor sets these defaults; the others start with id 0 and null weight
		// and height.
		this.id = -1;
		this.weight = 0.0f;
		this.height = 0.0f;
	}

	/**
	 * 构造函数
	 * 
	 * @param id
	 *            主键
	 * @param babyName
	 *            记录所属宝宝姓名
	 * @param weight
	 *            记录的体重
	 * @param height
	 *            记录的身高
	 * @param date
	 *            记录时间
	 * @param picPath
	 *            记录相关图片路径
	 */
	public BabyWheight(int id, String babyName, Float weight, Float height,
			String date, String picPath) {
		this.setBabyWheight(id, babyName, weight, height, date, picPath);
	}

	/**
	 * 带参数构造
	 * 
	 * @param map
	 */
	public BabyWheight(Map<String, Object> map) {
		this.setBabyWheight(map);
	}

	/**
	 * 从 Map<String, Object> 参数设置信息
	 * 
	 * @param map
	 */
	public void setBabyWheight(Map<String, Object> map) {
		if (map.get(KEY_WHEIGHT_ID) != null)
			this.setId(Integer.parseInt(map.get(KEY_WHEIGHT_ID).toString()));
		// Numbers may arrive as strings or boxed numbers; both are parsed from toString().
		if (map.get(KEY_WHEIGHT_W) != null)
			this.setWeight(Float.parseFloat(map.get(KEY_WHEIGHT_W).toString()));
		if (map.get(KEY_WHEIGHT_H) != null)
			this.setHeight(Float.parseFloat(map.get(KEY_WHEIGHT_H).toString()));
		if (map.get(KEY_WHEIGHT_PIC_PATH) != null)
			this.setPicPath(map.get(KEY_WHEIGHT_PIC_PATH).toString());
		// If baby_name fails validation, date is not set either.
		try {
			if (map.get(KEY_WHEIGHT_BABY_NAME) != null)
				this.setBabyName(map.get(KEY_WHEIGHT_BABY_NAME).toString());
			if (map.get(KEY_WHEIGHT_DATE) != null)
				this.setDate(map.get(KEY_WHEIGHT_DATE).toString());
		} catch (BabyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置本事实体属性
	 * 
	 * @param id
	 *            主键
	 * @param babyName
	 *            记录所属宝宝姓名
	 * @param weight
	 *            记录的体重
	 * @param height
	 *            记录的身高
	 * @param date
	 *            记录时间
	 * @param picPath
	 *            记录相关图片路径
	 */
	public void setBabyWheight(int id, String babyName, Float weight,
			Float height, String date, String picPath) {
		this.setId(id);
		this.setWeight(weight);
		this.setHeight(height);
		this.setPicPath(picPath);
		// If babyName is null, date is not set.
		try {
			this.setBabyName(babyName);
			this.setDate(date);
		} catch (BabyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取封装好的 Wheight Map<br>
	 * 
	 * 封装的 Key-Value 包括：<br>
	 * <li>weight
	 * <li>height
	 * <li>baby_name
	 * <li>pic_path
	 * <li>date
	 * 
	 * @return 封装好的 Wheight Map
	 */
	public Map<String, Object> getBabyWheightMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// weight and height are always written, even when null; id is never written.
		map.put(KEY_WHEIGHT_W, weight);
		map.put(KEY_WHEIGHT_H, height);
		if (babyName != null)
			map.put(KEY_WHEIGHT_BABY_NAME, babyName);
		if (picPath != null)
			map.put(KEY_WHEIGHT_PIC_PATH, picPath);
		if (date != null)
			map.put(KEY_WHEIGHT_DATE, date);
		return map;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setBabyName(String babyName) throws BabyException {
		this.verify(babyName);
		this.babyName = babyName;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public void setHeight(Float height) {
		this.height = height;
	}

	public void setDate(Object date) throws BabyException {
		this.verifyDate(date);
		// Keeps only the yyyy-MM-dd part of a date or date-time string; a Date is formatted so.
		this.date = (date instanceof Date ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format((Date) date) : (String) date).substring(0, 10);
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getId() {
		return this.id;
	}

	public String getBabyName() {
		return this.babyName;
	}

	public Float getWeight() {
		return this.weight;
	}

	public Float getHeight() {
		return this.height;
	}

	public String getDate() {
		return this.date;
	}

	public String getPicPath() {
		return this.picPath;
	}

	/**
	 * 如果图片路径集合不为null，则设置为指定图片路径
	 * 
	 * @param picPath
	 *            指定图片路径
	 */
	public void setPicPathIfNotNull(String picPath) {
		// Replaces the path only if one is already set.
		if (this.picPath != null) {
			this.picPath = picPath;
		}
	}
}
