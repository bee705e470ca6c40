/*
 * Serializable result holder that pairs a success flag and a return string with three nested
 * models for mail, gas and gas-status data, plus a raw list. ComprehensiveModel keeps one in its
 * gas field. Nested models are held by reference, so changes made through an object returned by a
 * getter show up here.
 */
package com.renleno.szicity.model;

import java.io.Serializable;
import java.util.List;

public class GasAndVisaModel implements Serializable {

	/**
	 * isSuccess is a String, not a boolean, so callers compare its text rather than testing it
	 * directly.
	 */
	private String isSuccess;
	private String returnStr;
	private EmsInformationModel emsInformation;
	private GasInformationModel gasInformation;
	/**
	 * gasInformationList has no getter or setter in this class and appears only in toString.
	 */
	@SuppressWarnings("rawtypes")
	private List gasInformationList;
	private GasStatusInformationModel gasStatusInformation;

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setEmsInformation(EmsInformationModel emsInformation) {
		this.emsInformation = emsInformation;
	}

	public void setGasInformation(GasInformationModel gasInformation) {
		this.gasInformation = gasInformation;
	}

	public void setGasStatusInformation(
			GasStatusInformationModel gasStatusInformation) {
		this.gasStatusInformation = gasStatusInformation;
	}

	public String getReturnStr() {
		return returnStr;
	}

	public void setReturnStr(String returnStr) {
		this.returnStr = returnStr;
	}

	public EmsInformationModel getEmsInformation() {
		return emsInformation;
	}

	public GasInformationModel getGasInformation() {
		return gasInformation;
	}

	public GasStatusInformationModel getGasStatusInformation() {
		return gasStatusInformation;
	}

	/**
	 * Nested models are printed through their own toString, so each one is expanded inline, and
	 * absent parts show as null.
	 */
	@Override
	public String toString() {
		return "GasAndVisaModel [is_success=" + isSuccess + ", return_str="
				+ returnStr + ", emsInformationModel=" + emsInformation
				+ ", gasInformationModel=" + gasInformation
				+ ", gasInformationModelList=" + gasInformationList
				+ ", gasStatusInformationModel=" + gasStatusInformation + "]";
	}

}
