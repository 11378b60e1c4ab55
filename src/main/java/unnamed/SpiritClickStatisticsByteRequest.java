package unnamed;

/**
 * ByteRequest for SpiritClickStatisticsTask: the body goes to the path of the given type.
 */
public class SpiritClickStatisticsByteRequest extends ByteRequest {

    public SpiritClickStatisticsByteRequest(NetTask task, Object request, String json, int type) {
        super(task, request, json, type);
    }
}
