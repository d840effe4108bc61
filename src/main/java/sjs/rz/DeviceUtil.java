/*
 * Collects device, app, storage, network and locale details into a JSON string, and probes the CPU
 * to choose a download thread count. getDeviceInfoPre and getDeviceInfo build the same record,
 * except that getDeviceInfo also adds the carrier name, MAC address, IMEI, SIM serial and Android
 * ID. Many getters catch their own failures and return an empty string, zero or null instead of
 * throwing. CPU frequency and core count are measured once and kept in static fields, which later
 * calls return without measuring again.
 */
package sjs.rz;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {
	/**
	 * A value of -1 means not yet measured. getCpuCores and getMaxCpuFreq fill these fields on
	 * their first call. There is no synchronization, so concurrent first calls may each do the
	 * measurement.
	 */
	static int cpuCores = -1;
	static int maxCpuFreq = -1;

	public static String getDeviceInfoPre(Context ctx) {
		JSONObject jsonObj = new JSONObject();
		try {
			// If no ActivityManager is available, both memory entries are null. org.json's put
			// with a null value removes the key, so those fields are simply left out.
			String[] meminfo = getMemInfo(ctx);
			jsonObj.put("platform", "android");
			jsonObj.put("device_id", GameUtil.getUUID(ctx));
			jsonObj.put("model", getDeviceModel());
			jsonObj.put("manufacturer", getDeviceBrand());
			jsonObj.put("os_version", getSystemVersion());
			jsonObj.put("resolution", getResolution(ctx));
			jsonObj.put("network_type", getNetwork(ctx));
			jsonObj.put("total_mem", meminfo[0]);
			jsonObj.put("available_mem", meminfo[1]);
			jsonObj.put("versionName", getAppVersionName(ctx));
			jsonObj.put("versionCode", getAppVersionCode(ctx));
			jsonObj.put("packageName", getPackageName(ctx));
			jsonObj.put("appName", getAppName(ctx));
			jsonObj.put("total_sd_space", sdCardTotal());
			jsonObj.put("available_sd_space", sdCardFree());
			jsonObj.put("language", getLanguage());
			jsonObj.put("country", getCountry());
			jsonObj.put("motherId", getMetaDataValue(ctx,"motherId"));
		} catch (JSONException e) {
			// Only JSONException is caught here, and the record is returned with whatever fields
			// were put before the failure.
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	/**
	 * ctx must be an Activity, because getResolution casts it.
	 */
	public static String getDeviceInfo(Context ctx) {
		JSONObject jsonObj = new JSONObject();
		try {
			String[] meminfo = getMemInfo(ctx);
			jsonObj.put("platform", "android");
			jsonObj.put("device_id", GameUtil.getUUID(ctx));
			jsonObj.put("model", getDeviceModel());
			jsonObj.put("manufacturer", getDeviceBrand());
			jsonObj.put("os_version", getSystemVersion());
			jsonObj.put("resolution", getResolution(ctx));
			jsonObj.put("network_type", getNetwork(ctx));
			jsonObj.put("total_mem", meminfo[0]);
			jsonObj.put("available_mem", meminfo[1]);
			jsonObj.put("versionName", getAppVersionName(ctx));
			jsonObj.put("versionCode", getAppVersionCode(ctx));
			jsonObj.put("packageName", getPackageName(ctx));
			jsonObj.put("appName", getAppName(ctx));
			jsonObj.put("total_sd_space", sdCardTotal());
			jsonObj.put("available_sd_space", sdCardFree());
			jsonObj.put("provider", getProvidersName(ctx));

			// Each identifier getter catches its own exceptions, so a missing permission gives an
			// empty or fallback value and does not abort the record.
			jsonObj.put("mac", getDeviceMacAddress(ctx));
			jsonObj.put("imei", getIMEI(ctx));
			jsonObj.put("serial_num", getSimSerialNumber(ctx));
			jsonObj.put("android_id", getAndroidID(ctx));

			jsonObj.put("language", getLanguage());
			jsonObj.put("country", getCountry());
			jsonObj.put("motherId", getMetaDataValue(ctx,"motherId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
	/**
	 * Returns 1 only when the ABI property reads exactly x86. Any other value, or a failed read
	 * that gives an empty string, returns 0.
	 */
	public static int isSimulator(){
		String platform = properties( "ro.product.cpu.abi");
		return "x86".equals(platform)?1:0;
	}
	private static String properties(String key) {
		try {
			// Runs getprop through a shell process and joins every output line with no separator.
			// An IOException gives an empty string.
			java.lang.Process process = Runtime.getRuntime().exec("getprop "+key);
			InputStream is = process.getInputStream();
			BufferedReader  reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder builder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			reader.close();
			process.destroy();
			return builder.toString();

		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String[] getMemInfo(Context ctx){
		// The first two slots hold total and available memory in megabytes as rounded strings, and
		// the third holds the low-memory flag. All three stay null if the service is missing.
		// Example: 3221225472 bytes / 1024 / 1024 = 3072.
		final String[] mem = new String[3];
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if (am!=null){
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(memoryInfo);
			mem[0] = String.valueOf(Math.round((float)memoryInfo.totalMem / 1024 / 1024));
			mem[1] = String.valueOf(Math.round((float)memoryInfo.availMem / 1024 / 1024));
			mem[2] = String.valueOf(memoryInfo.lowMemory);
		}
		return mem;
	}

	public static String getDeviceModel() {
		String res = "";
		String deviceModel = Build.MODEL;
		try {
			// URL encoding turns a space into + and other reserved characters into %XX escapes.
			res = URLEncoder.encode(deviceModel, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			res = "";
		}
		return res;
	}

	public static String getDeviceBrand() {
		String res = "";
		String deviceBrand = Build.BRAND;
		try {
			res = URLEncoder.encode(deviceBrand, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			res = "";
		}
		return res;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getResolution(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		// Throws ClassCastException when ctx is not an Activity. The result is width*height in
		// pixels, for example 1080*2340.
		Activity activity = (Activity) ctx;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getNetwork(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return "";
		}
		String res = "";
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			return res;
		}
		// WiFi gives WIFI, and mobile subtypes are bucketed by the listed constants. Any other
		// connection type, or no active network, gives an empty string.
		if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			// WIFI
			res = "WIFI";
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			switch (activeNetInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					// 3G
					res = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					// 4G
					res = "4G";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					// 2G
					res = "2G";
					break;
				default:
					// For a subtype not listed above, the three names checked here count as 3G.
					// Any other name is returned unchanged.
					String subtypeName = activeNetInfo.getSubtypeName();
					if (subtypeName.equalsIgnoreCase("TD-SCDMA")
							|| subtypeName.equalsIgnoreCase("WCDMA")
							|| subtypeName.equalsIgnoreCase("CDMA2000")) {
						// 3G
						res = "3G";
					} else {
					    res = subtypeName;
					}
			}
		}
		return res;
	}

	public static String getAppVersionName(Context ctx) {
		String versionName = "";
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			// Stays an empty string if the package lookup fails.
			versionName = pi.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static Integer getAppVersionCode(Context ctx) {
		Integer versionCode = 0;
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			// Uses the int versionCode field. It stays 0 if the lookup fails.
			versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getPackageName(Context ctx) {
		String packageName = "";
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			packageName = pi.packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}

	public static String getAppName(Context ctx) {
		String appName = "";
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			// The label is read through its resource id, so the app label must be defined as a
			// string resource.
			int labelRes = pi.applicationInfo.labelRes;
			appName = ctx.getResources().getString(labelRes);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}


	public static long sdCardTotal() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Both values are held as long before multiplying. Example: 1000000 blocks of 4096 bytes
		// gives 4096000000 bytes without int overflow.
		long blockSize = stat.getBlockSize(); //block size
		long totalBlock = stat.getBlockCount(); // total blocks
		return totalBlock * blockSize; // total
	}

	public static long sdCardFree() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = stat.getBlockSize(); //block size
		// Counts only the blocks available to the app, which can be fewer than all free blocks.
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize; // avail block size
	}

	public static String getProvidersName(Context ctx) {
		try {
			String ProvidersName = "";
			// IMSI
			// Provides the unique subscriber ID, for example, the IMSI for a
			// GSM phone
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			// Prefers the subscriber ID, matched by prefix. When it is null and the SIM is ready,
			// the SIM operator code is used instead, matched exactly. Unrecognized codes leave the
			// name empty. Any exception, such as a missing permission, returns an empty string.
			String IMSI = telephonyManager.getSubscriberId();

			if (IMSI == null) {
				if (TelephonyManager.SIM_STATE_READY == telephonyManager
						.getSimState()) {
					String operator = telephonyManager.getSimOperator();
					if (operator == null) {
						return ProvidersName;
					}
					if (operator.equals("46000") || operator.equals("46002")
							|| operator.equals("46007")) {
						ProvidersName = "中国移动";
					} else if (operator.equals("46001")) {
						ProvidersName = "中国联通";
					} else if (operator.equals("46003")) {
						ProvidersName = "中国电信";
					}
				}
			} else {
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
					ProvidersName = "中国移动";
				} else if (IMSI.startsWith("46001")) {
					ProvidersName = "中国联通";
				} else if (IMSI.startsWith("46003")) {
					ProvidersName = "中国电信";
				}
			}
			return ProvidersName;
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}

	}

	/**
	 * 获取设备的MAC
	 */
	public static String getDeviceMacAddress(Context ctx) {
		String strMacAddr = "";
		try {
			// Starts as a marker string so the check below can tell whether WifiInfo supplied a
			// real value.
			strMacAddr = "macAddress";
			WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					strMacAddr = wifiInfo.getMacAddress();
				}
			}
			// A usable WiFi value is returned directly. An empty value, the marker, or the fixed
			// address compared here falls through to reading the hardware address of wlan0.
			if (!strMacAddr.isEmpty() && !strMacAddr.equals("macAddress") && !strMacAddr.equals("02:00:00:00:00:00")) {
				return strMacAddr;
			}
			// 为空或为02:00:00:00:00:00时改从wlan0网卡读取
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : interfaces) {
				if (nif.getName().equalsIgnoreCase("wlan0")) {
					byte[] macAddress = nif.getHardwareAddress();
					if (macAddress == null) {
						// When wlan0 exists but has no hardware address, the result is null, not
						// an empty string.
						return null;
					}
					StringBuilder buf = new StringBuilder();
					for (byte b : macAddress) {
						// Each byte becomes two uppercase hex digits and a colon, and the trailing
						// colon is removed. Six bytes give 17 characters, such as
						// 0A:1B:2C:3D:4E:5F.
						buf.append(String.format("%02X:", b));
					}
					if (buf.length() > 0) {
						buf.deleteCharAt(buf.length() - 1);
					}
					return buf.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no wlan0 interface is found, or when an exception occurs. If getMacAddress
		// returned null, the isEmpty check throws and null is returned here.
		return strMacAddr;
	}

	/**
	 *
	 * 获取device id
	 *
	 * @param ctx
	 */
	public static String getIMEI(Context ctx) {
		String imei = "";
		try {
			TelephonyManager tel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (tel == null) {
				return imei;
			}
			// Below API 21 this uses getDeviceId. On API 29 or later with a target SDK of 29 or
			// more, it returns empty and casts ctx to Activity only for that check. Otherwise it
			// invokes getImei by reflection.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				imei = tel.getDeviceId();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getTargetSdkVersion((Activity)ctx) >= Build.VERSION_CODES.Q) {
				imei = ""; // targetSdkVersion >= Android Q, not allowed to access imei.
			} else {
				Class clazz = tel.getClass();
				Method method_getImei = clazz.getMethod("getImei");
				imei = (String) method_getImei.invoke(tel);
			}

			// Turns a null result into an empty string.
			if (TextUtils.isEmpty(imei)) {
				return "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return imei;
	}
	public static int getTargetSdkVersion(Activity activity){
		int targetSdkVersion=0;
		PackageInfo packageInfo;
		try {
			packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			// Stays 0 if the lookup fails, which sends getIMEI down the reflective path.
			targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return  targetSdkVersion;

	}
	/**
	 *
	 * 获取SimSerialNumber
	 *
	 * @param ctx
	 */
	public static String getSimSerialNumber(Context ctx) {
		String simSerialNumber = "";
		try {
			TelephonyManager tel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (tel == null) {
				return simSerialNumber;
			}
			// A null or empty serial becomes an empty string. A SecurityException from a missing
			// permission is caught and leaves the initial empty string.
			simSerialNumber = tel.getSimSerialNumber();
			if (TextUtils.isEmpty(simSerialNumber)) {
				return "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return simSerialNumber;
	}

	/**
	 *
	 * 获取AndroidID
	 *
	 * @param ctx
	 */
	public static String getAndroidID(Context ctx) {
		String strAndroidID = "";
		try {
			// The key is passed as the Settings.System constant, which holds the same key string
			// as the Settings.Secure one.
			strAndroidID = Settings.Secure.getString(ctx.getContentResolver(),
					Settings.System.ANDROID_ID);
			if (TextUtils.isEmpty(strAndroidID)) {
				return "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strAndroidID;
	}

	/**
	 * 获取当前设置的语言（ex:zh,ja等）
	 */
	public static String getLanguage() {
	    return Locale.getDefault().getLanguage();
	}

	/**
	 * 获取当前设置的国家（ex:中国：CN，美国：US,日本：JP）
	 */
	public static String getCountry() {
	    return Locale.getDefault().getCountry();
	}

	// 获取AndroidManifest.xml文件中meta-data数据
	public static String getMetaDataValue(Context context, String metaKey) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo = null;
		Object metaValue = null;
		String value = null;
		try {
			// Returns null, not an empty string, when the key is absent or the lookup fails.
			// Non-string values go through toString, so an integer 123 becomes "123".
			appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			if (appInfo != null && appInfo.metaData != null) {
				metaValue = appInfo.metaData.get(metaKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		if (metaValue != null) {
			value = metaValue.toString();
		}

		return value;
	}

	public static int getDownloadThreadNum() {
		// Frequencies are in kHz, so 2000*1000 is 2 GHz. The result is 6 threads for at least 2
		// GHz with 4 or more cores, or at least 1.8 GHz with 8 or more cores, and 5 for at least
		// 1.8 GHz with 4 or more cores. Example: 1.9 GHz with 4 cores gives 5, and the fallbacks
		// of 1 GHz and 4 cores give 4.
		int mThreadNum = 4;
		int maxCpuFreq = getMaxCpuFreq();
		int cpuCount = getCpuCores();
		if(maxCpuFreq >= 2000*1000 && cpuCount >=4 || maxCpuFreq >= 1800*1000 && cpuCount >=8) {
			mThreadNum = 6;
		}else if(maxCpuFreq >= 1800*1000  && cpuCount >=4 ) {
			mThreadNum = 5;
		}
		return mThreadNum;
	}

	//获取CPU最大频率（单位KHZ）
//"/system/bin/cat" 命令行
//"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" 存储最大频率的文件的路径
	public static int getMaxCpuFreq() {
		if (maxCpuFreq != -1) {
			return maxCpuFreq;
		}

		ProcessBuilder cmd;
		String result="";

		try{
			String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			// Each pass decodes all 24 buffer bytes. trim also strips the NUL bytes left in an
			// unfilled buffer before the value is parsed.
			while(in.read(re) != -1){
				result = result + new String(re);
			}
			in.close();
			maxCpuFreq = Integer.parseInt(result.trim());
			Log.i("LayaBox"," maxCpuFreq: " + maxCpuFreq);
		} catch(Exception ex){
			// Any failure, including an unparsable value, caches 1000000 kHz, so the read is not
			// tried again.
			maxCpuFreq = 1000*1000;
			Log.i("LayaBox"," maxCpuFreq exception :" + maxCpuFreq);
		}
		return maxCpuFreq;
	}

	//通过获取cpu0，cpu1，cpu2等数取得其数目
	public static int getCpuCores() {
		if (cpuCores != -1) {
			return cpuCores;
		}

		try {
			File dir = new File("/sys/devices/system/cpu/");
			// Counts the entries CpuFilter accepts. If listFiles returns null, reading the length
			// throws and the count falls back to 4.
			File[] files = dir.listFiles(new CpuFilter());
			cpuCores = files.length;

			Log.i("LayaBox"," cpuCores: " + cpuCores);
		} catch (Exception e) {
			cpuCores = 4;
			Log.i("LayaBox"," cpuCores exception: " + cpuCores);
		}

		return cpuCores;
	}
}
