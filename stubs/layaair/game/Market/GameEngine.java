// Stand-in for the LayaAir engine (a host program). It runs no JS game: it keeps the options,
// gives a plain placeholder view of the game and logs its lifecycle.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "LayaGameEngine";

    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    @Override
    public void game_plugin_init(int screenMode) {
        TextView view = new TextView(mContext);
        view.setText("LayaAir game: " + mOptions.get("gameUrl"));
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(20, 60, 110));
        view.setGravity(Gravity.CENTER);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Log.i(TAG, "game view shown in " + v.getResources().getResourceEntryName(((View) v.getParent()).getId()));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        mView = view;
        Log.i(TAG, "init screenMode=" + screenMode + " options=" + mOptions + " proxy=" + mProxy);
    }

    @Override
    public View game_plugin_get_view() {
        return mView;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "pause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "resume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "destroy");
    }
}
