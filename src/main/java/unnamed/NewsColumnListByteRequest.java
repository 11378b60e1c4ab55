package unnamed;

/**
 * ByteRequest for NewsColumnListTask: the body goes to the path of the given type.
 */
public class NewsColumnListByteRequest extends ByteRequest {

    public NewsColumnListByteRequest(NetTask task, Object request, String json, int type) {
        super(task, request, json, type);
    }
}
