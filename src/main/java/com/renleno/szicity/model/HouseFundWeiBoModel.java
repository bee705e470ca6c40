/*
 * Serializable text and time pair of Strings; ComprehensiveModel exposes one as its prompt, and
 * time stays unparsed text in whatever form it is given.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class HouseFundWeiBoModel implements Serializable {

	private String text;
	private String time;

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

	@Override
	public String toString() {
		return "HouseFundWeiBoModel [text=" + text + ", time=" + time + "]";
	}
}
