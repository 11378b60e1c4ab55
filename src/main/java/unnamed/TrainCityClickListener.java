package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_Citylist_gn;

class TrainCityClickListener implements View.OnClickListener {
    final TicketQueryFragment owner;

    TrainCityClickListener(TicketQueryFragment owner) {
        this.owner = owner;
    }

    /**
     * Raises trainCityFlag before the city list opens; TrainCityAltClickListener raises
     * trainCityAltFlag over the same "huoche" list.
     */
    @Override
    public void onClick(View view) {
        TicketConfig.trainCityFlag = true;
        Intent intent = new Intent(owner.getContext(), MutiSearch_Citylist_gn.class);
        intent.putExtra("Type", "huoche");
        owner.launch(intent);

    }
}
