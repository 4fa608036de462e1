/*
 * Callback receiving a single int value through onValue.
 */
package unnamed;

public interface IntListener {
   void onValue(int value);
}
