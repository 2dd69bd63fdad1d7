/*
 * Declares one operation that fetches a location and returns nothing.
 */
package location;

public interface LocationProvider {
    void getLocation();
}
