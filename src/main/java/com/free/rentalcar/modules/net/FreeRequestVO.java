/*
 * Serializable request envelope whose command, info and token fields mirror the three keys that
 * RequestParamsFactory puts into request parameters.
 */
package com.free.rentalcar.modules.net;

import java.io.Serializable;
import java.util.Map;

public class FreeRequestVO implements Serializable {
	private static final long serialVersionUID = 9208292641896362328L;

	/**
	 * Returns the same literal as serialVersionUID, so the two must be changed together.
	 */
	public static long getSerialversionuid() {
		return 9208292641896362328L;
	}

	private String command;

	private Map<String, Object> info;

	private String token;

	public FreeRequestVO() {
	}

	public String getCommand() {
		return this.command;
	}

	public Map<String, Object> getInfo() {
		return this.info;
	}

	public String getToken() {
		return this.token;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setInfo(Map<String, Object> info) {
		this.info = info;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
