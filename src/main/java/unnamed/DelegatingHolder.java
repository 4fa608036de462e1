/*
 * Chart subtype that only carries the ChartDelegate handed to its constructor.
 */
package unnamed;

public final class DelegatingHolder extends BaseChartSubtype {
   public final ChartDelegate delegate;

   public DelegatingHolder(ChartDelegate delegate) {
      this.delegate = delegate;
   }
}
