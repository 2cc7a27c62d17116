/*
 * Holds one reference range for a given age in months, sex and area code: lower and upper bounds
 * for weight and height. It converts to and from a map keyed by the KEY_STD_* constants. Nothing
 * here is validated, so every setter assigns directly and no BabyException can arise.
 */
package com.pr.baby.modle;

import java.util.HashMap;
import java.util.Map;

/**
 * 晓记　数据实体——标准体重.<br>
 * 按月龄、性别和地区记录的体重、身高上下限
 * 
 */
public class StdWheight extends BaseModle {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -6052156490974733936L;
	/**
	 * 标识.<br>
	 * 默认：-1
	 */
	private int id;
	/**
	 * 表示几个月.<br>
	 * 默认：-1
	 */
	private int months;
	/**
	 * 本月对应的体重下限.<br>
	 * 默认：0
	 */
	private Float weightBottom;
	/**
	 * 本月对应的体重上限.<br>
	 * 默认：0
	 */
	private Float weightTop;
	/**
	 * 本月对应的身高下限.<br>
	 * 默认：0
	 */
	private Float heightBottom;
	/**
	 * 本月对应的身高上限.<br>
	 * 默认：0
	 */
	private Float heightTop;

	/**
	 * 地区编码.<br>
	 * 默认：null
	 */
	private String areaCode;

	/**
	 * 性别<br>
	 * 默认：0
	 */
	private int sex;

	/**
	 * 默认构造函数
	 */
	public StdWheight() {
		super();
		// The other constructors replace every field, or, from a map, only those whose keys are
		// present.
		this.id = -1;
		this.months = -1;
		this.weightBottom = 0.0f;
		this.weightTop = 0.0f;
		this.heightBottom = 0.0f;
		this.heightTop = 0.0f;
		this.sex = SEX_UNKNOWN;
	}

	/**
	 * 构造函数
	 * 
	 * @param id
	 *            主键
	 * @param months
	 *            化成月的宝宝年龄
	 * @param wb
	 *            对应月的体重下限
	 * @param wt
	 *            对应月的体重上限
	 * @param hb
	 *            对应月的身高下限
	 * @param ht
	 *            对应月的身高上限
	 * @param areaCode
	 *            地区编码
	 * @param sex
	 *            性别
	 */
	public StdWheight(int id, int months, Float wb, Float wt, Float hb,
			Float ht, String areaCode, int sex) {
		this.setStdWheight(id, months, wb, wt, hb, ht, areaCode, sex);
	}

	/**
	 * 带参数构造
	 * 
	 * @param map
	 */
	public StdWheight(Map<String, Object> map) {
		// Fields whose keys are absent keep Java defaults (id, months and sex 0; bounds and area
		// code null), not the values the no-argument constructor sets.
		this.setStdWheight(map);
	}

	/**
	 * 从 Map<String, Object> 参数设置信息
	 * 
	 * @param map
	 */
	public void setStdWheight(Map<String, Object> map) {
		// Numeric entries are converted through toString, so a stored Integer or a numeric String
		// both parse; a non-numeric value throws NumberFormatException to the caller.
		if (map.get(KEY_STD_ID) != null)
			this.setId(Integer.parseInt(map.get(KEY_STD_ID).toString()));
		if (map.get(KEY_STD_MONTHS) != null)
			this.setMonths(Integer.parseInt(map.get(KEY_STD_MONTHS).toString()));
		// e.g. a weight bottom stored as Double 2.5 becomes "2.5" and then Float 2.5.
		if (map.get(KEY_STD_WEIGHT_BOTTOM) != null)
			this.setWeightBottom(Float.parseFloat(map.get(KEY_STD_WEIGHT_BOTTOM)
					.toString()));
		if (map.get(KEY_STD_WEIGHT_TOP) != null)
			this.setWeightTop(Float.parseFloat(map.get(KEY_STD_WEIGHT_TOP).toString()));
		if (map.get(KEY_STD_HEIGHT_BOTTOM) != null)
			this.setHeightBottom(Float.parseFloat(map.get(KEY_STD_HEIGHT_BOTTOM)
					.toString()));
		if (map.get(KEY_STD_HEIGHT_TOP) != null)
			this.setHeightTop(Float.parseFloat(map.get(KEY_STD_HEIGHT_TOP).toString()));
		if (map.get(KEY_STD_AREA_CODE) != null)
			this.setAreaCode(map.get(KEY_STD_AREA_CODE).toString());
		if (map.get(KEY_STD_SEX) != null)
			this.setSex(Integer.parseInt(map.get(KEY_STD_SEX).toString()));
	}

	/**
	 * 设置本事实体属性
	 * 
	 * @param id
	 *            主键
	 * @param months
	 *            化成月的宝宝年龄
	 * @param wb
	 *            对应月的体重下限
	 * @param wt
	 *            对应月的体重上限
	 * @param hb
	 *            对应月的身高下限
	 * @param ht
	 *            对应月的身高上限
	 * @param areaCode
	 *            地区编码
	 * @param sex
	 *            性别
	 */
	public void setStdWheight(int id, int months, Float wb, Float wt, Float hb,
			Float ht, String areaCode, int sex) {
		// All fields are assigned without checks, so null bounds or a null area code are stored as
		// given.
		this.setId(id);
		this.setMonths(months);
		this.setWeightBottom(wb);
		this.setWeightTop(wt);
		this.setHeightBottom(hb);
		this.setHeightTop(ht);
		this.setAreaCode(areaCode);
		this.setSex(sex);
	}

	/**
	 * 获取类型数据封装 Map
	 * 
	 * @return 类型数据封装 Map
	 */
	public Map<String, Object> getStdWheightMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Months, the four bounds and sex are always written, so a null bound goes into the map as
		// a null value; areaCode is added only when set, and id is never included.
		map.put(KEY_STD_MONTHS, months);
		map.put(KEY_STD_WEIGHT_BOTTOM, weightBottom);
		map.put(KEY_STD_WEIGHT_TOP, weightTop);
		map.put(KEY_STD_HEIGHT_BOTTOM, heightBottom);
		map.put(KEY_STD_HEIGHT_TOP, heightTop);

		if (areaCode != null)
			map.put(KEY_STD_AREA_CODE, areaCode);
		map.put(KEY_STD_SEX, sex);

		return map;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public void setWeightBottom(Float weightBottom) {
		this.weightBottom = weightBottom;
	}

	public void setWeightTop(Float weightTop) {
		this.weightTop = weightTop;
	}

	public void setHeightBottom(Float heightBottom) {
		this.heightBottom = heightBottom;
	}

	public void setHeightTop(Float heightTop) {
		this.heightTop = heightTop;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getId() {
		return this.id;
	}

	public int getMonths() {
		return this.months;
	}

	public Float getWeightBottom() {
		return this.weightBottom;
	}

	public Float getWeightTop() {
		return this.weightTop;
	}

	public Float getHeightBottom() {
		return this.heightBottom;
	}

	public Float getHeightTop() {
		return this.heightTop;
	}

	public String getAreaCode() {
		return this.areaCode;
	}

	public int getSex() {
		return this.sex;
	}
}
