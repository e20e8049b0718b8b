/*
 * Robolectric tests that start the app from its launcher intent and drive MainActivity's exit and
 * pay flows, reading outcomes from dialogs, toasts and the "Unity" log tag where UnityPlayer
 * records messages to the game. Each pay test starts a TradeServer on a free loopback port, points
 * the static Constants.PAY_URL at it, then idles the main looper until a toast appears. PAY_URL
 * and VivoUnionSDK's paid flag are static, so a test that changes the flag must put it back.
 */
package com.velromex.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.vcoin.TradeServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void launch() throws Exception {
        // The activity class is taken from the manifest's launcher intent, and setup() drives it
        // through create, start and resume, so its onCreate log line exists before each test.
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
    }

    /**
     * Keeps only the text of each message in log order, such as sdkManager.QuitCallBack().
     */
    private static List<String> gameMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Runs everything queued on the main looper, such as a dialog's click handler or work posted
     * back from the pay request.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Port 0 lets the system pick a free port, and the finally block stops the server even when
     * the pay flow throws.
     */
    private static String pay(String serverAppKey) throws Exception {
        HttpServer server = TradeServer.start(0, serverAppKey);
        try {
            return payAt(server.getAddress());
        } finally {
            server.stop(0);
        }
    }

    private static String payAt(InetSocketAddress address) throws Exception {
        // This overwrites a shared static, so every pay test must set it before calling doPay.
        Constants.PAY_URL = "http://" + address.getHostString() + ":" + address.getPort() + "/vcoin/trade";
        MainActivity.doPay();
        // Waits at most about 5 s (100 rounds of 50 ms), idling the looper each round so a result
        // posted to the main thread can show its toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startReadsKeysAndOpensMainActivity() {
        assertEquals(List.of("100000001", "cp-secret-placeholder", "app-key-placeholder"),
                List.of(Constants.APP_ID, Constants.CPID, Constants.APPKEY));
        assertEquals("onCreate: MainActivity", ShadowLog.getLogsForTag(Constants.TAG).get(0).msg);
    }

    @Test
    public void exitConfirmTellsTheGameAndCancelDoesNot() {
        // Cancel goes first because log lines build up within a test: run after confirm, its
        // empty-list check would see the quit message.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            MainActivity.exitMyGame();
            idle();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
            idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? List.of("sdkManager.QuitCallBack()") : List.of(), gameMessages());
        }
    }

    @Test
    public void payGoesThroughTheServerAndTheSdkAnswersUnpaid() throws Exception {
        // With paid left false the SDK answers unpaid, so a correctly signed order still ends in
        // the failure toast and PayFailourCallBack.
        assertEquals("支付失败", pay(Constants.APPKEY));
        assertEquals(List.of("sdkManager.PayFailourCallBack()"), gameMessages());
    }

    @Test
    public void payPaidBySdk() throws Exception {
        // paid is private and static, so reflection sets it, and the finally block clears it so
        // later tests see unpaid again.
        Field paid = VivoUnionSDK.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            assertEquals("支付成功", pay(Constants.APPKEY));
        } finally {
            paid.set(null, false);
        }
        assertEquals(List.of("sdkManager.PaySuccessCallBack()"), gameMessages());
    }

    @Test
    public void payRefusedByTheServerForAnotherKey() throws Exception {
        // A server holding another key computes a different signature and answers respCode 400, so
        // the flow stops before the SDK and no message reaches the game.
        assertEquals("获取订单错误", pay("another-key"));
        assertEquals(List.of(), gameMessages());
    }

    @Test
    public void payWithNothingListening() throws Exception {
        InetSocketAddress closed;
        // Binding and then closing a loopback socket yields a port with nothing listening, so the
        // request cannot connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = (InetSocketAddress) socket.getLocalSocketAddress();
        }
        // A failed connection gives its own toast, distinct from the one for a refused signature.
        assertEquals("获取参数错误", payAt(closed));
    }

    @Test
    public void signatureLeavesOutSignatureFieldsAndEmptyValuesAndSortsByName() {
        Map<String, String> params = Map.of("version", "1.0", "appId", "7", "orderDesc", "", "signature", "x", "signMethod", "MD5");
        // md5("appId=7&version=1.0&" + md5("key"))
        assertEquals("0105f5e7a81b97f47f538433f35693a0", VivoSignUtils.getVivoSign(params, "key"));
    }
}
