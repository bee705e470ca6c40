/*
 * Tests whether a key occurs in a text and returns the key itself, never a position or the
 * surrounding text.
 */
package com.renleno.szicity.util;

import java.util.List;

/**
 * 在文字中查找给定的键
 */
public class StringResolver {

	/** subject 含有 key 时返回 key，否则返回 null */
	public String resolve(String key, String subject) {
		if (key == null || subject == null || !subject.contains(key)) {
			return null;
		}
		return key;
	}

	/** 返回 subject 中出现的第一项 */
	public String resolve(List items, String subject) {
		for (Object item : items) {
			// Each item becomes text through String.valueOf, so a null item is searched as "null".
			// The first match in list order wins.
			String found = resolve(String.valueOf(item), subject);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
