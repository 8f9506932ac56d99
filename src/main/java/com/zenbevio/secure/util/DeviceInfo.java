/*
 * Wraps the telephony and Wi-Fi system services behind a lazily created singleton and derives
 * identifiers from them: raw device and subscriber IDs, a short carrier code from the subscriber
 * ID prefix, the app's version code and a UUID hashed from whichever IDs are present. Several
 * getters turn a missing value into an empty string, while getDeviceId passes through whatever the
 * telephony service returns.
 */
package com.zenbevio.secure.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfo {
    private final TelephonyManager telephonyManager;
    private final WifiManager wifiManager;

    private static DeviceInfo instance;

    private DeviceInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The first caller's Context supplies the services; later calls ignore their argument and
     * return the same object.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }

        return instance;
    }

    public String getDeviceId() {
        return telephonyManager.getDeviceId();
    }

    public String getSubscriberId() {
        String subscribeid = telephonyManager.getSubscriberId();

        if (subscribeid == null) {
            subscribeid = "";
        }

        return subscribeid;
    }

    /**
     * Falls back to "0" when the package lookup throws.
     */
    public String getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).versionCode;

            if(TextUtils.isEmpty("" + versionCode)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "" + versionCode;
    }

    public String getCarrierCode() {
        String subscribeid = getSubscriberId();
        // Compares the leading digits of the subscriber ID: for example "46001…" gives "LT", and
        // an unknown prefix or an empty ID gives "".
        String carriercode = "";
        if (UiResources.isEmpty(subscribeid)) {
            return "";
        }
        // 根据运营商类型,生成相应的运营商code
        if (subscribeid.startsWith("46000") || subscribeid.startsWith("46002")) {
            carriercode = "YD";
        } else if (subscribeid.startsWith("46001")) {
            carriercode = "LT";
        } else if (subscribeid.startsWith("46003")) {
            carriercode = "DX";
        } else {
            carriercode = "";
        }
        return carriercode;
    }

    public int getNetworkType() {
        return telephonyManager.getNetworkType();
    }

    /**
     * Deterministic: the same device and subscriber IDs, or the same MAC address when both are
     * empty, always give the same UUID.
     */
    public String getDeviceUuid() {
        // device id (IMEI, MEID or ESN); null if not available
        String deviceId = telephonyManager.getDeviceId();
        // subscriber identity (SIM); null if not available
        String subscriberId = telephonyManager.getSubscriberId();

        String validString = "";
        validString += (UiResources.isEmpty(deviceId) ? "" : deviceId);
        validString += (UiResources.isEmpty(subscriberId) ? "" : subscriberId);

        // fall back to the Mac address if it is empty
        if (UiResources.isEmpty(validString)) {
            validString = UiResources.isEmpty(getMacAddress()) ? "" : getMacAddress();
        }
        // Only the 32-bit hashCode feeds the UUID: hash 1 gives
        // 00000000-0000-0001-0000-000100000001. A negative hash is sign-extended, so the OR also
        // fills the upper 32 bits of the low word with ones.
        return new UUID(validString.hashCode(),
                ((long) validString.hashCode() << 32) | validString.hashCode()).toString();
    }

    public String getMacAddress() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // Without connection info the result is ""; otherwise the value comes straight from
        // WifiInfo.
        return info != null ? info.getMacAddress() : "";
    }


}
