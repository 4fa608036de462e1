/*
 * Declares the two setters a mail body view provides: the HTML with its base url, and the services
 * used for copying.
 */
package unnamed;

/**
 * A view that shows a mail body: HTML loaded against a base url, with the clipboard services its
 * copy actions use.
 */
public interface ContentView {
    void setHtmlContent(String url, String html);

    void setClipboard(SystemServicesApi servicesApi);
}
