/*
 * Holds driving-licence details as six String properties, including start and end dates and an
 * image reference. The plain accessors store and return values unchanged.
 */
package com.free.rentalcar.modules.me.entity;

public class DrivCardEntity {
    /**
     * drive_license : W
     * drive_license_start : 2017-06-01
     * drive_license_end : 2018-06-01
     * drive_license_type : C1
     * driveimg : 上传返回的图片地址
     */

    private String drive_number;
    private String drive_license;
    /**
     * Dates are plain Strings, and nothing here parses them or checks that drive_license_start
     * comes before drive_license_end. A start of 2018-01-01 with an end of 2017-01-01 is stored as
     * given.
     */
    private String drive_license_start;
    private String drive_license_end;
    private String drive_license_type;
    /**
     * driveimg holds whatever reference the caller sets; this class does no upload or lookup.
     */
    private String driveimg;

    public String getDrive_number() {
        return drive_number;
    }

    public String getDrive_license() {
        return drive_license;
    }

    public String getDrive_license_start() {
        return drive_license_start;
    }

    public String getDrive_license_end() {
        return drive_license_end;
    }

    public String getDrive_license_type() {
        return drive_license_type;
    }

    public String getDriveimg() {
        return driveimg;
    }

    public void setDrive_number(String drive_number) {
        this.drive_number = drive_number;
    }

    public void setDrive_license(String drive_license) {
        this.drive_license = drive_license;
    }

    public void setDrive_license_start(String drive_license_start) {
        this.drive_license_start = drive_license_start;
    }

    public void setDrive_license_end(String drive_license_end) {
        this.drive_license_end = drive_license_end;
    }

    public void setDrive_license_type(String drive_license_type) {
        this.drive_license_type = drive_license_type;
    }

    public void setDriveimg(String driveimg) {
        this.driveimg = driveimg;
    }
}
