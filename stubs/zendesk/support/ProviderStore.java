// Stand-in for the Zendesk Support SDK (not on Maven Central): access to the providers.
package zendesk.support;

public class ProviderStore {

    private final RequestProvider requestProvider = new RequestProvider();

    public RequestProvider requestProvider() {
        return requestProvider;
    }
}
