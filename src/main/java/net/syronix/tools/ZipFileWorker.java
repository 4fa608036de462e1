/*
 * Compresses one file into a single-entry zip next to it and deletes the original, in a
 * WorkManager job. zipFile writes to the path plus ".zip", so crash.dmp becomes crash.dmp.zip. It
 * returns that new path under the same FILE_PATH key that SendCrashDumpWorker reads. Any exception
 * gives a failure result, including the one thrown when FILE_PATH is absent.
 */
package net.syronix.tools;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileWorker extends Worker
{
    public ZipFileWorker(Context context, WorkerParameters workParams)
    {
        super(context, workParams);
    }

    private ListenableWorker.Result zipFile(final String filePath) throws IOException
    {
        final File inputFile = new File(filePath);
        final String outputZipFile = filePath + ".zip";
        try (FileOutputStream fos = new FileOutputStream(outputZipFile);
             ZipOutputStream zipOut = new ZipOutputStream(fos))
        {
            zipOut.setLevel(ZipOutputStream.DEFLATED);
            ZipEntry zipEntry = new ZipEntry(inputFile.getName());
            zipOut.putNextEntry(zipEntry);

            try (FileInputStream fis = new FileInputStream(filePath))
            {
                byte[] buffer = new byte[2048];
                int bytesRead;
                while ((bytesRead = fis.read(buffer)) > 0)
                {
                    zipOut.write(buffer, 0, bytesRead);
                }
            }

            zipOut.closeEntry();
            // Closing here, ahead of the try-with-resources close, finishes the zip before the
            // source file is deleted.
            zipOut.close();
            fos.close();

            // If the original cannot be deleted, the zip stays on disk, but the job reports
            // failure and passes no path on.
            if (!inputFile.delete())
            {
                return ListenableWorker.Result.failure();
            }
            else
            {
                return ListenableWorker.Result.success(new Data.Builder()
                        .putString("FILE_PATH", outputZipFile)
                        .build());
            }
        }
    }

    @Override
    public ListenableWorker.Result doWork()
    {
        final String FilePath = getInputData().getString("FILE_PATH");
        try
        {
            return zipFile(FilePath);
        }
        catch (final Exception e)
        {
            return ListenableWorker.Result.failure();
        }
    }
}
