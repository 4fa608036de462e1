package unnamed;

/**
 * The component of a fragment as seen by the image crop sheet, which injects its members from it.
 */
public interface ImageCropSheetInjector {
}
