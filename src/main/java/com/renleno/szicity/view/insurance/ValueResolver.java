/*
 * Forwards each resolve call, whether by a single key or by a list of items, to the StringResolver
 * instance it creates.
 */
package com.renleno.szicity.view.insurance;

import com.renleno.szicity.util.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class ValueResolver {

	private List items = null;
	private StringResolver resolver = new StringResolver();

	public ValueResolver() {
		items = new ArrayList();
	}

	public String resolve(String key, String subject) {
		return resolver.resolve(key, subject);
	}

	public String resolve(List items, String subject) {
		return resolver.resolve(items, subject);
	}
}
