/*
 * Builds tracking events and posts them to the ad backend. Callers fill a HashMap with event
 * fields and pass it through addCommonParams, which attaches game, device and SDK fields.
 * sendRequest then signs the map, points the shared HTTP client at the configured base URL and
 * posts to the path chosen by the request type. appContext must be set first, as InitTask does;
 * otherwise addCommonParams returns null and sendRequest logs an error and drops the event.
 */
package ad.sdk.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.chat.SdkUtils;
import com.torrora.android.sdk.resource.PasswordEncoder;

/**
 * 与后台通信类
 */
public class ApiClient {
	
	/**
	 * Assigned by InitTask.run; every event here relies on it being non-null when addCommonParams
	 * runs.
	 */
	public static Context appContext = null;
	// The publisher SDK's HTTP client, on the ad backend's base URL (setting ad_base_url).
	static final com.torrora.android.sdk.request.ApiClient httpClient = new com.torrora.android.sdk.request.ApiClient();
	// 每个功能都对应一个封装类 通过run()调用sendRequest()向后台发送数据
	
	// 1.上传应用程序第一次运行时的数据
	// 封装初始化参数并提交
	
	// 2.上传用户注册账号数据
	// 封装注册用户信息并提交

	// 3.上传用户 登录账号数据
	// 封装登录用户信息并提交

	// 4.上传订单支付信息
	// 封装支付信息并提交

	// 5.更新用户角色信息
	// 封装用户角色信息并提交


	public static void submitPayment(String pram1, String pram2, String pram3, String pram4, String pram5, String pram6, String pram7, String pram8, String pram9, String pram10, String pram11, String pram12)
	{
		// Queued on the shared pool so the network post stays off the caller's thread; the twelve
		// arguments are captured by the task and mapped to named fields inside it.
		TaskExecutor.getInstance().executor.execute(new Runnable() {
			@Override
			public void run() {
				Log.d(ApiClient.TAG, "ps");
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("uid", pram5);
				params.put("username", pram6);
				params.put("orderAmount", pram1);
				params.put("cpOrderNo", pram2);
				params.put("goodsID", pram3);
				params.put("goodsName", pram4);
				params.put("currency", pram7);
				params.put("gameRoleId", pram8);
				params.put("gameRoleName", pram9);
				params.put("gameRoleLevel", pram10);
				params.put("gameRoleServerId", pram11);
				params.put("gameRoleServerName", pram12);
				ApiClient.sendRequest(ApiClient.REQ_PAY_SUCCESS, ApiClient.addCommonParams(params));
			}
		});
	}

	public static void sendRequest(String reqType, HashMap data)
	{
		try
		{
			if(null == data)
			{
				Log.e(ApiClient.TAG, "doRequest but mapValue is null");
				return;
			}
			
			// Any exception from signing, the config lookup or the post is caught below and only
			// printed, so a failed event is lost with no retry.
			Map<String, String> params = SdkUtils.buildSignedParams(data);
			// The base URL is read again on every request, so a changed setting takes effect from
			// the next event.
			httpClient.baseUrl = PasswordEncoder.getString(appContext, "ad_base_url");
			JSONObject result = null;
			// Matching uses contains, checked in this order, so the first constant found anywhere
			// in reqType wins; a type that matches none leaves result null and is only logged, not
			// posted.
			if(reqType.contains(REQ_INIT))
				result = httpClient.post(REQ_INIT_ADDRESS, params);
			else if(reqType.contains(REQ_REGISTER))
				result = httpClient.post(REQ_REGISTER_ADDRESS, params);
			else if(reqType.contains(REQ_LOGIN))
				result = httpClient.post(REQ_LOGIN_ADDRESS, params);
			else if(reqType.contains(REQ_ROLE))
				result = httpClient.post(REQ_ROLE_ADDRESS, params);
			else if(reqType.contains(REQ_PAY_SUCCESS))
				result = httpClient.post(REQ_PAY_SUCCESS_ADDRESS, params);
				

			Log.d(ApiClient.TAG, "doRequest reqType:" + reqType + ", ret:" + result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
/**
 * 每个发送请求都有的部分
 * 游戏信息	版本 时间
 * 设备信息	设备id和安卓id
 * SDK信息	版本
 */
	public static HashMap<String, Object> addCommonParams(HashMap<String, Object> map) {
		// Without a context the device fields cannot be read, so null is returned and sendRequest
		// then drops the event.
		if (null == appContext) {
			return null;
		}
		HashMap<String, Object> map2;
		if (null == map)
		{
			map2 = new HashMap<String, Object>();
		}
		else
		{
			// The caller's map is filled in place and returned, so a common key overwrites an
			// event key of the same name.
			map2 = map;
		}
		map2.put("gameVersionCode", GameInfo.gameVersionCode);
		map2.put("gameVersion", GameInfo.gameVersion);
		map2.put("deviceId", DeviceInfo.getInstance(appContext).deviceId);
		map2.put("adId", GameInfo.adId);
		map2.put("platform", META_DATA_QK_GAME_SDK_PT_VALUE);
		map2.put("productCode", GameInfo.productCode);
		// Milliseconds since the epoch, taken when the map is built rather than when it is posted.
		map2.put("time", System.currentTimeMillis());
		map2.put("channelCode", META_DATA_QK_GAME_SDK_CO_VALUE);
		map2.put("adSdkVersion", SDK_VERSION);
		map2.put("androidId", DeviceInfo.getInstance(appContext).getAndroidId(appContext));
		return map2;
	}

	private static final String META_DATA_QK_GAME_SDK_CO_VALUE = "";
	private static final String META_DATA_QK_GAME_SDK_PT_VALUE = "1";

	static final String TAG = "qk.ad.sdk.aiu";
	private static final String SDK_VERSION = "1.0.1";

	public static final String REQ_INIT = "init";
	public static final String REQ_REGISTER = "register";
	public static final String REQ_LOGIN = "login";
	public static final String REQ_ROLE = "updateRoleInfo";
	public static final String REQ_PAY_SUCCESS = "paySuccess";

	public static final String REQ_INIT_ADDRESS = "/v1/api/init";
	public static final String REQ_REGISTER_ADDRESS = "/v1/user/register";
	public static final String REQ_LOGIN_ADDRESS = "/v1/user/login";
	public static final String REQ_PAY_SUCCESS_ADDRESS = "/v1/payment/paySuccess";
	public static final String REQ_ROLE_ADDRESS = "/v1/user/updateGameRoleInfo";



}
