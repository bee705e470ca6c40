/*
 * Serializable holder for a contact's name, address and phone strings, with plain getters and
 * setters; no field is validated, and each stays null until set.
 */
package com.renleno.szicity.entity;

import java.io.Serializable;

public class ContactInfo  implements Serializable{

	private String name;
    private String address;
    private String phone;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
    
}
