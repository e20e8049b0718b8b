/*
 * Carries out game exit and a fixed one-unit tip payment for Unity through the vivo union SDK.
 * Unity calls the static exitMyGame or doPay, which post a message to the static mHandler. The
 * handler either opens the SDK exit dialog or builds a signed order and posts it with Volley to
 * Constants.PAY_URL. mResponseListener turns the order reply into a VivoPayInfo and starts the SDK
 * payment chosen by mPayType. mVivoPayCallback then reports the outcome to the Unity object
 * sdkManager. Every member is static, so onCreate must have set activity before either entry point
 * is used.
 */
package com.velromex.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	
	
	/**
	 * Message codes that mHandler uses to tell the two posted requests apart.
	 */
	private  final static  int MSG_EXIT_GAME = 1001;
	private  final static  int MSG_DO_PAY = 1002;
    /**
     * Every SDK call, toast and request queue uses this last-created instance, so it must be set
     * before any request is posted.
     */
    static Activity activity;
	
	/**
	 * Routes each posted message by its what field, and any other code is ignored.
	 */
	static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_EXIT_GAME:
					handlerExitGame();
					break;
				case MSG_DO_PAY:
					handlerDoPay(100);
					break;	
			}
		}
	};
	
	/**
	 * Stores this instance in the static field that the static SDK and network code use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(Constants.TAG, "onCreate: MainActivity");
		activity = this;
	}

	
	/**
	* 用户操作“退出游戏”后，调用SDK退出接口退出游戏。
	*/
	private static void handlerExitGame() {
		// On confirm, QuitCallBack is sent to Unity's sdkManager, and on cancel nothing happens,
		// so the game keeps running.
		VivoUnionSDK.exit(activity, new VivoExitCallback() {   
			@Override                
			public void onExitConfirm() {                         
				// 填写用户自定义操作
				UnityPlayer.UnitySendMessage("sdkManager","QuitCallBack","");
			}                    
			@Override
			public void onExitCancel() {      
			//填写用户自定义操作
		}                
		});
	}
	/**
	 * A respCode of "200" means the order was created. The reply's accessKey and orderNumber are
	 * combined with the same title, description and amount "100" that were posted. mPayType 1 uses
	 * pay, while 2 and 3 use payNow with mode 1 or 2, and any other value starts nothing.
	 */
	private static  Response.Listener<String> mResponseListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
			} catch (JSONException e) {}
			if (JsonParser.getString(jsonObject, "respCode").equals("200"))
			{
				mVivoPayInfo = new VivoPayInfo("打赏", "打赏一元", "100",
						JsonParser.getString(jsonObject, "accessKey"),
						Constants.APP_ID, JsonParser.getString(jsonObject, "orderNumber"), null);
				if (mPayType == 1) {
					VivoUnionSDK.pay(activity, mVivoPayInfo, mVivoPayCallback);
				} else if (mPayType == 2) {
					VivoUnionSDK.payNow(activity, mVivoPayInfo, mVivoPayCallback, 1);
				}

				else if (mPayType == 3) {
					VivoUnionSDK.payNow(activity, mVivoPayInfo, mVivoPayCallback, 2);
				}
			} else {
				// This failure only logs and shows a toast, and Unity gets no callback for it.
				Log.d(Constants.TAG, JsonParser.getString(jsonObject, "respCode"));
				Toast.makeText(activity, "获取订单错误", Toast.LENGTH_LONG).show();
			}
		}
		
	};
	/**
	 * Hands the exit to mHandler instead of calling the SDK directly, so the dialog is opened from
	 * the handler's thread.
	 */
	public static void exitMyGame()
	{
		Log.e(Constants.TAG, "退出接口调用");
		Message msg = Message.obtain();
		msg.what = MSG_EXIT_GAME;
		mHandler.sendMessage(msg);
	}
	public static void doPay()
	{
		Log.e(Constants.TAG, "支付接口调用");
		Message msg = Message.obtain();
		msg.what = MSG_DO_PAY;
		mHandler.sendMessage(msg);
	}
	/**
	 * Builds the order form fields, signs them with APPKEY and posts them, and the reply is
	 * handled by mResponseListener.
	 */
	private static void handlerDoPay(int coin)
	{
		Log.d(Constants.TAG,"Start Pay !!!");
		final HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderAmount", "100");
        params.put("orderDesc", "打赏一元");
        params.put("orderTitle", "打赏");
		// Gives a 14-digit timestamp ordered from year down to seconds.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        params.put("orderTime", sDateFormat.format(new Date()));
        params.put("cpId", Constants.CPID);
        params.put("appId", Constants.APP_ID);
        // A random UUID with its four dashes removed leaves 32 hex characters, used as a unique
        // order number.
        params.put("cpOrderNumber",UUID.randomUUID().toString().replaceAll("-",""));// 参与sign签名
        params.put("version", "1.0");// 参与sign签名
        // The signature is computed before signature and signMethod are added, so those two fields
        // are not part of the signed content.
        String sign = VivoSignUtils.getVivoSign(params, Constants.APPKEY);
        params.put("signature", sign);
        params.put("signMethod", "MD5");
		RequestQueue queue = Volley.newRequestQueue(activity);
		StringRequest orderRequest = new StringRequest(Request.Method.POST,
				Constants.PAY_URL
				,mResponseListener, new
				Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						Toast.makeText(activity, "获取参数错误", Toast.LENGTH_SHORT).show();
					}
				}) {
			// Supplies the params map as the POST form body.
			@Override
			protected Map<String, String> getParams() throws
					AuthFailureError
			{
				return params;
			}
		};
		queue.add(orderRequest);
		queue.start();

	}
	
	/**
	 * mVivoPayInfo holds the last order built. mPayType defaults to 1, the plain pay flow, and
	 * nothing here changes it.
	 */
	static VivoPayInfo mVivoPayInfo;
	static int mPayType = 1;
	/**
	 * Both branches show a toast and message sdkManager, and the Unity method names must match
	 * exactly as spelled here.
	 */
	private static VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
		 @Override
		 public void onVivoPayResult(String orderNo, boolean isSuccess, String resultDesc) {
		      if (isSuccess) { 
		    	  Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
		    	  //支付成功的回调，开发者在此可以进行加币操作。
				  UnityPlayer.UnitySendMessage("sdkManager","PaySuccessCallBack","");
		      }else {
		    	  Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		    	  //支付失败的回调，开发者可以在此进行相应的UI提示操作。
		    	  UnityPlayer.UnitySendMessage("sdkManager","PayFailourCallBack","");
		      }
		 }
	};
}
