/*
 * Identity codec: both byte methods return the array they receive, so the string methods only
 * round-trip the text through UTF-8.
 */
package com.free.framework.security;

final class PlainCipher
  extends AbstractCipher
{
  @Override
  public final byte[] encryptBytes(byte[] paramArrayOfByte)
  {
    return paramArrayOfByte;
  }

  @Override
  public final byte[] decryptBytes(byte[] paramArrayOfByte)
  {
    return paramArrayOfByte;
  }
}
