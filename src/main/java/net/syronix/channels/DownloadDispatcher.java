/*
 * Downloads chat file attachments and turns downloaded images into thumbnails. Jobs sit in the
 * shared jobs vector: nextJob hands out the first live queued job or, failing that, builds a
 * thumbnail job from the attachment queue's pending list. processJob runs one job, either through
 * the job's own exec runnable, as a thumbnail load from a file already on disk, or as a native
 * download into the temp directory followed by a copy to the output file and a thumbnail load.
 * startWorker runs the DispatcherTask on its own thread. Cancelling sets a flag on the job rather
 * than removing it, and results go out as Publisher events.
 */
package net.syronix.channels;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Vector;

import net.syronix.tools.Journal;

import unnamed.ClickHandler2;
import unnamed.AttachmentQueue;
import unnamed.BitmapUtils;
import unnamed.ChatStorage;
import unnamed.ChatViewState;
import unnamed.CommonUtils;
import unnamed.LogHelper;
import unnamed.MessageCache;
import unnamed.NetworkUtils;
import unnamed.StreamUtils;

public class DownloadDispatcher {
   public final Context context;
   public final DispatcherTask worker;
   public final AttachmentQueue attachments;
   public final MessageCache messages;
   public final ClickHandler2 pathProvider;
   public final LogHelper logger;
   public final ChatStorage storage;
   /**
    * Shared job list. createJob, getDownloadProgress and cancelJob read it under its own monitor,
    * and new thumbnail jobs are inserted at the front.
    */
   public final Vector jobs;
   public boolean shutdown;
   public Thread downloadThread;

   public DownloadDispatcher(AttachmentQueue attachments, Context context, MessageCache messages, ClickHandler2 pathProvider, LogHelper logger, ChatStorage storage) {
      super();
      this.worker = new DispatcherTask(this, (byte) 1);
      this.jobs = new Vector();
      this.shutdown = false;
      this.context = context;
      this.attachments = attachments;
      this.messages = messages;
      this.pathProvider = pathProvider;
      this.logger = logger;
      this.storage = storage;
   }

   // Copies the downloaded temporary file to the job's output file.
   public final boolean copyToOutput(String tempPath, DownloadJob job) {
      FileInputStream input = null;
      FileOutputStream output = null;
      try {
         input = new FileInputStream(tempPath);
         try {
            output = new FileOutputStream(job.output);
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         }
         // job.size is passed to StreamUtils.copy, and that call's result becomes this method's
         // result.
         return StreamUtils.copy(input, output, job.size);
      } catch (IOException e) {
         e.printStackTrace();
         return false;
      } finally {
         // Both streams are closed here whether the copy returned or threw; a failure while
         // closing is logged and doesn't change the value already returned.
         try {
            if (input != null) {
               input.close();
            }
            if (output != null) {
               output.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
            Journal.add("Chat", "Error closing file descriptor");
         }
      }
   }

   // Builds a thumbnail job for an image attachment whose image is not loaded yet.
   public final DownloadJob createJob(MessageAttachment attachment) {
      if (attachment == null) {
         return null;
      }
      if (!attachment.isImage()) {
         return null;
      }
      // A canceled job for the same message blocks a new one, while a live one does not. Returning
      // null makes nextJob drop the attachment from the pending list, so a canceled thumbnail is
      // not rebuilt.
      synchronized (this.jobs) {
         for (int i = 0; i < this.jobs.size(); ++i) {
            DownloadJob job = (DownloadJob) this.jobs.get(i);
            if (job.messageId == attachment.getId() && job.canceled) {
               return null;
            }
         }
      }
      synchronized (this.messages) {
         MessageCache.Entry entry = this.messages.find(attachment.getId());
         // A job is built only when the message has no cache entry or its image isn't loaded yet.
         // readed starts at -1, the same value getDownloadProgress returns when no job matches.
         if (entry == null || !entry.imageLoaded) {
            DownloadJob job = new DownloadJob();
            job.checkSdCard = true;
            job.output = this.pathProvider.resolveFile(attachment);
            job.messageId = attachment.getId();
            job.size = attachment.getFileSize();
            job.readed = -1;
            job.internalUse = true;
            if (job.output == null) {
               return null;
            }
            return job;
         }
      }
      return null;
   }

   public final int getDownloadProgress(long messageId) {
      // A native state of zero or more wins. Only a negative value falls through to the job list,
      // where the first non-canceled job for the id gives its readed count.
      int state = this.nativeFileState(messageId);
      if (state >= 0) {
         return state;
      }
      synchronized (this.jobs) {
         for (int i = 0; i < this.jobs.size(); ++i) {
            DownloadJob job = (DownloadJob) this.jobs.get(i);
            if (job.messageId == messageId && !job.canceled) {
               return job.readed;
            }
         }
         return -1;
      }
   }

   public final boolean loadThumbnail(DownloadJob job) {
      long activeId = ChatViewState.activeMessageId.get();
      // No thumbnail is loaded for the message that ChatViewState holds as active.
      if (activeId != job.messageId) {
         File output = job.output;
         // Decoding goes ahead when the file exists, the size is zero or less, or any active id of
         // zero or more is set.
         if (output != null && (output.exists() || job.size <= 0 || activeId >= 0L)) {
            Resources resources = this.context.getResources();
            int maxSize;
            // The decode bound is the larger screen side, e.g. 1080x2400 gives 2400. Without
            // resources the bound is Integer.MAX_VALUE.
            if (resources != null) {
               DisplayMetrics metrics = resources.getDisplayMetrics();
               maxSize = metrics.widthPixels;
               int heightPixels = metrics.heightPixels;
               if (maxSize < heightPixels) {
                  maxSize = heightPixels;
               }
            } else {
               maxSize = Integer.MAX_VALUE;
            }

            Bitmap bitmap = BitmapUtils.decodeScaled(output.getAbsolutePath(), maxSize, null);
            if (bitmap != null) {
               // On success the bitmap goes into the attachment queue, and the cache entry is
               // marked loaded so createJob won't build a job for it again. An event carrying the
               // message id is also published.
               this.attachments.putImage(job.messageId, bitmap);
               synchronized (this.messages) {
                  MessageCache.Entry entry = this.messages.find(job.messageId);
                  if (entry != null) {
                     entry.imageLoaded = true;
                  }
                  Publisher.publish(1020, 17, 2, Long.valueOf(job.messageId));
               }
               return true;
            }
         }
      }

      return false;
   }

   private native boolean nativeFileDownload(long param1, String param2, int param3, DownloadJob param4);

   private native int nativeFileState(long messageId);

   // Queued jobs first, then thumbnail jobs for pending image attachments.
   public final DownloadJob nextJob() {
      // A job qualifies when it is non-null and not canceled, and either carries an exec runnable
      // or ConnectionState reports a nonzero state.
      for (int i = 0; i < this.jobs.size(); ++i) {
         DownloadJob job = (DownloadJob) this.jobs.get(i);
         if (job != null && !job.canceled && (job.exec != null || ConnectionState.getState() != 0)) {
            return job;
         }
      }

      // Pending attachments are turned into jobs one by one. Any attachment that yields no job is
      // removed through the iterator; the first that does yield one is put at the front of jobs
      // and returned. A concurrent change to the queue ends the pass with null.
      synchronized (this.attachments) {
         try {
            Iterator iterator = this.attachments.pending();
            while (iterator.hasNext()) {
               DownloadJob job = this.createJob((MessageAttachment) iterator.next());
               if (job != null) {
                  this.jobs.add(0, job);
                  return job;
               }
               iterator.remove();
            }
            return null;
         } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            return null;
         }
      }
   }

   public final void startWorker() {
      // A new thread is created only when none exists or the previous one has finished, so a call
      // while the worker is alive does nothing.
      if (this.downloadThread == null || !this.downloadThread.isAlive()) {
         this.downloadThread = new Thread(this.worker);
         this.downloadThread.setName("Chat Downloader");
         this.downloadThread.start();
      }

   }

   public final void cancelJob(long messageId) {
      synchronized (this.jobs) {
         // Only the first job for the id is flagged. Its output file is published with code 1, the
         // same code processJob uses on an I/O failure.
         for (int i = 0; i < this.jobs.size(); ++i) {
            DownloadJob job = (DownloadJob) this.jobs.get(i);
            if (job.messageId == messageId) {
               job.canceled = true;
               Publisher.publish(1020, 17, 1, job.output);
               return;
            }
         }
      }
   }

   public final boolean processJob(DownloadJob job) {
      // Canceled jobs and exec jobs both count as handled and return true; exec jobs never reach
      // the download path.
      if (job.canceled) {
         return true;
      } else if (job.exec != null) {
         job.exec.run();
         return true;
      } else {
         long messageId = job.messageId;
         // The temp file sits in ChatStorage's temp directory under the job's file name.
         String tempPath = CommonUtils.builder(ChatStorage.tempDirectory()).append(job.getFileName()).toString();
         // Message id 0 can't be downloaded, so the job is canceled and false is returned.
         if (messageId == 0L) {
            job.canceled = true;
            Journal.add("Chat", "unable to download file");
            return false;
         } else if (job.checkSdCard && this.loadThumbnail(job)) {
            return true;
         } else {
            try {
               int connectionType = NetworkUtils.getConnectionType(this.context);
               // the buffer size passed to the native download depends on the connection type
               int bufferSize = connectionType != 1 && connectionType != 2 && connectionType != 3 && connectionType != 5 ? 1047552 : 4096;
               // The native call receives the job itself. A false result is raised as an
               // IOException so it shares the catch path below.
               if (!this.nativeFileDownload(messageId, tempPath, bufferSize, job)) {
                  throw new IOException();
               }

               // A cancel during the download leaves the temp file uncopied and still counts as
               // handled.
               if (job.canceled) {
                  return true;
               }
               if (!this.copyToOutput(tempPath, job)) {
                  job.canceled = true;
                  Journal.add("Chat", "unable to download file");
                  return false;
               }

               // After a good copy, progress is set to the full size.
               job.readed = job.size;
               synchronized (this.messages) {
                  this.messages.find(messageId);
               }

               // A job that is not for internal use and still live publishes code 0. Internal jobs
               // publish code 2, the same code a loaded thumbnail uses.
               if (!job.internalUse && !job.canceled) {
                  Publisher.publish(1020, 17, 0, job.output);
               } else {
                  Publisher.publish(1020, 17, 2, job.output);
               }

               (new File(tempPath)).delete();
               // The temp file is removed before the thumbnail load. A file that won't decode
               // flags the job canceled, yet the call still returns true.
               if (!this.loadThumbnail(job)) {
                  job.canceled = true;
               }

               return true;
            } catch (IOException e) {
               e.printStackTrace();
               Journal.add("Chat", "unable to download file: I/O error");
               job.canceled = true;
               Publisher.publish(1020, 17, 1, job.output);
               return false;
            }
         }
      }
   }
}
