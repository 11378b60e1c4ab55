package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.news.mutisearch.MutiSearch_Citylist_gn;

class TrainFromCityClickListener implements View.OnClickListener {
    final TicketQueryFragment owner;

    TrainFromCityClickListener(TicketQueryFragment owner) {
        this.owner = owner;
    }

    /**
     * Raises trainFromCityFlag before the city list opens; TrainToCityClickListener raises
     * trainToCityFlag over the same "huoche" list.
     */
    @Override
    public void onClick(View view) {
        TicketConfig.trainFromCityFlag = true;
        Intent intent = new Intent(owner.getContext(), MutiSearch_Citylist_gn.class);
        intent.putExtra("Type", "huoche");
        owner.launch(intent);

    }
}
