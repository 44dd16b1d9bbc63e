/*
 * String-in, string-out contract in which decrypt reverses encrypt for the same implementation.
 * Both methods declare the same I/O and JCE exceptions.
 */
package com.free.framework.security;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public abstract interface CryptoCodec
{
	public abstract String encrypt(String paramString)
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException;

	public abstract String decrypt(String paramString)
			throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException;
}
