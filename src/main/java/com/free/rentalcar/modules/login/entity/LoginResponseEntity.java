package com.free.rentalcar.modules.login.entity;

public final class LoginResponseEntity {

	private String token;
	private String hname;
	private String hpass;
	private String nick_name;
	private String real_name;
	private String company;
	private String member_level;
	private String credibility_level;
	private String account_balance;
	private String avatar;
	private String phone_num;
	private String balance;
	private String age;
	private String id_card_num;
	private String drive_card_num;
	private String company_address;
	private String emergency_contact;
	private String emergency_telephone;
	private String emergency_relationship;
	private String emergency_address;
	private String receive_sendcar_msg;
	private String receive_takecar_msg;
	private String receive_charge_msg;
	private String review_status;

	/**
	 * @return the token
	 */
	public final String getToken() {
		return token;
	}

	/**
	 * @return the hname
	 */
	public final String getHname() {
		return hname;
	}

	/**
	 * @return the hpass
	 */
	public final String getHpass() {
		return hpass;
	}

	/**
	 * @return the nick_name
	 */
	public final String getNick_name() {
		return nick_name;
	}

	/**
	 * @return the real_name
	 */
	public final String getReal_name() {
		return real_name;
	}

	/**
	 * @return the company
	 */
	public final String getCompany() {
		return company;
	}

	/**
	 * @return the member_level
	 */
	public final String getMember_level() {
		return member_level;
	}

	/**
	 * @return the credibility_level
	 */
	public final String getCredibility_level() {
		return credibility_level;
	}

	/**
	 * @return the account_balance
	 */
	public final String getAccount_balance() {
		return account_balance;
	}

	/**
	 * @return the avatar
	 */
	public final String getAvatar() {
		return avatar;
	}

	/**
	 * @return the phone_num
	 */
	public final String getPhone_num() {
		return phone_num;
	}

	/**
	 * @return the balance
	 */
	public final String getBalance() {
		return balance;
	}

	/**
	 * @return the age
	 */
	public final String getAge() {
		return age;
	}

	/**
	 * @return the id_card_num
	 */
	public final String getId_card_num() {
		return id_card_num;
	}

	/**
	 * @return the drive_card_num
	 */
	public final String getDrive_card_num() {
		return drive_card_num;
	}

	/**
	 * @return the company_address
	 */
	public final String getCompany_address() {
		return company_address;
	}

	/**
	 * @return the emergency_contact
	 */
	public final String getEmergency_contact() {
		return emergency_contact;
	}

	/**
	 * @return the emergency_telephone
	 */
	public final String getEmergency_telephone() {
		return emergency_telephone;
	}

	/**
	 * @return the emergency_relationship
	 */
	public final String getEmergency_relationship() {
		return emergency_relationship;
	}

	/**
	 * @return the emergency_address
	 */
	public final String getEmergency_address() {
		return emergency_address;
	}

	/**
	 * @return the receive_sendcar_msg
	 */
	public final String getReceive_sendcar_msg() {
		return receive_sendcar_msg;
	}

	/**
	 * @return the receive_takecar_msg
	 */
	public final String getReceive_takecar_msg() {
		return receive_takecar_msg;
	}

	/**
	 * @return the receive_charge_msg
	 */
	public final String getReceive_charge_msg() {
		return receive_charge_msg;
	}

	/**
	 * @return the review_status
	 */
	public final String getReview_status() {
		return review_status;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public final void setToken(String token) {
		this.token = token;
	}

	/**
	 * @param hname
	 *            the hname to set
	 */
	public final void setHname(String hname) {
		this.hname = hname;
	}

	/**
	 * @param hpass
	 *            the hpass to set
	 */
	public final void setHpass(String hpass) {
		this.hpass = hpass;
	}

	/**
	 * @param nick_name
	 *            the nick_name to set
	 */
	public final void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	/**
	 * @param real_name
	 *            the real_name to set
	 */
	public final void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	/**
	 * @param company
	 *            the company to set
	 */
	public final void setCompany(String company) {
		this.company = company;
	}

	/**
	 * @param member_level
	 *            the member_level to set
	 */
	public final void setMember_level(String member_level) {
		this.member_level = member_level;
	}

	/**
	 * @param credibility_level
	 *            the credibility_level to set
	 */
	public final void setCredibility_level(String credibility_level) {
		this.credibility_level = credibility_level;
	}

	/**
	 * @param account_balance
	 *            the account_balance to set
	 */
	public final void setAccount_balance(String account_balance) {
		this.account_balance = account_balance;
	}

	/**
	 * @param avatar
	 *            the avatar to set
	 */
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * @param phone_num
	 *            the phone_num to set
	 */
	public final void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}

	/**
	 * @param balance
	 *            the balance to set
	 */
	public final void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * @param age
	 *            the age to set
	 */
	public final void setAge(String age) {
		this.age = age;
	}

	/**
	 * @param id_card_num
	 *            the id_card_num to set
	 */
	public final void setId_card_num(String id_card_num) {
		this.id_card_num = id_card_num;
	}

	/**
	 * @param drive_card_num
	 *            the drive_card_num to set
	 */
	public final void setDrive_card_num(String drive_card_num) {
		this.drive_card_num = drive_card_num;
	}

	/**
	 * @param company_address
	 *            the company_address to set
	 */
	public final void setCompany_address(String company_address) {
		this.company_address = company_address;
	}

	/**
	 * @param emergency_contact
	 *            the emergency_contact to set
	 */
	public final void setEmergency_contact(String emergency_contact) {
		this.emergency_contact = emergency_contact;
	}

	/**
	 * @param emergency_telephone
	 *            the emergency_telephone to set
	 */
	public final void setEmergency_telephone(String emergency_telephone) {
		this.emergency_telephone = emergency_telephone;
	}

	/**
	 * @param emergency_relationship
	 *            the emergency_relationship to set
	 */
	public final void setEmergency_relationship(String emergency_relationship) {
		this.emergency_relationship = emergency_relationship;
	}

	/**
	 * @param emergency_address
	 *            the emergency_address to set
	 */
	public final void setEmergency_address(String emergency_address) {
		this.emergency_address = emergency_address;
	}

	/**
	 * @param receive_sendcar_msg
	 *            the receive_sendcar_msg to set
	 */
	public final void setReceive_sendcar_msg(String receive_sendcar_msg) {
		this.receive_sendcar_msg = receive_sendcar_msg;
	}

	/**
	 * @param receive_takecar_msg
	 *            the receive_takecar_msg to set
	 */
	public final void setReceive_takecar_msg(String receive_takecar_msg) {
		this.receive_takecar_msg = receive_takecar_msg;
	}

	/**
	 * @param receive_charge_msg
	 *            the receive_charge_msg to set
	 */
	public final void setReceive_charge_msg(String receive_charge_msg) {
		this.receive_charge_msg = receive_charge_msg;
	}

	/**
	 * @param review_status
	 *            the review_status to set
	 */
	public final void setReview_status(String review_status) {
		this.review_status = review_status;
	}
}
