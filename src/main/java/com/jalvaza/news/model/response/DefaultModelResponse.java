package com.jalvaza.news.model.response;

/**
 * Base of the response models that the parsers fill.
 */
public class DefaultModelResponse {

    public DefaultModelResponse() {
    }
}
