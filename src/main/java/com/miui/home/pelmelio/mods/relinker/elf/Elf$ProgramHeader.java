package com.miui.home.pelmelio.mods.relinker.elf;

/**
 * One entry of an ELF file's program header table: the segment's type, its offset in the file, its
 * virtual address and its size in memory. Program32Header reads it from a 32-bit file.
 */
public abstract class Elf$ProgramHeader {
    public long type;
    public long offset;
    public long vaddr;
    public long memsz;
}
