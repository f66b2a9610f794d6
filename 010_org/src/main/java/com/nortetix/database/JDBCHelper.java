/*
 * Runs parameterized SQL through JDBC and turns the results into Java values, lists or a tabular
 * QueryData. Each execute method ends up on the same path: obtainConnection, then
 * prepareStatementOrClose, which looks up or prepares the statement via preparedStatementFor and
 * binds arguments via JDBCUtils.populateArgs. It then executes, hands rows to a RowHandler, and in
 * finally calls closeQuietly on the statement and closes the connection. Failures are rethrown as
 * a new SQLException whose message carries the SQL and arguments, with the driver exception as
 * cause. The optional preparedStatementCache is state shared across calls, and QueryData renders
 * results as a Swing model, maps, an ASCII grid or HTML.
 */
package com.nortetix.database;

import com.nortetix.shared.StringUtils;

import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Configuration methods mutate this instance and apply to every later call; the withX methods
 * return this so they can be chained after construction.
 */
public class JDBCHelper {

    /**
     * Updates and single-row diagnostics log at fixed levels, while query timings use logLevel;
     * NonClosingDataSource also exposes this logger as its parent logger.
     */
    private static final Logger log = Logger.getLogger(JDBCHelper.class.getName());


    /**
     * Asked for a connection at the start of every call; each execute method closes the connection
     * it obtained in its finally block.
     */
    @NotNull
    private final DataSource dataSource;

    /**
     * Level for the query timing messages in executeQuery and executeQuerySingleRow; null turns
     * those messages off, while updates still log at FINE.
     */
    private Level logLevel = Level.FINE;

    /**
     * Capacity of the result list that executeQuery creates on the first non-null row; queries
     * with no kept rows get a zero-capacity list instead.
     */
    private int initialCapacity = 100;

    /**
     * When null, each statement is prepared and closed per call. When set, statements are stored
     * and found by exact SQL text, closeQuietly leaves them open, and a statement whose argument
     * binding fails is removed and closed.
     */
    @Nullable
    private Map<String, PreparedStatement> preparedStatementCache = null;


    /**
     * The connection is wrapped so that the connection.close() at the end of each call is ignored;
     * the caller keeps ownership of the connection and must close it.
     */
    public JDBCHelper(@NotNull Connection connection) {
        this(new NonClosingDataSource(connection));
    }

    public JDBCHelper(@NotNull DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Level getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(@Nullable Level logLevel) {
        this.logLevel = logLevel;
    }


    /**
     * Returns the driver's update count. If preparing or binding fails, prepareStatementOrClose
     * has already closed the connection, so the try below only has to cover execution.
     */
    public int executeUpdate(String sql, Object... args) throws SQLException {
        final Connection connection = obtainConnection();
        final PreparedStatement ps = prepareStatementOrClose(connection, sql, args);
        try {
            try {
                // The FINE timing covers ps.executeUpdate alone, not preparation or binding.
                long startTime = System.currentTimeMillis();
                int result = ps.executeUpdate();
                if (log.isLoggable(Level.FINE)) {
                    long duration = System.currentTimeMillis() - startTime;
                    log.fine("Executed update in " + duration
                        + " milliseconds: " + sql + " with params " + Arrays.asList(args));
                }
                return result;
            } catch (SQLException e) {
                // This wrapper keeps the driver's SQLState and vendor code so callers can still
                // branch on them, and attaches the original exception as cause.
                final SQLException sqle = new SQLException("Failed to execute SQL update " + sql
                        + " with params " + Arrays.asList(args) + "\nError: " + e.toString(),
                        e.getSQLState(), e.getErrorCode());
                sqle.initCause(e);
                throw sqle;
            }
        } finally {
            // The statement is released before the connection; with a cache set it stays open for
            // the next call with the same SQL.
            closeQuietly(ps);
            connection.close();
        }
    }

    /**
     * Passes only the first generated-key row to generatedKeysHandler and returns null when the
     * driver reports none, so a multi-row insert yields one key. Keys exist because
     * preparedStatementFor asks for RETURN_GENERATED_KEYS for any SQL not starting with "select ".
     */
    public <E> E executeUpdateWithGeneratedKeys(RowHandler<E> generatedKeysHandler, String sql, Object... args) throws SQLException {
        final Connection connection = obtainConnection();
        final PreparedStatement ps = prepareStatementOrClose(connection, sql, args);
        try {
            long startTime = System.currentTimeMillis();
            ps.executeUpdate();
            if (log.isLoggable(Level.FINE)) {
                long duration = System.currentTimeMillis() - startTime;
                log.fine("Executed update in " + duration
                        + " milliseconds: " + sql + " with params " + Arrays.asList(args));
            }

            // commit before the generated keys are fetched
            if (!connection.getAutoCommit()) connection.commit();

            final ResultSet generatedKeys = ps.getGeneratedKeys();
            try {
                return generatedKeys.next() ? generatedKeysHandler.handle(generatedKeys) : null;
            } finally {
                generatedKeys.close();
            }

        } catch (SQLException e) {
            // Unlike executeUpdate, this wrapper carries only message and cause, so SQLState and
            // vendor code must be read from getCause(). It also covers failures in commit,
            // getGeneratedKeys and the handler.
            final SQLException sqle = new SQLException("Failed to execute SQL update " + sql
                    + " with params " + Arrays.asList(args) + "\nError: " + e.toString());
            sqle.initCause(e);
            throw sqle;
        } finally {
            closeQuietly(ps);
            connection.close();
        }
    }

    /**
     * The collection becomes an array, so each element binds as one positional parameter, in the
     * collection's iteration order.
     */
    public <E> List<E> executeQuery(@NotNull RowHandler<E> rowHandler, @NotNull final String sql, Collection<?> args) throws SQLException {
        return executeQuery(rowHandler, sql, args.toArray(new Object[args.size()]));
    }
    
    /**
     * Calls rowHandler once per row and keeps the non-null results in row order. An empty result,
     * or one where the handler returned null for every row, gives a new empty list rather than
     * null.
     */
    @NotNull
    public <E> List<E> executeQuery(@NotNull RowHandler<E> rowHandler, @NotNull final String sql, Object... args) throws SQLException {
        final Connection connection = obtainConnection();
        final PreparedStatement ps = prepareStatementOrClose(connection, sql, args);
        try {
            List<E> result = null;

            try {

                long startTime = System.currentTimeMillis();
                ResultSet resultSet = ps.executeQuery();
                try {
                    while (resultSet.next()) {
                        E handle = rowHandler.handle(resultSet);
                        if (handle != null) {
                            // Allocation waits for the first kept row; with
                            // withInitialCapacity(10) and three kept rows the list is created with
                            // capacity 10 and holds 3.
                            if (result == null) result = new ArrayList<E>(initialCapacity);
                            result.add(handle);
                        }
                    }
                } finally {
                    // The result set is closed before the timing is logged, so the logged duration
                    // covers execution, every handler call and the close.
                    resultSet.close();
                }
                // Unlike updates, queries are logged at the configurable logLevel. setLogLevel
                // accepts null, which turns query logging off.
                if (logLevel != null && log.isLoggable(logLevel)) {
                    long duration = System.currentTimeMillis() - startTime;
                    log.log(logLevel, "Executed query in " + duration
                            + " milliseconds: " + sql + " with params " + Arrays.asList(args)
                            + " on connection " + connection
                    );
                }

                // Each call returns its own mutable list, so callers may add to or sort it.
                return result == null ? new ArrayList<E>(0) : result;

            } catch (SQLException e) {
                // The connection's toString is part of the message so the failing connection can
                // be told apart in logs.
                final SQLException sqle = new SQLException("Failed to execute SQL query " + sql
                        + " with params " + Arrays.asList(args)
                        + " on connection " + connection
                        + "\nError: " + e.toString()
                );
                sqle.initCause(e);
                throw sqle;
            }

        } finally {
            closeQuietly(ps);
            connection.close();
        }

    }

    /**
     * Closes only when no cache is configured, because cached statements must stay open for reuse.
     * Close failures are logged at WARNING and swallowed, so they cannot replace the result or the
     * exception already in flight.
     */
    private void closeQuietly(PreparedStatement ps) {
        if (ps !=  null && preparedStatementCache == null) {
            try { ps.close(); } catch (Throwable e) {
                log.log(Level.WARNING, "Unable to close " + ps, e);
            }
        }
    }

    /**
     * Returns the handler result for the first row, or null when there are no rows; the handler
     * may also return null itself. Extra rows are not an error: one more next() detects them, a
     * WARNING is logged and the rest are ignored.
     */
    @Nullable
    public <E> E executeQuerySingleRow(RowHandler<E> rowHandler, String sql, Object... args) throws SQLException {
        final Connection connection = obtainConnection();
        final PreparedStatement ps = prepareStatementOrClose(connection, sql, args);
        try {

            long startTime = System.currentTimeMillis();
            ResultSet resultSet = ps.executeQuery();
            try {
                if (!resultSet.next()) {
                    log.log(Level.FINE, "No rows returned for " + ps);
                    return null;
                }
                E result = rowHandler.handle(resultSet);
                if (resultSet.next()) {
                    log.log(Level.WARNING, "More than one row returned for "+ ps);
                }

                if (logLevel != null && log.isLoggable(logLevel)) {
                    long duration = System.currentTimeMillis() - startTime;
                    log.log(logLevel, "Executed query in " + duration
                            + " milliseconds: " + sql + " with params " + Arrays.asList(args)
                            + " on connection " + connection
                    );
                }

                return result;

            } finally {
                resultSet.close();
            }

        } catch (SQLException e) {
            // The message also names the current thread, unlike the multi-row variant.
            final SQLException sqle = new SQLException("Failed to execute SQL query " + sql
                    + " with params " + Arrays.asList(args)
                    + " on connection " + connection
                    + "via thread " + Thread.currentThread().getName()
                    + "\nError: " + e.toString());
            sqle.initCause(e);
            throw sqle;
        } finally {
            closeQuietly(ps);
            connection.close();
        }

    }

    /**
     * Single acquisition point; with the Connection constructor every call gets a new non-closing
     * proxy over the same connection.
     */
    private Connection obtainConnection() throws SQLException {
        return dataSource.getConnection();
    }

    /**
     * Reads column 1 as int; wasNull separates SQL NULL from 0, so a NULL column gives null rather
     * than 0, and no rows also gives null.
     */
    @Nullable
    public Integer executeQuerySingleInt(String sql, Object... args) throws SQLException {
        return executeQuerySingleRow(new RowHandler<Integer>() {
            public Integer handle(ResultSet currentRow) throws SQLException {
                int result = currentRow.getInt(1);
                return currentRow.wasNull() ? null : result;
            }
        }, sql, args);
    }

    /**
     * Same scheme as executeQuerySingleInt with getLong, so a NULL column gives null rather than
     * 0L.
     */
    @Nullable
    public Long executeQuerySingleLong(String sql, Object... args) throws SQLException {
        return executeQuerySingleRow(new RowHandler<Long>() {
            public Long handle(ResultSet currentRow) throws SQLException {
                long result = currentRow.getLong(1);
                return currentRow.wasNull() ? null : result;
            }
        }, sql, args);
    }

    /**
     * getString already returns null for SQL NULL, so no wasNull check is needed here.
     */
    @Nullable
    public String executeQuerySingleString(String sql, Object... args) throws SQLException {
        return executeQuerySingleRow(new RowHandler<String>() {
            public String handle(ResultSet currentRow) throws SQLException {
                return currentRow.getString(1);
            }
        }, sql, args);
    }


    /**
     * Labels are read from the first row's metadata and passed out of the anonymous handler
     * through the one-element array columnHeaders. If the query returns no rows the handler never
     * runs, and columnNames is the initial one-element array holding null while rows is empty.
     */
    public QueryData executeQueryRows(@NotNull String sql, Object... args) throws SQLException {
        final String[][] columnHeaders = new String[1][1];
        List<List<Object>> rows = executeQuery(new RowHandler<List<Object>>() {
            // -1 marks metadata not yet read; a new handler is created on each call, so the flag
            // never carries over between queries.
            int columnCount = -1;

            public List<Object> handle(ResultSet currentRow) throws SQLException {
                
                if (columnCount == -1) {
                    ResultSetMetaData metaData = currentRow.getMetaData();
                    columnCount = metaData.getColumnCount();
                    columnHeaders[0] = new String[columnCount];
                    for (int i = 0; i < columnHeaders[0].length; i++) {
                        // JDBC columns are 1-based, so label i+1 fills slot i; getColumnLabel
                        // gives the AS alias when one is used.
                        columnHeaders[0][i] = metaData.getColumnLabel(i + 1);
                    }
                }

                ArrayList<Object> arrayList = new ArrayList<Object>(columnCount);
                for (int i = 0; i < columnCount; i++) {
                    arrayList.add(currentRow.getObject(i + 1));
                }
                return arrayList;
            }
        }, sql, args);
        return new QueryData(columnHeaders[0], rows);
    }

    /**
     * On any binding failure the statement is closed and removed from the cache so a half-bound
     * statement is never handed out again. SQLExceptions pass through unchanged, while
     * RuntimeExceptions are rewrapped in a new RuntimeException.
     */
    private PreparedStatement prepareStatement(Connection connection, String sql, Object[] args) throws SQLException {
        PreparedStatement ps = preparedStatementFor(connection, sql);

        try {
            JDBCUtils.populateArgs(ps, args);
            return ps;
        } catch (SQLException e) {
            // A cached statement is closed here as well and dropped from the cache.
            if (preparedStatementCache != null) preparedStatementCache.remove(sql);
            ps.close();
            throw e;
        } catch (RuntimeException e) {
            if (preparedStatementCache != null) preparedStatementCache.remove(sql);
            ps.close();
            throw new RuntimeException(e);
        }
    }

    /**
     * Closes the connection when preparation fails, because the callers' try/finally only begins
     * after this returns; without it a failed bind would leave the connection open.
     */
    private PreparedStatement prepareStatementOrClose(Connection connection, String sql, Object[] args) throws SQLException {
        try {
            return prepareStatement(connection, sql, args);
        } catch (SQLException | RuntimeException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The cache is keyed by SQL text alone, and the connection is used only on a miss. "SELECT *
     * FROM t" lowercases to "select * from t" and gets NO_GENERATED_KEYS. "INSERT INTO t ...", "
     * select" with a leading space and "WITH x AS (...) SELECT" all get RETURN_GENERATED_KEYS.
     */
    protected PreparedStatement preparedStatementFor(Connection connection, String sql) throws SQLException {
        PreparedStatement result = preparedStatementCache == null ? null : preparedStatementCache.get(sql);
        if (result == null) {
            int returnKeys = sql.toLowerCase().startsWith("select ") ? Statement.NO_GENERATED_KEYS : Statement.RETURN_GENERATED_KEYS;
            result = connection.prepareStatement(sql, returnKeys);
        }
        // The put runs on hits too, storing the same statement again under its SQL.
        if (preparedStatementCache != null) preparedStatementCache.put(sql, result);
        return result;
    }

    /**
     * Affects only the lists created by later executeQuery calls.
     */
    public JDBCHelper withInitialCapacity(int initialCapacity) {
        this.initialCapacity = initialCapacity;
        return this;
    }

    /**
     * The map is used as given, not copied; passing null turns caching off, and statements are
     * closed after each call again.
     */
    public JDBCHelper withPreparedStatementCache(Map<String, PreparedStatement> cache) {
        this.preparedStatementCache = cache;
        return this;
    }

    /**
     * Maps the current row to a value; a null result is dropped by executeQuery and returned as
     * null by executeQuerySingleRow.
     */
    public interface RowHandler<E> {
        /**
         * Handle the <code>currentRow</code> within the SQL <code>resultSet</code>.
         * <P/>
         * Implementers do not have to fetch the row, just consume it, like:<br/>
         * <code>return resultSet.getString("columnName")</code> or
         * <code>return new MyPojo(resultSet.getString("str_column"), resultSet.getInt("int_column"))</code>
         * @param currentRow the current row within the <code>resultSet</code>
         * @return the handled row
         */
        @Nullable
        E handle(ResultSet currentRow) throws SQLException;
    }

    /**
     * Adapts one existing Connection to DataSource for the Connection constructor. Only
     * getConnection() is functional: the credential variant and unwrap throw AbstractMethodError,
     * isWrapperFor reports false, the login timeout is ignored and reported as 0, and the log
     * writer is only stored.
     */
    private static final class NonClosingDataSource implements DataSource {

        final Connection connection;
        private PrintWriter logWriter;

        public NonClosingDataSource(Connection connection) {
            this.connection = connection;
        }

        @Override
        public Connection getConnection() throws SQLException {
            // Each call builds a new proxy, and all of them delegate to the same connection; only
            // close is intercepted.
            return (Connection) Proxy.newProxyInstance(
                JDBCHelper.class.getClassLoader(), new Class[]{Connection.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Matching is by name, so close is swallowed; this lets the helper's
                        // finally blocks call close without ending the caller's connection.
                        if (method.getName().equals("close")) {
                            log.log(Level.FINE, "Not closing connection");
                            return null;
                        }
                        try {
                            return method.invoke(connection, args);
                        } catch (InvocationTargetException e) {
                            // Reflection wraps whatever the target threw; SQLException and
                            // RuntimeException are rethrown as themselves so callers see the
                            // driver's exception, and anything else is wrapped in a
                            // RuntimeException.
                            Throwable cause = e.getCause();
                            if (cause instanceof SQLException || cause instanceof RuntimeException) throw e.getCause();
                            throw new RuntimeException(e);
                        }
                    }
                }
            );
        }

        @Override
        public Connection getConnection(String username, String password) throws SQLException {
            throw new AbstractMethodError();
        }

        @Override
        public int getLoginTimeout() throws SQLException {
            return 0;
        }

        @Override
        public Logger getParentLogger() {
            return log;
        }

        @Override
        public PrintWriter getLogWriter() throws SQLException {
            return logWriter;
        }

        @Override
        public void setLoginTimeout(int seconds) throws SQLException {
            // do nothing
        }

        @Override
        public void setLogWriter(PrintWriter out) throws SQLException {
            this.logWriter = out;
        }

        @Override
        public boolean isWrapperFor(Class<?> iface) throws SQLException {
            return false;
        }

        @Override
        public <T> T unwrap(Class<T> iface) throws SQLException {
            throw new AbstractMethodError();
        }
    }

    /** Container for all row data (for easy handling in Swing tables, etc.) */
    public static final class QueryData implements Serializable {

        /**
         * One label per column, in the same order as the values inside each row list.
         */
        final String[] columnNames;
        /**
         * Each inner list is one row in query order; the renderers below index into these lists by
         * column position.
         */
        final List<List<Object>> rows;

        public QueryData(String[] columnNames, List<List<Object>> rows) {
            this.columnNames = columnNames;
            this.rows = rows;
        }

        public String[] getColumnNames() {
            return columnNames;
        }

        public List<List<Object>> getRows() {
            return rows;
        }

        /**
         * The model reads rows and columnNames on every call instead of copying them, so later
         * changes to those lists show through.
         */
        public TableModel toTableModel() {
            return new AbstractTableModel() {
                public int getRowCount() {
                    return rows.size();
                }

                public int getColumnCount() {
                    return columnNames.length;
                }

                public Object getValueAt(int rowIndex, int columnIndex) {
                    return rows.get(rowIndex).get(columnIndex);
                }

                @Override
                public String getColumnName(int column) {
                    return columnNames[column];
                }
            };
        }

        /**
         * @return read-only views of the rows as column name -> column value Maps (using the supplied {@link #columnNames})
         */
        public List<Map<String, Object>> toMaps() {
            // Built once and shared by every RowMap. With duplicate labels the later index wins:
            // labels ["ID","ID"] give {"ID"→1}, so get("ID") returns the second column, and keySet
            // has one key while size() is 2.
            final LinkedHashMap<String, Integer> indexByName = new LinkedHashMap<String, Integer>();
            for (int i = 0; i < columnNames.length; i++) {
                String columnName = columnNames[i];
                indexByName.put(columnName, i);
            }
            ArrayList<Map<String,Object>> result = new ArrayList<Map<String, Object>>(rows.size());
            for (List<Object> eachRow : rows) {
                result.add(new RowMap(indexByName, eachRow));
            }
            return result;
        }

        /**
         * @return the classic Ascii grid table, like:<pre>
         *  +---------+---------+---------+
         *  | STR_COL | CHR_COL | INT_COL |
         *  +---------+---------+---------+
         *  |   fopab |       f |     234 |
         *  |   bopab |       b |       2 |
         *  |   copab |       c |     234 |
         *  +---------+---------+---------+
         * </pre>
         */
        public String toAscii() {
            // determine column widths
            int[] widths = new int[rows.isEmpty() ? 0 : rows.get(0).size()];
            // The column count comes from the first row, not from columnNames, so with no rows the
            // output is just "+\n|\n+\n+". Header lengths seed each width.
            for (int i = 0; i < widths.length; i++) {
                widths[i] = Math.max(widths[i], columnNames[i].length());
            }
            for (List<Object> row : rows) {
                for (int i = 0; i < widths.length; i++) {
                    Object v = row.get(i);
                    // Null cells count as width 0 and are printed empty below.
                    if (v != null) widths[i] = Math.max(widths[i], v.toString().length());
                }
            }
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < widths.length; i++) {
                // Two extra dashes match the space on each side of a cell; a width of 7 gives "+"
                // and 9 dashes, as in the example above.
                int width = widths[i] + 2;
                sb.append('+');
                while (width-- > 0) sb.append('-');
            }
            sb.append('+').append("\n");

            for (int i = 0; i < widths.length; i++) {
                int width = widths[i];
                sb.append('|').append(' ');
                // %Ns right-aligns within the width; "fopab" in a width of 7 prints as "  fopab",
                // and nothing is cut because the width is already the column maximum.
                sb.append(String.format("%" + width + "s", columnNames[i])) ;
                sb.append(' ');
            }
            sb.append('|').append("\n");

            for (int i = 0; i < widths.length; i++) {
                int width = widths[i] + 2;
                sb.append('+');
                while (width-- > 0) sb.append('-');
            }
            sb.append('+').append("\n");

            for (List<Object> row : rows) {
                for (int i = 0; i < widths.length; i++) {
                    int width = widths[i];
                    sb.append('|').append(' ');
                    Object v = row.get(i);
                    v = v == null ? "" : v.toString();
                    sb.append(String.format("%" + width + "s", v)) ;
                    sb.append(' ');
                }
                sb.append('|').append("\n");
            }

            for (int i = 0; i < widths.length; i++) {
                int width = widths[i] + 2;
                sb.append('+');
                while (width-- > 0) sb.append('-');
            }
            // The bottom border ends without a trailing newline, unlike the other lines.
            sb.append('+');

            return sb.toString();
        }

        /**
         * @return a basic HTML table representation of the data, using only:
         * <code>&lt;tr&gt;&lt;th&gt;&lt;td&gt;</code> elements
         */
        public String toHtml() {
            return toHtml(null, null);
        }

        /**
         * The id and class attributes are added only when StringUtils.isEmpty reports a value.
         * Header and cell text is passed through StringUtils.escapeXMLString, which writes into
         * the same builder, and null cells become empty td elements.
         */
        public String toHtml(@Nullable String id, @Nullable String className) {
            StringBuilder sb = new StringBuilder();
            sb.append("<table");
            if (!StringUtils.isEmpty(id)) {
                sb.append(" id=\"").append(id).append("\"");
            }
            if (!StringUtils.isEmpty(className)) {
                sb.append(" class=\"").append(className).append("\"");
            }
            sb.append("><thead>\n");
            sb.append("\t<tr>");
            for (String eachName : columnNames) {
                sb.append("<th>");
                StringUtils.escapeXMLString(eachName, sb);
                sb.append("</th>");
            }
            sb.append("</tr>\n");
            sb.append("</thead><tbody>\n");
            for (List<Object> eachRow : rows) {
                sb.append("\t<tr>");
                for (Object eachValue : eachRow) {
                    sb.append("<td>");
                    String s = eachValue == null ? "" : eachValue.toString();
                    StringUtils.escapeXMLString(s, sb);
                    sb.append("</td>");
                }
                sb.append("</tr>\n");
            }
            sb.append("</tbody></table>");
            return sb.toString();
        }

        /**
         * Adds each Number's intValue, so fractions are truncated: 2.7 and 1.5 sum to 3. Nulls are
         * skipped, any other value throws IllegalArgumentException naming the column, and int
         * arithmetic wraps on overflow.
         */
        public int sum(int columnIndex) {
            int sum = 0;
            for (List<Object> eachRow : rows) {
                Object o = eachRow.get(columnIndex);
                if (o instanceof Number) {
                    sum += ((Number) o).intValue();
                } else if (o != null) {
                    throw new IllegalArgumentException("Cannot sum non-numeric value '" + o + "' at columnIndex " + columnIndex + " (" + columnNames[columnIndex] +")");
                }
            }
            return sum;
        }


        /**
         * Read-only Map view over one row: lookups go from name to index through the shared
         * indexByName, then into the value list. The four mutators throw
         * UnsupportedOperationException.
         */
        private static final class RowMap implements Map<String,Object> {
            private LinkedHashMap<String, Integer> indexByName;
            private List<Object> values;

            public RowMap(LinkedHashMap<String, Integer> indexByName, List<Object> values) {
                this.indexByName = indexByName;
                this.values = values;
            }

            public void clear() {
                throw new UnsupportedOperationException();
            }

            public Object put(String key, Object value) {
                throw new UnsupportedOperationException();
            }

            public Object remove(Object key) {
                throw new UnsupportedOperationException();
            }

            public void putAll(Map<? extends String, ? extends Object> m) {
                throw new UnsupportedOperationException();
            }

            /**
             * Counts values, not names, so with duplicate labels it can exceed keySet().size().
             */
            public int size() {
                return values.size();
            }

            public Collection<Object> values() {
                // Returns the backing row list itself, not a copy.
                return values;
            }

            public Set<String> keySet() {
                return indexByName.keySet();
            }

            public boolean isEmpty() {
                return size() == 0;
            }

            public boolean containsKey(Object key) {
                return indexByName.containsKey(key);
            }

            public boolean containsValue(Object value) {
                return values.contains(value);
            }

            public Object get(Object key) {
                Integer index = indexByName.get(key);
                // Yields null both for an unknown key and for a SQL NULL value; containsKey tells
                // the two apart.
                return index == null ? null : values.get(index);
            }

            public Set<Entry<String, Object>> entrySet() {
                // A fresh set is built on each call in column order, holding snapshot entries of
                // the current values.
                LinkedHashSet<Entry<String, Object>> result = new LinkedHashSet<Entry<String, Object>>(size());
                for (Entry<String, Integer> eachIndexEntry : indexByName.entrySet()) {
                    result.add(new SimpleImmutableEntry(eachIndexEntry.getKey(), values.get(eachIndexEntry.getValue())));
                }
                return result;
            }

            /**
             * Entry snapshot for entrySet; setValue throws, so the row cannot be changed through
             * its entries.
             */
            private static final class SimpleImmutableEntry implements Entry<String, Object> {

                final String key;
                final Object value;

                private SimpleImmutableEntry(String key, Object value) {
                    this.key = key;
                    this.value = value;
                }

                @Override
                public String getKey() {
                    return key;
                }

                @Override
                public Object getValue() {
                    return value;
                }

                @Override
                public Object setValue(Object value) {
                    throw new UnsupportedOperationException();
                }
            }
        }

    }
}
