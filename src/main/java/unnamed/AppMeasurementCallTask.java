/*
 * Runs one of five measurement getters on the owner's measurement object and hands it the callback
 * as the receiver, or skips the call and delivers null to that callback. The action byte chooses
 * the getter: 0 asks for the app id, 1 for the cached instance id, 2 for a new event id and 3 for
 * the screen name. Any other value asks for the screen class. The owner's measurement field is
 * read only when runGetter executes and must be non-null by then. The constructor passes the owner
 * and true to BaseTask.
 */
package unnamed;

/**
 * Calls one of the measurement getters with the receiver, or delivers a null result to it.
 */
public final class AppMeasurementCallTask extends BaseTask {
  /**
   * Chooses the getter and is fixed for the task's life; 4 and every value outside 0..3 fall to
   * the default branch.
   */
  public final byte action;
  public final AppInitializer owner;

  /**
   * Receives either the getter's answer or the null from sendNullResult.
   */
  public final BundleResultReceiver callback;

  public AppMeasurementCallTask(final AppInitializer owner, final BundleResultReceiver callback,
                         final byte action)
  {
    super(owner, true);

    this.action = action;
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void runGetter() {
    switch (this.action) {
      case 0: {
        // The field is read here rather than in the constructor, so a measurement object set after
        // the task was built is still used.
        final MeasurementApi measurement = this.owner.measurement;
        Checks.checkNotNull(measurement);
        measurement.getGmpAppId(this.callback);
        break;
      }
      case 1: {
        final MeasurementApi measurement = this.owner.measurement;
        Checks.checkNotNull(measurement);
        measurement.getCachedAppInstanceId(this.callback);
        break;
      }
      case 2: {
        final MeasurementApi measurement = this.owner.measurement;
        Checks.checkNotNull(measurement);
        measurement.generateEventId(this.callback);
        break;
      }
      case 3: {
        final MeasurementApi measurement = this.owner.measurement;
        Checks.checkNotNull(measurement);
        measurement.getCurrentScreenName(this.callback);
        break;
      }
      default: {
        final MeasurementApi measurement = this.owner.measurement;
        Checks.checkNotNull(measurement);
        measurement.getCurrentScreenClass(this.callback);
        break;
      }
    }
  }

  @Override
  public void sendNullResult() {
    // Every branch does the same thing, so the action makes no difference to the null result.
    switch (this.action) {
      case 0:
        this.callback.deliverResult(null);
        break;
      case 1:
        this.callback.deliverResult(null);
        break;
      case 2:
        this.callback.deliverResult(null);
        break;
      case 3:
        this.callback.deliverResult(null);
        break;
      default:
        this.callback.deliverResult(null);
        break;
    }
  }
}
