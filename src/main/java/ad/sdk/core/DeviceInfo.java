/*
 * Gathers device facts once per process and keeps a device id that stays the same across launches.
 * getInstance records the context and refreshes GameInfo.config before the first construction,
 * because the constructor reads both. The constructor loads the saved id from shared preferences.
 * Only when no id is stored does it build one by hashing Build fields with the advertising id,
 * Android id and serial number, and then save it. It also fills model, OS, language, SIM country,
 * SIM readiness and screen metrics, which InitTask and ApiClient read from the singleton's public
 * fields.
 */
package ad.sdk.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.torrora.android.sdk.resource.PasswordEncoder;

import util.helpers.DebugLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceInfo {
	@SuppressLint("NewApi")
	public static DeviceInfo getInstance(Context paramContext)
	{
		// The static context is overwritten on every call; the constructor reads it, so it has to
		// be set before the first construction.
		appContext = paramContext;
		String configString = PasswordEncoder.getString(paramContext, "ADQHinfo");
		// Throws if getString returns null. An empty value keeps the previous config.
		if (!configString.isEmpty()) {
			GameInfo.config = configString;
		}
		// Only the first call constructs; later calls return the same object, so the device fields
		// are not refreshed afterwards.
		if (null == instance) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	public String androidId;
	public String buildInfo;
	public String countryCode;
	public float density;
	public String deviceId;
	public String language;
	public String model;
	public String osName;
	public String osVersion;
	public String serialNumber;
	public int screenHeight;
	public int screenWidth;
	public boolean simReady;

	public String getAndroidId(Context paramContext)
	{
		try
		{
			// The value is cached in the field after the first non-empty lookup; any failure
			// returns an empty string instead of throwing.
			if (TextUtils.isEmpty(androidId))
				androidId = Settings.Secure.getString(paramContext.getContentResolver(), "android_id");
			return androidId;
		}
		catch (Exception localException) {
      return "";
    }
	}

	public String getSerialNumber()
	{
		try
		{
			if (TextUtils.isEmpty(serialNumber))
			{
				Class localClass = Class.forName("android.os.SystemProperties");
				// The property is read by reflection with a default of "unknown"; any reflection
				// failure falls to the empty string below, and a non-empty result is cached like
				// the Android id.
				serialNumber = ((String)localClass.getMethod("get", new Class[] { String.class, String.class }).invoke(localClass, new Object[] { "ro.serialno", "unknown" }));
			}
			return serialNumber;
		}
		catch (Exception e) {
		}
		return "";
	}

	public DeviceInfo()
	{
		deviceId = "";
		model = "";
		osName = "";
		osVersion = "";
		language = "";
		countryCode = "";
		androidId = "";
		buildInfo = "";
		serialNumber = "";
		String str2 = "";
		// Mode 0 opens the file privately. A stored id from an earlier launch skips the whole
		// hashing branch, so the id stays fixed even if its inputs change. In that case buildInfo,
		// androidId and serialNumber keep their empty defaults.
		SharedPreferences sp = appContext.getSharedPreferences(PREF_SDKADQH_INFO, 0);
		this.deviceId = sp.getString(PREF_DEVICE_ID, "");

		if (TextUtils.isEmpty(this.deviceId))
		{
			String str1 = null;
			try
			{
				MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
				// 配置含"7senses"时拼接更多Build字段
				if (GameInfo.config.contains("7senses")) {
					// This variant also appends host and product and the length of the model name,
					// so the same device gives a different hash input than the shorter variant.
					buildInfo = DebugLog.newBuilder("").append(Build.BOARD).append(Build.BRAND)
							.append(Build.CPU_ABI).append(Build.DEVICE).append(Build.DISPLAY).append(Build.HOST)
							.append(Build.ID).append(Build.MANUFACTURER).append(Build.MODEL.length())
							.append(Build.PRODUCT).toString();
				}
				else {
					buildInfo = DebugLog.newBuilder("").append(Build.BOARD).append(Build.BRAND)
							.append(Build.CPU_ABI).append(Build.DEVICE).append(Build
									.DISPLAY).append(Build.ID).append(Build.MANUFACTURER).toString();
				}

				str1 = "";

				try
				{
					// Google's client must not be called on the main thread; if it throws, the
					// advertising id stays empty and only a log line is written.
					String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(DeviceInfo.appContext).getId();
					str1 = advertisingId;
				}
				catch (Exception localException2)
				{
					Log.d("qk.ad.sdk.di", DebugLog.newBuilder("getADID Exception: ").append(localException2.getMessage()).toString());
				}
					androidId = getAndroidId(appContext);

				serialNumber = getSerialNumber();
				// An empty part is written as the word null so it still fills its slot; for
				// example, with no advertising id the input is buildInfo + "null" + androidId +
				// serial.
				String str3 = new StringBuilder().append(buildInfo).append(TextUtils.isEmpty(str1) ? "null" : str1).append
						(TextUtils.isEmpty(androidId) ? "null" : androidId).append(TextUtils.isEmpty(serialNumber) ?
						"null" : serialNumber).toString();
				Log.d("qk.ad.sdk.di", DebugLog.newBuilder("m_szDevIDShort:").append(buildInfo).toString());
				Log.d("qk.ad.sdk.di", "androidId:" + androidId);
				Log.d("qk.ad.sdk.di", "deviceId:" + str1);
				Log.d("qk.ad.sdk.di", "serialnum:" + serialNumber);
				str2 = "m_szDevIDShort:" + this.buildInfo + "&&androidId:" + this.androidId + "&&adid" + str1 +
						"&&serialnum" + this.serialNumber;
				localMessageDigest.update(str3.getBytes(), 0, str3.length());
				byte[] arrayOfByte = localMessageDigest.digest();
				String str4 = "";
				for (int i = 0; i < arrayOfByte.length; i++)
				{
					// Masking with 0xFF turns the signed byte into 0–255, and values up to 15 get
					// a leading zero, so each of MD5's 16 bytes becomes two hex digits; e.g. 0x0A
					// gives "0a" and the id is 32 characters long.
					int j = arrayOfByte[i] & 0xFF;
					if (j <= 15)
						str4 = DebugLog.concat(str4, "0");
					str4 = DebugLog.newBuilder(str4).append(Integer.toHexString(j)).toString();
				}
				// A fixed locale keeps the upper-casing independent of the device language.
				this.deviceId = str4.toUpperCase(Locale.ENGLISH);
				DebugLog.logConcat("uniqueId:", this.deviceId, "qk.ad.sdk.di");
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
				// With no MD5 the id becomes null; putString with null removes the key, so the
				// next launch tries again.
				this.deviceId = null;
			}


			SharedPreferences.Editor editor = sp.edit();
			editor.putString(PREF_DEVICE_ID, this.deviceId);
			// commit writes synchronously, so the id is on disk before construction goes on.
			editor.commit();
		}
		model = Build.MODEL;
		osName = "Android";
		osVersion = String.valueOf(Build.VERSION.SDK_INT);
		language = Locale.getDefault().getLanguage();
		// The country comes from the SIM's ISO code, which is empty when no SIM is present.
		countryCode = ((TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
		try
		{
			String cpu_Info = "";
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String text = br.readLine();
			String[] array = text.split("\\s+");
			for (int i = 2; i < array.length; i++) {
				cpu_Info = cpu_Info + array[i];
				if (i < array.length - 1) {
					cpu_Info = cpu_Info + " ";
				}
			}
			br.close();
		} catch (IOException ex) {
		}

		BufferedReader localBufferedReader = null;
		str2 = null;
		try
		{
			localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);

			String str1 = localBufferedReader.readLine();
			if (str1 != null )
			{
				str2 = str1;
			}

		}catch (FileNotFoundException localFileNotFoundException)

		{

			localFileNotFoundException.printStackTrace();
		}  catch (IOException localIOException1)

		{
			localIOException1.printStackTrace();
		} finally
		{
			if (localBufferedReader != null) {
				try
				{
					localBufferedReader.close();
				}
				catch (IOException localIOException2)
				{
					localIOException2.printStackTrace();
				}
			}
		}
		long l;
		try
		{
			// Takes the text between the first colon and the first 'k'; e.g. "MemTotal: 3800000
			// kB" gives 3800000, and dividing by 1024 gives 3710 megabytes; a null line or another
			// format falls to 0.
			String str3 = str2.substring(1 + str2.indexOf(':'), str2.indexOf('k')).trim();
			l = Integer.parseInt(str3) / 1024;
		}

		catch (Exception localException2)
		{
			l = 0L;
			localException2.printStackTrace();
		}
		String.valueOf(l);
		Context paramContext = appContext;
		l = 0L;
		ActivityManager.MemoryInfo localMemoryInfo;
		try
		{
			ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService(Context.ACTIVITY_SERVICE);
			localMemoryInfo = new ActivityManager.MemoryInfo();
			localActivityManager.getMemoryInfo(localMemoryInfo);
			// availMem is in bytes, so dividing by 1048576 gives whole megabytes.
			l = localMemoryInfo.availMem / 1048576L;
		}
		catch (Exception localException1)
		{
			l = 0L;
			localException1.printStackTrace();
		}
		String.valueOf(l);
		boolean bool = false;
		// True only when the SIM state is exactly READY; InitTask sends this as ismobiledevice.
		if (((TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY)
			bool = true;
		this.simReady = bool;

		// Metrics come from the default display, and width and height follow its current
		// orientation.
		Display localDisplay = ((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		localDisplay.getMetrics(localDisplayMetrics);
		this.screenWidth = localDisplayMetrics.widthPixels;
		this.screenHeight = localDisplayMetrics.heightPixels;
		this.density = localDisplayMetrics.density;
	}

	public static DeviceInfo instance = null;
	public static Context appContext = null;

	private static final String PREF_SDKADQH_INFO = "qk_ad_sdk";
	private static final String PREF_DEVICE_ID = "qk_ad_sdk_device_id";
}
