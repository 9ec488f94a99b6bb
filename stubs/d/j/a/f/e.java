/* Stand-in for the device-info helper of an analytics SDK (not served by any registry): only the members this app calls, values read from Android. */
package d.j.a.f;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Device and app facts for one context.
 */
public class e {

    private final Context context;

    public e(Context context) {
        this.context = context;
    }

    /** Country of the device; not known without a network, so empty. */
    public String f() {
        return "";
    }

    /** Android ID. */
    public String b() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The app's version name, or an empty string when the package is not found. */
    public String e() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }
}
