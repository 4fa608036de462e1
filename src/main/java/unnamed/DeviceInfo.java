/*
 * collect builds a new string on every call, by formatting UserAgent.current with
 * UserAgent.format; nothing is cached.
 */
package unnamed;

/**
 * Collects the user's app and device description that the requests to the accounts web service
 * carry (encoded) as "tok". Nothing in the project fixes its form, so it is the user agent's.
 */
public final class DeviceInfo {

    public final String collect() {
        return UserAgent.format(UserAgent.current());
    }
}
