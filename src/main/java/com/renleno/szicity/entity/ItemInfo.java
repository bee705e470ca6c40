package com.renleno.szicity.entity;

import java.io.Serializable;

public class ItemInfo implements Serializable{
       private String title;
       private String url;
       private String remark;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
