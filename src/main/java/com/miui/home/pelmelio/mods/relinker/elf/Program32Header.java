/*
 * Reads one 32-bit ELF program header entry at the table offset plus index times entry size, using
 * the header's byte order, and reuses one 4-byte buffer for every read.
 */
package com.miui.home.pelmelio.mods.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Program32Header extends Elf$ProgramHeader {
    public Program32Header(ElfParser parser, Elf$Header header, long index) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For example, phoff 52, phentsize 32 and index 2 give 52 + 64 = 116.
        long off = header.phoff + index * header.phentsize;
        this.type = parser.readWord(bb, off);
        this.offset = parser.readWord(bb, 4 + off);
        this.vaddr = parser.readWord(bb, 8 + off);
        // The fields at 12 and 16 within the entry are skipped.
        this.memsz = parser.readWord(bb, off + 20);
    }
}
