package com.ellabex.excelsoft.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Hashes and signatures for the account API and the NetEase sign-in services.
 */
public class CryptoUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        return hex("MD5", text);
    }

    /**
     * How a password or sign-in id travels to the API server: its MD5, like the password logins.
     */
    public static String encrypt(String text) {
        return md5(text);
    }

    /**
     * Signature of a NetEase Yidun request: MD5 of the parameters sorted by name as name + value, then the secret key.
     */
    public static String sign(String secretKey, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        return md5(sb.append(secretKey).toString());
    }

    /**
     * CheckSum header of a NetEase SMS request: SHA-1 of appSecret + nonce + curTime, lower-case hex.
     */
    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        return hex("SHA-1", appSecret + nonce + curTime);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
