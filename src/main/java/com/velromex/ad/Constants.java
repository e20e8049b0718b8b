/*
 * Shared tag, credentials and order endpoint; the three credentials start null until MyApplication
 * fills them at startup.
 */
package com.velromex.ad;

public class Constants {
    public static String TAG = "VIVOTAG";
    public static String CPID;
    public static String APPKEY;
    public static String APP_ID;
    public static String PAY_URL = "https://pay.vivo.com.cn/vcoin/trade";
}
