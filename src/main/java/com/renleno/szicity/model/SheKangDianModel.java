/*
 * Serializable name, phone and address triple with plain accessors. phone is kept as a String, so
 * leading zeros and separators survive, and toString prints all three fields.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class SheKangDianModel implements Serializable {

	private String name;
	private String phone;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public String toString() {
		return "SheKangDianModel [name=" + name + ", phone=" + phone
				+ ", address=" + address + "]";
	}

}
