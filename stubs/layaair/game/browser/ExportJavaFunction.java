// Stand-in for the LayaAir engine (a host program): there is no JS game here, so an answer that
// would reach it is logged under the tag ExportJavaFunction.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String methodName, Object value) {
        Log.i("ExportJavaFunction", cls.getName() + "." + methodName + " " + value);
    }
}
