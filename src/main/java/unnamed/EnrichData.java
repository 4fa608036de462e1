/*
 * An immutable holder: the constructor stores the eight values as final fields, and nothing in
 * this class parses or checks them.
 */
package unnamed;

/**
 * The link preview that a push carries in its "enrich" extra (a JSON object with PageUrl,
 * HostName, SiteName, Title, Description, ImageUrl, ImageWidth and ImageHeight): the page, its
 * site, its title and description, and the preview image with its size.
 */
public final class EnrichData {
    public final String pageUrl;
    public final String hostName;
    public final String siteName;
    public final String title;
    public final String description;
    public final String imageUrl;
    /**
     * Width and height are plain ints, so a preview without a size cannot hold null and must be
     * given some number by whoever builds it.
     */
    public final int imageWidth;
    public final int imageHeight;

    public EnrichData(String pageUrl, String hostName, String siteName, String title, String description,
                      String imageUrl, int imageWidth, int imageHeight) {
        this.pageUrl = pageUrl;
        this.hostName = hostName;
        this.siteName = siteName;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
