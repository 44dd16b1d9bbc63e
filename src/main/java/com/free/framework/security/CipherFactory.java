/*
 * Builds one shared codec for each of the keys "des", "des_gzip" and "none" when the class loads,
 * and hands out those same instances by key.
 */
package com.free.framework.security;

import java.util.HashMap;

public final class CipherFactory
{
	/**
	 * Filled only in the static block, so getCipher returns null for any other key, including
	 * null.
	 */
	static HashMap<String, CryptoCodec>	ciphers	= new HashMap<String, CryptoCodec>();
	static
	{
		try
		{
			ciphers.put("des", new DesCipher());
			ciphers.put("des_gzip", new DesGzipCipher());
			ciphers.put("none", new PlainCipher());
		}
		catch (Exception localException)
		{
			// Wrapping in Error makes class initialisation fail, so if one codec cannot be built
			// the whole factory becomes unusable.
			throw new Error(localException);
		}
	}

	public static CryptoCodec getCipher(String paramString)
	{
		return ciphers.get(paramString);
	}
}
