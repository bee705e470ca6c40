/*
 * Serializable holder of four mail-related Strings (mailStatus, mailAdder, mailDate, mailCode)
 * with plain accessors and no parsing, so mailDate stays text in whatever format it arrives.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class EmsInformationModel implements Serializable {

	private String mailStatus;
	private String mailAdder;
	private String mailDate;
	private String mailCode;

	public String getMailStatus() {
		return mailStatus;
	}

	public void setMailStatus(String mailStatus) {
		this.mailStatus = mailStatus;
	}

	public String getMailAdder() {
		return mailAdder;
	}

	public void setMailAdder(String mailAdder) {
		this.mailAdder = mailAdder;
	}

	public String getMailDate() {
		return mailDate;
	}

	public void setMailDate(String mailDate) {
		this.mailDate = mailDate;
	}

	public String getMailCode() {
		return mailCode;
	}

	public void setMailCode(String mailCode) {
		this.mailCode = mailCode;
	}

	/**
	 * Labels three fields in snake_case (mail_status, mail_adder, mail_date) and mailCode as
	 * mailcode, so printed names differ from the Java ones.
	 */
	@Override
	public String toString() {
		return "EmsInformationModel [mail_status=" + mailStatus
				+ ", mail_adder=" + mailAdder + ", mail_date=" + mailDate
				+ ", mailcode=" + mailCode + "]";
	}

}
