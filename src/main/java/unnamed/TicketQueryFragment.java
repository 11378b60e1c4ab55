/*
 * Builds a ticket query page from the ticket_query layout and wires the two city labels, the swap
 * control and three site buttons to their own listener objects, each of which is given this
 * fragment. The city names shown come from the static TicketConfig fields. They are reread on
 * every resume, so changes made to TicketConfig while the fragment was paused appear when it comes
 * back. getContext and launch let those listeners reach the hosting activity and start intents
 * through the fragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.news.R;

/**
 * A ticket tab of the search home: the two cities (picked from the city list, swappable) and the
 * ticket site buttons.
 */
public class TicketQueryFragment extends Fragment {

    public TextView fromCityView;
    public TextView toCityView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_query, container, false);
        fromCityView = (TextView) view.findViewById(R.id.ticket_from_city);
        toCityView = (TextView) view.findViewById(R.id.ticket_to_city);
        fromCityView.setOnClickListener(new TrainFromCityClickListener(this));
        toCityView.setOnClickListener(new TrainToCityClickListener(this));
        view.findViewById(R.id.ticket_swap).setOnClickListener(new SwapCityClickListener(this));
        view.findViewById(R.id.ticket_12306).setOnClickListener(new Ticket12306ClickListener(this));
        view.findViewById(R.id.ticket_qunar).setOnClickListener(new QunarTicketClickListener(this));
        view.findViewById(R.id.ticket_tieyou).setOnClickListener(new TieyouTicketClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume, so both views exist by the time they are filled here.
        fromCityView.setText(TicketConfig.fromCity);
        toCityView.setText(TicketConfig.toCity);
    }

    /**
     * Returns the hosting activity, which is null while the fragment is not attached.
     */
    public Context getContext() {
        return getActivity();
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }
}
