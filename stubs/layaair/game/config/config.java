// Stand-in for the LayaAir engine (a host program): the runtime's settings, read from the ini's
// key=value lines.
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads the ini into Properties, replacing earlier values; CheckNetwork missing or "1" sets
 * m_bCheckNetwork.
 */
public class config {
    private static final config sInstance = new config();

    private final Properties mProperties = new Properties();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream in) {
        mProperties.clear();
        try (InputStream stream = in) {
            mProperties.load(stream);
        } catch (IOException e) {
            Log.e("LayaConfig", "config not read", e);
        }
        m_bCheckNetwork = "1".equals(getProperty("CheckNetwork", "1"));
        Log.i("LayaConfig", "config read: " + mProperties);
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue).trim();
    }
}
