/*
 * Describes one tab or menu entry: an id, a title, a subtitle, an icon name, and one way to act on
 * it. Which action it carries depends on the constructor used: a request code, a target class with
 * an optional extras Bundle, or a url. Fields the chosen constructor does not set stay null, and
 * requestCode stays -1.
 */
package com.renleno.szicity.entity;

import android.os.Bundle;

public class FragmentTab {

	private int id;
	private String title;
	private String subtitle;
	private String icon;
	private String url;
	private Class targetClass;
	/**
	 * -1 marks that no request code was given; only the requestCode constructor changes it.
	 */
	private int requestCode = -1;
	private Bundle extras;

	public FragmentTab(){}
	
	public FragmentTab(int id, String title, String subtitle, String icon, int requestCode) {
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
		this.requestCode = requestCode;
	}
	
	public FragmentTab(int id, String title, String subtitle, String icon, Class targetClass) {
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
		this.targetClass = targetClass;
	}
	public FragmentTab(int id, String title, String subtitle, String icon,
			Class targetClass, Bundle extras) {
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
		this.targetClass = targetClass;
		this.extras = extras;
	}

	public FragmentTab(int id, String title, String subtitle, String icon, String url) {
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
		this.url = url;
	}

	/**
	 * id has no setter, so it is fixed at construction; the no-argument constructor leaves it at
	 * 0.
	 */
	public int getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getUrl() {
		return url;
	}

	public Class getTargetClass() {
		return targetClass;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public Bundle getExtras() {
		return extras;
	}

	public String getIcon() {
		return icon;
	}
}
