package unnamed;

/**
 * The name DefaultModelLoader and AppClickStatisticsLoader use for a ResponseHandler.
 */
public interface RequestListener extends ResponseHandler {
}
