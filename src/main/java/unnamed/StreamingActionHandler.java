package unnamed;

/**
 * apply starts preparing the view model's pipeline, and applyValue switches its state to STREAMING.
 * Both ignore their Void argument.
 */
public final class StreamingActionHandler implements Mapper, Consumer22 {
    public final StreamingViewModel viewModel;

    public StreamingActionHandler(final StreamingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final FutureResult apply(final Object o) {
        final Void void1 = (Void)o;
        return this.viewModel.pipeline.prepare();
    }

    @Override
    public final Object applyValue(final Object o) {
        final Void void1 = (Void)o;
        final StreamState mode = StreamState.STREAMING;
        this.viewModel.setState(mode);
        return null;
    }
}
