/*
 * Mutable, serializable holder for ten String values: a status and message pair plus eight more
 * Strings named as they stand. Each is read and written through a plain getter and setter, with no
 * parsing or validation, so values, including null, are stored exactly as passed.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class AdultInsuranceModel implements Serializable {
	
	/**
	 * status and message also appear in ReportInsuranceModel, ChildrenInsuranceModel,
	 * ResponseModel and StatusDetailModel, each of which stores them as plain Strings.
	 */
	private String status;
	private String message;
	private String pdcode;
	private String pdstcd;
	private String pdedst;
	private String pdmest;
	private String pdidst;
	private String pdlbst;
	/**
	 * babal and ppyue are kept as text and never converted here, so any parsing is left to
	 * callers.
	 */
	private String babal;
	private String ppyue;
	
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
	public String getPdcode() {
		return pdcode;
	}
	public void setPdcode(String pdcode) {
		this.pdcode = pdcode;
	}
	public String getPdstcd() {
		return pdstcd;
	}
	public void setPdstcd(String pdstcd) {
		this.pdstcd = pdstcd;
	}
	public String getPdedst() {
		return pdedst;
	}
	public void setPdedst(String pdedst) {
		this.pdedst = pdedst;
	}
	public String getPdmest() {
		return pdmest;
	}
	public void setPdmest(String pdmest) {
		this.pdmest = pdmest;
	}
	public String getPdidst() {
		return pdidst;
	}
	public void setPdidst(String pdidst) {
		this.pdidst = pdidst;
	}
	public String getPdlbst() {
		return pdlbst;
	}
	public void setPdlbst(String pdlbst) {
		this.pdlbst = pdlbst;
	}
	public String getBabal() {
		return babal;
	}
	public void setBabal(String babal) {
		this.babal = babal;
	}
	public String getPpyue() {
		return ppyue;
	}
	public void setPpyue(String ppyue) {
		this.ppyue = ppyue;
	}
	/**
	 * Lists all ten fields in declaration order as name=value pairs. A null field prints as the
	 * text null instead of throwing.
	 */
	@Override
	public String toString() {
		return "AdultInsuranceModel [status=" + status + ", message=" + message
				+ ", pdcode=" + pdcode + ", pdstcd=" + pdstcd + ", pdedst="
				+ pdedst + ", pdmest=" + pdmest + ", pdidst=" + pdidst
				+ ", pdlbst=" + pdlbst + ", babal=" + babal + ", ppyue="
				+ ppyue + "]";
	}
}
