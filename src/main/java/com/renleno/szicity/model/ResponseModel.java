/*
 * Serializable response envelope: status and message Strings plus a ComprehensiveModel payload
 * held by reference. The payload's getters expose the nested parts, and a null payload must be
 * checked before they are reached.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class ResponseModel implements Serializable {
	private String status;
	private String message;
	private ComprehensiveModel payload;

	public String getStatus() {
		return status;
	}
	public void setPayload(ComprehensiveModel payload) {
		this.payload = payload;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ComprehensiveModel getPayload() {
		return payload;
	}

}
