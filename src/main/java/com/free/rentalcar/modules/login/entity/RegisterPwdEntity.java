package com.free.rentalcar.modules.login.entity;

/**
 * The register request: the phone, the invite code (may be empty) and the password as its MD5 hex.
 */
public class RegisterPwdEntity {
	private String telephone;
	private String invite_code;
	private String password;

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
