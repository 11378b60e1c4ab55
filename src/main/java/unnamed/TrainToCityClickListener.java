package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_Citylist_gn;

class TrainToCityClickListener implements View.OnClickListener {
    final TicketQueryFragment owner;

    TrainToCityClickListener(TicketQueryFragment owner) {
        this.owner = owner;
    }

    /**
     * Same as TrainFromCityClickListener, except that it raises trainToCityFlag, so the two listeners
     * differ only in that flag.
     */
    @Override
    public void onClick(View view) {
        TicketConfig.trainToCityFlag = true;
        Intent intent = new Intent(owner.getContext(), MutiSearch_Citylist_gn.class);
        intent.putExtra("Type", "huoche");
        owner.launch(intent);
    }
}
