/*
 * Builds the MD5 request signature: parameters sorted by name are joined as name=value& pairs, and
 * that text plus the MD5 of the app key is hashed again. TradeServer recomputes it from a posted
 * form to accept or refuse an order, so both sides must build the text the same way.
 */
package com.velromex.ad;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder signText = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order, so the result does not depend on
        // the caller's map order; a null key would throw here.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            String name = entry.getKey(), value = entry.getValue();
            // The signature fields are left out because the signature cannot cover itself, and
            // empty or null values add nothing, so a field sent empty signs the same as one left
            // out.
            if (value == null || value.isEmpty() || name.equals("signature") || name.equals("signMethod")) continue;
            signText.append(name).append('=').append(value).append('&');
        }
        // The last '&' stays: for appId=7 and version=1.0 the hashed text is
        // "appId=7&version=1.0&" followed by md5(appKey).
        return md5(signText + md5(appKey));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032x pads to 32 hex digits so leading zero
            // bytes are not lost.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
