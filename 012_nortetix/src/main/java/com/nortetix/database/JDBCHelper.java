package com.nortetix.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JDBCHelper {
	private static final Logger log = Logger.getLogger(JDBCHelper.class.getName());
	private final Connection connection;
	private Level logLevel = Level.FINE;

	public JDBCHelper(@NotNull Connection connection) {
		super();
		if (connection == null) {
			throw new IllegalArgumentException("connection must not be null.");
		}
		this.connection = connection;
	}

	public Level getLogLevel() {
		return logLevel;
	}

	/**
	 * A null level turns off statement logging in _populateArgs.
	 */
	public void setLogLevel(@Nullable Level logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 *
	 * @param sql The SQL to execute.  May contain ''?''s for substitution of 
	 * JDBC prepared statements.
	 * @param args The replacement arguments for ''?''s
	 * @throws java.sql.SQLException
	 */
	public int executeUpdate(String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepareStatement(sql, args);
		try {
			return ps.executeUpdate();
		}
		finally {
			// Closed in finally, so the statement is released whether the update succeeds or
			// throws.
			ps.close();
		}
	}

	public <E> List<E> executeQuery(RowHandler<E> rowHandler, String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepareStatement(sql, args);
		try {
			List<E> result = new ArrayList<E>();
			ResultSet resultSet = ps.executeQuery();
			while (resultSet.next()) {
				result.add(rowHandler.handle(resultSet));
			}
			return result;
		}
		finally {
			// Closing the statement also closes the ResultSet it produced.
			ps.close();
		}
	}
	
	/**
	 * Returns the first (only) item returned by a query, or null if the query
	 * returns no rows.
	 * 
	 * This method is used in situations where the developer wants to execute
	 * a query that should return exactly one row; a warning is logged if no
	 * rows or more than one row are returned.
	 */
	@Nullable
	public <E> E executeQuerySingleRow(RowHandler<E> rowHandler, String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepareStatement(sql, args);
		try {
			ResultSet resultSet = ps.executeQuery();
			if (!resultSet.next()) {
				log.log(Level.WARNING,"No rows returned for "+ps);
				return null;
			}
			E result = rowHandler.handle(resultSet);
			// Only one extra row is read to detect more than one row; the first row's result is
			// still returned.
			if (resultSet.next()) {
				log.log(Level.WARNING,"More than one row returned for "+ps);
			}
			return result;
		}
		finally {
			ps.close();
		}
	}

	@Nullable
	public Integer executeQuerySingleInt(String sql, Object... args) throws SQLException {
		return executeQuerySingleRow(new RowHandler<Integer>() {
			public Integer handle(ResultSet currentRow) throws SQLException {
				int result = currentRow.getInt(1);
				// getInt returns 0 for SQL NULL, so wasNull is what tells NULL apart from 0. Null
				// is also returned when there is no row.
				return currentRow.wasNull() ? null : result;
			}
		}, sql, args);
	}
	

	/**
	 *
	 * @param sql The SQL to execute.  May contain ''?''s for substitution of
	 * JDBC prepared statements.
	 * @param args The replacement arguments for ''?''s
	 * @return A PreparedStatement of the SQL requested, with substituted args
	 * @throws java.sql.SQLException
	 */
	public PreparedStatement prepareStatement(String sql, Object[] args) throws SQLException {
		// On success the caller owns the returned statement and must close it; on failure it is
		// closed here before the exception propagates.
		PreparedStatement ps = connection.prepareStatement(sql);
		try {
			_populateArgs(ps, args);
			return ps;
		}
		catch (SQLException e) {
			ps.close();
			throw e;
		}
		catch (RuntimeException e) {
			//Guarantee PreparedStatement gets closed
			ps.close();
			throw new RuntimeException(e);
		}
	}

	private void _populateArgs(PreparedStatement ps, Object[] args) throws SQLException {
		for (int i = 0; i < args.length; i++) {
			// JDBC parameter indexes start at 1. args must not be null; a call with no varargs
			// passes an empty array.
			ps.setObject(i + 1, args[i]);
		}
		if (logLevel != null && log.isLoggable(logLevel)) {
			log.log(logLevel,ps.toString());
		}
	}


	public interface RowHandler<E> {
		E handle(ResultSet row) throws SQLException;
	}
}
