/*
 * Lookup array from each ERR_CODE constant's ordinal to a case number starting at 1, so switch
 * code indexes by ordinal rather than relying on declaration order. Constants without an entry
 * keep the array default of 0.
 */
package io.branch.search;

/**
 * Maps error code ordinals to switch case indices.
 */
public final class ErrorCodeOrdinalMap {
    /**
     * Sized by the enum's constant count, so every ordinal is a valid index.
     */
    public static final int[] ordinalMap = new int[BranchSearchError.ERR_CODE.values().length];
    static {
        ordinalMap[BranchSearchError.ERR_CODE.a.ordinal()] = 1;
        ordinalMap[BranchSearchError.ERR_CODE.b.ordinal()] = 2;
        ordinalMap[BranchSearchError.ERR_CODE.c.ordinal()] = 3;
        ordinalMap[BranchSearchError.ERR_CODE.d.ordinal()] = 4;
        ordinalMap[BranchSearchError.ERR_CODE.e.ordinal()] = 5;
        ordinalMap[BranchSearchError.ERR_CODE.f.ordinal()] = 6;
        ordinalMap[BranchSearchError.ERR_CODE.g.ordinal()] = 7;
        ordinalMap[BranchSearchError.ERR_CODE.h.ordinal()] = 8;
        ordinalMap[BranchSearchError.ERR_CODE.i.ordinal()] = 9;
        ordinalMap[BranchSearchError.ERR_CODE.j.ordinal()] = 10;
        ordinalMap[BranchSearchError.ERR_CODE.l.ordinal()] = 11;
        ordinalMap[BranchSearchError.ERR_CODE.m.ordinal()] = 12;
        ordinalMap[BranchSearchError.ERR_CODE.n.ordinal()] = 13;
        ordinalMap[BranchSearchError.ERR_CODE.o.ordinal()] = 14;
    }
}
