/*
 * Serializable holder of content, title and remark strings; remark can be set, but this class
 * exposes no getter for it.
 */
package com.renleno.szicity.entity;

import java.io.Serializable;

public class ItemInfo implements Serializable{
       private String content;
       private String title;
       private String remark;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
