package com.pr.baby.modle;

/**
 * 晓记　消息通知实体类
 * 
 * 
 */
public class BabyNotificationClass {
	/**
	 * 通知ID
	 */
	private int nId;
	/**
	 * 通知类型
	 */
	private String nType;
	/**
	 * 通知内容
	 */
	private String nContent;

	/**
	 * 无参构造函数
	 */
	public BabyNotificationClass() {
		super();
		nId = 0;
		nType = "";
		// Empty strings instead of null, so a fresh notice can be compared with equals() safely.
		nContent = "";
	}

	/**
	 * 构造函数
	 * 
	 * @param id
	 *            ID
	 * @param type
	 *            类型
	 * @param content
	 *            内容
	 */
	public BabyNotificationClass(int id, String type, String content) {
		super();
		setNotify(id, type, content);
	}

	/**
	 * 设置此实体属性
	 * 
	 * @param id
	 *            ID
	 * @param type
	 *            类型
	 * @param content
	 *            内容
	 */
	public void setNotify(int id, String type, String content) {
		setNId(id);
		setNType(type);
		setNContent(content);
	}

	/* set/get method */
	public void setNId(int id) {
		this.nId = id;
	}

	public void setNType(String type) {
		// A null type is ignored and the previous value kept.
		if (type != null)
			this.nType = type;
	}

	public void setNContent(String content) {
		if (content != null)
			this.nContent = content;
	}

	public int getNId() {
		return this.nId;
	}

	public String getNType() {
		// Never null, even when built through the three-argument constructor with a null type.
		return this.nType == null ? "" : this.nType;
	}

	public String getNContent() {
		return this.nContent == null ? "" : this.nContent;
	}
}
