package unnamed;

public final class UnitTransform implements ActionKey {
   public static final UnitTransform INSTANCE = new UnitTransform();

   @Override
   public final Object apply(Object value, Continuation continuation) {
      return Unit.INSTANCE;
   }
}
