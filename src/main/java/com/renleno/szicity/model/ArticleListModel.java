/*
 * Mutable holder of a title, a content string and a raw ArrayList of items, each stored by
 * reference as given.
 */
package com.renleno.szicity.model;

import java.util.ArrayList;

public class ArticleListModel {
	private String title;
	private String content;
	private ArrayList items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
