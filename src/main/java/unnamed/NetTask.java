/*
 * Network task contract: expose a ContextHolder, parse raw text, handle the result.
 */
package unnamed;

public interface NetTask {

    public ContextHolder getDispatcher();

    public Object parse(String raw);

    public void handleResponse(Object response);

}
