/*
 * Sends one request body to the server and returns the reply text: POST when there is a body,
 * GET otherwise. Run off the UI thread; all requests share one background thread pool.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpPoster {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static String send(String url, String body) throws IOException {
        // A null url throws IOException before any connection is opened.
        if (url == null) {
            throw new IOException("no server address");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(NavigateConfig.connectTimeout);
        conn.setReadTimeout(NavigateConfig.readTimeout);
        try {
            if (body != null) {
                // The length is counted in UTF-8 bytes, not characters, because the fixed-length
                // mode needs the exact byte count; a Chinese character adds 3.
                byte[] bytes = body.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, is thrown as an IOException
            // carrying the code.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[GlobalAppState.socketBufferSize];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            // The reply is decoded only once it is complete, so a multi-byte character split
            // across two reads stays whole.
            return buf.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            conn.disconnect();
        }
    }
}
