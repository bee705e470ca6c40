/*
 * Serializable holder of status, message, pdcode and idcard Strings. Only message has a getter, so
 * the other three are visible outside only through toString, which prints all four in declaration
 * order.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class ReportInsuranceModel implements Serializable {
	private String status;
	private String message;
	private String pdcode;
	private String idcard;

	public String getMessage() {
		return message;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPdcode(String pdcode) {
		this.pdcode = pdcode;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	@Override
	public String toString() {
		return "ReportInsuranceModel [status=" + status + ", message="
				+ message + ", pdcode=" + pdcode + ", idcard=" + idcard + "]";
	}

}
