package com.velromex.ad;

public class Constants {
    public static String TAG = "VIVOTAG";
    public static String CPID;
    public static String APPKEY;
    public static String APP_ID;
}
