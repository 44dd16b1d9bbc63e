package com.free.rentalcar.modules.login.entity;

public class CheckVerifyCodeRequest {
	private String telephone;
	private String verify_code;
	

	/**
	 * @return the telephone
	 */
	public String getTelephone() {
		return telephone;
	}
	/**
	 * @return the verify_code
	 */
	public String getVerify_code() {
		return verify_code;
	}
	/**
	 * @param telephone the telephone to set
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	/**
	 * @param verify_code the verify_code to set
	 */
	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

	

}
