/*
 * Swaps the from and to cities in both TicketConfig and the two text views.
 */
package unnamed;

import android.view.View;

class SwapCityClickListener implements View.OnClickListener {
    final TicketQueryFragment owner;

    SwapCityClickListener(TicketQueryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Names come from the views while ids come from TicketConfig, so the two must match before
        // the click. Temporaries hold the old values during the swap.
        String fromText = owner.fromCityView.getText().toString();
        String toText = owner.toCityView.getText().toString();
        TicketConfig.toCity = fromText;
        TicketConfig.fromCity = toText;
        int fromId = TicketConfig.fromCityId;
        int toId = TicketConfig.toCityId;
        TicketConfig.toCityId = fromId;
        TicketConfig.fromCityId = toId;
        owner.fromCityView.setText(toText);
        owner.toCityView.setText(fromText);

    }
}
