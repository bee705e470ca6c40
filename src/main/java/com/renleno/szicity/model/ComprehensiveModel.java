/*
 * Serializable payload that groups the possible parts of one response: a result string, three raw
 * Lists, the bind-state, water and gas sub-models, a message and a prompt. ResponseModel carries
 * one of these as its payload, and each part is read through its own getter.
 */
package com.renleno.szicity.model;

import java.io.Serializable;
import java.util.List;

/**
 * Field names do not match their types: gas holds a GasAndVisaModel. Any member may be null, and
 * nothing here fills in defaults.
 */
public class ComprehensiveModel implements Serializable {

	private String result;
	/**
	 * records, details and history are raw Lists, so element types are not checked at compile time
	 * and callers must cast each element they read.
	 */
	@SuppressWarnings("rawtypes")
	private List records;
	@SuppressWarnings("rawtypes")
	private List details;
	private YiHaoTongBindStateModel bindState;
	private WaterBusinessModel water;
	private GasAndVisaModel gas;
	@SuppressWarnings("rawtypes")
	private List history;
	private String message;
	// 服务器附带的提示（text），没有时为 null
	private HouseFundWeiBoModel prompt;

	/**
	 * Like records and details, history is stored by reference, so later changes to the list that
	 * was passed in show up through this getter.
	 */
	@SuppressWarnings("rawtypes")
	public List getHistory() {
		return history;
	}

	public void setGas(GasAndVisaModel gas) {
		this.gas = gas;
	}

	public void setWater(WaterBusinessModel water) {
		this.water = water;
	}

	public void setBindState(YiHaoTongBindStateModel bindState) {
		this.bindState = bindState;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@SuppressWarnings("rawtypes")
	public void setHistory(List history) {
		this.history = history;
	}

	public String getResult() {
		return result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@SuppressWarnings("rawtypes")
	public void setRecords(List records) {
		this.records = records;
	}

	@SuppressWarnings("rawtypes")
	public List getRecords() {
		return records;
	}

	@SuppressWarnings("rawtypes")
	public void setDetails(List details) {
		this.details = details;
	}

	@SuppressWarnings("rawtypes")
	public List getDetails() {
		return details;
	}

	public YiHaoTongBindStateModel getBindState() {
		return bindState;
	}

	public WaterBusinessModel getWater() {
		return water;
	}

	public GasAndVisaModel getGas() {
		return gas;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * prompt has no setter or constructor here, so outside code can fill it only through means
	 * that write fields directly, such as Java deserialization or reflection; otherwise it stays
	 * null.
	 */
	public HouseFundWeiBoModel getPrompt() {
		return prompt;
	}

}
