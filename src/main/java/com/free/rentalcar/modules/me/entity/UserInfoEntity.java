package com.free.rentalcar.modules.me.entity;

/**
 * Holds a user profile: an avatar, names, card numbers, phone numbers and an age as Strings, plus
 * three int review statuses. Accessors store and return values unchanged, with no derived fields.
 * Nothing links the overall review status to the two per-document statuses, so keeping them
 * consistent is up to whoever sets them.
 */
public class UserInfoEntity {
    /**
     * real_name : 张三
     * nick_name : 胖子
     * review_status : 1
     * idcard_review_status : 2
     * drivecard_review_status : 2
     * age : 17
     */

    private String avatar;
    private String drive_card_num;
    private String emergency_telephone;
    private String real_name;
    private String nick_name;
    private String id_card_num;
    /**
     * The three review statuses are ints, so a status that is never set reads as 0. That cannot be
     * told apart from a status explicitly set to 0.
     */
    private int review_status;
    private int idcard_review_status;
    private int drivecard_review_status;
    private String phone_num;
    /**
     * age is stored as a String rather than a number, so comparisons such as an age limit need
     * parsing by the caller. A null or non-numeric value must be handled there.
     */
    private String age;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDrive_card_num() {
        return drive_card_num;
    }

    public int getDrivecard_review_status() {
        return drivecard_review_status;
    }

    public String getEmergency_telephone() {
        return emergency_telephone;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public int getIdcard_review_status() {
        return idcard_review_status;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getReview_status() {
        return review_status;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDrive_card_num(String drive_card_num) {
        this.drive_card_num = drive_card_num;
    }

    public void setDrivecard_review_status(int drivecard_review_status) {
        this.drivecard_review_status = drivecard_review_status;
    }

    public void setEmergency_telephone(String emergency_telephone) {
        this.emergency_telephone = emergency_telephone;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public void setIdcard_review_status(int idcard_review_status) {
        this.idcard_review_status = idcard_review_status;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }
}
