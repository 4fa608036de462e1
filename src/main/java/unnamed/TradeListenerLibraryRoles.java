/*
 * Declares one shared constant, EMPTY, created once when the interface is initialized, and three
 * abstract members that set an item from a ValueMap and set and read an UpdateInfo state.
 */
package unnamed;

// Dead roles of TradeListener moved out of it verbatim (decision 17), in file order: its shared
// empty instance and the config/state members of a CameraX camera-control interface
// (CameraControlInternal's empty instance and interop-config members), which nothing in the
// project calls; EmptyCallback, the empty instance's class, is kept out with them. Kept out of
// the build.
interface TradeListenerLibraryRoles {
    EmptyCallback EMPTY = new EmptyCallback();

    void setItem(ValueMap valueMap);

    void setState(UpdateInfo updateInfo);

    UpdateInfo getState();
}
