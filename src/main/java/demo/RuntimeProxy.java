package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The runtime's side of the engine plug-in, made with the activity that hosts the game.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String toString() {
        // Only the class name goes in, e.g. "RuntimeProxy(MainActivity)" for an activity of class
        // MainActivity.
        return "RuntimeProxy(" + mActivity.getClass().getSimpleName() + ")";
    }
}
