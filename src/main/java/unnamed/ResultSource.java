package unnamed;

/**
 * Source read three ways: current value, a transform, or a new flow builder.
 */
public interface ResultSource extends Disposable2 {
    Object peekValue();

    Object transform(final zy0 p0);

    Builder createFlow();
}
