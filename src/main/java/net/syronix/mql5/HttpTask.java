package net.syronix.mql5;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request to the web services, run on its own thread. Subclasses give the URL for each access
 * point, the post data and the timeouts, and handle the response. The points are tried in turn
 * until one can be reached; onComplete runs once at the end whatever the outcome.
 */
public abstract class HttpTask implements Runnable
{
  private static final List<HttpTask> running = new ArrayList<>();

  public abstract String getUrl(HttpRequest request);

  /**
   * The body to POST, or null for a GET.
   */
  public abstract String getPostData();

  public abstract int getReadTimeout();

  public abstract int getConnectTimeout();

  /**
   * The stream is null when the server answered with an error code or none at all; errCode is
   * then the HTTP code, or -1 when no point could be reached.
   */
  public abstract void onResponse(Map<String, List<String>> headerFields, InputStream inputStream, int errCode);

  public void onComplete()
  {
  }

  /**
   * True when this task would repeat the given running task and need not run.
   */
  public boolean isDuplicate(HttpTask task)
  {
    return false;
  }

  /**
   * Starts the task on its own thread, unless it duplicates a task still running. Returns true
   * when started.
   */
  public static boolean execute(HttpTask task)
  {
    synchronized (running)
    {
      for (HttpTask other : running)
        if (task.isDuplicate(other))
          return false;
      running.add(task);
    }
    new Thread(task, "HttpTask").start();
    return true;
  }

  @Override
  public void run()
  {
    try
    {
      request();
    }
    finally
    {
      synchronized (running)
      {
        running.remove(this);
      }
      onComplete();
    }
  }

  private void request()
  {
    for (int point = 0; point < HttpRequest.POINTS_TOTAL; point++)
    {
      HttpURLConnection connection = null;
      try
      {
        connection = (HttpURLConnection) new URL(getUrl(new HttpRequest(point))).openConnection();
        connection.setConnectTimeout(getConnectTimeout());
        connection.setReadTimeout(getReadTimeout());
        String post = getPostData();
        if (post != null)
        {
          connection.setDoOutput(true);
          connection.setRequestMethod("POST");
          try (OutputStream out = connection.getOutputStream())
          {
            out.write(post.getBytes(StandardCharsets.UTF_8));
          }
        }
        int code = connection.getResponseCode();
        Map<String, List<String>> headers = connection.getHeaderFields();
        if (code == HttpURLConnection.HTTP_OK)
        {
          try (InputStream in = connection.getInputStream())
          {
            onResponse(headers, in, code);
          }
        }
        else
          onResponse(headers, null, code);
        return;
      }
      catch (IOException e)
      {
        // this point can't be reached: the next one is tried
      }
      finally
      {
        if (connection != null)
          connection.disconnect();
      }
    }
    onResponse(null, null, -1);
  }
}
