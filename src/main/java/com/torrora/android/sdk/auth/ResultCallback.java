/*
 * Turns the server's init response into a ResultCallback and runs the related network calls for
 * init, payment checks and notices. fetchProductInfo gathers device details on a new thread and
 * posts them to the init endpoint. It then runs checkBlist, parses the data with fromJson and
 * reports the outcome to the callback. fromJson fills two kinds of fields. Per-instance fields
 * hold pay data: payTypes, productConfig, lightPackage, version, otherPayWay and payFast. Static
 * fields hold login flags, the server list and URLs, shared by the whole process and overwritten
 * by each parse. requestNewPayment later updates an existing instance and the static apiUrlH5 and
 * lastError. Only parcelKey, version, productConfig and payTypes survive parceling.
 */
package com.torrora.android.sdk.auth;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.torrora.android.sdk.InitCallback;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.payment.PayConfig;
import com.torrora.android.sdk.payment.PayType;
import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.helpers.DebugLog;

/**
 * Static fields are process-wide and outlive any instance, so reading them only makes sense after
 * fromJson has run at least once.
 */
public class ResultCallback implements Parcelable
{
	public Dispatcher productConfig;
	public PayConfig lightPackage;
	public VersionInfo version;
	public ArrayList<PayType> payTypes;
	public String otherPayWay = "";
	public String payFast = "";
	public static int notGift = 0;
	public static boolean fbLoginEnabled = false;
	public static boolean googlePlusEnabled = false;
    public static boolean hasType9Login = false;
    public static boolean hasType12Login = false;
    public static boolean playGamesEnabled = false;
    public static boolean hasType10Login = false;
    public static boolean hasType11Login = false;
    public static boolean hasType14Login = false;
    /**
     * Every login flag below is derived from the string form of this array, not from its elements,
     * so matching is by substring: an entry "19" would also pass the "9" test.
     */
    public static JSONArray loginTypes;
    /**
     * Counts only types 9, 6, 10, 11 and 14, plus 8 and 17 when Play Services is available; types
     * 12 and 1 set flags but are never counted.
     */
    public static int loginTypeCount = 0;
    public static int blistFlag = 0;
    public static boolean hasType1Login = false;
    public static boolean showRemoveEmail = false;
    public String parcelKey;
    public static int showShare = 0;
    public static int showDiscount= 0;
    public static List<HashMap<String, Object>> serverInfoList;
    public static int serverInfoFlag = 0;
    public static String webUrl = "";
	public static String requestIp = "";
    public static String apiUrlH5 = "";
    public static String officialRechargeUrl = "";
	/**
	 * Cleared at the start of each requestNewPayment call and filled with the server's "error"
	 * text when that call's result is false.
	 */
	public static String lastError = "";

	/**
	 * Returns null for empty input, for a missing "payTypes" key, or for any JSONException in the
	 * main block; static fields set before that point keep their new values even when null is
	 * returned.
	 */
	public static ResultCallback fromJson(String data)
	{
		if (TextUtils.isEmpty(data)) return null;

		ResultCallback lc = new ResultCallback();
		JSONObject dataJson;
		try {
			dataJson = new JSONObject(data);
			Log.d("QGProductInfo", "dataJson===" + dataJson.toString());

			if (dataJson.has("nodes")) {
				Log.d("QGProductInfo", "serverInfo data");
				JSONObject node = dataJson.getJSONObject("nodes");
				Log.d("QGProductInfo", "nodes.length====" + node.length());
				if (node.has("serverInfo")) {
					serverInfoFlag = node.getInt("serverInfo");
					// A fresh list is built only when the flag is exactly 1; any other value
					// leaves serverInfoList as it was.
					if (serverInfoFlag == 1) {
						serverInfoList = new ArrayList<HashMap<String, Object>>();
						if (node.has("serverInfoData")) {
							JSONArray serverInfoData = node.getJSONArray("serverInfoData");
							Log.d("QGProductInfo", "serverInfoData.length==" + serverInfoData.length());
							if (serverInfoData.length() > 0) {

								Log.d("QGProductInfo", "serverInfoData==" + serverInfoData.toString());

								for (int j = 0; j < serverInfoData.length(); j ++) {
									HashMap<String, Object> oneRegion = new HashMap<>();
									// Each entry must have string "id" and "title" keys, or
									// getString throws and the whole parse returns null.
									JSONObject one = (JSONObject) serverInfoData.get(j);

									Log.d("QGProductInfo", "one===" + one.toString());
									Log.d("QGProductInfo", "one id===" + one.getString("id"));
									Log.d("QGProductInfo", "one title===" + one.getString("title"));

									// Each region map holds "id", "name" copied from "title", and
									// "boolean" set to true.
									oneRegion.put("id", one.getString("id"));
									oneRegion.put("name",  one.getString("title"));
									oneRegion.put("boolean",  true);
									serverInfoList.add(oneRegion);
								}
								Log.d("QGProductInfo", "final list : " + serverInfoList.toString());
							}
						}
					}
				}

				if (node.has("deleteAccount")) {
					// The value is only logged, but a non-integer still throws and fails the
					// parse.
					int delA = node.getInt("deleteAccount");
					Log.d("QGProductInfo", "deleteAccount==" + delA);
				}

				if (node.has("removeEmail")) {
					int removeEmail = node.getInt("removeEmail");
					showRemoveEmail = removeEmail == 1;
					Log.d("QGProductInfo", "removeEmail==" + showRemoveEmail);
				}
			}

			if(dataJson.has("loginTypes")) {
				// The count is reset only here, so when loginTypes is absent the count from an
				// earlier parse is kept.
				loginTypeCount = 0;
				loginTypes = dataJson.getJSONArray("loginTypes");
				Log.d("QGProductInfo", "loginTypes===" + loginTypes);

                // The "nodes" block runs first, so a login type 12 turns showRemoveEmail on even
                // when removeEmail was 0.
                if (!loginTypes.toString().contains("12")) {
                    hasType12Login = false;
                } else {
                    hasType12Login = true;

					//login type 12 also turns on removeEmail
					showRemoveEmail = true;
                }

				if (!loginTypes.toString().contains("9")) {
					hasType9Login = false;
				} else {
					// Example: for ["6","12"] the text is ["6","12"], so only the 6 and 12 tests
					// pass and loginTypeCount ends at 1.
					loginTypeCount++;
					hasType9Login = true;
				}

				if (!loginTypes.toString().contains("6")) {
					fbLoginEnabled = false;
				} else {
					loginTypeCount++;
					fbLoginEnabled = true;
				}

				if (!loginTypes.toString().contains("8")) {
					googlePlusEnabled = false;
				} else {
					// isGooglePlayServicesAvailable returns 0 only when Play Services is usable;
					// any other code keeps the option hidden and uncounted.
					int check_mode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(QuickGameManager.getInstance().appContext);
					if (check_mode == 0) {//可以显示
							Log.e("QGProductInfo", "支持google");
							loginTypeCount++;
							googlePlusEnabled = true;
					} else {
							Log.e("QGProductInfo", "不支持google，不显示Google+");
							googlePlusEnabled = false;
					}
				}

                if (!loginTypes.toString().contains("17")) {
                    playGamesEnabled = false;
                } else {
					// Same availability check as type 8, repeated so each option is decided on its
					// own.
					int check_mode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(QuickGameManager.getInstance().appContext);
					if (check_mode == 0) {
						Log.e("QGProductInfo", "支持google");
						loginTypeCount++;
						playGamesEnabled = true;
					} else {
						Log.e("QGProductInfo", "不支持google,不显示Play游戏");
						playGamesEnabled = false;
					}
                }

				// The quotes force a whole-element match, so entries such as "10", "12" or "17" do
				// not set this flag.
				if(loginTypes.toString().contains("\"1\"")){
					hasType1Login = true;
				} else {
					hasType1Login = false;
				}

				if (!loginTypes.toString().contains("10")) {
					hasType10Login = false;
				} else {
					loginTypeCount++;
					hasType10Login = true;
				}
				if (!loginTypes.toString().contains("11")) {
					hasType11Login = false;
				} else {
					loginTypeCount++;
					hasType11Login = true;
				}
				if (!loginTypes.toString().contains("14")) {
					hasType14Login = false;
				} else {
					loginTypeCount++;
					hasType14Login = true;
				}
			} else {
				// Only these three flags are reset; the other login flags and loginTypeCount keep
				// their values from any earlier parse.
				Log.d("QGProductInfo", "missing loginTypes，only show default fb login");
				fbLoginEnabled = true;
				googlePlusEnabled = false;
				hasType9Login = false;
			}


			// Each of these optional keys updates its static only when present; otherwise the last
			// parsed value remains.
			if(dataJson.has("isNotGift")){
				notGift=dataJson.getInt("isNotGift");
			}

			if(dataJson.has("showShare")){
				showShare=dataJson.getInt("showShare");
			}
			if(dataJson.has("showDiscount")){
				showDiscount=dataJson.getInt("showDiscount");
			}
			if(dataJson.has("webUrl") && dataJson.getString("webUrl") != null){
				webUrl=dataJson.getString("webUrl");
				Log.d("QGProductInfo", "webUrl="+webUrl);
			}
			if(dataJson.has("requestIp")){
				requestIp = dataJson.getString("requestIp");
			}
			if(dataJson.has("officialRechargeUrl")){
				officialRechargeUrl = dataJson.getString("officialRechargeUrl");
			}

			// Missing payTypes fails the whole parse, while an empty array below is only logged.
			if (!dataJson.has("payTypes")) {
				QGLog.e("QGProductInfo", "pay type no key");
				return null;
			}

			JSONArray payTypesArray = dataJson.getJSONArray("payTypes");
			Log.d("QGProductInfo", "payTypes length = "+payTypesArray.length());
			lc.payTypes = new ArrayList<PayType>();
			for (int index = 0;index < payTypesArray.length();index++) {
				// Entries for which PayType.fromJson returns null are skipped, so payTypes may be
				// shorter than the array.
				PayType qgpt = PayType.fromJson(payTypesArray.getJSONObject(index));
				if (qgpt != null) {
					lc.payTypes.add(qgpt);
					Log.d("QGProductInfo", "QGPayType "+qgpt.payTypeId+", " +qgpt.payName + ", "+qgpt.note);
				}
			}

			if (lc.payTypes.size() == 0) QGLog.e("QGProductInfo", "pay type is null");

			if (dataJson.has("productConfig")) {
				Log.d("QGProductInfo", "productConfig");
				lc.productConfig = Dispatcher.fromJson(dataJson.getJSONObject("productConfig"));
			}

			if (dataJson.has("otherpayType")) {
				lc.otherPayWay = dataJson.getString("otherpayType");
				Log.d("QGProductInfo", "otherpayType payWay = "+lc.otherPayWay);
			}

			if (dataJson.has("payFast")) {
				lc.payFast = dataJson.getString("payFast");
				Log.d("QGProductInfo", "payFast = "+lc.payFast);
			}

			if (dataJson.has("lightPackage")) {
				Log.d("QGProductInfo", "lightPackage");
				JSONObject lpObj = dataJson.getJSONObject("lightPackage");
				lc.lightPackage = new PayConfig();
				// The options map server keys onto PayConfig fields: mustUpdate to enabled,
				// packageName to label, versionNum to type, signKey to remark and downloadUrl to
				// description. Missing keys give "" or 0.
				lc.lightPackage.enabled = "1".equals(lpObj.optString("mustUpdate"));//是否强制更新
				lc.lightPackage.setEnabled(true);
				lc.lightPackage.label = lpObj.optString("packageName");//包名
				lc.lightPackage.type = lpObj.optInt("versionNum");//版本号
				lc.lightPackage.remark = lpObj.optString("signKey");//签名对比
				if (lpObj.has("downloadUrl")) {
					Log.d("QGProductInfo", "lightPackage has downloadUrl");
					lc.lightPackage.description = lpObj.optString("downloadUrl");
				}
			}
		} catch (JSONException e) {
			QGLog.LogException(e);
			e.printStackTrace();
			return null;
		}

		// Version is parsed in its own try block, so a missing or bad "version" leaves version
		// null but still returns the object.
		try {
			JSONObject version = dataJson.getJSONObject("version");
			VersionInfo v = VersionInfo.fromJson(version);
			if (v == null) QGLog.e("version", "version is null");
			lc.version = v;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(parcelKey);
		dest.writeParcelable(version, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(productConfig, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		PayType[] pts = new PayType[payTypes.size()];
		for (int i = 0; i < payTypes.size(); i++) {
			pts[i] = payTypes.get(i);
		}
		dest.writeParcelableArray(pts, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);;
	}

	public static final Parcelable.Creator<ResultCallback> CREATOR = new Parcelable.Creator() {

		@Override
		public ResultCallback createFromParcel(Parcel source) {
			ResultCallback lc = new ResultCallback();
			lc.parcelKey = source.readString();
			lc.version = source.readParcelable(VersionInfo.class.getClassLoader());
			lc.productConfig = source.readParcelable(Dispatcher.class.getClassLoader());
			// Reads the array written by writeParcelableArray and casts each element back to
			// PayType.
			Parcelable[] pts = source.readParcelableArray(PayType.class.getClassLoader());
			lc.payTypes = new ArrayList<>();
			for (Parcelable p : pts) {
				lc.payTypes.add((PayType) p);
			}
			return lc;
		}

		@Override
		public ResultCallback[] newArray(int size) {
			return new ResultCallback[size];
		}
	};

	/**
	 * Blocking network call, so it must run off the main thread. isBlist is stored in the static
	 * blistFlag, and any false result or JSON error resets it to 0.
	 */
	public static int checkBlist(Map<String, String> params){
		JSONObject blist = ApiClient.getInstance().request("/v1/system/ckBlist", params);
		QGLog.d("QGProductInfo", DebugLog.newBuilder("Blist:").append(blist.toString()).toString());
		try {
			if(blist.getBoolean("result")) {
				JSONObject data = blist.getJSONObject("data");
				blistFlag = data.getInt("isBlist");
			} else {
				blistFlag = 0;
			}
		} catch (JSONException e){
			e.printStackTrace();
			blistFlag = 0;
		}

		return blistFlag;
	}
	/**
	 * All work and both callback methods run on the new background thread, not on the caller's
	 * thread.
	 */
	public static void fetchProductInfo(final Context context, final ProductCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					JSONObject result;

					HashMap<String, Object> deviceInfo;
                    deviceInfo = new HashMap<>();
					deviceInfo.put("deviceName", Build.MODEL);
					String adid = PasswordEncoder.getAdvertisingId(context);
					Log.d("QGProductInfo","adid====="+adid);
					// A non-empty advertising id is taken as the sign of a mobile device.
					if (TextUtils.isEmpty(adid)) deviceInfo.put("ismobiledevice", 0);
					else deviceInfo.put("ismobiledevice", 1);
					deviceInfo.put("isjailbroken", 0);
					deviceInfo.put("pushToken", "");
					deviceInfo.put("gaid", adid);
					deviceInfo.put("flashversion", "");
					String countryCode;
					try {
						// Any failure, such as a missing telephony service, falls back to an empty
						// country code.
						countryCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
					} catch (Exception e) {
						e.printStackTrace();
						countryCode = "";
					}
					deviceInfo.put("countryCode", countryCode);
					deviceInfo.put("bluetoothMac", "");
					deviceInfo.put("osVersion", Build.VERSION.SDK_INT);
					deviceInfo.put("javasupport", 1);
					deviceInfo.put("osName", "android");
					deviceInfo.put("defaultbrowser", "");
					deviceInfo.put("osLanguage", Locale.getDefault().getLanguage());
					Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
					DisplayMetrics metrics = new DisplayMetrics();
					display.getMetrics(metrics);
					// Width, height and density come from the default display's current metrics.
					int[] screenSize = {metrics.widthPixels, metrics.heightPixels, metrics.densityDpi};
					deviceInfo.put("screenWidth", screenSize[0]);
					deviceInfo.put("screenHeight", screenSize[1]);
					deviceInfo.put("dpi", screenSize[2]);
					// IMSI stays empty when it is unavailable or not permitted
					String imsi = "";
					try {
						TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						if (!TextUtils.isEmpty(telephonyManager.getSubscriberId())) {
							imsi = telephonyManager.getSubscriberId();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					deviceInfo.put("imsi", imsi);
					deviceInfo.put("netType", PasswordEncoder.getNetType(context));
					deviceInfo.put("longitude", 0);
					deviceInfo.put("latitude", 0);
					// The same getDeviceId value is sent under both "imei" and "androidId".
					deviceInfo.put("imei", PasswordEncoder.getDeviceId(context));
					deviceInfo.put("androidId", PasswordEncoder.getDeviceId(context));
					deviceInfo.put("adId", PasswordEncoder.getAdvertisingId(context));

					Map<String, String> params = RequestBuilder.buildAuthRequestParams(context, deviceInfo);
					result = ApiClient.getInstance().request("/v1/system/init", params);
					Log.d("QGProductInfo", "result========"+result.toString());
					boolean success = result.getBoolean("result");
					// Runs after init whatever its result, with the same params, so blistFlag is
					// already set when either callback fires.
					blistFlag = checkBlist(params);
					Log.d("qk.init", result.toString());
					if (success) {
                        String jsonString = result.getString("data");
                        Log.d("wallet.json",jsonString);
						// The "data" value is a JSON string that is parsed a second time by
						// fromJson.
						ResultCallback qgProductInfo =ResultCallback.fromJson(jsonString);
						// When the data cannot be parsed, an error is logged and onInitFailed
						// is called.
						if(qgProductInfo!=null)
							((InitCallback) callback).onInitSuccess(qgProductInfo);
						else {
                            QGLog.e("quickgame","------------productInfo null-----");
                            ((InitCallback) callback).onInitFailed();
                        }
					} else {
						((InitCallback) callback).onInitFailed();
					}
				} catch (Exception e) {
					e.printStackTrace();
					QGLog.LogException(e);
					((InitCallback) callback).onInitFailed();
				}

			}
		}).start();
	}

	/**
	 * Declares no methods; fetchProductInfo casts the callback it receives to InitCallback before
	 * calling it.
	 */
	public interface ProductCallback {
	}

	/**
	 * Blocking call that writes otherPayWay and payFast into the given instance and apiUrlH5 into
	 * the static field. It returns the server's result flag, or false after any exception.
	 */
	public static boolean requestNewPayment(Context context, QGOrderInfo qgOrderInfo, QGRoleInfo qgRoleInfo, ResultCallback rc) {
		try {
			QGLog.d("QGProductInfo", "getNewPayment");
			lastError = "";
			boolean success = false;
			JSONObject result;
			Map<String, String> params;
			HashMap<String, Object> extraParams = new HashMap<>();
			extraParams.put("goodsId", qgOrderInfo.getGoodsId());
			extraParams.put("roleLevel", qgRoleInfo.getRoleLevel());
			// Amount and currency are sent only when SdkConfig.sendPayAmount is set; the amount
			// goes as a string.
			if (SdkConfig.sendPayAmount) {
				extraParams.put("amount", qgOrderInfo.getAmount() + "");
				extraParams.put("currency", qgOrderInfo.getSuggestCurrency());
			}
			params = RequestBuilder.buildAuthRequestParams(context, extraParams);
			result = ApiClient.getInstance().request("/v1/auth/jianchaLayLx", params);
			Log.d("QGProductInfo", "getNewPayment="+result.toString());
			success = result.getBoolean("result");
			if (success) {
				String data = result.getString("data");
				// Like init, the "data" field holds JSON text, so it is parsed again before keys
				// are read.
				JSONObject payMthds = new JSONObject(data);

				if (payMthds.has("othpy_type")) {
					rc.otherPayWay = payMthds.getString("othpy_type");
				}
				if (payMthds.has("firstPy")) {
					rc.payFast = payMthds.getString("firstPy");
				}

				if (payMthds.has("apiUrlH5")) {
					apiUrlH5 = payMthds.getString("apiUrlH5");
					Log.d("QGProductInfo", "apiUrlH5="+ apiUrlH5);
				}
			} else {
				lastError = result.getString("error");
			}
			return success;
		} catch (Exception e) {
			e.printStackTrace();
			QGLog.LogException(e);
		}
		return false;
	}

	/**
	 * Blocking call with no extra params. On success it fills SdkConfig's notice fields; content
	 * is written before showNode, so a bad showNode can leave only the content updated.
	 */
	public static void fetchNotice(final Context context) {

		try {
			//fetch the notice; on success store its content and show flag in SdkConfig
			Map<String, String> params;
			params = RequestBuilder.buildAuthRequestParams(context, (HashMap<String, Object>) null);
			JSONObject noticeMessage = ApiClient.getInstance().request("/v1/system/getNotice", params);
			Log.d("noticeMessage", "noticeMessage:"+noticeMessage.toString());

			if (noticeMessage.getBoolean("result")) {
				JSONObject messageData = noticeMessage.getJSONObject("data");
				SdkConfig.noticeContent = messageData.getString("content");
				SdkConfig.noticeShowNode = messageData.getInt("showNode");
			}
		} catch (Exception e) {
			e.printStackTrace();
			QGLog.LogException(e);
		}
	}

}
