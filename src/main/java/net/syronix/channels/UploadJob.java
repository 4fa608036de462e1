/*
 * Holds the state of one upload, including a volatile cancel flag that other threads can read.
 */
package net.syronix.channels;

import java.io.FileInputStream;

public class UploadJob
{
	long messageId = 0;
	int size = 0;
	int flags = 0;
	volatile boolean canceled = false;

	FileInputStream input;
	Runnable exec;
	String mime;

	boolean writeToDisk = true;
	boolean compress = true;

	//--- compose uid for outcome file
	public final String getFileName() {
		// The long addition runs before string concatenation, so the name is the id offset by
		// Long.MIN_VALUE; for example, id 0 gives -9223372036854775808.outcome.
		return messageId + Long.MIN_VALUE + ".outcome";
	}
}
