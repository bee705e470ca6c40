/*
 * Serializable group of two raw Lists, records and extras, tagged with a code and a name. code and
 * name have setters only, so they can be written but not read back through this class.
 */
package com.renleno.szicity.model;

import java.io.Serializable;
import java.util.List;

public class RecordListModel implements Serializable {

	private String code;
	private String name;
	@SuppressWarnings("rawtypes")
	private List records;
	@SuppressWarnings("rawtypes")
	private List extras;
	/**
	 * Returns the stored list itself, or null if setRecords was never called.
	 */
	@SuppressWarnings("rawtypes")
	public List getRecords() {
		return records;
	}
	public void setCode(String code) {
		this.code = code;
	}
	@SuppressWarnings("rawtypes")
	public void setRecords(List records) {
		this.records = records;
	}
	@SuppressWarnings("rawtypes")
	public List getExtras() {
		return extras;
	}
	public void setName(String name) {
		this.name = name;
	}
	@SuppressWarnings("rawtypes")
	public void setExtras(List extras) {
		this.extras = extras;
	}

	
}
