/*
 * Serializable pair of waterMoney and oweFeeTotalMoney Strings; ComprehensiveModel holds one as
 * its water part. Both stay as text, so any arithmetic needs parsing first.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class WaterBusinessModel implements Serializable {
	private String waterMoney;
	private String oweFeeTotalMoney;
	public String getWaterMoney() {
		return waterMoney;
	}

	public void setWaterMoney(String waterMoney) {
		this.waterMoney = waterMoney;
	}

	public String getOweFeeTotalMoney() {
		return oweFeeTotalMoney;
	}

	public void setOweFeeTotalMoney(String oweFeeTotalMoney) {
		this.oweFeeTotalMoney = oweFeeTotalMoney;
	}

	@Override
	public String toString() {
		return "WaterBusinessModel [waterMoney=" + waterMoney
				+ ", oweFeeTotalMoney=" + oweFeeTotalMoney + "]";
	}

}
