/*
 * Runs DES in CBC mode with PKCS5 padding, keyed from the UTF-8 bytes of a fixed string and a
 * fixed eight-byte IV. encryptBytes encrypts and then Base64-encodes, so AbstractCipher.encrypt
 * yields printable text. decryptBytes reverses the order. One Cipher object serves both methods,
 * which are synchronized and re-initialise it on every call.
 */
package com.free.framework.security;

import java.io.UnsupportedEncodingException;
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

final class DesCipher
    extends AbstractCipher
{
    private static volatile DesCipher inst = null;
    /**
     * The IV is fixed, so equal plaintexts always produce equal output.
     */
    private static final byte[] iv = 
    	{
    	(byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78,
        (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF
    };
    private AlgorithmParameterSpec ivSpec = null;
    private SecretKey key = null;
    private Cipher cipher = null;
    public String name = "des";

    DesCipher()
        throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException
    {
        SecretKeyFactory kf = null;
        // DESKeySpec reads the first eight bytes of the array and throws InvalidKeyException if
        // there are fewer.
        DESKeySpec desKeySpec = new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF-8"));
        this.ivSpec = new IvParameterSpec(iv);
        kf = SecretKeyFactory.getInstance("DES");
        this.key = kf.generateSecret(desKeySpec);
        this.cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
    }

    @Override
    public final synchronized byte[] encryptBytes(byte[] paramArrayOfByte) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
        IllegalBlockSizeException
    {
        // Mode 1 is Cipher.ENCRYPT_MODE. Re-initialising on each call restarts CBC from the fixed
        // IV, and synchronized stops two threads from interleaving init and doFinal on the shared
        // cipher.
        this.cipher.init(1, this.key, this.ivSpec);
        byte[] d = this.cipher.doFinal(paramArrayOfByte);
        return Base64Util.encode(d);
    }

    @Override
    public final synchronized byte[] decryptBytes(byte[] paramArrayOfByte) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
        IllegalBlockSizeException
    {
        byte[] d = Base64Util.decode(paramArrayOfByte);
        // Mode 2 is Cipher.DECRYPT_MODE.
        this.cipher.init(2, this.key, this.ivSpec);
        // Decoded input whose length is not a multiple of 8 raises IllegalBlockSizeException;
        // bytes not made with this key and IV usually fail the padding check with
        // BadPaddingException.
        return this.cipher.doFinal(d);
    }
}
