/*
 * Serializable pair of title and content Strings, stored unchanged; toString prints both, so long
 * content appears in full wherever the object is logged.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class TitleAndContentModel implements Serializable {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "TitleAndContentModel [title=" + title + ", content=" + content
				+ "]";
	}

}
