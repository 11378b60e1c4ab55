package com.jalvaza.news.model.request;

/**
 * Base of the request models handed to ModelRequestTask; the JSON body is built by the caller.
 */
public class DefaultModelRequest {

    public DefaultModelRequest() {
    }
}
