// Stand-in for the Zendesk SDK (not on Maven Central): result callback of a provider call.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
