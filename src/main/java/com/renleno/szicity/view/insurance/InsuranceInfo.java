/*
 * Plain data holder with public string fields and no checks. MedicalExpenseView copies each field
 * into one detail row.
 */
package com.renleno.szicity.view.insurance;

/**
 * 医保消费明细的一条记录
 */
public class InsuranceInfo {
	public String date;
	public String category;
	public String institutionName;
	public String personalAmount;
	public String pooledAmount;
	public String totalCost;

	public InsuranceInfo() {
	}
}
