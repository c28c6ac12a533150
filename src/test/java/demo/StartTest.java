package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.widget.FrameLayout;

import com.nornenix.game.wlzsjh.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsSplashThenEngineView() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout game = activity.findViewById(R.id.game_container);
        assertEquals(1, game.getChildCount());
        assertTrue(MainActivity.mSplashDialog.isShowing());
        Log.i("StartTest", "started");
    }
}
