/*
 * Serializable title, time and content triple of Strings with plain accessors. time is text, not a
 * date type, so sorting or comparing entries needs parsing by the caller, and toString prints all
 * three in declaration order.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class TitleAndTimeAndContentModel implements Serializable {

	private String title;
	private String time;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "TitleAndTimeAndContentModel [title=" + title + ", time=" + time
				+ ", content=" + content + "]";
	}

}
