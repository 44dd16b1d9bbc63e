/*
 * Uses the same DES/CBC/PKCS5Padding setup as DesCipher, together with gzip. The overridden string
 * methods never touch the cipher: encrypt gzips the UTF-8 bytes and Base64-encodes them, and
 * decrypt Base64-decodes, gunzips and reads UTF-8. The byte methods do use the cipher.
 * encryptBytes encrypts, Base64-encodes, then gzips, and decryptBytes undoes those steps in
 * reverse, so decryptBytes only accepts output of encryptBytes.
 */
package com.free.framework.security;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class DesGzipCipher
    extends AbstractCipher
{
	private static DesGzipCipher	inst	= null;
	private static final byte[]		iv		=
													{ (byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78,
			(byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF																														};
	/**
	 * Charset used by both string methods.
	 */
	static Charset					CHARSET	= Charset.forName("UTF-8");
	private AlgorithmParameterSpec	ivSpec	= null;
	private SecretKey				key		= null;
	private Cipher					cipher	= null;

	public String					name	= "deswithgzip";

	DesGzipCipher()
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException
	{
		SecretKeyFactory kf = null;
		DESKeySpec desKeySpec = new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF-8"));
		ivSpec = new IvParameterSpec(iv);
		kf = SecretKeyFactory.getInstance("DES");
		key = kf.generateSecret(desKeySpec);
		cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
	}

	@Override
	public final String encrypt(String paramString)
			throws IOException
	{
		LOG.debug("使用UMDesWithGZip开始加密");
		byte[] a = paramString.getBytes(CHARSET);
		LOG.debug("*******************压缩前数据大小为:" + a.length);
		// Gzip adds a header and trailer of about 18 bytes, so very short strings can come out
		// larger than they went in.
		byte[] b = GzipUtil.compress(a);
		LOG.debug("*******************压缩后数据大小为:" + b.length);
		String res = Base64Util.encodeToString(b);
		LOG.debug("*******************编码后数据大小为:" + res.getBytes(CHARSET).length);
		LOG.debug("使用UMDesWithGZip加密结束");
		return res;
	}

	@Override
	public final synchronized byte[] encryptBytes(byte[] paramArrayOfByte)
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException
	{
		// Mode 1 is ENCRYPT_MODE. The cipher is reset to the fixed IV on every call, under the
		// same lock as decryptBytes.
		this.cipher.init(1, this.key, this.ivSpec);
		byte[] d = this.cipher.doFinal(paramArrayOfByte);
		// The ciphertext is Base64-encoded first and that text is then gzipped, so decryptBytes
		// must gunzip before it decodes.
		return GzipUtil.compress(Base64Util.encode(d));
	}

	@Override
	public final String decrypt(String paramString)
			throws IOException
	{
		LOG.debug("使用UMDesWithGZip开始加密");

		// Decoding runs before decompression, the reverse of encrypt. If the decoded bytes are not
		// gzip data, GZIPInputStream raises an IOException.
		byte[] d = GzipUtil.decompress(Base64Util.decode(paramString));
		String res = new String(d, CHARSET);

		LOG.debug("使用UMDesWithGZip加密结束");
		return res;
	}

	@Override
	public final synchronized byte[] decryptBytes(byte[] paramArrayOfByte)
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException
	{
		// Expects raw gzip bytes from encryptBytes; Base64 decoding happens only after
		// decompression.
		byte[] d = GzipUtil.decompress(paramArrayOfByte);
		byte[] a = Base64Util.decode(d);
		// Mode 2 is DECRYPT_MODE, using the same fixed IV as encryption.
		this.cipher.init(2, this.key, this.ivSpec);
		return this.cipher.doFinal(a);
	}
}
