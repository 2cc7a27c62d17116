/*
 * Represents a baby's profile (id, name, birth date, birth weight and height, picture path and
 * sex) and converts it to and from a map keyed by the KEY_INFO_* constants. The map setter and the
 * argument setter apply the unchecked fields first. They then set name, birth and picture path
 * inside one try block that prints any BabyException. Birth is stored as a yyyy-MM-dd string and
 * turned back into a Date by getBirthDate.
 */
package com.pr.baby.modle;

import com.pr.baby.exception.BabyException;
import com.pr.baby.util.DateTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 晓记　数据实体——宝宝信息.<br>
 */
public class BabyInfo extends BaseModle {

	/**
	 * 序列
	 */
	private static final long serialVersionUID = -2152269272649811219L;

	/**
	 * 标识.<br>
	 * 默认：-1
	 */
	private int id;
	/**
	 * 宝宝姓名.<br>
	 * 默认：null
	 */
	private String name;
	/**
	 * 宝宝出生日期.<br>
	 * 默认：null
	 */
	private String birth;
	/**
	 * 宝宝出生体重.<br>
	 * 默认：0
	 */
	private Float weight;
	/**
	 * 宝宝出生身高.<br>
	 * 默认：0
	 */
	private Float height;
	/**
	 * 宝宝图片路径.<br>
	 * 默认：null
	 */
	private String picPath;
	/**
	 * 宝宝性别.<br>
	 * 默认：0
	 */
	private int sex;

	/**
	 * 无参构造
	 */
	public BabyInfo() {
		super();
		// Only this constructor seeds the defaults; the map constructor leaves absent fields at
		// Java defaults, so weight and height stay null and sex 0 when their keys are missing.
		this.id = -1;
		this.weight = 0.0f;
		this.height = 0.0f;
		this.sex = SEX_UNKNOWN;
	}

	/**
	 * 带参数构造
	 * 
	 * @param babyInfoMap
	 */
	public BabyInfo(Map<String, Object> babyInfoMap) {
		this.setBabyInfo(babyInfoMap);
	}

	/**
	 * 带参构造函数
	 * 
	 * @param id
	 *            标识
	 * @param name
	 *            姓名
	 * @param birth
	 *            出生日期
	 * @param weight
	 *            出生体重
	 * @param height
	 *            出生身高
	 * @param picPath
	 *            图片路径
	 * @param sex
	 *            性别
	 */
	public BabyInfo(int id, String name, Object birth, Float weight,
			Float height, String picPath, int sex) {
		this.setBabyInfo(id, name, birth, weight, height, picPath, sex);
	}

	/**
	 * 设置本事实体属性
	 * 
	 * @param map
	 *            Map<String, Object>
	 */
	public void setBabyInfo(Map<String, Object> map) {
		if (map.get(KEY_INFO_ID) != null)
			this.setId(Integer.parseInt(map.get(KEY_INFO_ID).toString()));
		// Weight and height accept any value whose toString parses as a float, e.g. "3.5" or
		// Double 3.5; text that does not parse throws NumberFormatException out of this method,
		// since only BabyException is caught.
		if (map.get(KEY_INFO_BIRTH_WEIGHT) != null)
			this.setBirthWeight(Float.parseFloat(map.get(KEY_INFO_BIRTH_WEIGHT)
					.toString()));
		if (map.get(KEY_INFO_BIRTH_HEIGHT) != null)
			this.setBirthHeight(Float.parseFloat(map.get(KEY_INFO_BIRTH_HEIGHT)
					.toString()));
		if (map.get(KEY_INFO_SEX) != null)
			this.setSex(Integer.parseInt(map.get(KEY_INFO_SEX).toString()));

		// Name and birth are set before picPath, so a birth string that DateTimeUtil rejects
		// leaves picPath unset.
		try {
			if (map.get(KEY_INFO_NAME) != null)
				this.setName(map.get(KEY_INFO_NAME).toString());
			if (map.get(KEY_INFO_BIRTH) != null)
				this.setBirth(map.get(KEY_INFO_BIRTH).toString());
			if (map.get(KEY_INFO_PIC_PATH) != null)
				this.setPicPath(map.get(KEY_INFO_PIC_PATH).toString());
		} catch (BabyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置本事实体属性
	 * 
	 * @param id
	 *            主键
	 * @param name
	 *            宝宝姓名
	 * @param birth
	 *            出生日期
	 * @param weight
	 *            出生体重
	 * @param height
	 *            出生身高
	 * @param picPath
	 *            图片路径
	 * @param sex
	 *            性别
	 */
	public void setBabyInfo(int id, String name, Object birth, Float weight,
			Float height, String picPath, int sex) {
		this.setId(id);
		// Weight and height are stored as given, so a null argument stays null and is then left
		// out of getBabyInfoMap.
		this.setBirthWeight(weight);
		this.setBirthHeight(height);
		this.setSex(sex);

		// A null name throws first and skips both birth and picture path; a null or malformed
		// birth skips only the picture path.
		try {
			this.setName(name);
			this.setBirth(birth);
			this.setPicPath(picPath);
		} catch (BabyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取封装好的 BabyInfo Map
	 * 
	 * @return 封装好的 BabyInfo Map
	 */
	public Map<String, Object> getBabyInfoMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Sex is always written and id never is; the other fields appear only when non-null.
		map.put(KEY_INFO_SEX, sex);
		if (birth != null)
			map.put(KEY_INFO_BIRTH, birth);
		if (weight != null)
			map.put(KEY_INFO_BIRTH_WEIGHT, weight);
		if (height != null)
			map.put(KEY_INFO_BIRTH_HEIGHT, height);
		if (name != null)
			map.put(KEY_INFO_NAME, name);
		if (picPath != null)
			map.put(KEY_INFO_PIC_PATH, picPath);
		return map;
	}

	/* set/get methods */
	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) throws BabyException {
		this.verify(name);
		this.name = name;
	}

	public void setBirth(Object birth) throws BabyException {
		this.verifyDate(birth);
		// Keeps the first 10 characters, so a date-time string is reduced to its yyyy-MM-dd part.
		this.birth = ((String) birth).substring(0, 10);
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setBirthWeight(Float birthWeight) {
		this.weight = birthWeight;
	}

	public void setBirthHeight(Float birthHeight) {
		this.height = birthHeight;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getBirth() {
		return this.birth;
	}

	/**
	 * 获取出生日期 Date 格式
	 * 
	 * @return 出生日期 Date 格式
	 */
	public Date getBirthDate() {
		// Returns null when no birth was set; otherwise the stored yyyy-MM-dd text is parsed
		// through DateTimeUtil.parse2Date with a new formatter on each call.
		if (this.birth == null)
			return null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return DateTimeUtil.parse2Date(format, this.birth);
	}

	public Float getBirthWeight() {
		return this.weight;
	}

	public Float getBirthHeight() {
		return this.height;
	}

	public String getPicPath() {
		return this.picPath;
	}

	public int getSex() {
		return this.sex;
	}
}
