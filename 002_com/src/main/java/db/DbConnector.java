/*
 * Wraps one JDBC connection, taken from DatabaseHolder when the object is built, and runs
 * statements on it whose SQL text is assembled from fragments passed through decodeString plus
 * caller-supplied table names, clauses and values. insertRows and updateRows pass each value of a
 * Vector through escape, join them into the shared accumulated field and run the result with
 * executeUpdate. The query methods run a query and flatten its result set column by column into a
 * Vector or a single String. Most branches hinge on the static AppConstants.flag, read once per
 * call, and on whether ConfigStrings.key equals a decoded fragment. queryColumnValues closes the
 * connection, so it must be the last call made on an instance.
 */
package db;

import com.ixravik.runtime.guard.check.state.GuardState;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

public class DbConnector {
    /**
     * Public alias of activeConnection, set in the constructor; both stay null if obtaining the
     * connection failed, and every later call then hits a NullPointerException.
     */
    public Connection connection;
    private String url;
    /**
     * Last text passed to executeQuery; the error messages of insertRows and updateRows print this
     * value rather than the statement they built.
     */
    private String sql;
    private Connection activeConnection;
    private ResultSet resultSet;
    /**
     * Shared buffer for insertRows and updateRows: only the constructor sets it empty, so each
     * call appends its values after whatever earlier calls left here, and the statement built from
     * it includes that earlier text.
     */
    private String accumulated;

    /**
     * Obtains the connection once per instance; getInstance is called for its side effect before
     * the static DatabaseHolder.database field is read. Any exception is only printed, leaving
     * both connection fields null.
     */
    public DbConnector() {
        this.accumulated = "";
        try {
            DatabaseHolder.getInstance();
            activeConnection = DatabaseHolder.database.getJdbcConnection();
            connection = activeConnection;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rewrites a value depending on the configured key before it is put into a statement.
    public String escape(String value) {
        // Captures the global flag once, so a change made to AppConstants.flag at the end of this
        // method only affects later calls, not this one.
        final boolean flag = AppConstants.flag;
        boolean matches = ConfigStrings.key.equals(decodeString(""));
        if (!flag) {
            if (matches) {
                value = value.replaceAll("", "");
            }
            matches = ConfigStrings.key.equals(decodeString(""));
        }
        // Each replaceAll call here treats its first argument as a regular expression; the
        // comparison against ConfigStrings.key is repeated before each step, so the same key
        // decides every rewrite of value.
        replace: {
            String source;
            String pattern;
            if (!flag) {
                if (matches) {
                    value = value.replaceAll("", "");
                }
                source = ConfigStrings.key;
                pattern = decodeString("");
                if (flag) {
                    value = source.replaceAll(pattern, "");
                    break replace;
                }
                matches = source.equals(pattern);
            }
            if (matches) {
                source = value;
                pattern = "";
                value = source.replaceAll(pattern, "");
            }
        }
        // Splits with a limit equal to the value's length; an empty value gives a limit of zero,
        // for which split applies no cap and drops trailing empty parts.
        final String[] split = value.split("", value.length());
        String[] parts = split;
        if (!flag) {
            // With at most one part, value is returned as it is; before returning, a nonzero
            // GuardState.counter sets the shared AppConstants.flag to true, which changes how
            // every method of this class branches on its next call.
            if (parts.length <= 1) {
                final String result = value;
                if (GuardState.counter != 0) {
                    AppConstants.flag = !flag;
                }
                return result;
            }
            parts = split;
        }
        final String head = parts[0];
        String tail = split[1];
        if (!flag) {
            // When the second part equals the empty literal, the first part plus a decoded suffix
            // is returned; otherwise the whole value is returned unchanged.
            if (tail.equals("")) {
                return new StringBuffer().append(head).append(decodeString("")).toString();
            }
            tail = value;
        }
        return tail;
    }

    /**
     * Returns the update count from executeUpdate, or 0 when a SQLException or
     * NullPointerException is caught; with the global flag set and values non-empty it instead
     * returns 1 or 0 from the first key comparison without running any statement.
     */
    public int insertRows(final String table, final Vector values) {
        final boolean flag = AppConstants.flag;
        int executeUpdate = 0;
        try {
            // The statement is created with an explicit result-set type and concurrency given as
            // JDBC int codes, and is used for a single executeUpdate.
            final Statement statement = activeConnection.createStatement(1004, 1008);
            int index = 0;
            while (index < values.size()) {
                // Each element is turned into text with toString, so a null element throws
                // NullPointerException, which the catch below turns into a 0 result.
                final String element = values.elementAt(index).toString();
                boolean matches = ConfigStrings.key.equals(decodeString(""));
                if (flag) {
                    return matches ? 1 : 0;
                }
                // Every route through this block appends escape(element) to accumulated exactly
                // once; the routes differ only in the text placed around it, and the space-wrapped
                // form is used only when the first key comparison fails, the second succeeds and
                // the element is not the first.
                append: {
                    if (!flag) {
                        if (matches) {
                            this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                            if (!flag) {
                                break append;
                            }
                        }
                        matches = ConfigStrings.key.equals(decodeString(""));
                    }
                    if (!flag) {
                        if (matches) {
                            if (index == 0) {
                                this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                                if (!flag) {
                                    break append;
                                }
                            }
                            this.accumulated = new StringBuffer().append(this.accumulated).append(" ").append(escape(element)).append(" ").toString();
                            if (!flag) {
                                break append;
                            }
                        }
                        matches = ConfigStrings.key.equals(decodeString(""));
                    }
                    if (!flag) {
                        if (matches) {
                            this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                            if (!flag) {
                                break append;
                            }
                        }
                        matches = ConfigStrings.key.equals(decodeString(""));
                    }
                    if (matches) {
                        this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                        if (!flag) {
                            break append;
                        }
                    }
                    this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                }
                // A decoded separator goes between consecutive values but not after the last; for
                // three values the text is v1, sep, v2, sep, v3.
                if (index != values.size() - 1) {
                    this.accumulated = new StringBuffer().append(this.accumulated).append(decodeString("")).toString();
                }
                ++index;
                if (flag) {
                    break;
                }
            }
            // The statement is a decoded prefix, the table name, a decoded middle part, the joined
            // values and a decoded suffix; all three branches below assemble that same sequence,
            // so the key comparison does not change the SQL text.
            final String joined = this.accumulated;
            boolean matchesKey = ConfigStrings.key.equals(decodeString(""));
            String statementSql;
            build: {
                String candidate;
                choose: {
                    if (!flag) {
                        if (matchesKey) {
                            statementSql = new StringBuffer().append(decodeString("")).append(table)
                                    .append(decodeString("")).append(joined).append(decodeString("")).toString();
                            break build;
                        }
                        candidate = ConfigStrings.key;
                        if (flag) {
                            break choose;
                        }
                        matchesKey = candidate.equals(decodeString(""));
                    }
                    if (matchesKey) {
                        statementSql = new StringBuffer().append(decodeString("")).append(table)
                                .append(decodeString("")).append(joined).append(decodeString("")).toString();
                        if (!flag) {
                            break build;
                        }
                    }
                    candidate = new StringBuffer().append(decodeString("")).append(table)
                            .append(decodeString("")).append(joined).append(decodeString("")).toString();
                }
                statementSql = candidate;
            }
            // executeUpdate returns the affected row count, which becomes the method's result.
            executeUpdate = statement.executeUpdate(statementSql);
        }
        catch (SQLException ex) {
            // SQL failures are printed and swallowed, so callers see only a 0 result, while
            // accumulated keeps the values appended before the failure.
            System.out.println(new StringBuffer().append(decodeString("")).append(this.sql).toString());
            ex.printStackTrace();
        }
        catch (NullPointerException ex) {
            // Reached when the constructor left activeConnection null or when an element of values
            // is null; the failure is printed as two lines rather than rethrown.
            System.out.println(new StringBuffer().append(decodeString("")).append(this.sql).toString());
            System.out.println(decodeString(""));
        }
        return executeUpdate;
    }

    /**
     * Works like insertRows, with the same return rules, the same flag shortcut and the same
     * shared accumulated buffer; only the spacing chosen in one branch differs.
     */
    public int updateRows(final String table, final Vector values) {
        final boolean flag = AppConstants.flag;
        int executeUpdate = 0;
        try {
            final Statement statement = activeConnection.createStatement(1004, 1008);
            int index = 0;
            while (index < values.size()) {
                final String element = values.elementAt(index).toString();
                boolean matches = ConfigStrings.key.equals(decodeString(""));
                if (flag) {
                    return matches ? 1 : 0;
                }
                append: {
                    if (!flag) {
                        if (matches) {
                            this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                            if (!flag) {
                                break append;
                            }
                        }
                        matches = ConfigStrings.key.equals(decodeString(""));
                    }
                    if (!flag) {
                        if (matches) {
                            // position is copied from index so the checks below can tell the
                            // element's slot; any index other than those exempted, for example 1
                            // or 3, is wrapped in single spaces.
                            int position = index;
                            // The first and the third value are written without spaces.
                            spaced: {
                                quoted: {
                                    if (!flag) {
                                        if (position == 0) {
                                            break quoted;
                                        }
                                        position = index;
                                    }
                                    if (position != 2) {
                                        break spaced;
                                    }
                                }
                                this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                                if (!flag) {
                                    break append;
                                }
                            }
                            this.accumulated = new StringBuffer().append(this.accumulated).append(" ").append(escape(element)).append(" ").toString();
                            if (!flag) {
                                break append;
                            }
                        }
                        matches = ConfigStrings.key.equals(decodeString(""));
                    }
                    if (!flag) {
                        if (matches) {
                            this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                            if (!flag) {
                                break append;
                            }
                        }
                        matches = ConfigStrings.key.equals(decodeString(""));
                    }
                    if (matches) {
                        this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                        if (!flag) {
                            break append;
                        }
                    }
                    this.accumulated = new StringBuffer().append(this.accumulated).append("").append(escape(element)).append("").toString();
                }
                if (index != values.size() - 1) {
                    this.accumulated = new StringBuffer().append(this.accumulated).append(decodeString("")).toString();
                }
                ++index;
                if (flag) {
                    break;
                }
            }
            final String joined = this.accumulated;
            boolean matchesKey = ConfigStrings.key.equals(decodeString(""));
            String statementSql;
            build: {
                String candidate;
                choose: {
                    if (!flag) {
                        if (matchesKey) {
                            statementSql = new StringBuffer().append(decodeString("")).append(table)
                                    .append(decodeString("")).append(joined).append(decodeString("")).toString();
                            break build;
                        }
                        candidate = ConfigStrings.key;
                        if (flag) {
                            break choose;
                        }
                        matchesKey = candidate.equals(decodeString(""));
                    }
                    if (matchesKey) {
                        statementSql = new StringBuffer().append(decodeString("")).append(table)
                                .append(decodeString("")).append(joined).append(decodeString("")).toString();
                        if (!flag) {
                            break build;
                        }
                    }
                    candidate = new StringBuffer().append(decodeString("")).append(table)
                            .append(decodeString("")).append(joined).append(decodeString("")).toString();
                }
                statementSql = candidate;
            }
            // Same failure handling as insertRows: a caught exception leaves the result at 0 and
            // the accumulated text in place.
            executeUpdate = statement.executeUpdate(statementSql);
        }
        catch (SQLException ex) {
            System.out.println(new StringBuffer().append(decodeString("")).append(this.sql).toString());
            ex.printStackTrace();
        }
        catch (NullPointerException ex) {
            System.out.println(new StringBuffer().append(decodeString("")).append(this.sql).toString());
            System.out.println(decodeString(""));
        }
        return executeUpdate;
    }

    public void flushRows(final String table, final Vector values) {
    }

    public void reset(final String table) {
    }

    /**
     * Stores the text in sql before running it, so the text is kept for the error messages of
     * insertRows and updateRows even if execution fails; the result set goes into the resultSet
     * field and nothing is returned. SQL errors are only printed.
     */
    public void executeQuery(final String sql) {
        this.sql = sql;
        try {
            this.resultSet = activeConnection.createStatement(1004, 1008).executeQuery(this.sql);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs a decoded prefix followed by clause and returns every cell as a flat Vector in
     * column-major order: for 2 columns and 3 rows it holds column 1's three cells, then column
     * 2's. Null cells become a decoded placeholder. If the query itself fails, null is returned,
     * because the vector is created only after executeQuery succeeds.
     */
    public Vector queryColumns(final String clause) {
        final boolean flag = AppConstants.flag;
        Vector vector = null;
        try {
            final ResultSet executeQuery = activeConnection.createStatement().executeQuery(new StringBuffer().append(decodeString("")).append(clause).toString());
            final Vector columns = new Vector<>();
            vector = new Vector<>();
            int index = 1;
            columnLoop:
            while (index < executeQuery.getMetaData().getColumnCount() + 1 && !flag) {
                ResultSet current = executeQuery;
                while (true) {
                    // The cursor is moved before the first row again for each column, so all rows
                    // are read once per column and the work grows with columns times rows.
                    current.beforeFirst();
                    while (true) {
                        if (executeQuery.next()) {
                            current = executeQuery;
                            if (flag) {
                                break;
                            }
                            // getString is called twice for a non-null cell, once to test and once
                            // to store; both read the same column of the current row.
                            if (current.getString(index) != null) {
                                vector.addElement(executeQuery.getString(index));
                                if (!flag) {
                                    continue;
                                }
                            }
                            vector.addElement(decodeString(""));
                            if (!flag) {
                                continue;
                            }
                        }
                        columns.addElement(vector);
                        ++index;
                        if (flag) {
                            return vector;
                        }
                        continue columnLoop;
                    }
                }
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        return vector;
    }

    // Reads every cell as a millisecond timestamp and closes the connection afterwards.
    public Vector queryColumnValues(final String table, final String condition) {
        final boolean flag = AppConstants.flag;
        final Vector vector = new Vector<>();
        try {
            // The query text is a decoded prefix, the table, a decoded middle part and the
            // condition. Each non-null cell must hold a whole number of milliseconds:
            // Long.parseLong otherwise throws NumberFormatException, which is not caught,
            // propagates and skips the close below.
            final ResultSet executeQuery = activeConnection.createStatement().executeQuery(new StringBuffer().append(decodeString("")).append(table).append(decodeString("")).append(condition).append("").toString());
            int index = 1;
            columnLoop:
            while (index < executeQuery.getMetaData().getColumnCount() + 1) {
                if (flag) {
                    return vector;
                }
                ResultSet current = executeQuery;
                while (true) {
                    current.beforeFirst();
                    while (true) {
                        if (executeQuery.next()) {
                            current = executeQuery;
                            if (flag) {
                                break;
                            }
                            // A non-null cell becomes Date.toString() of that millisecond count,
                            // in the default time zone; a null cell becomes an empty string, so
                            // the vector keeps exactly one entry per cell.
                            String string = current.getString(index);
                            if (!flag) {
                                if (string != null) {
                                    final String timestamp = executeQuery.getString(index);
                                    vector.addElement(new Date(Long.parseLong(timestamp)).toString());
                                    if (!flag) {
                                        continue;
                                    }
                                }
                                string = "";
                            }
                            final String cell = string;
                            vector.addElement(cell);
                            if (!flag) {
                                continue;
                            }
                        }
                        ++index;
                        if (flag) {
                            break columnLoop;
                        }
                        continue columnLoop;
                    }
                }
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        // The connection is closed even after a SQLException, and a failing close is ignored; any
        // later call on this instance works on a closed connection, and its statements then fail
        // with SQLException.
        try {
            activeConnection.close();
        }
        catch (SQLException ex) {}
        return vector;
    }

    /**
     * The value returned is the last cell read: every column and row is walked and result is
     * overwritten each time, so for 2 columns and 3 rows it is the cell in row 3, column 2, or an
     * empty string if that cell is null.
     */
    public String queryFirstValue(final String clause) {
        final boolean flag = AppConstants.flag;
        String result = "";
        String string;
        try {
            // If the query fails or returns no rows, result keeps its empty initial value and that
            // is returned.
            final ResultSet executeQuery = activeConnection.createStatement().executeQuery(new StringBuffer().append(decodeString("")).append(clause).append("").toString());
            int index = 1;
            while (index < executeQuery.getMetaData().getColumnCount() + 1 && !flag) {
                executeQuery.beforeFirst();
                while (executeQuery.next()) {
                    string = executeQuery.getString(index);
                    if (flag) {
                        return string;
                    }
                    if (!flag) {
                        if (string != null) {
                            result = executeQuery.getString(index);
                            if (!flag) {
                                continue;
                            }
                        }
                        string = "";
                    }
                    result = string;
                    if (flag) {
                        break;
                    }
                }
                ++index;
                if (flag) {
                    break;
                }
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        string = result;
        return string;
    }

    /**
     * Runs query unchanged and collects non-null cells column by column; null cells are skipped
     * rather than replaced. found is set by the first row and never reset, so an empty placeholder
     * is added only when the result has no rows, once per column: 3 columns and 0 rows give three
     * empty strings.
     */
    public Vector queryValues(final String query) {
        final boolean flag = AppConstants.flag;
        final Vector vector = new Vector<>();
        try {
            final ResultSet executeQuery = activeConnection.createStatement().executeQuery(query);
            int found = 0;
            int index = 1;
            while (index < executeQuery.getMetaData().getColumnCount() + 1 && !flag) {
                executeQuery.beforeFirst();
                while (true) {
                    String string;
                    fill: {
                        if (executeQuery.next()) {
                            string = executeQuery.getString(index);
                            if (flag) {
                                break fill;
                            }
                            String value;
                            if (!flag) {
                                if (string != null) {
                                    string = executeQuery.getString(index);
                                    value = string;
                                    vector.addElement(value);
                                }
                            } else {
                                value = string;
                                vector.addElement(value);
                            }
                            found = 1;
                            if (!flag) {
                                continue;
                            }
                        }
                        // Once any row has been seen, the end of the rows ends this column without
                        // adding a placeholder.
                        if (found != 0) {
                            break;
                        }
                        string = "";
                    }
                    final String cell = string;
                    vector.addElement(cell);
                    break;
                }
                ++index;
                if (flag) {
                    return vector;
                }
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        return vector;
    }

    /**
     * Builds the query from decoded fragments around columns, table and condition, then gathers
     * non-null cells column by column. Unlike queryValues, found is set only by a non-null cell,
     * so a placeholder is added for each leading column whose cells are all null or absent: if
     * column 1 is all null and column 2 holds x, the result is an empty string followed by x,
     * while a fully null column after that adds nothing.
     */
    public Vector queryWhereValues(final String table, final String columns, final String condition) {
        final boolean flag = AppConstants.flag;
        final Vector vector = new Vector<>();
        try {
            final ResultSet executeQuery = activeConnection.createStatement().executeQuery(new StringBuffer().append(decodeString("")).append(columns).append(decodeString(""))
                    .append(table).append(decodeString("")).append(condition)
                    .append(decodeString("")).toString());
            int found = 0;
            int index = 1;
            while (index < executeQuery.getMetaData().getColumnCount() + 1 && !flag) {
                executeQuery.beforeFirst();
                while (true) {
                    if (executeQuery.next()) {
                        // Null cells are skipped entirely and do not set found.
                        if (executeQuery.getString(index) == null) {
                            continue;
                        }
                        vector.addElement(executeQuery.getString(index));
                        found = 1;
                        if (flag) {
                            break;
                        }
                        if (!flag) {
                            continue;
                        }
                    }
                    if (found == 0) {
                        vector.addElement("");
                    }
                    ++index;
                    break;
                }
                if (flag) {
                    return vector;
                }
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        return vector;
    }

    // XOR-decodes a string literal with a repeating five-value key.
    private static String decodeString(final String encoded) {
        // toCharArray gives a fresh array, so the masking below never changes the caller's string.
        // Because XOR is its own inverse, applying this method twice returns the input.
        final char[] charArray = encoded.toCharArray();
        final int length = charArray.length;
        int n = 0;
        int checkEnd;
        // Both branches set checkEnd to 1, so the loop starts by testing whether any characters
        // remain; an empty input returns an empty string without reaching the mask step.
        if (length <= 1) {
            checkEnd = 1;
        } else {
            checkEnd = 1;
        }
        while (true) {
            // checkEnd alternates between the end test and the masking step, so each pass masks
            // exactly one char and then returns to the end test.
            if (checkEnd != 0) {
                if (n >= length) {
                    return new String(charArray);
                }
                checkEnd = 0;
                continue;
            }
            char[] array = charArray;
            int offset = n;
            while (true) {
                final char c = array[offset];
                int mask;
                // The mask is chosen by n, the index of the char being processed, modulo 5, so
                // positions 0, 5 and 10 share a mask.
                switch (n % 5) {
                    case 0:
                        mask = 119;
                        break;
                    case 1:
                        mask = 43;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                array[offset] = (char) (c ^ mask);
                ++n;
                // length is at least 1 whenever this line runs, since the end test already passed,
                // so control always returns to that test after one char.
                if (length != 0) {
                    checkEnd = 1;
                    break;
                }
                array = charArray;
                offset = length;
            }
        }
    }
}
