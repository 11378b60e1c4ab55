/*
 * Runs after a classify pass: refreshes the server states of up to `limit` of the user's games,
 * picked in an order shuffled from the seed, so later passes reach other games.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.news.model.AppResource;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

class AutoClassifier extends Thread {
    private final Context context;
    private final GameHallFragment fragment;
    private final int limit;
    private final int seed;

    AutoClassifier(Context context, GameHallFragment fragment, int limit, int seed) {
        this.context = context;
        this.fragment = fragment;
        this.limit = limit;
        this.seed = seed;
    }

    @Override
    public void run() {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        List games = db.loadMyGames(db.getDatabase(1));
        Collections.shuffle(games, new Random(seed));
        HashMap picked = new HashMap();
        for (int i = 0; i < games.size() && i < limit; i++) {
            AppResource game = (AppResource) games.get(i);
            picked.put(game.packageName, game);
        }
        if (!picked.isEmpty()) {
            HallDataLoader.refreshData(context, fragment, picked);
        }
    }
}
