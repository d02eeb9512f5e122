package com.ixravik.report3;

/**
 * The base of 002's report row builders: the report.table query facade. They
 * call its queries by the facade's own names.
 */
public class StatsReport extends StatsFacade {
}
