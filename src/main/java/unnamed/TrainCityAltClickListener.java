package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_Citylist_gn;

class TrainCityAltClickListener implements View.OnClickListener {
    final TicketQueryFragment owner;

    TrainCityAltClickListener(TicketQueryFragment owner) {
        this.owner = owner;
    }

    /**
     * Same as TrainCityClickListener, except that it raises trainCityAltFlag, so the two listeners
     * differ only in that flag.
     */
    @Override
    public void onClick(View view) {
        TicketConfig.trainCityAltFlag = true;
        Intent intent = new Intent(owner.getContext(), MutiSearch_Citylist_gn.class);
        intent.putExtra("Type", "huoche");
        owner.launch(intent);
    }
}
