// Stand-in for the Zendesk Support SDK (not on Maven Central): the SDK entry point.
package zendesk.support;

public enum Support {
    INSTANCE;

    private final ProviderStore providerStore = new ProviderStore();

    public ProviderStore provider() {
        return providerStore;
    }
}
