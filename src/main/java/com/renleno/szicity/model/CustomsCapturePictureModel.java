/*
 * Serializable pairing of devMac and devSlot with a photoUrl, all Strings stored as given; devSlot
 * can be set and appears in toString but has no getter.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class CustomsCapturePictureModel implements Serializable {
	
	private String devMac;
	private String devSlot;
	private String photoUrl;
	
	public String getDevMac() {
		return devMac;
	}
	public void setDevMac(String devMac) {
		this.devMac = devMac;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setDevSlot(String devSlot) {
		this.devSlot = devSlot;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	@Override
	public String toString() {
		return "CustomsCapturePictureModel [devMac=" + devMac + ", devSlot="
				+ devSlot + ", photoUrl=" + photoUrl + "]";
	}

}
