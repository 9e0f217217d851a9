// Stand-in for the Zendesk SDK (not on Maven Central): error of a provider call.
package com.zendesk.service;

public interface ErrorResponse {

    String getReason();
}
