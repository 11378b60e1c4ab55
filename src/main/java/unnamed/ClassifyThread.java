/*
 * The game hall's classify pass: sends the installed apps to the server in batches, keeps those it
 * knows as games in the user's game list, and reports progress (1010, percent in arg1) and the end
 * (1011) to the hall.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalvaza.news.model.AppResource;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs off the UI thread: it collects the installed non-system apps, walks them in batches of
 * BATCH, and for each batch asks HallDataLoader for the server states of its packages. Packages
 * the server marks with a game id other than "0" are stored as the user's games, named by their
 * device label, and every returned state is stored too. A batch that throws is logged and skipped,
 * and progress is still reported for it.
 */
class ClassifyThread extends Thread {
    static final int BATCH = 20;
    final GameHallFragment fragment;

    ClassifyThread(GameHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PackageManager pm = fragment.context.getPackageManager();
        List apps = new ArrayList();
        for (Iterator it = pm.getInstalledApplications(0).iterator(); it.hasNext();) {
            ApplicationInfo info = (ApplicationInfo) it.next();
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        for (int start = 0; start < apps.size(); start += BATCH) {
            // subList is a view, not a copy; with 45 apps the batches hold 20, 20 and 5, and the
            // percents sent are 44, 88 and 100.
            List batch = apps.subList(start, Math.min(start + BATCH, apps.size()));
            classify(pm, batch);
            // With no apps the loop never runs, so there is no division by zero and only 1011 is
            // sent.
            fragment.hallHandler.obtainMessage(1010, (start + batch.size()) * 100 / apps.size(), 0).sendToTarget();
        }
        fragment.hallHandler.sendEmptyMessage(1011);
    }

    private void classify(PackageManager pm, List batch) {
        JSONArray packages = new JSONArray();
        Map labels = new HashMap();
        for (Iterator it = batch.iterator(); it.hasNext();) {
            ApplicationInfo info = (ApplicationInfo) it.next();
            packages.put(info.packageName);
            // The label is read here on the device, because the saved game's name comes from this
            // map rather than from the server reply.
            labels.put(info.packageName, String.valueOf(pm.getApplicationLabel(info)));
        }
        try {
            HashMap states = HallDataLoader.lookupStates(fragment.context, packages);
            DatabaseHelper db = DatabaseHelper.getInstance(fragment.context);
            for (Iterator it = states.keySet().iterator(); it.hasNext();) {
                String pkg = (String) it.next();
                GameStateItem state = (GameStateItem) states.get(pkg);
                if (!"0".equals(state.gameId)) {
                    AppResource game = new AppResource();
                    game.packageName = pkg;
                    game.name = (String) labels.get(pkg);
                    game.categoryId = state.gameId;
                    game.iconUrl = state.iconUrl;
                    game.size = state.size;
                    db.saveMyGame(game);
                }
            }
            // States are stored for every package the server returned, whether a game or not.
            db.saveGameStates(states);
        } catch (Exception e) {
            Logger.warn("ClassifyThread", "classify: " + e);
        }
    }
}
