/*
 * Holds a message's link preview data: url, image url, title, site, description and an optional
 * LinkPreview, all in final fields. The constructor passes tag length and flags to MessageTag and
 * builds a LinkPreview only from positive dimensions with non-null image bytes. equals and
 * hashCode compare only these six fields, so tagLength and flags play no part in this class's
 * equality.
 */
package net.syronix.channels;

import java.util.Objects;

import unnamed.LinkPreview;

public final class EnrichMessageTag extends MessageTag
{
    private final String url;
    private final String imageUrl;
    private final String title;
    private final String site;
    private final String description;
    private final LinkPreview preview;

    public EnrichMessageTag(final int tagLength,
                            final int flags,
                            final String url,
                            final String imageUrl,
                            final String title,
                            final String site,
                            final String description,
                            final int previewWidth,
                            final int previewHeight,
                            final byte[] previewImage)
    {
        super(tagLength, flags);
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.site = site;
        this.description = description;

        // A width or height of 0 or below, or null bytes, leaves preview null; 320 by 0 gives no
        // preview.
        if (previewWidth > 0 && previewHeight > 0 && previewImage != null)
            this.preview = new LinkPreview(previewImage, previewWidth, previewHeight);
        else
            this.preview = null;
    }

    public String getDescription()
    {
        return description;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public LinkPreview getPreview()
    {
        return preview;
    }

    public String getSite()
    {
        return site;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final EnrichMessageTag that = (EnrichMessageTag) o;
        // Objects.equals counts two nulls as equal, so tags missing the same fields can still
        // compare equal.
        return Objects.equals(this.url, that.url) &&
               Objects.equals(this.imageUrl, that.imageUrl) &&
               Objects.equals(this.title, that.title) &&
               Objects.equals(this.site, that.site) &&
               Objects.equals(this.description, that.description) &&
               Objects.equals(this.preview, that.preview);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same six fields that equals compares, so equal tags get equal hashes.
        return Objects.hash(url, imageUrl, title, site, description, preview);
    }
}
