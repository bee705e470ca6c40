/*
 * Serializable set of six identifier Strings (shebaoNumber, gongdianNumber, ranqiNumber, gjjNum,
 * idCard, waterNumber) that ComprehensiveModel holds as its bind state. Each has a plain getter
 * and setter with no checks.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class YiHaoTongBindStateModel implements Serializable {

	/**
	 * A null field means it was never set; nothing here treats an empty string differently from
	 * any other value, so callers must check for both.
	 */
	private String shebaoNumber;
	private String gongdianNumber;
	private String ranqiNumber;
	private String gjjNum;
	private String idCard;
	private String waterNumber;

	public String getShebaoNumber() {
		return shebaoNumber;
	}

	public void setShebaoNumber(String shebaoNumber) {
		this.shebaoNumber = shebaoNumber;
	}

	public String getGongdianNumber() {
		return gongdianNumber;
	}

	public void setGongdianNumber(String gongdianNumber) {
		this.gongdianNumber = gongdianNumber;
	}

	public String getRanqiNumber() {
		return ranqiNumber;
	}

	public void setRanqiNumber(String ranqiNumber) {
		this.ranqiNumber = ranqiNumber;
	}

	public String getGjjNum() {
		return gjjNum;
	}

	public void setGjjNum(String gjjNum) {
		this.gjjNum = gjjNum;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getWaterNumber() {
		return waterNumber;
	}

	public void setWaterNumber(String waterNumber) {
		this.waterNumber = waterNumber;
	}

	/**
	 * Labels are snake_case (shebao_number, gjj_num, id_card and so on), so printed names differ
	 * from the Java fields, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "YiHaoTongBindStateModel [shebao_number=" + shebaoNumber
				+ ", gongdian_number=" + gongdianNumber + ", ranqi_number="
				+ ranqiNumber + ", gjj_num=" + gjjNum + ", id_card=" + idCard
				+ ", water_number=" + waterNumber + "]";
	}

}
