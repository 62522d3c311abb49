/*
 * Applies RC4 to strings. decrypt turns hex into bytes and runs RC4, and encryptToHex runs RC4 on
 * the plaintext bytes and hex-encodes the result. RC4 XORs with a keystream, so the same rc4Crypt
 * serves both directions. Each call builds a new key box, so calls share no state.
 */
package com.app.bizutil;

public class Rc4Util
{
  public static String decrypt(String paramString1, String paramString2)
  {
    if ((paramString1 == null) || (paramString2 == null))
      return null;
    // The result is decoded with the platform default charset, matching the getBytes used when
    // encrypting.
    return new String(rc4Crypt(hexToBytes(paramString1), paramString2));
  }

  private static String bytesToString(byte[] paramArrayOfByte)
  {
    StringBuffer localStringBuffer = new StringBuffer(paramArrayOfByte.length);
    for (int i = 0; ; i++)
    {
      if (i >= paramArrayOfByte.length)
        return localStringBuffer.toString();
      localStringBuffer.append((char)paramArrayOfByte[i]);
    }
  }

  public static byte[] hexToBytes(String paramString)
  {
    // An odd trailing hex digit is ignored, e.g. "abc" yields the single byte 0xab.
    int i = paramString.length() / 2;
    byte[] arrayOfByte = new byte[i];
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return arrayOfByte;
      // Each pair of hex digits is parsed in base 16, e.g. "7f" gives 127 and "ff" gives 255,
      // stored as byte -1.
      arrayOfByte[j] = (byte)(0xFF & Integer.parseInt(paramString.substring(j * 2, j * 2 + 2), 16));
    }
  }

  // RC4 keystream generation XORed with the input
  private static byte[] rc4Crypt(byte[] paramArrayOfByte, String paramString)
  {
    byte[] arrayOfByte1 = buildKeyBox(paramString);
    byte[] arrayOfByte2 = new byte[paramArrayOfByte.length];
    int i = 0;
    int j = 0;
    for (int k = 0; ; k++)
    {
      if (k >= paramArrayOfByte.length)
        return arrayOfByte2;
      // Output step: i steps by one, j adds S[i], the two entries swap, and S[(S[i]+S[j]) mod 256]
      // is XORed with the input byte; masking with 0xFF treats signed bytes as 0..255.
      i = 0xFF & i + 1;
      j = 0xFF & j + (0xFF & arrayOfByte1[i]);
      byte b = arrayOfByte1[i];
      arrayOfByte1[i] = arrayOfByte1[j];
      arrayOfByte1[j] = b;
      arrayOfByte2[k] = ((byte)(arrayOfByte1[(0xFF & (0xFF & arrayOfByte1[i]) + (0xFF & arrayOfByte1[j]))] ^ paramArrayOfByte[k]));
    }
  }

  // RC4 key scheduling; returns null for an empty key
  private static byte[] buildKeyBox(String paramString)
  {
    int i = 0;
    int j = 0;
    int m = 0;
    byte[] arrayOfByte1 = paramString.getBytes();
    // The box starts as the identity permutation 0..255 before the key is mixed in.
    byte[] arrayOfByte2 = new byte[256];
    for (int k = 0; ; k++)
    {
      if (k >= 256)
      {
        if ((arrayOfByte1 != null) && (arrayOfByte1.length != 0))
          break;
        arrayOfByte2 = null;
        return arrayOfByte2;
      }
      arrayOfByte2[k] = ((byte)k);
    }
    while (true)
    {
      if (i >= 256)
        break;
      // Key scheduling: j = (j + key[m] + S[i]) mod 256, then S[i] and S[j] swap, with m cycling
      // through the key bytes.
      j = 0xFF & j + ((0xFF & arrayOfByte1[m]) + (0xFF & arrayOfByte2[i]));
      byte b = arrayOfByte2[i];
      arrayOfByte2[i] = arrayOfByte2[j];
      arrayOfByte2[j] = b;
      i++;
      m++;
      m %= arrayOfByte1.length;
    }
    return arrayOfByte2;
  }

  public static byte[] encryptBytes(String paramString1, String paramString2)
  {
    if ((paramString1 == null) || (paramString2 == null))
      return null;
    // Uses the default-charset bytes of the plaintext, so decrypt with the same charset restores
    // the text.
    return rc4Crypt(paramString1.getBytes(), paramString2);
  }

  private static String toHex(String paramString)
  {
    String str = "";
    for (int i = 0; ; i++)
    {
      int j;
      if (i >= paramString.length())
        return str;
      j = 0xFF & paramString.charAt(i);
      String localString = Integer.toHexString(j);
      // Single hex digits are zero-padded so every byte takes exactly two characters, e.g. 0x0a
      // becomes "0a".
      if (localString.length() == 1)
        localString = "0" + localString;
      str = str + localString;
    }
  }

  public static String encryptToHex(String paramString1, String paramString2)
  {
    if ((paramString1 == null) || (paramString2 == null))
      return null;
    return toHex(bytesToString(encryptBytes(paramString1, paramString2)));
  }
}
