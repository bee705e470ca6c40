/*
 * Holds one month's contribution amounts for each insurance kind, or a span string in the summary
 * entry; every amount starts as "/" until a parser sets it.
 */
package com.renleno.szicity.view.insurance;

public class MonthlyPayment {

	public String summary;
	public int month;
	public String endowmentPersonalPay = "/";
	public String endowmentUnitPay = "/";
	public String medicalPersonalPay = "/";
	public String medicalUnitPay = "/";
	public String injuryPersonalPay = "/";
	public String injuryUnitPay = "/";
	public String unemploymentPersonalPay = "/";
	public String unemploymentUnitPay = "/";
	public String spareA = "/";
	public String spareB = "/";

}
