/*
 * Groups a ServiceConfig, a PagingState2 store and a ServiceClient, all fixed at construction, so
 * they pass around as one value.
 */
package unnamed;

public final class ServiceBundle {
    public final ServiceConfig config;
    public final PagingState2 store;
    public final ServiceClient client;

    public ServiceBundle(ServiceConfig serviceConfig, PagingState2 pagingState2, ServiceClient serviceClient) {
        this.config = serviceConfig;
        this.store = pagingState2;
        this.client = serviceClient;
    }
}
