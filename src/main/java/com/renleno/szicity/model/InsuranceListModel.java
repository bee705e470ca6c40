/*
 * Serializable container that groups records by kind: a title plus nine raw Lists for pension,
 * medical, unemployment, injury, maternity, housing fund, child, extra and other records.
 * StatusDetailModel holds one as its detail. Each list is kept by reference exactly as set and may
 * be null. The lists carry no element type, so callers must check for null and cast elements
 * before using them.
 */
package com.renleno.szicity.model;

import java.io.Serializable;
import java.util.List;

public class InsuranceListModel implements Serializable {
	/**
	 * title has a setter but no getter here, and toString is not overridden, so printing an
	 * instance shows only the class name and hash code.
	 */
	private String title;// 标题
	/**
	 * The nine lists are independent, and nothing here keeps them in step or checks that a record
	 * sits in the right list.
	 */
	@SuppressWarnings("rawtypes")
	private List pensionRecords;
	@SuppressWarnings("rawtypes")
	private List medicalRecords;
	@SuppressWarnings("rawtypes")
	private List unemploymentRecords;
	@SuppressWarnings("rawtypes")
	private List injuryRecords;
	@SuppressWarnings("rawtypes")
	private List maternityRecords;
	@SuppressWarnings("rawtypes")
	private List housingFundRecords;
	@SuppressWarnings("rawtypes")
	private List childRecords;
	@SuppressWarnings("rawtypes")
	private List extraRecords;
	@SuppressWarnings("rawtypes")
	private List otherRecords;

	/**
	 * Returns the same list object that was set, so editing it changes this model's contents too.
	 */
	@SuppressWarnings("rawtypes")
	public List getPensionRecords() {
		return pensionRecords;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@SuppressWarnings("rawtypes")
	public void setPensionRecords(List pensionRecords) {
		this.pensionRecords = pensionRecords;
	}

	@SuppressWarnings("rawtypes")
	public List getMedicalRecords() {
		return medicalRecords;
	}

	@SuppressWarnings("rawtypes")
	public void setMedicalRecords(List medicalRecords) {
		this.medicalRecords = medicalRecords;
	}

	@SuppressWarnings("rawtypes")
	public List getUnemploymentRecords() {
		return unemploymentRecords;
	}

	@SuppressWarnings("rawtypes")
	public void setUnemploymentRecords(List unemploymentRecords) {
		this.unemploymentRecords = unemploymentRecords;
	}

	@SuppressWarnings("rawtypes")
	public List getInjuryRecords() {
		return injuryRecords;
	}

	@SuppressWarnings("rawtypes")
	public void setInjuryRecords(List injuryRecords) {
		this.injuryRecords = injuryRecords;
	}

	@SuppressWarnings("rawtypes")
	public List getMaternityRecords() {
		return maternityRecords;
	}

	@SuppressWarnings("rawtypes")
	public void setMaternityRecords(List maternityRecords) {
		this.maternityRecords = maternityRecords;
	}

	@SuppressWarnings("rawtypes")
	public List getHousingFundRecords() {
		return housingFundRecords;
	}

	@SuppressWarnings("rawtypes")
	public void setHousingFundRecords(List housingFundRecords) {
		this.housingFundRecords = housingFundRecords;
	}

	@SuppressWarnings("rawtypes")
	public List getChildRecords() {
		return childRecords;
	}

	@SuppressWarnings("rawtypes")
	public void setChildRecords(List childRecords) {
		this.childRecords = childRecords;
	}
	/**
	 * An empty list and an unset list differ here: an empty list set earlier is returned as is,
	 * while an unset one returns null.
	 */
	@SuppressWarnings("rawtypes")
	public List getExtraRecords() {
		return extraRecords;
	}

	@SuppressWarnings("rawtypes")
	public void setExtraRecords(List extraRecords) {
		this.extraRecords = extraRecords;
	}
	@SuppressWarnings("rawtypes")
	public List getOtherRecords() {
		return otherRecords;
	}

	@SuppressWarnings("rawtypes")
	public void setOtherRecords(List otherRecords) {
		this.otherRecords = otherRecords;
	}
}
