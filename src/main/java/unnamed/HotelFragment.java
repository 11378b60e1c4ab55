package unnamed;

/**
 * The 酒店 tab of the search home.
 */
public class HotelFragment extends TicketQueryFragment {
}
