/*
 * Holds one private key, loaded once from a key store, and uses it for every signature.
 * initPrivateKey must run before signRequestParam, which turns the params into one canonical text
 * and signs it.
 */
package com.fenrivan.http;

import android.util.Base64;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request params with the app's private key so that the backend can verify them with the
 * key store's certificate.
 */
public class RSAUtils {

    /**
     * Shared by all callers and replaced by each initPrivateKey call.
     */
    private static PrivateKey privateKey;

    /**
     * The key store is a JKS one (it keeps a key password apart from the store password).
     */
    public static void initPrivateKey(InputStream in, String storePassword, String alias, String keyPassword) {
        try {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(in, storePassword.toCharArray());
            privateKey = (PrivateKey) keyStore.getKey(alias, keyPassword.toCharArray());
            in.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Signs "k1=v1&k2=v2..." with the keys sorted (SHA256withRSA) and gives the signature in Base64.
     */
    public static String signRequestParam(Map param) {
        // Keys become strings and sort as text, so {b=2, a=1} signs as a=1&b=2; two keys with the
        // same text collapse into one, and the later one wins.
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Object entry : param.entrySet()) {
            sorted.put(String.valueOf(((Map.Entry) entry).getKey()), ((Map.Entry) entry).getValue());
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (text.length() > 0) text.append('&');
            // Values go in unencoded, through their toString, so a null value appears as null.
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(privateKey);
            signature.update(text.toString().getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, with no trailing newline.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
