// Stand-in for the LayaAir engine (a host program): there is no update server, so the check
// answers 1 through the callback, as for an installed version that is current.
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    /** The answer of the check; only a test sets another one. */
    public static int sAnswer = 1;

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "update check answers " + sAnswer);
        callback.onReceiveValue(sAnswer);
    }
}
