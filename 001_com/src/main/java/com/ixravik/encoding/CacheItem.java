package com.ixravik.encoding;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SNMPv3 privacy: DES in CBC mode. The first eight bytes of the key are the
 * DES key, the next eight the pre-IV; the salt (the privacy parameters) is the
 * engine boots and a running count, and the IV is the pre-IV XOR the salt.
 */
public class CacheItem {
   static int count = (int)System.nanoTime();

   /**
    * Encrypts the data from pos to its end and writes the cipher text so
    * that it ends where the data ends; fills salt.
    * @return the position of the cipher text's first byte
    */
   public int processInto(byte[] data, int pos, byte[] salt, int engineBoots, byte[] key) throws NetworkException {
      int next = ++count;
      for (int i = 0; i < 4; i++) {
         salt[i] = (byte)(engineBoots >>> (24 - 8 * i));
         salt[i + 4] = (byte)(next >>> (24 - 8 * i));
      }
      byte[] plain = new byte[(data.length - pos + 7) / 8 * 8];
      System.arraycopy(data, pos, plain, 0, data.length - pos);
      byte[] secret = run(Cipher.ENCRYPT_MODE, plain, 0, plain.length, salt, key);
      pos = data.length - secret.length;
      System.arraycopy(secret, 0, data, pos, secret.length);
      return pos;
   }

   /** Decrypts the data from pos to its end with the salt received. */
   public byte[] process(byte[] data, int pos, byte[] salt, int engineBoots, byte[] key) throws NetworkException {
      return run(Cipher.DECRYPT_MODE, data, pos, (data.length - pos) / 8 * 8, salt, key);
   }

   static byte[] run(int mode, byte[] data, int pos, int length, byte[] salt, byte[] key) throws NetworkException {
      try {
         byte[] iv = new byte[8];
         for (int i = 0; i < 8; i++)
            iv[i] = (byte)(key[8 + i] ^ salt[i]);
         Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
         cipher.init(mode, new SecretKeySpec(key, 0, 8, "DES"), new IvParameterSpec(iv));
         return cipher.doFinal(data, pos, length);
      } catch (GeneralSecurityException | RuntimeException e) {
         throw new NetworkException(e.toString());
      }
   }
}
