/*
 * Plain data holder for one insured person. All fields are public strings with no validation, and
 * any field not set stays null. InsuranceManager returns it from both the live query and the
 * cache.
 */
package com.renleno.szicity.view.insurance;

/**
 * 参保人基本信息
 */
public class PersonInfo {
	public String phoneNumber;
	public String name;
	public String gender;
	public String householdRegistration;
	public String cardStatus;
	public String birthDate;
	public String computerNumber;
	public String idCard;
	public String employeeInfo;
	public String cardNumber;
	public String employer;
	public String employeeType;
	public String endowmentStatus;
	public String maternityStatus;
	public String medicalStatus;
	public String unemploymentStatus;
	public String injuryStatus;
	public String wage;
	public String payStatus;
	public String remark;
	public String jobTitle;
}
