package unnamed;

/**
 * The permission manager that chat screens and their adapters are handed (for attachment files
 * and notifications); its implementation is cast to where a check is made.
 */
public interface AttachmentOwner {
}
