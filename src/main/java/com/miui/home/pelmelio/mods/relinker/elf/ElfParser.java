package com.miui.home.pelmelio.mods.relinker.elf;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads the fields of an ELF file (a native library) at given offsets, in the byte order of the
 * buffer the caller passes (the file header's).
 */
public class ElfParser implements Closeable {
    private final FileInputStream mInputStream;
    private final FileChannel mChannel;

    public ElfParser(File file) throws IOException {
        mInputStream = new FileInputStream(file);
        mChannel = mInputStream.getChannel();
    }

    /**
     * The unsigned 32-bit word at offset. The buffer (at least 4 bytes) holds it afterwards; a
     * file that ends before it throws EOFException.
     */
    protected long readWord(ByteBuffer buffer, long offset) throws IOException {
        buffer.position(0);
        buffer.limit(4);
        long read = 0;
        while (read < 4) {
            int n = mChannel.read(buffer, offset + read);
            if (n == -1) {
                throw new EOFException();
            }
            read += n;
        }
        buffer.position(0);
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    @Override
    public void close() throws IOException {
        mInputStream.close();
    }
}
