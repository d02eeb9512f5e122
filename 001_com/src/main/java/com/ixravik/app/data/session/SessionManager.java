/*
 * Sends report rows for one endpoint at a time into the database. For each configured key,
 * sendReports picks a source: a table fetcher, an output-table fetcher whose chunks are merged in
 * groups of six, or a server lookup that chooses between a record collector and a simple fetcher.
 * sendPayload prefixes each row with endpoint, page index, config size and current time, then
 * inserts it through DatabaseHelper. Call setEndpoint before sending, since the headers and every
 * fetcher read endpoint.
 */
package com.ixravik.app.data.session;

import com.ixravik.h.settings.AppSettings;
import com.ixravik.h.fetch.OutputTableFetcher;
import com.ixravik.h.fetch.RecordCollector;
import com.ixravik.h.fetch.SimpleFetcher;
import com.ixravik.h.fetch.TableFetcher;
import com.ixravik.app.data.fetch.lookup.ServerLookup;
import com.ixravik.ui.model.Launcher;
import com.ixravik.message.TypedValue;
import db.DatabaseHelper;

import java.util.Date;
import java.util.Vector;

public class SessionManager
{
    private AppSettings config;
    /**
     * Each header build replaces this, so it holds only the most recent header.
     */
    public Vector params = null;
    String[] fieldNames;
    String endpoint;
    String sessionKey;
    /**
     * Each constructor overwrites this, so getInstance returns the latest manager, or null before
     * any is built.
     */
    public static SessionManager instance = null;

    public static SessionManager getInstance()
    {
        return instance;
    }

    public SessionManager(AppSettings config)
    {
        this.config = config;
        instance = this;
        this.sessionKey = decodeText("");
    this.fieldNames=new String[] { decodeText(""), "", decodeText(""), decodeText("")};
        if(SessionStarter.count != 0) TypedValue.count++;
    }
    /**
     * Leaves config null, so sendReports and header building need the other constructor.
     */
    public SessionManager() {
        instance = this;
        this.sessionKey = decodeText("");
    this.fieldNames=new String[] { decodeText(""), "", decodeText(""), decodeText("")};
        if(TypedValue.count != 0) SessionStarter.count++;
    }
    /**
     * The launcher argument is ignored; only the endpoint is kept.
     */
    public void setEndpoint(String endpoint, Launcher ls) {
        this.endpoint = endpoint;
    }
    public void reset() {
    }

    public void sendReports()
    {
        // A nonzero SessionStarter.count selects the path where only the first key is examined.
        boolean flag = SessionStarter.count != 0;

        Vector vector = config.keys;

        for (int i = 0; i < vector.size(); i++) {
            String key = vector.elementAt(i).toString();
            boolean matches = key.equals(decodeText(""));

            if (!flag) {
                if (matches) {
                    sendPayload(key, new TableFetcher(this.endpoint).fetchRows());
                    continue;
                }
                if (key.equals(decodeText(""))) {
                    Vector rowChunks = new OutputTableFetcher(this.endpoint).fetchRows();
                    Vector mergedRows = new Vector();
                    Vector allRows = new Vector();
                    for (int k = 0; k < rowChunks.size(); k++) {
                        // Chunk k closes a group when (k+1)%6 is 0. With 8 chunks, chunks 0 to 5
                        // form the first merged row, and chunks 6 and 7 form a second row added
                        // after the loop.
                        int rowGroupIndex = (k + 1) % 6;

                        // every sixth chunk closes the current group
                        if (rowGroupIndex == 0) {
                            mergedRows.addAll((Vector)rowChunks.elementAt(k));
                            allRows.addElement(mergedRows);
                            mergedRows = new Vector();
                        }
                        else
                            mergedRows.addAll((Vector)rowChunks.elementAt(k));
                    }
                    if (!mergedRows.isEmpty())
                        allRows.addElement(mergedRows);

                    sendPayload(key, allRows);
                    continue;
                }
                // Keys matching neither earlier case are tested against a third key that triggers
                // the server lookup.
                matches = key.equals(decodeText(""));
            }
            // with the flag set only the first key is handled, against the first check
            if (matches)
                try {
                    // Any exception from the lookup or fetchers is swallowed, so one failing key
                    // does not stop the rest.
                    String payload = ServerLookup.getInstance().lookup(this.endpoint);
                    if (payload.equals(decodeText(""))) {
                        sendPayload(key, new RecordCollector(this.endpoint).collectRecords());

                        // On the normal path a matching lookup sends only the collected records.
                        // On the flag path, simple fetcher rows are sent as well.
                        if (!flag)
                            continue;
                    }
                    sendPayload(key, new SimpleFetcher(this.endpoint).fetchRows());
                } catch (Exception err) {
                }
            if (flag)
                break;
        }
    }

    private boolean transmit(String key, Vector rows) {
        new DatabaseHelper().insertRows(key, rows);
        return true;
    }

    private Vector buildDefaultHeader()
    {
        this.params = new Vector();
        String empty = "";
        this.params.addElement(this.endpoint);
        // All header values are strings; the default header always uses page index 0.
        this.params.addElement(empty + 0 + "");
        this.params.addElement(empty + this.config.size + "");
        this.params.addElement(empty + new Date().getTime() + "");

        return this.params;
    }

    private Vector buildHeader(int pageIndex)
    {
        this.params = new Vector();
        String empty = "";
        this.params.addElement(this.endpoint);
        this.params.addElement(empty + pageIndex + "");
        this.params.addElement(empty + this.config.size + "");
        this.params.addElement(empty + new Date().getTime() + "");

        return this.params;
    }

    /**
     * Each element of rows must be a Vector and becomes one inserted row: four header fields
     * followed by its own values, with the page index equal to its position.
     */
    public void sendPayload(String tag, Vector rows)
    {
        boolean flag = SessionStarter.count != 0;
        try
        {
            for (int i = 0; i < rows.size(); i++) {
                Vector fieldList = buildHeader(i);
                fieldList.addAll((Vector)rows.elementAt(i));

                transmit(tag, fieldList);

                // With the counter nonzero, only the first row is sent.
                if (flag) return;
            }

        }
        catch (NullPointerException nex)
        {
            // A null row list or element is reported on standard output instead of propagating to
            // the caller.
            System.out.println(decodeText("") + nex.getMessage());
        }
        catch (ArrayIndexOutOfBoundsException aex)
        {
            aex.printStackTrace();
            System.out.println(decodeText("") + aex.getMessage());
        }
    }

   private static String decodeText(String str) {
      char[] ca=str.toCharArray();
      for (int i=0, len=ca.length; i<len; i++) {
        switch (i % 5) {
          case 0 : ca[i] ^= 83;
            break;
          case 1 : ca[i] ^= 106;
            break;
          case 2 : ca[i] ^= 51;
            break;
          case 3 : ca[i] ^= 30;
            break;
          default: ca[i] ^= 127;
            break;
        }
      }
      return new String(ca);
    }
}
