package unnamed;

/**
 * The icon of a row in the message lists: a bitmap (BitmapIcon), a letter avatar (AvatarIcon) or
 * a drawable resource (ResourceId).
 */
public interface ResourceKey {
}
