/*
 * Serializable holder of three strings, text, time and title, with plain getters and setters, so
 * an instance can travel inside an Intent extra or a Bundle.
 */
package com.renleno.szicity.entity;

import java.io.Serializable;

public class AccountInfo  implements Serializable{

	private String text;
	private String time;
	private String title;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	
}
