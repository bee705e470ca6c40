/*
 * Holds a page of raw-List items with a message and a cursor string. The cursor has a setter but
 * no getter, and nothing here parses it.
 */
package com.renleno.szicity.model;

import java.util.List;

public class PageResultModel {

	private String message;
	private String cursor;
	@SuppressWarnings("rawtypes")
	private List items;
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	@SuppressWarnings("rawtypes")
	public void setItems(List items) {
		this.items = items;
	}
	@SuppressWarnings("rawtypes")
	public List getItems() {
		return items;
	}
	public void setCursor(String cursor) {
		this.cursor = cursor;
	}
	
	
	
}
