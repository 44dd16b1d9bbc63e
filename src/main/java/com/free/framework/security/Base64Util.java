package com.free.framework.security;

import android.util.Base64;

/**
 * RFC 4648 Base64 with '=' padding, as the server sends it. Encodes without line breaks; decoding
 * skips the line breaks and spaces that wrapping encoders put in.
 */
final class Base64Util
{
	static byte[] encode(byte[] raw)
	{
		return Base64.encode(raw, Base64.NO_WRAP);
	}

	static String encodeToString(byte[] raw)
	{
		return Base64.encodeToString(raw, Base64.NO_WRAP);
	}

	static byte[] decode(byte[] b64)
	{
		return Base64.decode(b64, Base64.DEFAULT);
	}

	static byte[] decode(String b64)
	{
		return Base64.decode(b64, Base64.DEFAULT);
	}
}
