package com.renleno.szicity.model;

import java.io.Serializable;

/**
 * Every field is a String stored as given, and birthday, zipCode, email and idCard get no format
 * check here. toString is not overridden, so Object.toString is used and field values never appear
 * in its output.
 */
public class ProfileModel implements Serializable {
	private String name; // 姓名
	private String gender; // 性别
	private String birthday; // 生日
	private String nationality; // 民族
	private String address; // 地址
	private String phone;
	private String idCard; // 身份证号码
	private String education; // 学历
	private String occupation; // 职业
	private String company;
	private String zipCode; // 邮编
	private String email; // 邮箱
	private String remark; // 备注

	private String nickname; // 昵称

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNationality() {
		return nationality;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getPhone() {
		return phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEducation() {
		return education;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getCompany() {
		return company;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getEmail() {
		return email;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
