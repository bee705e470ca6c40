/*
 * Serializable status and message pair that wraps an InsuranceListModel detail held by reference.
 * getDetail returns null until setDetail is called, so check for null before reading its lists.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class StatusDetailModel implements Serializable {
	private String status;
	private String message;
	private InsuranceListModel detail;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public void setDetail(InsuranceListModel detail) {
		this.detail = detail;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public InsuranceListModel getDetail() {
		return detail;
	}
}
