/*
 * Collects identity-card and driving-licence details in one object as Strings: a name, a card
 * number, card validity dates, a licence number, type and validity date, and an emergency
 * telephone. Unlike IdCardEntity it carries no image fields or flag. Unlike DrivCardEntity it has
 * a single licence validity date instead of a start and end pair. Every accessor only stores or
 * returns a value, so any required-field or format rules must be applied by whoever fills it.
 */
package com.free.rentalcar.modules.me.entity;

public class PersonalInfoAuthEntity {
    /**
     * id_card_start : 2004-03-14
     * id_card_end : 2034-03-14
     * drive_license_type : C1
     * drive_license_validate : 2018-03-14
     */

    private String real_name;
    private String id_card;
    private String id_card_start;
    private String id_card_end;
    private String drive_license_type;
    /**
     * drive_license_validate is one date String, and nothing here compares it with the id card
     * dates or with the current date.
     */
    private String drive_license_validate;
    private String drive_license;
    private String emergency_telephone;

    public String getDrive_license() {
        return drive_license;
    }

    public String getDrive_license_type() {
        return drive_license_type;
    }

    public String getDrive_license_validate() {
        return drive_license_validate;
    }

    public String getEmergency_telephone() {
        return emergency_telephone;
    }

    public String getId_card() {
        return id_card;
    }

    public String getId_card_end() {
        return id_card_end;
    }

    public String getId_card_start() {
        return id_card_start;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setDrive_license(String drive_license) {
        this.drive_license = drive_license;
    }

    public void setDrive_license_type(String drive_license_type) {
        this.drive_license_type = drive_license_type;
    }

    public void setDrive_license_validate(String drive_license_validate) {
        this.drive_license_validate = drive_license_validate;
    }

    public void setEmergency_telephone(String emergency_telephone) {
        this.emergency_telephone = emergency_telephone;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setId_card_end(String id_card_end) {
        this.id_card_end = id_card_end;
    }

    public void setId_card_start(String id_card_start) {
        this.id_card_start = id_card_start;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
