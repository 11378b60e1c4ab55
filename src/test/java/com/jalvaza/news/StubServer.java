/*
 * Gives the tests one local HTTP stub on a fixed port. ensureStarted launches the Python script
 * only when nothing accepts connections there, then polls until the port opens. get and received
 * fetch pages from the stub as UTF-8 text.
 */
package com.jalvaza.news;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

/** Starts stubs/server.py on port 8765 once for the tests, unless something already listens there. */
public class StubServer {

    public static final String BASE = "http://127.0.0.1:8765";

    public static synchronized void ensureStarted() throws Exception {
        if (isOpen()) {
            return;
        }
        ProcessBuilder pb = new ProcessBuilder("python3", new File("stubs/server.py").getAbsolutePath());
        // The server's output is discarded rather than piped, so nothing ever has to read it.
        pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
        final Process process = pb.start();
        // Ends the server process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls up to 100 times at 100 ms each, about 10 seconds in all, and returns even if the
        // port never opens.
        for (int i = 0; i < 100 && !isOpen(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean isOpen() {
        // A successful connect is the only sign that the server is ready; the socket is closed at
        // once.
        try (Socket s = new Socket("127.0.0.1", 8765)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The JSON bodies the server received so far, as its /received page lists them. */
    public static String received() throws Exception {
        return get(BASE + "/received");
    }

    /**
     * Reads the whole body and decodes it as UTF-8. A 4xx or 5xx status makes getInputStream
     * throw, so the caller sees an exception instead of a body.
     */
    public static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toString("UTF-8");
    }
}
