/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 32-character lowercase hex digest.
 * It returns null if the algorithm or the encoding is unavailable.
 */
package com.free.rentalcar.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
	
	public static String md5(final String str) {
		String rets = null;
		
		MessageDigest md;
		
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(str.getBytes("UTF-8"));
			/* md.digest() 该函数返回值为存放哈希值结果的byte数组 */
			byte[] md5 = md.digest();
			StringBuffer sb = new StringBuffer();
			for(int i = 0;i < md5.length; i++) {
				// 0xFF & turns the signed byte into 0..255, so -1 becomes ff. Values below 0x10
				// give one digit and get a leading 0, which keeps each byte two characters wide.
				if (Integer.toHexString(0xFF & md5[i]).length() == 1) {
					sb.append("0").append(
							Integer.toHexString(0xFF & md5[i]));
				} else {
					sb.append(Integer.toHexString(0xFF & md5[i]));
				}
			}
			
			rets = sb.toString();
			
		} catch (NoSuchAlgorithmException e) {
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return rets;
	}
}
