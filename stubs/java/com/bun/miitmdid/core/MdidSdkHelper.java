// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a vendor library that no registry serves: no phone maker's
// identifier service runs here, so init answers "device not supported" and no identifier is ever delivered.
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String cert) {
        // Any non-empty text passes here; the MSA SDK verifies the certificate.
        return cert != null && !cert.isEmpty();
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
