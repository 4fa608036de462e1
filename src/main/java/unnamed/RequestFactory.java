package unnamed;

/**
 * Builds a GraphResult from the given request and status code.
 */
public interface RequestFactory {
    GraphResult create(GraphConfig request, int statusCode);
}
