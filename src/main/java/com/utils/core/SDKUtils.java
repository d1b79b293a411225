/*
 * Static bridge between the game and ZlSdkManager. onCreate stores the Activity that almost every
 * other method uses, and initApp supplies the Application that DeviceInfo reads, so both must run
 * before the rest. Commands such as login, charge and logout hand their work to runOnUiThread and
 * return VOID; their outcome arrives later, and for an invalid charge it comes through the
 * ResultCallback set by setCallbacker. Lifecycle hooks forward to the manager or to its quickGame
 * object, while queries such as getDeviceInfo and getTAG answer synchronously with JSON or plain
 * strings.
 */
package com.utils.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.ixsaza.HXSDKHandle;
import com.zsupperbattle.gp.R;

import util.helpers.DebugLog;
import app.callback.ResultCallback;
import app.sdk.DeviceInfo;
import app.sdk.ZlSdkManager;
import app.analytics.EventTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {
	/**
	 * Placeholder result returned by methods that have no synchronous answer.
	 */
	public static final String			VOID = "VOID";
	/**
	 * Set by onCreate and read without null checks by most methods, so calling them earlier throws
	 * NullPointerException.
	 */
	public static Activity      		activity;
	public static Application   		app;
	/**
	 * Set by setDevDeviceID; when non-null and non-empty, it replaces the Android ID in
	 * getDeviceID and getDeviceInfo.
	 */
	public static String       			sDevDeviceID;
	/**
	 * Cache for getTAG; an empty value means the asset has not yet been read successfully.
	 */
	public static String                tag = "";

	/**
	 * @param machineID JSON参数 必传
	 * @return String 返回值 可空
	 */
	public static String addDeviceID(String machineID){
		try {
			JSONObject jsonObject = new JSONObject(machineID);
			jsonObject.put("deviceId", getDeviceID());
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Shows the exit dialog whatever isExitSupported reports.
	 */
	public static void askQuitGame(){
		ZlSdkManager.getInstance().isExitSupported();
		showAskExitGame();
	}

	/**
	 * @param chongZhiArg 充值信息 必传
	 * @return String 返回值 可空
	 */
	public static String charge(final HashMap<String,String> chongZhiArg){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ZlSdkManager manager = ZlSdkManager.getInstance();
				HashMap<String,String> args = chongZhiArg;
				HXSDKHandle.HXAppChongqian(manager.activity.getString(R.string.HXAppGetQian));
				String productId = args.get("product_id");
				String productName = args.get("product_name");
				String transactionId = args.get("transaction_id");
				String price = args.get("price");
				String virtualCurrency = args.get("virtual_currency");
				String ext = args.get("ext");
				String verifyUrl = args.get("verifyUrl");
				String currencyType = args.get("currency_type");
				// A missing price counts as 0, so the callback below gets code 9; a non-numeric one
				// throws inside the UI runnable, and no callback is sent.
				double amount = price == null ? 0.0 : Double.parseDouble(price);
				String empty = "";
				if (virtualCurrency != null && !virtualCurrency.isEmpty()) {
					// 仅校验格式
					Double.parseDouble(virtualCurrency);
				}
				// Needs a positive price and a non-empty product_id and transaction_id. Price
				// "6.99" with product_id "p1" and transaction_id "t1" proceeds, while price "0" or
				// a missing transaction_id falls to the code 9 branch.
				if (!(amount <= 0.0) && productId != null && !productId.isEmpty() && transactionId != null && !transactionId.isEmpty()) {
					QGOrderInfo orderInfo = new QGOrderInfo();
					orderInfo.setOrderSubject(productName);
					orderInfo.setProductOrderId(transactionId);
					orderInfo.setExtrasParams(ext != null ? ext : empty);
					orderInfo.setGoodsId(productId);
					orderInfo.setAmount(amount);
					orderInfo.setSuggestCurrency(currencyType);
					if (verifyUrl != null) {
						orderInfo.setCallbackURL(verifyUrl);
					}
					// Role fields are read only for a valid order; absent keys become null setter
					// arguments.
					String roleId = args.get("rid");
					String roleName = args.get("role_name");
					String serverId = args.get("sec");
					String serverName = args.get("sec_name");
					String roleLevel = args.get("level");
					String vipLevel = args.get("vip");
					String balance = args.get("balance");
					String clubName = args.get("club_name");
					QGRoleInfo roleInfo = new QGRoleInfo();
					roleInfo.setRoleId(roleId);
					roleInfo.setRoleName(roleName);
					roleInfo.setServerId(serverId);
					roleInfo.setServerName(serverName);
					roleInfo.setRoleLevel(roleLevel);
					roleInfo.setVipLevel(vipLevel);
					roleInfo.setRoleBalance(balance);
					roleInfo.setRolePartyName(clubName);
					manager.productId = productId;
					Double.valueOf(amount);
					manager.quickGame.pay(manager.activity, orderInfo, roleInfo, manager);
				} else {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("msg", "invalid arguments!!");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// gcb is null until setCallbacker runs, so it must be set before any charge.
					SDKUtils.getCallbacker().finish(9, jsonObject.toString());
				}
			}
		});
		return VOID;
	}

	/**
	 * Stops the manager and finishes the activity before killing the process, since nothing runs
	 * after killProcess.
	 */
	public static void exitGame(){
		ZlSdkManager.getInstance().onStop();
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void finish(){
		ZlSdkManager.getInstance().onBackPressed();
	}

	/**
	 * Shared result callback, null until setCallbacker.
	 */
	public static ResultCallback gcb;

	public static ResultCallback getCallbacker() {
		return gcb;
	}

	/**
	 * A developer ID set through setDevDeviceID wins; otherwise the Android ID is used.
	 */
	public static String getDeviceID() {
		if (sDevDeviceID == null || sDevDeviceID.equals("")){
			return DeviceInfo.getAndroidId();
		}
		else
			return sDevDeviceID;
	}

	/**
	 * Builds a JSON snapshot of the device. A JSONException stops further fields from being added,
	 * but the partly filled object is still returned.
	 */
	public static String getDeviceInfo(){
		JSONObject info = new JSONObject();
		try {
			info.put("model", Build.MODEL);
			info.put("device_id", DeviceInfo.getAndroidId());
			WifiInfo wifiInfo = ((WifiManager) DeviceInfo.application.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			info.put("mac", wifiInfo != null ? wifiInfo.getMacAddress() : "");
			ConnectivityManager connectivityManager = (ConnectivityManager) DeviceInfo.application.getSystemService(Context.CONNECTIVITY_SERVICE);
			String network;
			// network ends up as WIFI, as GPRS for mobile data, or as NO_NET for other or
			// disconnected networks. It is null when there is no ConnectivityManager, and
			// org.json's put treats null as removing the key.
			if (connectivityManager == null) {
				network = null;
			} else {
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
					if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						network = "WIFI";
					} else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						network = "GPRS";
					} else {
						network = "NO_NET";
					}
				} else {
					network = "NO_NET";
				}
			}
			info.put("network", network);
			info.put("os_version", Build.VERSION.RELEASE);
			info.put("system_name", "android");
			info.put("cpu_abi", Build.CPU_ABI);
			// 是否存在su文件（root）
			int broken = 0;
			try {
				if (new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) {
					broken = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			info.put("broken", broken);
			info.put("sdk_version", Build.VERSION.SDK_INT);
			info.put("brand", Build.BRAND);
			Context context = DeviceInfo.application;
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int phoneType = telephonyManager.getPhoneType();
			String imei;
			try {
				// The IMEI is read only on a device with a phone radio and a granted
				// READ_PHONE_STATE (0 is PERMISSION_GRANTED). Any exception from the read also
				// yields "".
				if (phoneType != TelephonyManager.PHONE_TYPE_NONE && ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
					imei = telephonyManager.getDeviceId();
				} else {
					imei = "";
				}
			} catch (Exception e) {
				imei = "";
			}
			info.put("imei", imei);
			info.put("total_memory", DeviceInfo.getTotalMemory(DeviceInfo.application));
			String romSize;
			try {
				// 数据分区可用空间（KB）
				StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
				long blockSize = statFs.getBlockSizeLong();
				// Free space in KB, e.g. 1,000,000 free blocks of 4096 bytes give 4,000,000.
				romSize = "" + statFs.getAvailableBlocksLong() * blockSize / 1024L;
			} catch (Exception e) {
				e.printStackTrace();
				romSize = "";
			}
			info.put("rom_size", romSize);
			info.put("sdcard_size", DeviceInfo.getAvailableStorageKb());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String deviceInfo = info.toString();
		DebugLog.logConcat("getDeviceInfo: ",deviceInfo,"Test");
		// With a developer ID set, the JSON is parsed again so that device_id carries that ID
		// instead of the Android ID.
		if (sDevDeviceID == null || sDevDeviceID.equals("")){
			return deviceInfo;
		}
		else{
			try {
				JSONObject jsonObject = new JSONObject(deviceInfo);
				jsonObject.put("device_id", getDeviceID());
				deviceInfo = jsonObject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return deviceInfo;
	}

	public static String getLocaleCountry() {
		// 获取Country, 例如 "CN".
		Locale curLocale = Locale.getDefault();
		return curLocale.getCountry();
	}

	/**
	 * Above API 20, a non-empty locale script is appended after a "-" through
	 * DebugLog.concatThree.
	 */
	public static String getLocaleLanguage() {
		Locale curLocale = Locale.getDefault();
		String language = curLocale.getLanguage();
		int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel > 20 /* Build.VERSION_CODES.LOLLIPOP */) {
			String script = curLocale.getScript();
			if (script != null && script.length() > 0) {
				language = DebugLog.concatThree(language, "-", script);
			}
		}
		return language;
	}

	/**
	 * @return 游戏本身包名，如{"包名":1}
	 */
	public static String getRunTimePackageNames() {
		JSONObject jsonObject = new JSONObject();
		Application app = activity.getApplication();
		String packageName = app.getPackageName();
		try {
			jsonObject.put(packageName, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * @return 支持的方法（JSON字符串）
	 */
	public static String getSupportedMethods(HashMap<String , String > jsonObject){
		return ZlSdkManager.getInstance().getFeatureFlagsJson();
	}

	/**
	 *@return cps tag .
	 */
	public static String getTAG() {
		if (tag != null && !"".equals(tag)) {
			return tag;
		}else{
			try {
				// 获取cps.ini文件
				InputStream is = activity.getAssets().open("cps.ini");
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String data = null;
				StringBuffer sBuffer = new StringBuffer();
				while ((data = br.readLine()) != null) {
					sBuffer.append(data);
				}
				br.close();
				is.close();
				tag = sBuffer.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return tag;
		}
	}
	/**
	 * 初始化通道
	 * @param initArgs 必须，可空
	 * @return 必须，可空
	 */
	public static String init(HashMap<String,String> initArgs) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ZlSdkManager.getInstance().init();		
			}
		});	
		return VOID;
	}

	/**
	 * Must run before getDeviceInfo, which reads DeviceInfo.application for system services.
	 */
	public static void initApp(Application application){
		app = application;
		ZlSdkManager.getInstance().onRestart();
		DeviceInfo.application = app;
	}

	/**
	 * True only when a running process has this pid and exactly the package name, so a process
	 * named with a suffix such as ":push" returns false.
	 */
	public static boolean isMainProcess() {
		ActivityManager am = ((ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = activity.getApplicationContext().getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isMethodSupported(String methodName){
		boolean flag = false;
		String supported = ZlSdkManager.getInstance().featureFlags.get(methodName);
		// Only a stored value equal to "1" marks the method as supported.
		if (supported != null && "1".equals(supported)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * @param jsonObject 包含 url 和 type
	 * @return VOID
	 */
	public static String loadUrl(HashMap<String , String > jsonObject){
		String urlString = jsonObject.get("url");
		Integer type = Integer.parseInt(jsonObject.get("type"));
		final Activity thisActivity = activity;
		if (urlString == null || "".equals(urlString)) {
			Log.e("ValteRixUtils", "loadUrl failure: invaild url!!!!");
		} else {
			Uri uri = Uri.parse(urlString);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			thisActivity.startActivity(intent);
		}
		return VOID;
	}

	/**
	 * 登录通道
	 * @param loginArgs 必须，可空
	 * @return 必须，可空
	 */
	public static String login(HashMap<String,String> loginArgs) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ZlSdkManager.getInstance().login();	
			}
		});	
		return VOID;
	}

	/**
	 * 退出登录，切换账号
	 * @param logoutArgs 预留的退出参数，目前可空
	 * @return 预留的返回值
	 */
	public static String logout(HashMap<String,String> logoutArgs){
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ZlSdkManager quickGame = ZlSdkManager.getInstance();
				quickGame.quickGame.logout(quickGame.activity);
			}
		});
		return VOID;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		ZlSdkManager.getInstance().quickGame.onActivityResult(requestCode,resultCode,data);
	}

	public static void onAttachedToWindow(){
		ZlSdkManager.getInstance().onPause();
	}

	public static void onConfigurationChanged(Configuration newConfig){
		ZlSdkManager.getInstance().onRelease();
	}
	/**
	 * Must run before any method that uses activity. It sets that field, copies it into the
	 * manager and starts EventTracker before the manager's init.
	 */
	public static void onCreate(Activity thisActivity , Bundle savedInstanceState){
		activity = thisActivity;
		activity.getApplicationContext();
		ZlSdkManager instance  = ZlSdkManager.getInstance();
		instance.activity = thisActivity;
		EventTracker.getInstance().init(thisActivity);
		instance.init();
	}

	public static void onDestroy(){
		// Uses the manager's activity, which onCreate sets to the same Activity.
		final ZlSdkManager quickGame = ZlSdkManager.getInstance();
		quickGame.quickGame.onDestroy(quickGame.activity);
	}

	/**
	 * Always returns false, so the key event is never consumed here.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event){
		ZlSdkManager.getInstance().isBackPressedHandled();
		return false;
	}

	public static void onNewIntent(Intent intent){
		ZlSdkManager.getInstance().onResume();
	}

	public static void onPause(){
		final ZlSdkManager quickGame = ZlSdkManager.getInstance();
		quickGame.quickGame.onPause(quickGame.activity);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		ZlSdkManager.getInstance().quickGame.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	public static void onRestart(){
		ZlSdkManager.getInstance().onSaveState();
	}

	public static void onResume(){
		final ZlSdkManager quickGame = ZlSdkManager.getInstance();
		quickGame.quickGame.onResume(quickGame.activity);
	}

	public static void onSaveInstanceState(Bundle outState){
		ZlSdkManager.getInstance().onNewIntent();
	}

	public static void onStart(){
		ZlSdkManager.getInstance().startQuickGame();
	}

	public static void onStop(){
		final ZlSdkManager quickGame = ZlSdkManager.getInstance();
		quickGame.quickGame.onStop(quickGame.activity);
	}

	public static void onWindowFocusChanged(boolean hasFocus){
		ZlSdkManager.getInstance().onDestroy();
	}

	/**
	 * 进入用户中心界面
	 * @param openArgs 参数,目前可空
	 * @return 返回值 目前可空
	 */
	public static String openUserCenter(HashMap<String,String> openArgs){
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ZlSdkManager quickGame = ZlSdkManager.getInstance();
				quickGame.quickGame.enterUserCenter((Activity)quickGame.activity);
			}
		});
		return VOID;
	}

	public static void printNative(String log) {
		Log.d("NativeLog", log);
	}

	/**
	 * invoked when send role info
	 * @param jsonRoleArg see {@link ZlSdkManager#submitRoleInfo(java.util.HashMap)}
	 * @return VOID 可空
	 */
	public static String sendUserInfo(final HashMap<String, String> jsonRoleArg) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ZlSdkManager.getInstance().submitRoleInfo(jsonRoleArg);
			}
		});
		return VOID;
	}

	public static void setCallbacker(ResultCallback gcb) {
		SDKUtils.gcb = gcb;
	}

	/**
	 * A missing id key stores null, which makes getDeviceID fall back to the Android ID.
	 */
	public static void setDevDeviceID(HashMap<String, String> jsonArgs) {
		sDevDeviceID = jsonArgs.get("id");
	}

	/**
	 * The positive button calls exitGame, which ends the process; the negative button only closes
	 * the dialog.
	 */
	public static void showAskExitGame(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				//设置标题
				builder.setTitle(R.string.exit_tips_title);
				builder.setMessage(R.string.exit_tips_desc);
				builder.setPositiveButton(R.string.btn_exit_comfirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitGame();
					}
				});
				builder.setNegativeButton(R.string.btn_exit_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * @param args 参数
	 * @return "true"
	 */
	public static String showCustomService(HashMap<String,String> args){
		ZlSdkManager.getInstance().reportRoleLogin(args);
		return "true";
	}

	/**
	 * 切换账号
	 * @param userArg 登录参数
	 * @return 返回值 可空
	 */
	public static String switchUser(final HashMap<String,String> userArg){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ZlSdkManager.getInstance().switchUser();	
			}
		});	
		return VOID;
	}
	
    /**
     * 拓展接口 暂时用于adjust统计
     */
	public static String trackAdjustEvent(final HashMap<String,String> _args){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ZlSdkManager.getInstance().trackAdjust(_args);
			}
		});
		return VOID;
    }
    
    /**
     * track event
     * 
     * @param args
     *            the event's arguments
     * @return VOID
     */
	public static String trackEvent(final HashMap<String,String> args){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ZlSdkManager.getInstance().trackEvent(args);
			}
		});
		return VOID;
	}

    /**
     * Returns at once without using args.
     */
    public static void launchCall(final String args){
		return ;
    }

    /**
     * @return "ShanDianNA";
     */
	public static String getClientPlatform(HashMap<String,String> args){
    	return "ShanDianNA";
    }

	/**
	 * Like invite, openForum and share below, it returns VOID without reading args.
	 */
	public static String getSDKFriendList(HashMap<String,String> args){
    	return VOID;
    }

	public static String invite(HashMap<String,String>args){
    	return VOID;
    }

	public static String openForum(HashMap<String,String>args){
    	return VOID;
    }

	public static String share(HashMap<String,String>args){
		return VOID;
	}
}
