package unnamed;

/**
 * The 机票 tab of the search home.
 */
public class AirFragment extends TicketQueryFragment {
}
