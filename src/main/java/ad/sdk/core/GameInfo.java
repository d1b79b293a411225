/*
 * Process-wide game settings held in mutable static fields; ApiClient copies them into every event
 * and DeviceInfo reads config.
 */
package ad.sdk.core;

/**
 * Basic Game Information
 *
 *
 */
public class GameInfo {
	public static String appName = "";
	// 软件版本名
	public static String gameVersion = "";
	// 产品标志
	public static String productCode = "";
	public static String adId = "";
	// 软件版本号
	public static String gameVersionCode = "";
	public static String channelCode = "";
	// ADQHinfo配置内容
	public static String config="";
}
