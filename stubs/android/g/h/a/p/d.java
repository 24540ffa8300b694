// Stand-in for an unidentified obfuscated util class (g.h.a.p.d), not available: only the device check this app calls.
package g.h.a.p;

import android.os.Build;

public final class d {

    private d() {
    }

    /** True on Huawei or Honor devices. */
    public static boolean g() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
