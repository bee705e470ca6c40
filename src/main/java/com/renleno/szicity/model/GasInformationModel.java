/*
 * Serializable record of six Strings for one gas entry (canisterCount, sendTime, serNo, gasStatus,
 * address, totalFee), each stored and returned unchanged.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class GasInformationModel implements Serializable {

	/**
	 * canisterCount and totalFee are text, so a value such as "2" must be parsed before any
	 * arithmetic; nothing stops non-numeric input.
	 */
	private String canisterCount;
	private String sendTime;
	private String serNo;
	private String gasStatus;
	private String address;
	private String totalFee;

	public String getCanisterCount() {
		return canisterCount;
	}

	public void setCanisterCount(String canisterCount) {
		this.canisterCount = canisterCount;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getSerNo() {
		return serNo;
	}

	public void setSerNo(String serNo) {
		this.serNo = serNo;
	}

	public String getGasStatus() {
		return gasStatus;
	}

	public void setGasStatus(String gasStatus) {
		this.gasStatus = gasStatus;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	/**
	 * gasStatus is printed under the label gas_Status, so log output does not match the field
	 * name.
	 */
	@Override
	public String toString() {
		return "GasInformationModel [canisterCount=" + canisterCount
				+ ", sendTime=" + sendTime + ", serNo=" + serNo
				+ ", gas_Status=" + gasStatus + ", address=" + address
				+ ", totalFee=" + totalFee + "]";
	}

}
