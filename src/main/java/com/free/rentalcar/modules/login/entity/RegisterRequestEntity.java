/*
 * Carries the details a user submits to register: an account code, password, verification code and
 * driving licence type. It also holds the real-name data (ID card number and validity bounds, real
 * name, phone, emergency contact with address, phone and relationship), plus company and company
 * address. The class and every accessor are final, so nothing can override how a value is read or
 * stored. Each getter/setter pair is a direct read or write of one String field with no
 * validation, so nulls and empty strings reach whoever consumes the object. Four fields are
 * declared above the accessors and the rest below them.
 */
package com.free.rentalcar.modules.login.entity;

/**
 * 提交注册信息
 */

public final class RegisterRequestEntity {
    private String usercode;
    private String password;
    /**
     * Taken as a string, so leading zeros in a numeric code are kept.
     */
    private String verify_code;
    private String drive_license_type;
    /**
     * Each accessor pair maps to exactly one field of the same underscore name; a new field needs
     * its own final pair to be reachable.
     */
    public final String getUsercode() {
        return usercode;
    }

    public final void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getVerify_code() {
        return verify_code;
    }

    public final void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }


    /**
     * From here on the accessors use fields declared at the end of the class; instance fields can
     * be referenced in methods before their textual declaration.
     */
    public final String getDrive_license() {
        return drive_license;
    }

    public final void setDrive_license(String drive_license) {
        this.drive_license = drive_license;
    }

    public final String getEmergency_address() {
        return emergency_address;
    }

    public final void setEmergency_address(String emergency_address) {
        this.emergency_address = emergency_address;
    }

    public final String getEmergency_contact() {
        return emergency_contact;
    }

    public final void setEmergency_contact(String emergency_contact) {
        this.emergency_contact = emergency_contact;
    }

    public final String getCompany_address() {
        return company_address;
    }

    public final void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public final String getReal_name() {
        return real_name;
    }

    public final void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public final String getEmergency_relationship() {
        return emergency_relationship;
    }

    public final void setEmergency_relationship(String emergency_relationship) {
        this.emergency_relationship = emergency_relationship;
    }

    public final String getCompany() {
        return company;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final String getDrive_license_type() {
        return drive_license_type;
    }

    public final void setDrive_license_type(String drive_license_type) {
        this.drive_license_type = drive_license_type;
    }

    public final String getId_card_start() {
        return id_card_start;
    }

    public final void setId_card_start(String id_card_start) {
        this.id_card_start = id_card_start;
    }

    public final String getTelephone() {
        return telephone;
    }

    public final void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public final String getEmergency_telephone() {
        return emergency_telephone;
    }

    public final void setEmergency_telephone(String emergency_telephone) {
        this.emergency_telephone = emergency_telephone;
    }

    public final String getId_card_end() {
        return id_card_end;
    }

    public final void setId_card_end(String id_card_end) {
        this.id_card_end = id_card_end;
    }

    public final String getId_card() {
        return id_card;
    }

    public final void setId_card(String id_card) {
        this.id_card = id_card;
    }

    /**
     * Unlike RealNameAuthResEntity, this type also carries company, company_address, usercode and
     * verify_code alongside the shared real-name fields.
     */
    private String real_name;

    private String company;

    private String emergency_relationship;

    private String company_address;

    private String emergency_contact;

    private String emergency_address;

    private String drive_license;

    private String telephone;

    private String id_card_start;

    private String emergency_telephone;

    private String id_card_end;

    private String id_card;

}
