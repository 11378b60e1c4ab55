/*
 * Opens the ticket page for the current from and to city ids with the "12306" key. It reads
 * TicketConfig at click time and launches a view intent through the fragment.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class Ticket12306ClickListener implements View.OnClickListener {
    final TicketQueryFragment owner;

    Ticket12306ClickListener(TicketQueryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(new TicketUrlBuilder().buildUrl(TicketConfig.fromCityId, TicketConfig.toCityId, "12306"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.launch(intent);

    }
}
