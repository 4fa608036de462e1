/*
 * Lists three client roles, in the order MQ, BROKER, AFFILIATE.
 */
package unnamed;

public enum ClientRole {
    MQ,
    BROKER,
    AFFILIATE
}
