package com.miui.home.pelmelio.mods.relinker.elf;

/**
 * The header of an ELF file, as far as the program headers need it: the byte order, where the
 * program header table starts (phoff) and how long each of its entries is (phentsize).
 */
public abstract class Elf$Header {
    public boolean bigEndian;
    public long phoff;
    public int phentsize;
}
