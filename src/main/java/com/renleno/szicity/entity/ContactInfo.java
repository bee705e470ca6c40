package com.renleno.szicity.entity;

import java.io.Serializable;

public class ContactInfo  implements Serializable{

	private String provider;
    private String account;
    private String note;
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
    
}
