/*
 * Builds a ClientConfig from ProtocolHelper(18) and an ExtensionInfo whose flags come from
 * ExtensionVersions. Also holds a signed-byte test.
 */
package app.ui2;

import android.content.Context;
import android.os.Build;
import app.helpers.ProtocolHelper;
import client.ClientConfig;
import client.ExtensionInfo;
import client.ExtensionVersions;

public abstract class TransportClientFactory {

    public static final ClientConfig createClient(Context context) {
        int uploadFlags;

        ProtocolHelper helper = new ProtocolHelper(18);

        context.getApplicationContext();

        int sdkInt = Build.VERSION.SDK_INT;
        // On API 31 and above the flags come from ExtensionVersions; below that they are 0.
        if (sdkInt >= 31) {
            ExtensionVersions transportLogger = ExtensionVersions.INSTANCE;
            uploadFlags = transportLogger.versionFor(context);
        } else {
            uploadFlags = 0;
        }

        ExtensionInfo options = new ExtensionInfo(uploadFlags);

        return new ClientConfig(helper, options);
    }

    public final static boolean isNotContinuation(byte value) {
        // Signed bytes -128 to -65 are 0x80 to 0xBF, the UTF-8 continuation range; 0xC3 is -61, so
        // it returns true.
        return value > -65;
    }

}
