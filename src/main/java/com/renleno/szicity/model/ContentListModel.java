/*
 * Holder of a title, content and raw List of items whose fields are public, so callers can bypass
 * the accessors, which add no logic of their own.
 */
package com.renleno.szicity.model;

import java.util.List;

public class ContentListModel {
	public String title;
	public String content;
	@SuppressWarnings("rawtypes")
	public List items;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@SuppressWarnings("rawtypes")
	public void setItems(List items) {
		this.items = items;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	@SuppressWarnings("rawtypes")
	public List getItems() {
		return items;
	}
}
