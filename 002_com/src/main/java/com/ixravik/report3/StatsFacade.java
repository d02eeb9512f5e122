package com.ixravik.report3;

import com.ixravik.report.table.DiskStats;

/** 002's name of the report query facade (report.table.DiskStats), whose flag its row builders read. */
public class StatsFacade extends DiskStats {
}
