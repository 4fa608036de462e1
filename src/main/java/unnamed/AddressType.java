/*
 * Two constants, one for each IP version an API point can use.
 */
package unnamed;

/**
 * Address family of an API point.
 */
public enum AddressType {
    IPV4,
    IPV6
}
