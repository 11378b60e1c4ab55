/*
 * Starts MutiSearch_SubInput_Main from the held search-home activity, passing
 * SearchEngineKeys.tiaomaChannel under the "channel" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.news.mutisearch.MutiSearch_SubInput_Main;

/**
 * Opens the sub input page for the 条形码查询 channel.
 */
public class TxmClickListener implements View.OnClickListener {

    final MutiSearch_MainActivity activity;

    public TxmClickListener(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MutiSearch_SubInput_Main.class);
        // The extra's name and value are the only data handed to the new page.
        intent.putExtra("channel", SearchEngineKeys.tiaomaChannel);
        activity.startActivity(intent);
    }
}
