package unnamed;

/**
 * The cities chosen on the search home's ticket tabs, and which side the city list fills.
 */
public class TicketConfig {

    public static String fromCity = "北京";
    public static String toCity = "上海";
    public static int fromCityId = 0;
    public static int toCityId = 1;
    public static boolean trainFromCityFlag;
    public static boolean trainToCityFlag;
}
