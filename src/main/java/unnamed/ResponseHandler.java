package unnamed;

/**
 * Receiver of a ModelRequestTask: parseJson runs off the UI thread on the reply text, onResult
 * gets its result (or an error message String) on the UI thread.
 */
public interface ResponseHandler {

    public Object parseJson(String json);

    public void onResult(Object result);
}
