/*
 * Loads credentials from the Key.json asset into Constants when the process starts, then
 * initializes the vivo union SDK with the app id. Because initSdk runs after the assignments,
 * later signing and ordering see the loaded values.
 */
package com.velromex.ad;

import android.app.Application;
import android.content.Context;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    public static Context m_Context;

    @Override
    public void onCreate() {
        super.onCreate();
        m_Context = this;
        JSONObject jsonObject = parseJSONWithJSONObject("Key.json");
        try {
            Constants.APP_ID = jsonObject.getString("APP_ID");
            // CPID is taken from the APP_SECRET key.
            Constants.CPID = jsonObject.getString("APP_SECRET");
            Constants.APPKEY = jsonObject.getString("APP_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VivoUnionSDK.initSdk(this, Constants.APP_ID, false);
    }

    /**
     * Joins all lines without newlines and parses them. Any exception, such as a missing asset or
     * bad JSON, is printed and null is returned.
     */
    private JSONObject parseJSONWithJSONObject(String filename) {
        JSONObject jsonObject = null;
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(filename));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
            jsonObject = new JSONObject(Result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
