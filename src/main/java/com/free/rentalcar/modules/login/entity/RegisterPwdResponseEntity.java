/*
 * Declares an empty type with no fields or methods, so instances carry no data.
 */
package com.free.rentalcar.modules.login.entity;

public class RegisterPwdResponseEntity {

}
