/*
 * Holds the state of one attachment download: target file, message id, bytes read, total size and
 * a cancel flag.
 */
package net.syronix.channels;

import java.io.File;

//
// Message attachment download task
//
public class DownloadJob
{
        Runnable        exec;
        File            output;
        boolean         checkSdCard;
        long            messageId;
        /**
         * volatile, so a value written on one thread is seen by readers on another without
         * locking.
         */
        volatile int    readed;
        int             size;

        boolean         internalUse;
        volatile boolean canceled;

        public DownloadJob()
        {
                exec = null;
                checkSdCard = false;
                messageId = 0;
                readed = 0;
                size = 0;
                internalUse = true;
                canceled = false;
        }

        public final String getFileName()
        {
                // Message id 42 gives "42.part".
                return Long.toString(messageId) + ".part";
        }
}
