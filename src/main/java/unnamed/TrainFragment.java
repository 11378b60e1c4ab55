package unnamed;

/**
 * The 火车票 tab of the search home.
 */
public class TrainFragment extends TicketQueryFragment {
}
