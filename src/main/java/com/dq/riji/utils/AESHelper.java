/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, carrying ciphertext as Base64
 * without line breaks. The string overloads turn UTF-8 text into bytes, call the byte overloads,
 * and then encode or decode the Base64. The forms without a password use the class key field.
 * Every key passes through createKey, which fits the password to 16 characters. The byte overloads
 * print any exception and return null instead of throwing.
 */
package com.dq.riji.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
    /* 密钥 */
    private final static String password = "YOUR_AES_KEY";
    /**
     * Public static value that other code can read or reassign.
     */
    public static String did="DID_PLACEHOLDER";
    private final static String CipherMode = "AES/ECB/PKCS5Padding";

    /**
     * A null password is treated as empty. Short passwords are padded with '0' characters and long
     * ones cut, so there are always exactly 16 characters; e.g. "abc" becomes "abc" followed by
     * thirteen '0's. That gives a 16-byte AES-128 key only when all 16 characters are ASCII,
     * because other characters take more than one byte in UTF-8.
     */
    private static SecretKeySpec createKey(String password) {
        byte[] data = null;

        if (password == null) {
            password = "";
        }

        StringBuffer sb = new StringBuffer(16);
        sb.append(password);

        while (sb.length() < 16) {
            sb.append("0");
        }

        // A 20-character password keeps only its first 16 characters.
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        try {
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(data, "AES");
    }


    /*
  * 加密数据
  * */
    public static byte[] encrypt(byte[] content, String password) {
        try {
            SecretKeySpec key = createKey(password);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS5 padding rounds the output up to the next multiple of 16 bytes. A 5-byte input
            // gives 16 bytes, and a 16-byte input gives 32.
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //加密
    public static String encrypt(String cleartext, String password) {
        byte[] data = null;
        try {
            data = cleartext.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] encryptData = encrypt(data, password);
        // NO_WRAP keeps the Base64 on one line. The decrypt methods decode with the same flag.
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }

    public static String encrypt(String cleartext) {
        byte[] data = null;
        try {
            data = cleartext.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the class key field in place of a password argument.
        byte[] encryptData = encrypt(data, password);
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }

    /*
  * 解密数据
  * */
    public static byte[] decrypt(byte[] content, String password) {
        byte[] result = null;
        try {
            SecretKeySpec key = createKey(password);
            Cipher cipher = Cipher.getInstance(CipherMode);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // A wrong key or corrupt padding makes doFinal throw. The exception is caught, and
            // result stays null.
            result = cipher.doFinal(content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //解密
    public static String decrypt(String encrypted, String password) {
        byte[] originalData = null;
        try {
            originalData = Base64.decode(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] result = decrypt(originalData, password);
        // A failed decryption is passed back to the caller as null.
        if (result == null) {
            return null;
        }
        String content = null;
        try {
            content = new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static String decrypt(String encrypted) {
        byte[] originalData = null;
        try {
            originalData = Base64.decode(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] result = decrypt(originalData, password);
        if (result == null) {
            return null;
        }
        String content = null;
        try {
            content = new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Each byte becomes two uppercase hex digits. "& 0XFF" maps negative bytes into 0–255, so -1
     * gives "FF". A single digit gets a leading "0", so 0x0A gives "0A".
     */
    public static String byte2hex(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length * 2);
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            tmp = (Integer.toHexString(b[n] & 0XFF));
            if (tmp.length() == 1) {
                sb.append("0");
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Input shorter than two characters gives an empty array. With an odd length the last
     * character is ignored, e.g. "0A1" gives one byte 0x0A. A non-hex pair makes parseInt throw.
     */
    private static byte[] hex2byte(String str) {
        if (str == null || str.length() < 2) {
            return new byte[0];
        }
        str = str.toLowerCase();
        int l = str.length() / 2;
        byte[] result = new byte[l];
        for (int i = 0; i < l; i++) {
            String tmp = str.substring(2 * i, 2 * i + 2);
            result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
        }

        return result;
    }

    public static String getAppVersionName(Context context) {

        String versionName = "";
        try {
            // Looks up the fixed package name given here, not the caller's own package. An empty
            // name or a failed lookup returns "".
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    "com.dq.riji", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }


}
