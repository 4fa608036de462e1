package net.syronix.mql5;

/**
 * One attempt of an HttpTask: which access point it goes to. Point 0 is the base (download) host;
 * points 1 and up are the API hosts of ApiPoint.
 */
public class HttpRequest
{
  /**
   * Points tried in turn until one answers: the base host and the first API hosts.
   */
  public static final int POINTS_TOTAL = 4;

  private final int pointIndex;

  public HttpRequest(final int pointIndex)
  {
    this.pointIndex = pointIndex;
  }

  /**
   * The base URL of the web services, ending with '/'.
   */
  public static String getBaseUrl()
  {
    return ApiPoint.getGeoServer();
  }

  public int getPointIndex()
  {
    return pointIndex;
  }

  /**
   * The URL of this request's point, ending with '/'; point 0 gives the base URL.
   */
  public String getPointUrl()
  {
    return pointIndex == ApiPoint.GEO_ID ? getBaseUrl() : new ApiPoint(pointIndex).getServer();
  }
}
