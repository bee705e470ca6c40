/*
 * Mutable, serializable record of nine String fields: a status and message followed by seven
 * gr-prefixed values, each set and returned unchanged with no checks.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class ChildrenInsuranceModel implements Serializable {

	private String status;
	private String message;
	/**
	 * The gr-prefixed fields are used as they stand; grZh1 and grZh2 are separate values, and
	 * nothing here links or compares them.
	 */
	private String grCode;
	private String grHm18;
	private String grXm;
	private String grJtdz;
	private String grHkdz;
	private String grZh1;
	private String grZh2;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getGrCode() {
		return grCode;
	}

	public void setGrCode(String grCode) {
		this.grCode = grCode;
	}

	public String getGrHm18() {
		return grHm18;
	}

	public void setGrHm18(String grHm18) {
		this.grHm18 = grHm18;
	}

	public String getGrXm() {
		return grXm;
	}

	public void setGrXm(String grXm) {
		this.grXm = grXm;
	}

	public String getGrJtdz() {
		return grJtdz;
	}

	public void setGrJtdz(String grJtdz) {
		this.grJtdz = grJtdz;
	}

	public String getGrHkdz() {
		return grHkdz;
	}

	public void setGrHkdz(String grHkdz) {
		this.grHkdz = grHkdz;
	}

	public String getGrZh1() {
		return grZh1;
	}

	public void setGrZh1(String grZh1) {
		this.grZh1 = grZh1;
	}

	public String getGrZh2() {
		return grZh2;
	}

	public void setGrZh2(String grZh2) {
		this.grZh2 = grZh2;
	}

	/**
	 * Prints the gr-prefixed fields under all-lowercase labels (grcode, grhm18 and so on), so log
	 * text does not match the Java field names exactly; null fields print as null.
	 */
	@Override
	public String toString() {
		return "ChildrenInsuranceModel [status=" + status + ", message="
				+ message + ", grcode=" + grCode + ", grhm18=" + grHm18
				+ ", grxm=" + grXm + ", grjtdz=" + grJtdz + ", grhkdz="
				+ grHkdz + ", grzh1=" + grZh1 + ", grzh2=" + grZh2 + "]";
	}

}
