/*
 * Feeds a local file to the ijk player as random-access bytes: the constructor opens it read-only
 * and caches its length, readAt seeks and reads, and close releases it.
 */
package com.raltelio.framework.widget.ijk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {

    public RandomAccessFile randomAccessFile;
    public long fileSize;

    public FileMediaDataSource(File file) throws IOException {
        randomAccessFile = new RandomAccessFile(file, "r");
        fileSize = randomAccessFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Seeks only when the pointer has moved, so back-to-back sequential reads skip the seek.
        if (randomAccessFile.getFilePointer() != position) {
            randomAccessFile.seek(position);
        }
        if (size == 0)
            return 0;
        return randomAccessFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return fileSize;
    }

    @Override
    public void close() throws IOException {
        // getSize reports 0 once the source is closed.
        fileSize = 0;
        randomAccessFile.close();
        randomAccessFile = null;
    }
}
