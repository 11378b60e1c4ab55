package unnamed;

/**
 * Builds the link of a ticket site for two city ids.
 */
public class TicketUrlBuilder {

    public String buildUrl(int fromCityId, int toCityId, String site) {
        return "http://navigate.example/ticket?site=" + site + "&from=" + fromCityId + "&to=" + toCityId;
    }
}
