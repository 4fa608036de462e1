package unnamed;

/**
 * The panel fragments of a tablet chart page, as its subclass lays them out (ThreePanels for the
 * page with a main, a right and a bottom panel).
 */
public interface ChartPanels {
}
