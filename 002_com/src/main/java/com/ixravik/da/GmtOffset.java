/*
 * Provides a fixed, ordered set of whole-hour offsets from GMT, each held as an IdName whose id is
 * the offset in minutes and whose name is a display label, running from -720 (GMT-12:00) to 780
 * (GMT+13:00). The static block, fromInt and getAll each rebuild the shared static list in the
 * same ascending order and wrap it read-only. The two methods are synchronized on the class, so
 * only one caller at a time replaces the list field. fromInt looks an offset up in that list and
 * falls back to the GMT entry, which getDefault returns directly.
 */
package com.ixravik.da;

import com.ixravik.util.IdName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GmtOffset extends IdName {

    private static List all = null;

    /**
     * Declared before the static block so it is already built when the block adds it; the same
     * instance sits in every rebuilt list, so fromInt(0) and getDefault return one object.
     */
    private static GmtOffset DEFAULT_GMT = new GmtOffset(0, "GMT");

    static {
        all = new ArrayList();
        all.add(new GmtOffset(-720, "(GMT-12:00)"));
        all.add(new GmtOffset(-660, "(GMT-11:00)"));
        all.add(new GmtOffset(-600, "(GMT-10:00)"));
        all.add(new GmtOffset(-540, "(GMT-09:00)"));
        all.add(new GmtOffset(-480, "(GMT-08:00)"));
        all.add(new GmtOffset(-420, "(GMT-07:00)"));
        all.add(new GmtOffset(-360, "(GMT-06:00)"));
        all.add(new GmtOffset(-300, "(GMT-05:00)"));
        all.add(new GmtOffset(-240, "(GMT-04:00)"));
        all.add(new GmtOffset(-180, "(GMT-03:00)"));
        all.add(new GmtOffset(-120, "(GMT-02:00)"));
        all.add(new GmtOffset(-60, "(GMT-01:00)"));
        all.add(DEFAULT_GMT);
        all.add(new GmtOffset(60, "(GMT+01:00)"));
        all.add(new GmtOffset(120, "(GMT+02:00)"));
        all.add(new GmtOffset(180, "(GMT+03:00)"));
        all.add(new GmtOffset(240, "(GMT+04:00)"));
        all.add(new GmtOffset(300, "(GMT+05:00)"));
        all.add(new GmtOffset(360, "(GMT+06:00)"));
        all.add(new GmtOffset(420, "(GMT+07:00)"));
        all.add(new GmtOffset(480, "(GMT+08:00)"));
        all.add(new GmtOffset(540, "(GMT+09:00)"));
        all.add(new GmtOffset(600, "(GMT+10:00)"));
        all.add(new GmtOffset(660, "(GMT+11:00)"));
        all.add(new GmtOffset(720, "(GMT+12:00)"));
        all.add(new GmtOffset(780, "(GMT+13:00)"));

        // Wrapping makes the published list read-only, so add or remove on it throws
        // UnsupportedOperationException.
        all = Collections.unmodifiableList(all);
    }

    public static synchronized GmtOffset fromInt(int n) {
        all = new ArrayList();
        all.add(new GmtOffset(-720, "(GMT-12:00)"));
        all.add(new GmtOffset(-660, "(GMT-11:00)"));
        all.add(new GmtOffset(-600, "(GMT-10:00)"));
        all.add(new GmtOffset(-540, "(GMT-09:00)"));
        all.add(new GmtOffset(-480, "(GMT-08:00)"));
        all.add(new GmtOffset(-420, "(GMT-07:00)"));
        all.add(new GmtOffset(-360, "(GMT-06:00)"));
        all.add(new GmtOffset(-300, "(GMT-05:00)"));
        all.add(new GmtOffset(-240, "(GMT-04:00)"));
        all.add(new GmtOffset(-180, "(GMT-03:00)"));
        all.add(new GmtOffset(-120, "(GMT-02:00)"));
        all.add(new GmtOffset(-60, "(GMT-01:00)"));
        all.add(DEFAULT_GMT);
        all.add(new GmtOffset(60, "(GMT+01:00)"));
        all.add(new GmtOffset(120, "(GMT+02:00)"));
        all.add(new GmtOffset(180, "(GMT+03:00)"));
        all.add(new GmtOffset(240, "(GMT+04:00)"));
        all.add(new GmtOffset(300, "(GMT+05:00)"));
        all.add(new GmtOffset(360, "(GMT+06:00)"));
        all.add(new GmtOffset(420, "(GMT+07:00)"));
        all.add(new GmtOffset(480, "(GMT+08:00)"));
        all.add(new GmtOffset(540, "(GMT+09:00)"));
        all.add(new GmtOffset(600, "(GMT+10:00)"));
        all.add(new GmtOffset(660, "(GMT+11:00)"));
        all.add(new GmtOffset(720, "(GMT+12:00)"));
        all.add(new GmtOffset(780, "(GMT+13:00)"));

        all = Collections.unmodifiableList(all);

        // Linear scan by id, e.g. n = -300 matches the (GMT-05:00) entry; ids are whole hours
        // counted in minutes, so n = -270 or 45 finds nothing here.
        for (Iterator iterator = all.iterator(); iterator.hasNext();) {
            GmtOffset gmt = (GmtOffset) iterator.next();
            if (gmt.getId() == n)
                return gmt;
        }

        // Unknown offsets resolve to the GMT entry; the recursive call ends on its first pass
        // because id 0 is in every rebuilt list.
        return fromInt(0);
    }

    /**
     * Each call returns a freshly built list with new instances for every entry but the GMT one,
     * so reference comparison across calls matches only the default.
     */
    public static synchronized List getAll() {
        all = new ArrayList();
        all.add(new GmtOffset(-720, "(GMT-12:00)"));
        all.add(new GmtOffset(-660, "(GMT-11:00)"));
        all.add(new GmtOffset(-600, "(GMT-10:00)"));
        all.add(new GmtOffset(-540, "(GMT-09:00)"));
        all.add(new GmtOffset(-480, "(GMT-08:00)"));
        all.add(new GmtOffset(-420, "(GMT-07:00)"));
        all.add(new GmtOffset(-360, "(GMT-06:00)"));
        all.add(new GmtOffset(-300, "(GMT-05:00)"));
        all.add(new GmtOffset(-240, "(GMT-04:00)"));
        all.add(new GmtOffset(-180, "(GMT-03:00)"));
        all.add(new GmtOffset(-120, "(GMT-02:00)"));
        all.add(new GmtOffset(-60, "(GMT-01:00)"));
        all.add(DEFAULT_GMT);
        all.add(new GmtOffset(60, "(GMT+01:00)"));
        all.add(new GmtOffset(120, "(GMT+02:00)"));
        all.add(new GmtOffset(180, "(GMT+03:00)"));
        all.add(new GmtOffset(240, "(GMT+04:00)"));
        all.add(new GmtOffset(300, "(GMT+05:00)"));
        all.add(new GmtOffset(360, "(GMT+06:00)"));
        all.add(new GmtOffset(420, "(GMT+07:00)"));
        all.add(new GmtOffset(480, "(GMT+08:00)"));
        all.add(new GmtOffset(540, "(GMT+09:00)"));
        all.add(new GmtOffset(600, "(GMT+10:00)"));
        all.add(new GmtOffset(660, "(GMT+11:00)"));
        all.add(new GmtOffset(720, "(GMT+12:00)"));
        all.add(new GmtOffset(780, "(GMT+13:00)"));

        all = Collections.unmodifiableList(all);

        return all;
    }

    public static GmtOffset getDefault() {
        return DEFAULT_GMT;
    }

    public int getOffset() {
        return getId();
    }

    public String toString() {
        // Yields the minutes as plain decimal text rather than the label, e.g. an offset of -300
        // becomes "-300".
        return getOffset() + "";
    }

    public GmtOffset(int offset, String name) {
        super(offset, name);
    }

}
