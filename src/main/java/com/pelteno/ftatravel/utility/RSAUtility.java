/*
 * Encrypts a string with an RSA public key supplied as Base64 X.509 data, using PKCS#1 v1.5
 * padding. It returns the ciphertext as Base64, or null if any step fails.
 */
package com.pelteno.ftatravel.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {

    public static String encrypt( String text, String key) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            // The key must be Base64 of a DER SubjectPublicKeyInfo. Base64.DEFAULT tolerates line
            // breaks in it.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key,Base64.DEFAULT));

            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            // get an RSA cipher object
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // encrypt the plain text using the public key
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 limits the input to the key length in bytes minus 11. For a 2048-bit key
            // that is 256 - 11 = 245 UTF-8 bytes; longer text throws and yields null.
            byte[] cipherText = cipher.doFinal(text.getBytes("UTF-8"));
            // DEFAULT output wraps lines every 76 characters and ends with a newline, so the
            // result contains line breaks.
            return Base64.encodeToString(cipherText,Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, from a bad key to oversized input, collapses to null after printing
            // the stack trace.
            return null;
        }
    }

}
