/*
 * Single-method callback that receives one String result.
 */
package com.free.rentalcar.base;

public interface StringCallback{
	void onResult(String value);
}
