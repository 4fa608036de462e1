/*
 * Holds one message attachment. The id, name, size, hash, type code and flag bits are fixed at
 * construction. The download state (fileState, file, full image and miniature) is filled in later
 * through setters. equals and hashCode include the mutable fields, so a setter call changes both
 * the equality and the hash of an instance.
 */
package net.syronix.channels;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

import unnamed.MiniatureInfo;

public class MessageAttachment {
    private final long id;
    private final byte[] fileHash;
    private final String fileName;
    private final int fileSize;
    private final short mineInt;
    private final int flags;

    /**
     * Stays 0 until setFileState is called.
     */
    private int fileState;

    private Bitmap fullImage;
    private File file;
    private MiniatureInfo miniature;

    public MessageAttachment(final long id,
                             final String fileName,
                             final int fileSize,
                             final byte[] fileHash,
                             final short mineInt,
                             final int flags) {
        this.id = id;
        this.fileName = fileName;
        this.fileSize = fileSize;
        // The array is stored as given, and getFileHash returns that same array.
        this.fileHash = fileHash;
        this.mineInt = mineInt;
        this.flags = flags;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        var that = (MessageAttachment) o;

        // The miniature is compared by reference, and the hash bytes by content.
        return id == that.id &&
                fileSize == that.fileSize &&
                mineInt == that.mineInt &&
                flags == that.flags &&
                fileState == that.fileState &&
                Objects.equals(fullImage, that.fullImage) &&
                miniature == that.miniature &&
                Objects.equals(fileName, that.fileName) &&
                Objects.equals(file, that.file) &&
                Arrays.equals(fileHash, that.fileHash);
    }

    public File getFile() {
        return file;
    }

    public byte[] getFileHash() {
        return fileHash;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getFileState() {
        return fileState;
    }

    public Bitmap getFullImage() {
        return fullImage;
    }

    public long getId() {
        return id;
    }

    public short getMineInt() {
        return mineInt;
    }

    public MiniatureInfo getMiniature() {
        return miniature;
    }

    @Override
    public int hashCode() {
        var result = Objects.hash(id, fileName, fileSize, mineInt, flags, fileState, fullImage, file, miniature);
        // The hash bytes are folded in by content, which matches the Arrays.equals comparison in
        // equals. Passing the array to Objects.hash would hash it by reference instead.
        result = 31 * result + Arrays.hashCode(fileHash);
        return result;
    }

    public final boolean isError() {
        // Each predicate tests one bit of flags. For example, flags 0x188 makes isError, isImage
        // and isFile true and isPending false.
        return (flags & 0x100) != 0;
    }

    public final boolean isFile() {
        return (flags & 8) != 0;
    }

    public final boolean isImage() {
        return (flags & 0x80) != 0;
    }

    public final boolean isMimeImage() {
        // Looks only at the type code, not at the flags, so it can disagree with isImage.
        return mineInt == 1;
    }

    public boolean isPending() {
        return (flags & 0x10) != 0;
    }

    public void setFile(final File file) {
        this.file = file;
    }

    public void setFileState(final int fileState) {
        this.fileState = fileState;
    }

    public void setFullImage(final Bitmap fullImage) {
        this.fullImage = fullImage;
    }

    public void setMiniature(final MiniatureInfo miniature) {
        this.miniature = miniature;
    }
}
