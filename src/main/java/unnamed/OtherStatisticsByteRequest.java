package unnamed;

/**
 * ByteRequest for OtherStatisticsTask: the body goes to the path of the given type.
 */
public class OtherStatisticsByteRequest extends ByteRequest {

    public OtherStatisticsByteRequest(NetTask task, Object request, String json, int type) {
        super(task, request, json, type);
    }
}
