/*
 * The server address setting: assets/server.properties holds server.base_url and, per request
 * code (a number, or a name such as game.hall), server.path.CODE. A request goes to base_url + the
 * path of its code.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class ServerConfig {

    private static Properties properties;

    public static synchronized String getUrl(Context context, Object code) {
        if (properties == null && context != null) {
            Properties p = new Properties();
            try {
                InputStream in = context.getAssets().open("server.properties");
                p.load(in);
                in.close();
                properties = p;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (properties == null) {
            return null;
        }
        return properties.getProperty("server.base_url", "")
                + properties.getProperty("server.path." + code, "/api/" + code);
    }
}
