package unnamed;

/** A {@link ComponentSpec} that throws for every value passed to it. */
public final class ExceptionRethrower2 implements ComponentSpec {
  public static final ExceptionRethrower2 INSTANCE = new ExceptionRethrower2();

  static {
    FieldDescriptors.build(FieldDescriptors.of(FieldTag.class, new FieldTagValue(1)));
  }

  @Override
  public final void apply(Object obj, Object context) {
    // Never returns normally; the value is converted to a throwable and thrown.
    throw Errors.asThrowable(obj);
  }
}
