/*
 * Uploads one crash dump file as a multipart POST in a WorkManager job, then deletes the file once
 * the upload succeeds. doWork reads the FILE_PATH input and requires the file name to split into
 * exactly three dot-separated parts. The first two parts become the platform and build in the URL
 * path, so android.512.zip gives platform android and build 512. Every failure ends in a failure
 * result, not a retry. This includes an exception, whose message goes to Journal.
 */
package net.syronix.tools;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.UserAgent;

public class SendCrashDumpWorker extends Worker
{
    private final String jobName = "Send Crash Dump";

    public SendCrashDumpWorker(Context context, WorkerParameters workParams)
    {
        super(context, workParams);
    }

    private String _getUserAgent()
    {
        return UserAgent.format(UserAgent.current());
    }

    @Override
    public ListenableWorker.Result doWork()
    {
        String filePath = getInputData().getString("FILE_PATH");
        if (null == filePath)
        {
            return ListenableWorker.Result.failure();
        }

        File inputFile = new File(filePath);
        String[] SplitFilename = inputFile.getName().split("\\.");
        // Names with any other number of dots, such as a.b.c.zip, are rejected before any network
        // work starts.
        if (SplitFilename.length != 3)
        {
            return ListenableWorker.Result.failure();
        }
        String platform = SplitFilename[0];
        String build    = SplitFilename[1];

        try
        {
            return uploadCrashDump(filePath, platform, build, _getUserAgent());
        }
        catch (final Exception e)
        {
            Journal.add(jobName, e.getMessage());
            return ListenableWorker.Result.failure();
        }
    }

    public ListenableWorker.Result uploadCrashDump(final String filePath, final String platform, final String build, final String userAgent) throws IOException
    {
        URL url = new URL(String.format("https://updates.example/public/crashlogs/%s/%s", platform, build));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("Cookie", "CID=<CID>;KID=<KID>");

        // The same boundary string opens and closes the single file part written below.
        String boundary = "1234567890";
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        File file = new File(filePath);

        // Closing both streams at the end of this block ends the request body before
        // getResponseCode reads the reply.
        try (OutputStream output = connection.getOutputStream();
             FileInputStream fileInputStream = new FileInputStream(filePath))
        {
            // Start of part with file data
            output.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
            output.write(("Content-Disposition: form-data; name=\"file\"; " +
                    "filename=\"" + file.getName() + "\"\r\n").getBytes(StandardCharsets.UTF_8));
            output.write("Content-Type: application/octet-stream\r\n".getBytes(StandardCharsets.UTF_8));
            // This blank line separates the part headers from the raw file bytes.
            output.write("\r\n".getBytes(StandardCharsets.UTF_8));

            // Read file content in chunks
            byte[] buffer = new byte[2048];
            int bytesRead;
            // Copies the file in 2048-byte chunks; read returns -1 at end of file, which ends the
            // loop.
            while ((bytesRead = fileInputStream.read(buffer)) > 0)
            {
                output.write(buffer, 0, bytesRead);
            }

            // End of part
            output.write("\r\n".getBytes(StandardCharsets.UTF_8));
            // End of multipart data
            output.write(("--" + boundary + "--").getBytes(StandardCharsets.UTF_8));
        }

        // Any status other than 200, including other 2xx codes, counts as failure and leaves the
        // file on disk.
        int responseCode = connection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK)
        {
            Journal.add(jobName, "Can't send crash dump. Return HTTP code: " + responseCode);
            return ListenableWorker.Result.failure();
        }

        // The file is deleted only after a 200 reply. If deletion fails, the job still reports
        // failure even though the upload went through.
        if (!file.delete())
        {
            Journal.add(jobName, "Can't delete zip file.");
            return ListenableWorker.Result.failure();
        }

        return ListenableWorker.Result.success();
    }
}
