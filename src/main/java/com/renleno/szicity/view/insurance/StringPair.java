/*
 * A plain pair of strings; both start as empty strings.
 */
package com.renleno.szicity.view.insurance;

public class StringPair {
	public String key = "";
	public String value = "";

	public StringPair() {
	}
}
