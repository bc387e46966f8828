/*
 * Static helpers that describe the device: a display name built from build properties, and an
 * upper-case country code taken from telephony or the locale.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import im.actor.runtime.android.AndroidContext;

public class Devices {
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        String res;
        // Avoids repeating the maker. With manufacturer "Abc", model "Abc Z1" and release 13, the
        // model alone gives "Abc Z1:13". With model "Z1", the capitalized manufacturer is joined
        // to the model to give "Abc Z1:13".
        if (model.startsWith(manufacturer)) {
            res = Strings.capitalize(model + ":" + version);
        } else {
            res = Strings.capitalize(manufacturer) + " " + model + ":" + version;
        }
        return res;
    }

    public static String getDeviceCountry() {
        TelephonyManager tm = (TelephonyManager) AndroidContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        // Tries the SIM country first, then the network country, then the configured locale. The
        // locale can also yield an empty string, which is returned as is.
        String countryCodeValue = tm.getSimCountryIso();
        if (TextUtils.isEmpty(countryCodeValue)) {
            countryCodeValue = tm.getNetworkCountryIso();
        }

        if (TextUtils.isEmpty(countryCodeValue)) {
            countryCodeValue = AndroidContext.getContext().getResources().getConfiguration().locale.getCountry();
        }
        countryCodeValue = countryCodeValue.toUpperCase();
        return countryCodeValue;
    }
}
