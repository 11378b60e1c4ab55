package unnamed;

/**
 * ByteRequest for AppClickStatisticsTask: the body goes to the path of the given type.
 */
public class AppClickStatisticsByteRequest extends ByteRequest {

    public AppClickStatisticsByteRequest(NetTask task, Object request, String json, int type) {
        super(task, request, json, type);
    }
}
