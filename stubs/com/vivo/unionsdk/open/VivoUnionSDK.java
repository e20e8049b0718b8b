package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/** Stand-in for the vivo union SDK (billing and sign-in): asks to confirm the exit in a dialog, answers every payment unpaid. */
public class VivoUnionSDK {
    private static boolean paid;

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i("VivoUnionSDK", "initSdk " + appId);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .show();
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Calls back at once on the caller's thread, with no payment screen, unlike the real SDK,
        // which answers after its own pay UI.
        callback.onVivoPayResult(payInfo.orderNumber, paid, paid ? "paid" : "unpaid: no vivo account here");
    }

    public static void payNow(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        pay(activity, payInfo, callback);
    }
}
