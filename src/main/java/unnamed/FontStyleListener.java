package unnamed;

/**
 * Told of the font picked on a font style view. The object info screen hands a
 * ModifyPositionUseCase that owns the fragment; the picked index goes to its view model.
 */
public interface FontStyleListener {
}
