/*
 * Reports one click on a page of the app centre to the statistics server: a JSON POST of type, id,
 * channel and page name, sent in the background; the reply is not read.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class ReportTask {

    private final int type;
    private final int id;
    private final String channel;
    private final String page;
    private final Context context;

    public ReportTask(int type, int id, String channel, String page, Context context) {
        this.type = type;
        this.id = id;
        this.channel = channel;
        this.page = page;
        this.context = context;
    }

    public void send() throws Exception {
        final JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("id", id);
        json.put("channel", channel);
        json.put("page", page);
        final String url = ServerConfig.getUrl(context, 9);
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpPoster.send(url, json.toString());
                } catch (Exception e) {
                    Logger.warn("ReportTask", url + ": " + e);
                }
            }
        }.start();
    }
}
