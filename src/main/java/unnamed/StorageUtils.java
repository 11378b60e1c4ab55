/*
 * Directories on the external storage for apk files being downloaded and downloaded.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static final String BASE = "/example_download/3GNavigate";

    public static String getDownloadedDir() {
        return dir("apk");
    }

    public static String getDownloadingDir() {
        return dir("temp");
    }

    /** Where the downloads of a new version of this app go. */
    public static String getUpdateDir() {
        return dir("apk_updage");
    }

    private static String dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory() + BASE + "/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
