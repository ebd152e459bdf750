/*
 * Parses JSON text and returns its "message" string, throwing JSONException on malformed text or a
 * missing key.
 */
package com.dratenia.activity.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RegInfoParser {

    public static String getreg(String JSONString) throws JSONException {


        JSONObject json = new JSONObject(JSONString);

        return json.getString("message");

    }


}
