/*
 * Serializable description of one video channel. It holds the channel name and three playback
 * URLs, each paired with an expiry-time string, plus devMac and devSlot, an address, and
 * coordinates kept as text. An enabled flag starts as true. Setters store values unchanged, only
 * some fields have getters, and toString lists every field except enabled.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class CustomsCamTreeModel implements Serializable {
	/**
	 * 通道名称
	 */
	private String videoName;
	/**
	 * normalVideoUrl:普通质量视频播放地址
	 */
	private String normalVideoUrl;
	/**
	 * normalVideoExpiredTime:普通质量视频播放地址过期时间
	 */
	private String normalVideoExpiredTime;
	/**
	 * standardVideoUrl:标准质量视频播放地址
	 */
	private String standardVideoUrl;
	/**
	 * standardVideoExpiredTime:标准质量视频播放地址过期时间
	 */
	private String standardVideoExpiredTime;
	/**
	 * iphoneVideoUrl:iphone质量视频播放地址
	 */
	private String iphoneVideoUrl;
	/**
	 * iphoneVideoExpiredTime:Iphone质量视频播放地址过期时间
	 */
	private String iphoneVideoExpiredTime;

	/**
	 * devMac and devSlot also appear as a pair in CustomsCapturePictureModel, stored the same way
	 * as plain Strings.
	 */
	private String devMac;
	private String devSlot;
	/**
	 * address:地址
	 */
	private String address;
	/**
	 * 经度
	 */
	private String longitude;
	/**
	 * 纬度
	 */
	private String latitude;
	
	public String getNormalVideoUrl() {
		return normalVideoUrl;
	}

	public void setNormalVideoUrl(String normalVideoUrl) {
		this.normalVideoUrl = normalVideoUrl;
	}

	/**用来设置是否禁用*/
	private boolean enabled = true;

	/**
	 * enabled is true on every new instance, so only an explicit call with false changes it;
	 * toString does not show it.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getStandardVideoUrl() {
		return standardVideoUrl;
	}

	public void setStandardVideoUrl(String standardVideoUrl) {
		this.standardVideoUrl = standardVideoUrl;
	}

	public String getDevMac() {
		return devMac;
	}

	public void setDevMac(String devMac) {
		this.devMac = devMac;
	}

	public String getDevSlot() {
		return devSlot;
	}

	public void setDevSlot(String devSlot) {
		this.devSlot = devSlot;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	/**
	 * Expiry times are stored as Strings, so comparing one against the current time needs parsing
	 * by the caller.
	 */
	public void setNormalVideoExpiredTime(String normalVideoExpiredTime) {
		this.normalVideoExpiredTime = normalVideoExpiredTime;
	}

	public void setStandardVideoExpiredTime(String standardVideoExpiredTime) {
		this.standardVideoExpiredTime = standardVideoExpiredTime;
	}

	/**
	 * Longitude and latitude are text too, with no range or format check, so any string, including
	 * an empty one, is accepted.
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setIphoneVideoUrl(String iphoneVideoUrl) {
		this.iphoneVideoUrl = iphoneVideoUrl;
	}

	public void setIphoneVideoExpiredTime(String iphoneVideoExpiredTime) {
		this.iphoneVideoExpiredTime = iphoneVideoExpiredTime;
	}

	/**
	 * Field order here differs from declaration order: videoName comes after address, and the
	 * coordinates are labelled Longitude and Latitude with capital letters.
	 */
	@Override
	public String toString() {
		return "CustomsCamTreeModel [normalVideoUrl=" + normalVideoUrl
				+ ", normalVideoExpiredTime=" + normalVideoExpiredTime
				+ ", standardVideoUrl=" + standardVideoUrl
				+ ", standardVideoExpiredTime=" + standardVideoExpiredTime
				+ ", iphoneVideoUrl=" + iphoneVideoUrl
				+ ", iphoneVideoExpiredTime=" + iphoneVideoExpiredTime
				+ ", devMac=" + devMac + ", devSlot=" + devSlot + ", address="
				+ address + ", videoName=" + videoName + ", Longitude="
				+ longitude + ", Latitude=" + latitude
				+ "]";
	}

}
