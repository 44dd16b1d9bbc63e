/*
 * Adapts byte-level codecs to the string-level CryptoCodec contract. encrypt and decrypt turn the
 * argument into UTF-8 bytes and pass them to the subclass's encryptBytes or decryptBytes. They
 * then read the returned bytes back as UTF-8. The byte methods should therefore return text such
 * as Base64, because invalid UTF-8 sequences are replaced when decoded.
 */
package com.free.framework.security;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCipher
  implements CryptoCodec
{
	/**
	 * Shared with subclasses, which log through this same logger.
	 */
	protected static final Logger				LOG	= LoggerFactory.getLogger(AbstractCipher.class);

	private static String toUtf8String(byte[] b)
	{
		Charset defaultCharset = Charset.forName("UTF-8");
		return new String(b, defaultCharset);
	}
	
	private static byte[] toUtf8Bytes(String str)
	{
		Charset defaultCharset = Charset.forName("UTF-8");
		return str.getBytes(defaultCharset);
	}
	
	@Override
	public String encrypt(String str)
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException
	{
	  LOG.info("开始加密");
	  byte[] a = toUtf8Bytes(str);
		byte[] b = encryptBytes(a);
		String res = toUtf8String(b);
		LOG.info("加密结束");
		return res;
	}

	public abstract byte[] encryptBytes(byte[] paramArrayOfByte)
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException;

	@Override
	public String decrypt(String paramString)
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException
	{
		LOG.error("开始解码");
		byte[] a = toUtf8Bytes(paramString);
		byte[] b = decryptBytes(a);
		String res = toUtf8String(b);
		LOG.error("解码结束");
		return res;
	}

	/**
	 * Receives the UTF-8 bytes of the string given to decrypt, so its input is normally the text
	 * that encrypt returned.
	 */
	public abstract byte[] decryptBytes(byte[] paramArrayOfByte)
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException;
}
