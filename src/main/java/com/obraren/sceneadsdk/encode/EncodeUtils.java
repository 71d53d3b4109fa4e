package com.obraren.sceneadsdk.encode;

import com.blankj.utilcode.util.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 请求签名: a SHA-256 signature over a JSON object's fields, sorted by key.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** SHA-256 (hex) of "k1=v1&k2=v2..." over the object's keys in order, "signature" left out. */
    public static String generateSignature(JSONObject json) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!"signature".equals(key)) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(key).append('=').append(json.opt(key));
        }
        return sha256(text.toString());
    }

    /** The JSON body with its "signature" added; a body that is not a JSON object is returned as is. */
    public static String signRequestBody(String body) {
        try {
            JSONObject json = new JSONObject(body);
            json.put("signature", generateSignature(json));
            return json.toString();
        } catch (JSONException e) {
            return body;
        }
    }

    private static String sha256(String text) {
        return EncryptUtils.encryptSHA256ToString(text).toLowerCase(Locale.ROOT);
    }
}
