/*
 * Abstract factory tagged with an int type fixed at construction; subclasses supply create.
 */
package unnamed;

public abstract class IndexedSupplier {

   public final int type;

   public IndexedSupplier(int type) {
      this.type = type;
   }

   public abstract Object create();
}
