package com.ixravik.ui.common.table;

/**
 * Shared limit the table builder reads; stays 0 unless something sets it.
 */
public class TableMapper {
    public static int limit;
}
