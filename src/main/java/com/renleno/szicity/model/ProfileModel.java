package com.renleno.szicity.model;

import java.io.Serializable;

/**
 * A 港澳通行证 applicant, as the bind and sign requests send it. Every field is a String stored as
 * given, with no format check here. toString is not overridden, so Object.toString is used and
 * field values never appear in its output.
 */
public class ProfileModel implements Serializable {
	private String mobile; // 手机号 mobile
	private String location; // 办理地点 HKSZD
	private String passNumber; // 通行证号 TXZH
	private String passValidity; // 通行证有效期 TXZYXQ
	private String idCard; // 身份证号 SFZH
	private String birthDate; // 出生日期 CSRQ
	private String applicantName; // 申请人姓名 SQR_XM
	private String recipientMobile; // 收件人手机号码 SJHM
	private String sensitivePerson; // 敏感人员 SFMGRY
	private String unitFullName; // 单位全称 DWQC
	private String region; // 前往地区 SQQWD
	private String recipientName; // 收件人姓名 SJR_XM
	private String recipientAddress; // 收件人地址 SJR_DZ

	private String signType; // 签注类型 QZLX

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getLocation() {
		return location;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassNumber() {
		return passNumber;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPassValidity() {
		return passValidity;
	}

	public void setPassNumber(String passNumber) {
		this.passNumber = passNumber;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setPassValidity(String passValidity) {
		this.passValidity = passValidity;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getRecipientMobile() {
		return recipientMobile;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getSensitivePerson() {
		return sensitivePerson;
	}

	public void setRecipientMobile(String recipientMobile) {
		this.recipientMobile = recipientMobile;
	}

	public String getUnitFullName() {
		return unitFullName;
	}

	public void setSensitivePerson(String sensitivePerson) {
		this.sensitivePerson = sensitivePerson;
	}

	public String getRegion() {
		return region;
	}

	public void setUnitFullName(String unitFullName) {
		this.unitFullName = unitFullName;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public void setRecipientAddress(String recipientAddress) {
		this.recipientAddress = recipientAddress;
	}

}
