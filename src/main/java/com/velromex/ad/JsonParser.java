/*
 * Reads a field as text; a null object or missing field gives "".
 */
package com.velromex.ad;

import org.json.JSONObject;

public class JsonParser {
    public static String getString(JSONObject jsonObject, String name) {
        return jsonObject == null ? "" : jsonObject.optString(name);
    }
}
