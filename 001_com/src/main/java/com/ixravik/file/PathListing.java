/*
 * Builds row vectors describing folders and paths from backend query results. The public list and
 * read methods pass a folder name or path straight to inherited loaders. The private build*Rows
 * helpers put a three-column prefix (a prefixed link, the path, and baseDir plus an extension) in
 * front of every entry. listFormattedRows and formatRow turn query rows into display rows, with
 * byte sizes shown as whole megabytes. The prefix fields are public and start empty, so callers
 * set them before building rows, and the inherited backend must be assigned before any query, as
 * printListing does.
 */
package com.ixravik.file;

import com.ixravik.database.DatabaseManager2;
import com.ixravik.state.Registry;
import java.io.File;
import java.util.Vector;

public class PathListing extends BaseParser {

    /**
     * Every link and header string is passed through encoder.echo before it goes into a row.
     */
    Registry encoder = new Registry();

    /**
     * Read once, when the object is built; baseDir below depends on it.
     */
    String userHome = System.getProperty(decodeString4(""));

    String fileSeparator = File.separator;

    /**
     * Holds the item list given to setItems and stays null until then; results is replaced each
     * time a collecting method runs.
     */
    Vector rows = null;

    Vector results = null;

    /**
     * Field initializers run in declaration order, so userHome and fileSeparator are already set
     * when this concatenation runs.
     */
    String baseDir = userHome + fileSeparator + decodeString4("") + fileSeparator;

    /**
     * buildLocalRow uses localPrefix, formatRow uses remotePrefix, buildUrlRow uses urlPrefix and
     * listNamed uses mirrorPrefix.
     */
    public String urlPrefix = "";

    public String remotePrefix = "";

    public String localPrefix = "";

    public String mirrorPrefix = "";

    public String rootPrefix = "";

    String tempDir = System.getProperty(decodeString4("")) + File.separator + decodeString4("") + File.separator;

    public Vector listEntries2(String folderName) {
        return loadList(folderName);
    }

    public Vector listDirs(String folderName) {
        return loadLatest(folderName);
    }

    public Vector listAll(String folderName) {
        // Two backend steps: a raw field is looked up for the folder, then that value is the
        // second argument to queryRevisions.
        return queryRevisions(folderName, queryRaw(decodeString4(""), folderName));
    }

    public Vector listDirectory(String folderName) {
        return loadByName(folderName);
    }

    public Vector listSubdirs(String folderName) {
        return loadByCode(folderName);
    }

    public Vector listFiles(String folderName) {
        return loadByTag(folderName);
    }

    public Vector listArchives(String folderName) {
        return loadByPath(folderName);
    }

    public String readName(String path) {
        return fetchValue(path);
    }

    public String readSize(String path) {
        return fetchText(path);
    }

    public Vector listItems2(String folderName) {
        return loadItems(folderName);
    }

    public Vector listLinks(String folderName) {
        return listItems(folderName);
    }

    public Vector listPackages(String folderName) {
        return listEntries(folderName);
    }

    public String readType(String path) {
        return readEntryText(path);
    }

    public String readOwner(String path) {
        return readItemText(path);
    }

    /**
     * Returns three columns: localPrefix plus an echoed separator plus path, the bare path, and
     * baseDir plus extension. These become the leading columns of every row from buildChildRows,
     * buildNamedRows and buildIndexedRows.
     */
    public Vector buildLocalRow(String path, String extension) {
        Vector vector = new Vector();
        vector.addElement(localPrefix + encoder.echo(decodeString4("")) + path);
        vector.addElement(path);
        vector.addElement(baseDir + extension);
        return vector;
    }

    /**
     * With exactly one source element, source itself is changed in place: entries goes to index 0
     * and the three prefix columns go in front, giving [link, path, dir, entries, value], wrapped
     * in a new one-row vector. Otherwise each element i gets its own row [link, path, dir, entries
     * + separator + i, element]. An empty source returns an empty vector. The caller's vector is
     * modified in the single-element case.
     */
    private Vector buildChildRows(String path, String entries, String extension, Vector source) {
        Vector entries2 = source;
        Vector namedEntry = null;
        Vector result = new Vector();
        if (entries2.size() == 1) {
            namedEntry = new Vector();
            entries2.add(0, entries);
            entries2.addAll(0, buildLocalRow(path, extension));
            namedEntry.addElement(entries2);
            return namedEntry;
        }
        int i = 0;
        while (i < entries2.size()) {
            Vector vector2 = new Vector();
            vector2.addElement(entries + decodeString4("") + i);
            vector2.addElement(entries2.elementAt(i));
            vector2.addAll(0, buildLocalRow(path, extension));
            namedEntry = result;
            namedEntry.addElement(vector2);
            i++;
        }
        namedEntry = result;
        return namedEntry;
    }

    private Vector buildNamedRows(String path, String entries, String extension, String extra, Vector source) {
        Vector entries2 = source;
        Vector namedEntry = null;
        Vector result = new Vector();
        // The single-element branch returns before the empty check, so a one-element source is
        // never treated as blank.
        if (entries2.size() == 1) {
            namedEntry = new Vector();
            entries2.add(0, entries);
            entries2.addAll(0, buildLocalRow(path, extension));
            namedEntry.addElement(entries2);
            return namedEntry;
        }
        // Unlike buildChildRows, an empty source still yields one row, whose value column is an
        // empty string.
        if (entries2.size() == 0) {
            namedEntry = new Vector();
            namedEntry.addElement(entries);
            namedEntry.addElement("");
            namedEntry.addAll(0, buildLocalRow(path, extension));
            result.addElement(namedEntry);
            return result;
        }
        for (int i = 0; i < entries2.size(); i++) {
            Vector vector2 = new Vector();
            vector2.addElement(entries + decodeString4("") + i);
            vector2.addElement(entries2.elementAt(i));
            vector2.addAll(0, buildLocalRow(path, extension));
            namedEntry = result;
            namedEntry.addElement(vector2);
        }
        namedEntry = result;
        return namedEntry;
    }

    /**
     * Same row shapes as buildChildRows, with the entry label passed as getEntries; a one-element
     * source is modified in place here as well.
     */
    private Vector buildIndexedRows(String path, Vector source, String getEntries, String extension) {
        Vector namedEntry = null;
        Vector result = new Vector();
        if (source.size() == 1) {
            namedEntry = new Vector();
            source.add(0, getEntries);
            source.addAll(0, buildLocalRow(path, extension));
            namedEntry.addElement(source);
            return namedEntry;
        }
        int i = 0;
        while (i < source.size()) {
            Vector vector2 = new Vector();
            vector2.addElement(getEntries + decodeString4("") + i);
            vector2.addElement(source.elementAt(i));
            vector2.addAll(0, buildLocalRow(path, extension));
            namedEntry = result;
            namedEntry.addElement(vector2);
            i++;
        }
        namedEntry = result;
        return namedEntry;
    }

    /**
     * The result always holds at least one row. If queryEntryRows finds nothing, six blank columns
     * are formatted with the folder's link, so the output keeps the same column layout.
     */
    public Vector listFormattedRows(String folderName, String path) {
        Vector formatted = new Vector();
        Vector source = queryEntryRows(folderName, path);
        if (source.size() == 0) {
            // no rows found: emit a single blank row
            Vector blank = new Vector();
            blank.addElement("");
            blank.addElement("");
            blank.addElement("");
            blank.addElement("");
            blank.addElement("");
            blank.addElement("");
            formatted.addElement(formatRow(blank, folderName));
            return formatted;
        }
        for (int i = 0; i < source.size(); i++) {
            formatted.addElement(formatRow((Vector) source.elementAt(i), folderName));
        }
        return formatted;
    }

    /**
     * A source row of n columns becomes 6 + n + 1 columns: the defaultHeader strings, the
     * converted columns, then a remote link built from url. The blank row from listFormattedRows
     * therefore becomes 13 columns.
     */
    private Vector formatRow(Vector originalVector, String url) {
        Vector newVector = new Vector();
        Vector resultVector = new Vector();
        int i = 0;
        while (i < originalVector.size()) {
            String obj = null;
            // Columns 1 and 2 hold byte counts; for example "5242880" becomes "5".
            if (i == 1 || i == 2) {
                obj = originalVector.elementAt(i).toString();
                // Blank text stays blank. Any other value must parse as a number, or
                // toMegabyteString throws NumberFormatException.
                if (obj == "" || obj.equalsIgnoreCase("") || obj == null) {
                    obj = "";
                } else {
                    obj = toMegabyteString(obj);
                }
            } else {
                obj = originalVector.elementAt(i).toString();
            }
            resultVector.addElement(obj);
            i++;
        }
        // The header goes in only after the loop, so indices 1 and 2 above refer to source columns
        // and not header columns.
        resultVector.addAll(0, defaultHeader());
        resultVector.addElement(encoder.echo(remotePrefix + encoder.echo(decodeString4("")) + url));
        return resultVector;
    }

    /**
     * A new vector is built on every call, so callers may change the returned header.
     */
    public Vector defaultHeader() {
        Vector vector = new Vector();
        vector.addElement(encoder.echo(decodeString4("")));
        vector.addElement(encoder.echo(decodeString4("")));
        vector.addElement(encoder.echo(decodeString4("")));
        vector.addElement(encoder.echo(decodeString4("")));
        vector.addElement(encoder.echo(decodeString4("")));
        vector.addElement(encoder.echo(decodeString4("")));
        return vector;
    }

    /**
     * Differs from buildLocalRow: the separator and path are echoed together, then echoed again
     * with urlPrefix, instead of the path being appended outside echo.
     */
    private Vector buildUrlRow(String path, String extension) {
        Vector vector = new Vector();
        vector.addElement(encoder.echo(urlPrefix + encoder.echo(decodeString4("") + path)));
        vector.addElement(path);
        vector.addElement(baseDir + extension);
        return vector;
    }

    public Vector emptyHeader() {
        Vector vector = new Vector();
        vector.addElement(encoder.echo(decodeString4("")));
        vector.addElement(encoder.echo(decodeString4("")));
        vector.addElement(encoder.echo(decodeString4("")));
        return vector;
    }

    /**
     * Same branches as buildNamedRows, including the blank row for an empty source, but the
     * leading columns come from buildUrlRow.
     */
    private Vector buildSizedRows(String path, String entries, String extension, String extra, Vector source) {
        Vector vector2 = new Vector();
        Vector entries2 = source;
        Vector namedEntry = null;
        Vector result = new Vector();
        if (entries2.size() == 1) {
            namedEntry = new Vector();
            entries2.add(0, entries);
            entries2.addAll(0, buildUrlRow(path, extension));
            namedEntry.addElement(entries2);
            return namedEntry;
        }
        if (entries2.size() == 0) {
            namedEntry = new Vector();
            namedEntry.addElement(entries);
            namedEntry.addElement("");
            namedEntry.addAll(0, buildUrlRow(path, extension));
            result.addElement(namedEntry);
            return result;
        }
        for (int i = 0; i < entries2.size(); i++) {
            Vector vector3 = new Vector();
            vector3.addElement(entries + decodeString4("") + i);
            vector3.addElement(entries2.elementAt(i));
            vector3.addAll(0, buildUrlRow(path, extension));
            namedEntry = result;
            namedEntry.addElement(vector3);
        }
        namedEntry = result;
        return namedEntry;
    }

    public Vector listTree(String folderName, String path) {
        // folderName is the path used for the link columns, while path only takes part in the
        // revisions query.
        return buildTreeRows(folderName, encoder.echo(decodeString4("")), decodeString4(""), path, queryRevisions(folderName, path));
    }

    private Vector buildTreeRows(String path, String entries, String extension, String extra, Vector source) {
        Vector vector = null;
        Vector result = new Vector();
        Vector entries2 = source;
        // Prints the source size to standard output on every call.
        System.out.println(decodeString4("") + entries2.size());
        if (entries2.size() == 1) {
            vector = new Vector();
            entries2.add(0, entries);
            entries2.addAll(0, listNamed(path, extension));
            vector.addElement(entries2);
            return vector;
        }
        if (entries2.size() == 0) {
            vector = new Vector();
            Vector vector2 = new Vector();
            vector2.add(0, entries);
            vector2.addElement("");
            vector2.addAll(0, listNamed(path, extension));
            vector.addElement(vector2);
            return vector;
        }
        for (int i = 0; i < entries2.size(); i++) {
            Vector vector3 = new Vector();
            vector3.addElement(entries + decodeString4("") + i);
            vector3.addElement(entries2.elementAt(i));
            vector3.addAll(0, listNamed(path, extension));
            vector = result;
            vector.addElement(vector3);
        }
        vector = result;
        return vector;
    }

    /**
     * Same three-column shape as buildLocalRow, but uses mirrorPrefix; buildTreeRows puts these
     * columns in front of its rows.
     */
    public Vector listNamed(String path, String extension) {
        Vector vector = new Vector();
        vector.addElement(mirrorPrefix + encoder.echo(decodeString4("")) + path);
        vector.addElement(path);
        vector.addElement(baseDir + extension);
        return vector;
    }

    /**
     * A raw field is looked up for path and placed, together with path, between fixed query
     * fragments. The first column of the result is converted to megabytes and path is inserted at
     * index 0. For example, path "a" with a column of ["1048576"] yields ["a", 1].
     */
    public Vector loadRows(String path) {
        Vector vector = new Vector();
        String paths = queryRaw(decodeString4(""), path);
        String query = decodeString4("") + path + decodeString4("") + paths + "";
        Vector nums = backend.queryFirstColumn(query);
        vector.addAll(toMegabytes(nums));
        vector.add(0, path);
        return vector;
    }

    /**
     * Same query as loadRows, but the first-column values are kept as the backend returned them.
     */
    public Vector loadRowsDirect(String path) {
        Vector vector = new Vector();
        String paths = queryRaw(decodeString4(""), path);
        String query = decodeString4("") + path + decodeString4("") + paths + "";
        Vector nums = backend.queryFirstColumn(query);
        vector.addAll(nums);
        vector.add(0, path);
        return vector;
    }

    public Vector loadDefault() {
        String path = decodeString4("");
        return backend.queryList(path);
    }

    // converts byte counts to whole megabytes
    public Vector toMegabytes(Vector values) {
        // Each value is divided by 1024 twice and truncated toward zero by longValue: 3145727
        // bytes is about 2.99 and becomes 2. Blank strings stay as "" placeholders, so positions
        // match the input.
        Vector vector = new Vector();
        for (int i = 0; i < values.size(); i++) {
            double d = 0.0D;
            Object obj = values.elementAt(i);
            if (!obj.toString().equals("")) {
                double dd = new Double(obj.toString()).doubleValue();
                d = new Double(dd / 1024.0D / 1024.0D).doubleValue();
                vector.addElement(new Long(new Double(d).longValue()));
            } else {
                vector.addElement("");
            }
        }
        // An empty input gives a single "" so the result is never empty.
        if (values.size() <= 0) {
            vector.addElement("");
        }
        return vector;
    }

    /**
     * Single-value form of toMegabytes that returns text: "1572864" gives 1.5, which is truncated
     * to "1". Blank input returns "". Any other non-numeric text throws NumberFormatException.
     */
    public String toMegabyteString(String string) {
        double d = 0.0D;
        Object obj = null;
        if (!string.equalsIgnoreCase("")) {
            double dd = new Double(string).doubleValue();
            d = new Double(dd / 1024.0D / 1024.0D).doubleValue();
            obj = new Long(new Double(d).longValue()).toString();
        } else {
            obj = "";
        }
        return (String) obj;
    }

    /**
     * Both branches append an empty string after each value, so the result is the plain
     * concatenation of every element's toString. A null vector gives "".
     */
    public String joinValues(Vector values) {
        String result = "";
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                if (i == values.size() - 1) {
                    result += values.elementAt(i);
                } else {
                    result += values.elementAt(i) + "";
                }
            }
        }
        return result;
    }

    /**
     * Passes the query text and file name to backend.queryField. ListingLoader treats a null
     * result from queryField as no data.
     */
    public String queryRaw(String q, String fileName) {
        return backend.queryField(q, fileName);
    }

    /**
     * Stores the given vector itself, so later changes to e also show in rows.
     */
    public void setItems(Vector e) {
        rows = e;
    }

    /**
     * Builds a standalone instance, assigns the backend singleton, and prints the loadRows result
     * for each of two fixed paths.
     */
    public static void printListing(String[] args) {
        Vector vector = new Vector();
        vector.addElement(decodeString4(""));
        vector.addElement(decodeString4(""));
        PathListing listing = new PathListing();
        listing.backend = DatabaseManager2.getInstance();
        int i = 0;
        while (i < vector.size()) {
            System.out.println(listing.loadRows(vector.elementAt(i).toString()));
            i++;
        }
    }

    // XORs each character with a repeating five-character key
    private static String decodeString4(String encodedString) {
        // The key index is i % 5, so the key restarts every five characters. Because XOR is its
        // own inverse, applying the method twice restores the input.
        char[] chars = encodedString.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            char ci;
            switch (i % 5) {
                case 0:
                    ci = 'n';
                    break;
                case 1:
                    ci = '-';
                    break;
                case 2:
                    ci = 'v';
                    break;
                case 3:
                    ci = '1';
                    break;
                default:
                    ci = 'D';
                    break;
            }
            chars[i] = (char) (chars[i] ^ ci);
            i++;
        }
        return new String(chars);
    }
}
