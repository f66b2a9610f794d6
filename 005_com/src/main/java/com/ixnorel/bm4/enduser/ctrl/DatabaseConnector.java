/*
 * Keeps a JDBC connection to one of several SQL engines and stores battery-monitor data in it:
 * configuration, events, string (IDAM) samples and DAM samples, with one schema per logical
 * database named with the BM_ prefix. When the class loads, a static background thread opens its
 * own connector and runs a loop: it lists the BM_ schemas, reconciles them into the shared
 * sDatabases list, refreshes each entry's counters and tells registered listeners what changed.
 * fireDatabaseListRefresh releases a semaphore that wakes this thread early. Instance methods
 * create, fill, query, export, merge, rename and delete these schemas through a connection wrapper
 * that reopens itself when it finds the connection invalid. Reads return parallel arrays wrapped
 * in small value classes and use the controller refresh time to tell logged samples from RTL ones.
 * startTransaction and endTransaction open and commit explicit transactions only on MySQL and
 * PostgreSQL.
 */
package com.ixnorel.bm4.enduser.ctrl;

import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.DataSlot;
import com.ixnorel.bm4.enduser.model.Database;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.EventTag;
import com.ixnorel.bm4.enduser.model.SampleDataIdam;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.JavaProcess;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.lib.Rtc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hsqldb.Server;

/**
 * Each constructor call opens its own connection from the CfgSw settings. The database list, the
 * listeners and the refresh semaphore are static and shared by all instances.
 */
public class DatabaseConnector {
	/**
	 * Listeners are iterated on several threads (the refresh thread, delete threads and callers).
	 * The copy-on-write list lets them iterate while others add or remove without a
	 * ConcurrentModificationException.
	 */
	private static CopyOnWriteArrayList<IDatabaseConnector> sListeners = new CopyOnWriteArrayList<>();
	/**
	 * Used as a wake-up signal, not as a lock: after each pass the refresh thread waits up to 2 s
	 * for a permit, and fireDatabaseListRefresh releases one. Starting with 5 permits lets the
	 * first five waits return at once. Releases accumulate, so several quick refresh requests each
	 * trigger an immediate pass.
	 */
	private static final Semaphore mSemaRefresh = new Semaphore(5);
	/**
	 * Callbacks run on whichever thread triggered them. List and content changes come from the
	 * refresh thread. Delete start runs on the caller of deleteDatabase or renameDatabase. Delete
	 * finish runs on the delete thread, or on the caller for renameDatabase.
	 */
	public static interface IDatabaseConnector {
		void onDatabasesListChanged();
		/**
		 * index is the position of the changed database in getDatabases() at the moment of the
		 * call.
		 */
		void onDatabaseContentChanged(int index);
		void onDatabaseDeleteStarted(Database db);
		void onDatabaseDeleteFinished();
	}
	/**
	 * exportToFile calls onExporting before each section with a short label: "events", "string #n"
	 * counting from 1, or "dam " followed by the DAM position.
	 */
	public static interface IExportToFile {
		void onExporting(String comment);
	}
	/**
	 * Wraps one JDBC connection and keeps the URL and credentials so it can replace the connection
	 * in place. Every call that hands out statements or metadata first checks validity with a 5 s
	 * timeout and reopens an invalid connection, so statements created earlier belong to the old
	 * connection. It is an inner class so it can read the outer mDbType for its log lines.
	 */
	private class ConnectionWithAutomaticReconnection {
		private final String mConnectionStr;
		private final String mUser;
		private final String mPass;
		private Connection mConn;
        /**
         * The first connection is opened eagerly, so a failure surfaces as an SQLException from
         * the constructor; initDatabase relies on that to choose its engine-start path.
         */
        private ConnectionWithAutomaticReconnection(String connectionStr, String user, String pass) throws SQLException {
            mConnectionStr = connectionStr;
            mUser = user;
            mPass = pass;
            mConn = DriverManager.getConnection(connectionStr, user, pass);
            System.out.println("Initialized " + mDbType + " db connection");
        }
        private Statement createStatement() throws SQLException {
            ensureConenctionAlive();
            return mConn.createStatement();
        }
        /**
         * Plain validity probe that does not reconnect; initDatabase uses it to exercise a freshly
         * opened connection.
         */
        private boolean isValid(int timeout) throws SQLException {
            return mConn.isValid(timeout);
        }
        private PreparedStatement prepareStatement(String sql) throws SQLException {
            ensureConenctionAlive();
            return mConn.prepareStatement(sql);
        }
        private DatabaseMetaData getMetaData() throws SQLException {
            ensureConenctionAlive();
            return mConn.getMetaData();
        }
        /**
         * Reconnect check shared by createStatement, prepareStatement and getMetaData. If the
         * reopen fails, the SQLException propagates and mConn keeps the closed connection, so the
         * next call tries again.
         */
        private void ensureConenctionAlive() throws SQLException {
        	if (mConn.isValid(5)) {
        		return;
        	}
        	mConn.close();
            mConn = DriverManager.getConnection(mConnectionStr, mUser, mPass);
            System.out.println("Reinitialized " + mDbType + " db connection");
        }
    }
	/**
	 * Result of getIdamCurrentValues as four parallel arrays: index i of every array belongs to
	 * the same sample. The no-argument constructor gives zero-length arrays.
	 */
	public static class IdamCurrentValues {
		private final double mTime[];
		private final double mAverageI[];
		private final double mMinI[];
		private final double mMaxI[];
		public IdamCurrentValues() {
			mTime = new double[0];
			mAverageI = new double[0];
			mMinI = new double[0];
			mMaxI = new double[0];
		}
		/**
		 * The length comes from listTime alone. Every other list must hold at least that many
		 * values, or get throws IndexOutOfBoundsException, and a null element throws
		 * NullPointerException when unboxed.
		 */
		public IdamCurrentValues(List<Double> listTime,List<Double> listAverageI,List<Double> listMinI,List<Double> listMaxI) {
			final int size = listTime.size();
			mTime = new double[size];
			mAverageI = new double[size];
			mMinI = new double[size];
			mMaxI = new double[size];
			for (int i=0;i<size;i++) {
				mTime[i] = listTime.get(i);
				mAverageI[i] = listAverageI.get(i);
				mMinI[i] = listMinI.get(i);
				mMaxI[i] = listMaxI.get(i);
			}
		}
		/**
		 * Returns the internal array itself, so a change made by one caller is seen by every other
		 * holder of this object.
		 */
		public double[] getTime() {
			return mTime;
		}		
		public double[] getAverageI() {
			return mAverageI;
		}
		public double[] getMinI() {
			return mMinI;
		}
		public double[] getMaxI() {
			return mMaxI;
		}		
	}
	/**
	 * Same parallel-array layout as IdamCurrentValues, holding temperatures in whichever unit
	 * getIdamTemperatureValues chose from CfgSw.
	 */
	public static class IdamTemperatureValues {
		private final double mTime[];
		private final double mAverageT[];
		private final double mMinT[];
		private final double mMaxT[];
		public IdamTemperatureValues() {
			mTime = new double[0];
			mAverageT = new double[0];
			mMinT = new double[0];
			mMaxT = new double[0];
		}
		/**
		 * As in the current constructor, listTime fixes the length and the other three lists must
		 * be at least as long.
		 */
		public IdamTemperatureValues(List<Double> listTime,List<Double> listAverageT,List<Double> listMinT,List<Double> listMaxT) {
			final int size = listTime.size();
			mTime = new double[size];
			mAverageT = new double[size];
			mMinT = new double[size];
			mMaxT = new double[size];
			for (int i=0;i<size;i++) {
				mTime[i] = listTime.get(i);
				mAverageT[i] = listAverageT.get(i);
				mMinT[i] = listMinT.get(i);
				mMaxT[i] = listMaxT.get(i);
			}
		}
		public double[] getTime() {
			return mTime;
		}		
		public double[] getAverageT() {
			return mAverageT;
		}
		public double[] getMinT() {
			return mMinT;
		}		
		public double[] getMaxT() {
			return mMaxT;
		}		
	}
	/**
	 * Voltage counterpart of IdamCurrentValues with the same parallel-array layout, one index per
	 * sample.
	 */
	public static class IdamVoltageValues {
		private double mTime[] = new double[0];
		private double mAverageU[] = new double[0];
		private double mMinU[] = new double[0];
		private double mMaxU[] = new double[0];
		public IdamVoltageValues() {
			mTime = new double[0];
			mAverageU = new double[0];
			mMinU = new double[0];
			mMaxU = new double[0];
		}
		/**
		 * The length comes from timeList; the three voltage lists are read at the same indexes and
		 * must be at least as long.
		 */
		public IdamVoltageValues(List<Double> timeList,List<Double> listAverageU,List<Double> listMinU,List<Double> listMaxU) {
			final int size = timeList.size();
			mTime = new double[size];
			mAverageU = new double[size];
			mMinU = new double[size];
			mMaxU = new double[size];
			for (int i=0;i<size;i++) {
				mTime[i] = timeList.get(i);
				mAverageU[i] = listAverageU.get(i);
				mMinU[i] = listMinU.get(i);
				mMaxU[i] = listMaxU.get(i);
			}
		}
		public double[] getTime() {
			return mTime;
		}		
		public double[] getAverageU() {
			return mAverageU;
		}
		public double[] getMinU() {
			return mMinU;
		}		
		public double[] getMaxU() {
			return mMaxU;
		}		
	}	
	/**
	 * Result of getDamValues: eight parallel arrays per sample, holding voltages, temperatures
	 * (Celsius or Fahrenheit per CfgSw) and the RI column value.
	 */
	public static class DamValues {
		private final double mTime[];
		private final double mAverageU[];
		private final double mMinU[];
		private final double mMaxU[];
		private final double mAverageT[];
		private final double mMinT[];
		private final double mMaxT[];
		private final double mRi[];
		public DamValues() {
			mTime = new double[0];
			mAverageU = new double[0];
			mMinU = new double[0];
			mMaxU = new double[0];
			mAverageT = new double[0];
			mMinT = new double[0];
			mMaxT = new double[0];	
			mRi = new double[0];
		}
		/**
		 * All eight lists are read at the same index, so each must be at least as long as
		 * timeList. getDamValues fills them together, row by row.
		 */
		public DamValues(List<Double> timeList,List<Double> listAverageU,List<Double> listMinU,List<Double> listMaxU,
						 List<Double> listAverageT,List<Double> listMinT,List<Double> listMaxT,List<Double> listRi) {
			final int size = timeList.size();
			mTime = new double[size];
			mAverageU = new double[size];
			mMinU = new double[size];
			mMaxU = new double[size];
			mAverageT = new double[size];
			mMinT = new double[size];
			mMaxT = new double[size];
			mRi = new double[size];
			for (int i=0;i<size;i++) {
				mTime[i] = timeList.get(i);
				mAverageU[i] = listAverageU.get(i);
				mMinU[i] = listMinU.get(i);
				mMaxU[i] = listMaxU.get(i);
				mAverageT[i] = listAverageT.get(i);
				mMinT[i] = listMinT.get(i);
				mMaxT[i] = listMaxT.get(i);
				mRi[i] = listRi.get(i);
			}
		}
		public double[] getTime() {
			return mTime;
		}		
		public double[] getAverageU() {
			return mAverageU;
		}
		public double[] getMinU() {
			return mMinU;
		}		
		public double[] getMaxU() {
			return mMaxU;
		}
		public double[] getAverageT() {
			return mAverageT;
		}
		public double[] getMinT() {
			return mMinT;
		}		
		public double[] getMaxT() {
			return mMaxT;
		}
		public double[] getRi() {
			return mRi;
		}
	}
	/**
	 * Per-engine settings used to build SQL: the JDBC URL prefix used for detection, the column
	 * type for auto-increment keys, the binary type for the stored configuration, and the driver
	 * class loaded before connecting. Each icon path is resolved from the classpath while the enum
	 * initializes, so a missing image resource makes getResource return null and the enum fails to
	 * load.
	 */
	public static enum DbType {
		H2("h2",
				"jdbc:h2",
				"SERIAL",
				"BLOB",
				"org.h2.Driver",
				DatabaseConnector.class.getResource("/com/ixnorel/bm4/resources/images/h2-32x32.png").toString()),
		MYSQL("MySQL",
				"jdbc:mysql",
				"SERIAL",
				"BLOB",
				"com.mysql.jdbc.Driver",
				DatabaseConnector.class.getResource("/com/ixnorel/bm4/resources/images/mysql-32x32.png").toString()),
		POSTGREESQL("PostgreSQL",
					"jdbc:postgresql",
					"SERIAL",
					"BYTEA",
					"org.postgresql.Driver",
					DatabaseConnector.class.getResource("/com/ixnorel/bm4/resources/images/postgresql-32x32.png").toString()),
		/**
		 * HSQLDB and Derby have no SERIAL type, so the key column is written out as an identity
		 * column that starts at 1 and counts up by 1.
		 */
		HSQLDB("HyperSQL",
				 "jdbc:hsqldb",
				 "INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)",
				 "BLOB",
				 "org.hsqldb.jdbcDriver",
				 DatabaseConnector.class.getResource("/com/ixnorel/bm4/resources/images/hypersql-32x32.png").toString()),
		DERBY("Derby ",
				 "jdbc:derby",
				 "INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)",
				 "BLOB",
				 "org.apache.derby.jdbc.ClientDriver",
				 DatabaseConnector.class.getResource("/com/ixnorel/bm4/resources/images/derby-32x32.png").toString()),
		/**
		 * An empty prefix matches any string, but getTypeFromConnectionString reaches it only
		 * after every real engine has failed to match, because it is declared last.
		 */
		UNKNOWN("",
				"",
				"",
				"",
				"",
				"");
		private String mName;
		private String mConnStrPrefix;
		private String mTypeSerial;
		private String mTypeBlob;
		private String mClassName;
		private String mIconPath;
		private DbType(String name,String connStrPrefix,String typeSerial,String typeBlob,String className,String iconPath) {
			mName = name;
			mConnStrPrefix = connStrPrefix;
			mTypeSerial = typeSerial;
			mTypeBlob = typeBlob;
			mClassName = className;
			mIconPath = iconPath;
		}		
		public String getName() {
			return mName;
		}
		public String getConnStrPrefix() {
			return mConnStrPrefix;
		}
		public String getTypeSerial() {
			return mTypeSerial;
		}		
		public String getTypeBlob() {
			return mTypeBlob;
		}
		public String getClassName() {
			return mClassName;
		}
		public String getIconPath() {
			return mIconPath;
		}	
		public static DbType getTypeFromConnectionString(String connectionString) {
			for (DbType element : values()) {
				if (connectionString.toLowerCase().startsWith(element.getConnStrPrefix().toLowerCase())) {
					return element;
				}
			}
			return UNKNOWN;
		}
	} 
	/**
	 * Chooses which samples the read methods return. Logged samples have an RTC counter that is a
	 * multiple of the refresh time; RTL samples are the rest.
	 */
	public static enum DataSelector {
		DATA_SELECTOR_LOGGED_AND_RTL("Logged + RTL"),
		DATA_SELECTOR_LOGGED_ONLY("Logged only"),
		DATA_SELECTOR_RTL_ONLY("RTL only");
		String mName;
		DataSelector(String name) {
			mName = name;
		}
		public String toString() {
			return mName;
		}
		/**
		 * True for both selectors that include RTL samples, so the read loops drop RTL rows only
		 * for DATA_SELECTOR_LOGGED_ONLY.
		 */
		public boolean hasRtl() {
			if (this==DATA_SELECTOR_LOGGED_ONLY) {
				return false;
			}
			return true;
		}
	}
	private static Logger sLog = Logger.getLogger(DatabaseConnector.class.toString());
	/**
	 * Every logical database lives in a schema named with this prefix. The refresh thread keeps
	 * only schemas whose upper-cased name starts with it, and strips it to get the database name.
	 */
	private static final String PREFIX_SCHEMA = "BM_";
	/**
	 * Shared list of known databases, maintained by the refresh thread. Database objects already
	 * present are kept across passes rather than replaced, so any state they carry survives a
	 * refresh.
	 */
	private static CopyOnWriteArrayList<Database> sDatabases = new CopyOnWriteArrayList<>();
	/**
	 * Lower bound for returned events: the getEvents methods drop events whose RTC counter is not
	 * above 3600 * 23 = 82800 and log them instead.
	 */
	private final Rtc mOldestRtcAlowed = new Rtc(3600 * 23);
	/**
	 * Static lock, so connectors created on different threads, including the refresh thread,
	 * detect and start the engine one at a time.
	 */
	private static final Object LOCK = new Object();
	/**
	 * Stays null when the URL has no known prefix or when every connect and start attempt failed.
	 * The refresh thread checks for null; instance methods use it directly.
	 */
	private ConnectionWithAutomaticReconnection mConn;
	/**
	 * Set by initDatabase from the URL prefix; the methods below branch on it for dialect-specific
	 * SQL.
	 */
	private DbType mDbType = DbType.UNKNOWN;	
	/**
	 * Adds a listener only once; adding the same object again is ignored, so it receives each
	 * callback once.
	 */
	public static void addListener(IDatabaseConnector listener) {
		if (sListeners.indexOf(listener)==-1) {
			sListeners.add(listener);
		}
	}
	public static void removeListener(IDatabaseConnector listener) {
		sListeners.remove(listener);		
	}	
	/**
	 * Returns the live shared list, not a copy; it can change between two reads as the refresh
	 * thread adds or removes entries.
	 */
	public static List<Database> getDatabases() {
		return sDatabases;
	}
	/**
	 * Asks each locally started engine to shut down through its RMI registry on localhost. Each
	 * engine has its own try block, so an engine that is not running only prints an error and the
	 * others are still closed.
	 */
	public static void closeDbEngines() {
        try {
            Registry registry = LocateRegistry.getRegistry("localhost", DatabaseEngineH2.RMI_PORT);
            IDatabaseEngine remote = (IDatabaseEngine)registry.lookup("BattmasterEngineH2");
            remote.close();
        } catch (Exception e) {
            System.err.println("Client exception: " + e.toString());
            e.printStackTrace();
        }
        try {
            Registry registry = LocateRegistry.getRegistry("localhost", DatabaseEngineHyperSql.RMI_PORT);
            IDatabaseEngine remote = (IDatabaseEngine)registry.lookup("BattmasterEngineHyperSql");
            remote.close();
        } catch (Exception e) {
            System.err.println("Client exception: " + e.toString());
            e.printStackTrace();
        }   
        try {
			Registry registry = LocateRegistry.getRegistry("localhost", DatabaseEnginePg.RMI_PORT);
            IDatabaseEngine remote = (IDatabaseEngine)registry.lookup("BattmasterEnginePg");
            remote.close();
		} catch (Exception e) {
            System.err.println("Client exception: " + e.toString());
            e.printStackTrace();
		}     
        try {
            Registry registry = LocateRegistry.getRegistry("localhost", DatabaseEngineDerby.RMI_PORT);
            IDatabaseEngine remote = (IDatabaseEngine)registry.lookup(DatabaseEngineDerby.RMI_NAME);
            remote.close();
        } catch (Exception e) {
            System.err.println("Client exception: " + e.toString());
            e.printStackTrace();
        }
	}	
	static {
		// Background refresh thread, started when the class loads. The outer loop creates a new
		// connector and retries every second until one has a connection. After that the inner loop
		// never exits and relies on the wrapper to reconnect.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					final DatabaseConnector connector = new DatabaseConnector();
					if (connector.mConn!=null) {
						// Each pass lists the BM_ schemas, reads their configurations, reconciles
						// them with sDatabases, refreshes counters and notifies listeners. It then
						// waits up to 2 s, or less if fireDatabaseListRefresh releases a permit.
						while (true) {
							boolean isListChanged = false;
							try {
								final ArrayList<Database> list = new ArrayList<Database>();
								final Statement stat = connector.mConn.createStatement();
								try {
								ResultSet result;
								// Derby has no INFORMATION_SCHEMA, so it reads SYS.SYSSCHEMAS and
								// the SCHEMANAME column instead of SCHEMATA and SCHEMA_NAME.
								if (connector.mDbType==DbType.DERBY) {			
									result = stat.executeQuery("SELECT * FROM SYS.SYSSCHEMAS");
								}
								else {
									result = stat.executeQuery("SELECT * FROM INFORMATION_SCHEMA.SCHEMATA");
								}
								while (result.next()) {
									String name = "";
									if (connector.mDbType==DbType.DERBY) {
										name = result.getString("SCHEMANAME");
									}
									else {
										name = result.getString("SCHEMA_NAME");         					
									}
									if (name.toUpperCase().startsWith(PREFIX_SCHEMA)) {
										Statement stat2 = null;
										ResultSet result2 = null;
										try {											
											stat2 = connector.mConn.createStatement();
											// Only the first CONFIG row is read, and its second
											// column holds the serialized configuration. A schema
											// whose CONFIG cannot be read is skipped by the catch
											// below instead of failing the whole pass.
											result2 = stat2.executeQuery("SELECT * FROM "+name+".CONFIG");
											result2.next();
				         					Object obj = result2.getObject(2);
				         					CfgSystem cfg = null;
				         					// The binary column comes back either as a Blob or
				         					// directly as byte[], and both forms are handled. Blob
				         					// positions start at 1, so getBytes(1, length) copies
				         					// the whole value.
				         					if (obj instanceof Blob) {
										    	byte bytes[] = ((Blob)obj).getBytes(1, (int)((Blob)obj).length());
										    	cfg = new CfgSystem(bytes,0);
				         					}
				         					else {
				         						cfg = new CfgSystem((byte[])obj,0);
				         					}
				         					if (cfg!=null) {
				         						// Example: schema "BM_SITE1" gives database name
				         						// "SITE1"; the name keeps whatever case the engine
				         						// reports.
				         						String dbName = name.substring(PREFIX_SCHEMA.length());
					         					Database db = new Database(dbName,cfg);
					         					list.add(db);
				         					}
				         					result2.close();
				         					stat2.close();
										}
										catch (SQLException e) {
											if (result2!=null) {
												result2.close();
											}
											if (stat2!=null) {
												stat2.close();
											}
										}
									}
								}
								result.close();
								} catch (SQLException e) {
									stat.close();
									throw e;
								}
								stat.close();    								
								// A schema that is already known keeps its existing Database
								// object; only new ones are appended.
								for (Database dbOnSystem : list) {
									//Is found on system ?
									boolean isFound = false;
									for (Database listDb : sDatabases) {
										if (dbOnSystem.isSameName(listDb)) {
											//Database found in list, we swap it
											isFound = true;
											dbOnSystem = listDb;
											break;
										}
									}
									if (isFound==false) {
										//We add it to the list
										//If needed add temperature fields
										try {
											// For a newly seen database, the three temperature
											// columns are added to STRINGS. An ALTER that fails,
											// for example because the column already exists, ends
											// this step and the empty catch ignores the error, so
											// the database is still added.
											Statement stat2 = connector.mConn.createStatement();
											try {
											final String fullName = PREFIX_SCHEMA + dbOnSystem.getName(); 
											stat2.executeUpdate("ALTER TABLE "+fullName+".STRINGS ADD TEMPERATURE_MIN REAL");
											stat2.executeUpdate("ALTER TABLE "+fullName+".STRINGS ADD TEMPERATURE_MAX REAL");
											stat2.executeUpdate("ALTER TABLE "+fullName+".STRINGS ADD TEMPERATURE_AVERAGE REAL");
											} finally {
												stat2.close();
											}
										} catch (Exception e) {}
										sDatabases.add(dbOnSystem);
										isListChanged = true;
									}
								}      							
		     					// Removing entries while iterating works because the copy-on-write
		     					// iterator walks a snapshot of sDatabases.
		     					for (Database db : sDatabases) {
		     						//is found in system ?
	            					boolean isFound = false;
	            					for (Database newDb : list) {
	            						if (newDb.isSameName(db)) {
	            							isFound = true;
	            							break;
	            						}
	            					}
	            					if (isFound==false) {
	            						//we delete it
	            						sDatabases.remove(db);
										isListChanged = true;
	            					}
		     					}
		     					for (Database db : sDatabases) {
		     						// refeshCounters receives the refresh thread's connector. When
		     						// it reports a change, listeners get the entry's current
		     						// index; an entry removed in the meantime (index -1) is
		     						// skipped.
		     						boolean isUpdate = db.refeshCounters(connector);
		     						if (isUpdate) {
					     				int index = sDatabases.indexOf(db);
					     				if (index>=0) {
					     					for (IDatabaseConnector listener : sListeners) {
					     						listener.onDatabaseContentChanged(index);
					     					}   						
					     				}    							
		     						}
		     					}
							}
	            			catch (SQLException e) {
	            				// After a failed pass there is an extra wait of up to 2 s before
	            				// the normal wait below. A broken connection is therefore retried
	            				// about every 4 s unless refreshes are requested.
	            				try {
								mSemaRefresh.tryAcquire(2000, TimeUnit.MILLISECONDS);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
	            			}
	    			     	// List changes are announced once per pass, after the content-change
	    			     	// callbacks.
	    			     	if (isListChanged) {
	   		     				for (IDatabaseConnector listener : sListeners) {
	   		     					listener.onDatabasesListChanged();
	   		     				}
	    			     	}
	    			     	try {
								// tryAcquire serves as a timed sleep and its result is ignored, so
								// the next pass runs after 2 s whether or not a refresh was
								// requested.
								mSemaRefresh.tryAcquire(2000, TimeUnit.MILLISECONDS);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					// Reached only when this connector has no connection; a fresh connector is
					// tried after 1 s.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		},"Update database list").start();
	}
	/**
	 * Every instance connects with the CfgSw settings; a null argument to initDatabase means the
	 * configured value is used.
	 */
	public DatabaseConnector() {
		initDatabase(null, null, null);
	}
	/**
	 * Picks the engine from the URL prefix, loads its driver and connects. If the first connect
	 * throws, an engine-specific recovery runs: H2 or Derby is started in a separate JVM and
	 * polled until it accepts connections; for PostgreSQL the database and role are created
	 * through the postgres database; for HSQLDB an in-process server is started. Any failure
	 * during recovery is swallowed, so mConn stays unset when no connection was made. MySQL has no
	 * recovery path.
	 */
	private synchronized void initDatabase(String connectionStr,String user,String pass) {
		if (connectionStr==null) {
			connectionStr = CfgSw.getDbConnectionString();
		}
		if (user==null) {
			user = CfgSw.getDbUser();
		}
		if (pass==null) {
			pass = CfgSw.getDbPass();
		}
		synchronized (LOCK) {
			mDbType = DbType.getTypeFromConnectionString(connectionStr);
			// Returns with mConn still null, which makes the refresh thread retry every second.
			if (mDbType==DbType.UNKNOWN) {
				System.out.println("Unknown database type [connStr:"+connectionStr+"]");
				return;
			}
			try {
				// A missing driver class is only printed; the connect below then fails if no
				// registered driver accepts the URL.
				Class.forName(mDbType.getClassName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			try {
	        	mConn = new ConnectionWithAutomaticReconnection(connectionStr, user, pass);
	        } catch (Exception e) {
	            try {
	            	// H2 runs in a separate JVM started here. The reconnect waits until that
	            	// process accepts connections.
	            	if (mDbType==DbType.H2) {	           
		                // The engine JVM gets the server VM flag and a 256 MB initial heap.
		                // Developer mode and the data path are passed as application arguments
		                // when they are configured.
		                List<String> jvmParameters = new ArrayList<String>();
		                jvmParameters.add("-server");
		                jvmParameters.add("-Xms256m");
		                List<String> appParameters = new ArrayList<String>();
		                if (CfgSw.isDevelopperMode()) {
		                	appParameters.add("developperMode");	                	
		                }   
		                if (CfgSw.getDbDataPath()!=null) {
		                	appParameters.add("dbDataPath");
		                	appParameters.add(CfgSw.getDbDataPath());	                	
		                }            
	                	JavaProcess.exec(DatabaseEngineH2.class, jvmParameters, appParameters);
	    	        	// Waits for the new JVM by retrying for about 30 s, then exercises the
	    	        	// connection with a 1 s validity check.
	    	        	mConn = connectToStartedEngine(connectionStr, user, pass);
	    	        	mConn.isValid(1);
	    	        	System.out.println("Initialized "+mDbType+" db connection");
	            	}
	            	else if (mDbType==DbType.POSTGREESQL) {
		            	try {
		            		Class.forName( "org.postgresql.Driver" );
		            		
	            		    // Only logs the driver's name and version; a failure here is printed
	            		    // and does not stop the setup that follows.
	            		    Driver driver = DriverManager.getDriver("jdbc:postgresql://");
	            		    System.out.println("POSTGREESQL driver Name: "+driver.getClass().getName());
	            		    System.out.println("POSTGREESQL driver Major Version: "+driver.getMajorVersion());
	            		    System.out.println("POSTGREESQL driver Minor Version: "+driver.getMinorVersion());		            		    
						} catch (Exception e2) {
							e2.printStackTrace();
						}
				        //We connect to "postgres" to create database
				        Connection conn = DriverManager.getConnection(connectionStr.substring(0, connectionStr.lastIndexOf('/'))+"/postgres",  "root",  "ADMIN_PASSWORD_PLACEHOLDER");
				        Statement stat = conn.createStatement();
						// Creating the database and creating the role each throw SQLException when
						// the object already exists. The message is printed and setup continues,
						// so these steps can run again on every start.
						try {
							System.out.println("Executing: create database battmaster");
							stat.executeUpdate("create database "+"battmaster"+" encoding 'utf-8' lc_collate 'C' lc_ctype 'C' template template0");
						}
						catch (SQLException e1) {
							System.out.println(e1.getMessage());
						}
						try {
							// The printed line shows asterisks in place of the password.
							System.out.println("Executing: create role "+user+" login password '***' superuser");
							stat.executeUpdate("create role "+user+" login password '"+pass+"' superuser");
						}
						catch (SQLException e1) {
							System.out.println(e1.getMessage());
						}
						stat.close();
						conn.close();
			        	mConn = new ConnectionWithAutomaticReconnection(connectionStr, user, pass);
			        	System.out.println("Initialized "+mDbType+" db connection");
	            	}
	            	else if (mDbType==DbType.DERBY) {
		                List<String> jvmParameters = new ArrayList<String>();
		                jvmParameters.add("-server");
		                jvmParameters.add("-Xms256m");
		                List<String> appParameters = new ArrayList<String>();
		                if (CfgSw.isDevelopperMode()) {
		                	appParameters.add("developperMode");	                	
		                }    
		                if (CfgSw.getDbDataPath()!=null) {
		                	appParameters.add("dbDataPath");
		                	appParameters.add(CfgSw.getDbDataPath());	                	
		                }        
	                	// Same start sequence as H2, using the Derby engine class, then the same
	                	// 30 s wait and 1 s validity check.
	                	JavaProcess.exec(DatabaseEngineDerby.class, jvmParameters, appParameters);
	    	        	mConn = connectToStartedEngine(connectionStr, user, pass);
	    	        	mConn.isValid(1);
	            	}	
	            	else if (mDbType==DbType.HSQLDB) {
	    				// The HSQLDB server runs inside this JVM, serving database 0 named
	    				// battmaster at the configured data path, with its log output turned off.
	    				Server hsqlServer = new Server();
	    		        hsqlServer.setLogWriter(null);
	    		        hsqlServer.setSilent(true);
	    		        hsqlServer.setDatabaseName(0, "battmaster");
	    		        hsqlServer.setDatabasePath(0, CfgSw.getDbDataPath());
	    		        hsqlServer.start();
	    		        //We connect
	    	            Connection conn = DriverManager.getConnection(connectionStr, user, pass);
	    	            //We set postgresql compatibility
	    	            Statement stat = conn.createStatement();
	    	            // Switches the database to PostgreSQL syntax compatibility through a
	    	            // short-lived connection before the lasting wrapper is opened.
	    	            stat.executeUpdate("SET DATABASE SQL SYNTAX PGS TRUE");
	    	            stat.close();
	    	            conn.close();	    	            
	    	            //Init
	    	        	mConn = new ConnectionWithAutomaticReconnection(connectionStr, user, pass);
	    	        	System.out.println("Initialized "+mDbType+" db connection");
	    	        	mConn.isValid(1);
	            	}     		                  
	            } catch (Exception e2) {}
	        }    
		}
	}
	/**
	 * Connects to an engine just started in a JVM of its own, retrying every 500 ms for up to
	 * 30 s while that JVM starts.
	 */
	private ConnectionWithAutomaticReconnection connectToStartedEngine(String connectionStr,String user,String pass) throws SQLException {
		// Attempt numbers run from 0 to 60, giving 61 tries with a 500 ms pause after each of the
		// first 60. The exception from the 61st failure is rethrown to initDatabase.
		for (int i = 0; ; i++) {
			try {
				return new ConnectionWithAutomaticReconnection(connectionStr, user, pass);
			} catch (SQLException e) {
				if (i == 60) {
					throw e;
				}
				QuietWrapper.sleep(500);
			}
		}
	}
	/**
	 * Returns UNKNOWN when the configured URL matched no engine.
	 */
	public DbType getDbType() {
		return mDbType;
	}
	public void fireDatabaseListRefresh() {
		// Releases one permit, so the refresh thread's current or next timed wait returns at once.
		// Releases add up, giving one prompt pass per call.
		mSemaRefresh.release();
	}
	/**
	 * Rejects any character other than letters, digits and underscore before the name is placed
	 * into SQL as an identifier. Example: "site_1" becomes "BM_site_1", while "site-1" throws
	 * SQLException. Character.isLetterOrDigit also accepts non-ASCII letters.
	 */
	private static String schemaName(String dbName) throws SQLException {
		for (int i=0;i<dbName.length();i++) {
			final char c = dbName.charAt(i);
			if (!Character.isLetterOrDigit(c) && c!='_') {
				throw new SQLException("Invalid database name: "+dbName);
			}
		}
		return PREFIX_SCHEMA + dbName;
	}
	/**
	 * Builds one schema with CONFIG, EVENTS, STRINGS, DAMS and DAM_MAP tables and their indexes,
	 * stores cfg as the single CONFIG row and fills DAM_MAP from the configured DAMs. The refresh
	 * thread is then woken so the schema appears in getDatabases(). The returned Database is a
	 * separate object from the one the thread will add.
	 */
	public Database createDatabase(String dbName,CfgSystem cfg) throws SQLException {
		final String fullName = schemaName(dbName);
		Statement stat = mConn.createStatement();
		stat.executeUpdate("CREATE SCHEMA "+fullName);
		String createTable = "CREATE TABLE ";
		// HSQLDB CACHED tables keep rows on disk instead of holding them all in memory; the other
		// engines use plain CREATE TABLE.
		if (getDbType()==DbType.HSQLDB) {
			createTable = "CREATE CACHED TABLE ";
		}
		stat.executeUpdate(createTable+fullName+".CONFIG "
							+ "(ID "+mDbType.getTypeSerial()
							+ ",CFG "+mDbType.getTypeBlob()
							+ ",DATE TIMESTAMP"
							+ ",PRIMARY KEY (id))");
 		// Only the CFG column is given: ID comes from the serial or identity type, and DATE has no
 		// default, so it stays NULL.
 		PreparedStatement ps = mConn.prepareStatement("insert into "+fullName+".CONFIG (cfg) values(?)");
		ps.setObject(1, cfg.getBytes());
		ps.executeUpdate();
		ps.close();		
		stat.executeUpdate(createTable+fullName+".EVENTS "
							+ "(ID "+mDbType.getTypeSerial()
							+ ",DEVICE_TYPE INT"
							+ ",HANDLE INT"
							+ ",POSITION CHAR(8)"
							+ ",DEVICE_UID BIGINT"
							+ ",EVENT_ID INT"
							+ ",EVENT_NAME CHAR(64)"
							+ ",EVENT_VALUE REAL"
							+ ",TIMESTAMP BIGINT"
							+ ",DATE_TIME TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
							+ ",PRIMARY KEY (ID))");
		// The indexes on TIMESTAMP, HANDLE and the (HANDLE, TIMESTAMP) pair serve the read and
		// export queries, which filter on a handle and a timestamp range.
		stat.executeUpdate("CREATE INDEX IDX_EVENTS_TIMESTAMP ON "+fullName+".EVENTS(TIMESTAMP)");
		stat.executeUpdate("CREATE INDEX IDX_EVENTS_HANDLE ON "+fullName+".EVENTS(HANDLE)");
		stat.executeUpdate("CREATE INDEX IDX_EVENTS_HANDLE_TIMESTAMP ON "+fullName+".EVENTS(HANDLE,TIMESTAMP)");
		// The STRINGS column layout is repeated in insert(), in the two IDAM read methods, in
		// exportToFile and in mergeDatabases; changing a column means updating all of them.
		stat.executeUpdate(createTable+fullName+".STRINGS "
							+ "(ID "+mDbType.getTypeSerial()
							+ ",DEVICE_TYPE INT"
							+ ",DEVICE_UID BIGINT"
							+ ",HANDLE INT"
							+ ",POSITION CHAR(8)"
							+ ",TIMESTAMP BIGINT"
							+ ",DATE_TIME TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
							+ ",CURRENT_MIN REAL"
							+ ",CURRENT_MAX REAL"
							+ ",CURRENT_AVERAGE REAL"
							+ ",TEMPERATURE_MIN REAL"
							+ ",TEMPERATURE_MAX REAL"
							+ ",TEMPERATURE_AVERAGE REAL"
							+ ",RTL BOOLEAN"
							+ ",PRIMARY KEY (ID))");
		stat.executeUpdate("CREATE INDEX IDX_STRINGS_TIMESTAMP ON "+fullName+".STRINGS(TIMESTAMP)");
		stat.executeUpdate("CREATE INDEX IDX_STRINGS_HANDLE ON "+fullName+".STRINGS(HANDLE)");
		stat.executeUpdate("CREATE INDEX IDX_STRINGS_HANDLE_TIMESTAMP ON "+fullName+".STRINGS(HANDLE,TIMESTAMP)");
		// RTL is indexed because the read methods add RTL = TRUE when only RTL samples are
		// requested.
		stat.executeUpdate("CREATE INDEX IDX_STRINGS_RTL ON "+fullName+".STRINGS(RTL)");
		// DAMS adds STRING_INDEX, voltages and RI to the temperature columns; insert() writes RI
		// with two decimals.
		stat.executeUpdate(createTable+fullName+".DAMS "
							+ "(ID "+mDbType.getTypeSerial()
							+ ",DEVICE_TYPE INT"
							+ ",DEVICE_UID BIGINT"
							+ ",STRING_INDEX INT"
							+ ",HANDLE INT"
							+ ",POSITION CHAR(8)"
							+ ",TIMESTAMP BIGINT"
							+ ",DATE_TIME TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
							+ ",TEMPERATURE_MIN REAL"
							+ ",TEMPERATURE_MAX REAL"
							+ ",TEMPERATURE_AVERAGE REAL"
							+ ",VOLTAGE_MIN REAL"
							+ ",VOLTAGE_MAX REAL"
							+ ",VOLTAGE_AVERAGE REAL"
							+ ",RI REAL"
							+ ",RTL BOOLEAN"
							+ ",PRIMARY KEY (ID))");
		stat.executeUpdate("CREATE INDEX IDX_DAMS_TIMESTAMP ON "+fullName+".DAMS(TIMESTAMP)");
		stat.executeUpdate("CREATE INDEX IDX_DAMS_HANDLE ON "+fullName+".DAMS(HANDLE)");
		stat.executeUpdate("CREATE INDEX IDX_DAMS_HANDLE_TIMESTAMP ON "+fullName+".DAMS(HANDLE,TIMESTAMP)");
		stat.executeUpdate("CREATE INDEX IDX_DAMS_RTL ON "+fullName+".DAMS(RTL)");
		// DAM_MAP has one row per DAM, keyed by its handle, which is its index in the configured
		// DAM array.
		stat.executeUpdate(createTable+fullName+".DAM_MAP "
				+ "(HANDLE INT"
				+ ",DEVICE_UID CHAR(8)"
				+ ",POSITION CHAR(8)"
				+ ",PRIMARY KEY (HANDLE))");
		//We create dam map
		if (cfg.getCu().getDamCount()>0) {
			final StringBuffer statStr = new StringBuffer();
			statStr.append("INSERT INTO "+fullName+".DAM_MAP (HANDLE,DEVICE_UID,POSITION) VALUES ");
			for (int i=0;i<cfg.getCu().getDamCount();i++) {
				if (i>0) {statStr.append(", ");}
				statStr.append("("+i+",'"+String.format("%08X", cfg.getDams()[i].getUid())+"','"+cfg.getBmDamPositionFromUid(cfg.getDams()[i].getUid())+"')");
				cfg.getDams()[i].getUid();
			}
			stat.executeUpdate(statStr.toString());
		}
		stat.close();
		// Wakes the refresh thread so listeners learn about the new schema on its next pass.
		fireDatabaseListRefresh();
		return new Database(dbName, cfg);
	}
	/**
	 * Single-slot convenience that goes through the same batching path as the list version.
	 */
	public void insert(Database db,DataSlot slot) throws SQLException {
		final List<DataSlot> list = new ArrayList<DataSlot>();
		list.add(slot);
		insert(db,list);
	}	
	/**
	 * Sorts slots into events, string (IDAM) samples and DAM samples and corrects their type ids,
	 * then writes each group with one multi-row INSERT on a single statement. A sample is RTL when
	 * its RTC counter is not a multiple of the controller refresh time: with refresh time 60,
	 * counter 3600 stays logged and 3605 becomes RTL. A refresh time of 0 makes the modulo throw
	 * ArithmeticException.
	 */
	public void insert(Database db,List<DataSlot> slots) throws SQLException {
		long msStart;
		final String fullName = PREFIX_SCHEMA + db.getName();
 		final List<DataSlot> events = new ArrayList<DataSlot>();
 		final List<DataSlot> idamsData = new ArrayList<DataSlot>();
 		final List<DataSlot> damsData = new ArrayList<DataSlot>();
 		msStart = System.currentTimeMillis();
 		final long sampleRate = db.getCfg().getCu().getRefreshTime();
		// Slots are changed in place: type ids are rewritten and IDAM temperatures invalidated,
		// and the caller's DataSlot objects keep these changes.
		for (DataSlot slot : slots) {
 			//Clean data before insertion
			switch (slot.getTypeId()) {
				case EVENT :
					events.add(slot);
	 				break;
 				case UNDEFINED :
	 				System.out.println("Unknown slot found");
	 				break;
 				case IDAM_SAMPLE_DATA_WITHOUT_TEMP:
 					// Types without temperature have any temperature value invalidated, so their
 					// row later gets NULL in the three temperature columns.
 					if ((slot.getSampleDataStringTag().getRtc().getRtcCounter()%sampleRate)!=0) {
 						//Set rtl
 						slot.setTypeId(DataSlot.TYPE_ID.IDAM_SAMPLE_DATA_RTL_WITHOUT_TEMP);
 					}
 					//Clean temperature
 					slot.getSampleDataStringTag().setTemperatureInvalid();
 					idamsData.add(slot);
 					break;
 				case DAM_SAMPLE_DATA:
 					if ((slot.getSampleDataDamTag().getRtc().getRtcCounter()%sampleRate)!=0) {
 						//Set rtl
 						slot.setTypeId(DataSlot.TYPE_ID.DAM_SAMPLE_DATA_RTL);
 					}
 					damsData.add(slot);
 					break;
 				case IDAM_SAMPLE_DATA_RTL_WITHOUT_TEMP:
 					//Clean temperature
 					slot.getSampleDataStringTag().setTemperatureInvalid(); 
 					idamsData.add(slot);
 					break;
 				case DAM_SAMPLE_DATA_RTL:
 					damsData.add(slot);
 					break;
 				case IDAM_SAMPLE_DATA_WITH_TEMP:
 					// Whether a sample with temperature keeps it depends on its validity. An
 					// off-grid sample becomes RTL, with or without temperature accordingly; an
 					// on-grid sample keeps its type even when its temperature is invalid. The
 					// write below checks validity again, so an invalid temperature is stored as
 					// NULL either way.
 					final boolean hasTemp = slot.getSampleDataStringTag().isTemperatureValid();
 					if ((slot.getSampleDataStringTag().getRtc().getRtcCounter()%sampleRate)!=0) {
 						if (hasTemp) {
 							//Set rtl
 							slot.setTypeId(DataSlot.TYPE_ID.IDAM_SAMPLE_DATA_RTL_WITH_TEMP);
 						}
 						else {
 							//Set rtl
 							slot.setTypeId(DataSlot.TYPE_ID.IDAM_SAMPLE_DATA_RTL_WITHOUT_TEMP);
 						}
 					}
 					idamsData.add(slot);
 					break;
 				case IDAM_SAMPLE_DATA_RTL_WITH_TEMP:
 					// An already-RTL sample is downgraded to the without-temperature type when its
 					// temperature is invalid; DAM RTL samples pass through unchanged.
 					final boolean hasTemp2 = slot.getSampleDataStringTag().isTemperatureValid();
 					if (hasTemp2==false)  {
 						slot.setTypeId(DataSlot.TYPE_ID.IDAM_SAMPLE_DATA_RTL_WITHOUT_TEMP);
 					}
 					idamsData.add(slot);
 					break;
				// Any other type id is dropped without being written.
				default:
					break;
			}
		}
		sLog.log(Level.FINE,"Created slots list in "+(System.currentTimeMillis()-msStart)+"ms");
		// Dates are formatted in the JVM default time zone and written as SQL literals into
		// DATE_TIME; TIMESTAMP keeps the raw RTC counter that all range queries use.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Statement stat = mConn.createStatement();
		if (events.size()>0) {
			msStart = System.currentTimeMillis();
			final StringBuffer statStr = new StringBuffer();
			statStr.append("INSERT INTO "+fullName+".EVENTS (DEVICE_TYPE,HANDLE,POSITION,DEVICE_UID,EVENT_ID,EVENT_NAME,EVENT_VALUE,TIMESTAMP,DATE_TIME) VALUES ");
			int count = 0;
			for (DataSlot event : events) {
				String strPosition = "";
				// POSITION comes from the configuration by handle. CU events are stored with
				// position "0"; other device types get no position text.
				switch (event.getDeviceType()) {
					case CU : 
						strPosition = "0";
						break;
					case IDAM : 
						strPosition = db.getCfg().getIDamPositionFromHandleShort(event.getHandle());
						break;
					case DAM :
						strPosition = db.getCfg().getDamPositionFromHandleShort(event.getHandle());
						break;
					default:
						break;
				}
				// Rows are joined with ", ", so the whole batch becomes one INSERT ... VALUES
				// (..), (..) statement.
				if (count>0) {statStr.append(", ");}
				// EVENT_NAME stores the event id's toString() text next to its numeric value, and
				// TIMESTAMP stores the raw RTC counter.
				statStr.append("("+
							   event.getDeviceType().value() 																+","+
							   event.getHandle()																			+","+
							   "'"+strPosition+"'"																			+","+
							   event.getUid()																				+","+
							   event.getEventTag().getEventId().value()														+","+
							   "'"+event.getEventTag().getEventId().toString()+"'"											+","+
							   event.getEventTag().getValue()																+","+
							   event.getEventTag().getRtc().getRtcCounter()													+","+
							   "'"+dateFormat.format(event.getEventTag().getRtc().getDate())+"'"							+")");
				count++;
			}
			sLog.log(Level.FINE,"Created events statStr in "+(System.currentTimeMillis()-msStart)+"ms");
			msStart = System.currentTimeMillis();
			stat.executeUpdate(statStr.toString());
			sLog.log(Level.FINE,"Inserted "+count+" event slots in"+(System.currentTimeMillis()-msStart)+"ms");
		}
		if (idamsData.size()>0) {
			msStart = System.currentTimeMillis();
			final StringBuffer statStr = new StringBuffer();
			statStr.append("INSERT INTO "+fullName+".STRINGS (DEVICE_TYPE,DEVICE_UID,HANDLE,POSITION,TIMESTAMP,DATE_TIME,CURRENT_MIN,CURRENT_MAX,CURRENT_AVERAGE,TEMPERATURE_MIN,TEMPERATURE_MAX,TEMPERATURE_AVERAGE,RTL) VALUES ");
			int count=0;
			for (DataSlot idamData : idamsData) {
				// STRINGS rows use the IDAM position for the handle, and the RTL column follows
				// the type id as corrected above.
				final String strPosition = db.getCfg().getIDamPositionFromHandleShort(idamData.getHandle());
				if (count>0) {statStr.append(", ");}
				// A row without a valid temperature writes NULL in all three temperature columns.
				// The temperature read and the export treat NULL as missing.
				if (idamData.getSampleDataStringTag().isTemperatureValid()) {
					statStr.append("("+
								   idamData.getDeviceType().value()													+","+
								   idamData.getUid()																	+","+
								   idamData.getHandle()																+","+
						  "'"+strPosition+"'"																	+","+
								   idamData.getSampleDataStringTag().getRtc().getRtcCounter()												+","+
								   "'"+dateFormat.format(idamData.getSampleDataStringTag().getRtc().getDate())+"'"							+","+
								   idamData.getSampleDataStringTag().getCurrentMin()									+","+
								   idamData.getSampleDataStringTag().getCurrentMax()									+","+
								   idamData.getSampleDataStringTag().getCurrentAverage()								+","+
								   idamData.getSampleDataStringTag().getTemperatureMin()								+","+
								   idamData.getSampleDataStringTag().getTemperatureMax()								+","+
								   idamData.getSampleDataStringTag().getTemperatureAverage()							+","+
								   (idamData.getTypeId().isRtl() ? "TRUE" : "FALSE")									+")");
				}
				else {
					statStr.append("("+
								   idamData.getDeviceType().value()													+","+
								   idamData.getUid()																	+","+
								   idamData.getHandle()																+","+
						  "'"+strPosition+"'"																	+","+
								   idamData.getSampleDataStringTag().getRtc().getRtcCounter()												+","+
								   "'"+dateFormat.format(idamData.getSampleDataStringTag().getRtc().getDate())+"'"							+","+
								   idamData.getSampleDataStringTag().getCurrentMin()									+","+
								   idamData.getSampleDataStringTag().getCurrentMax()									+","+
								   idamData.getSampleDataStringTag().getCurrentAverage()								+",NULL,NULL,NULL,"+
								   (idamData.getTypeId().isRtl() ? "TRUE" : "FALSE")									+")");
				}
				count++;
			}
			sLog.log(Level.FINE,"Created IDAM data statStr in "+(System.currentTimeMillis()-msStart)+"ms");
			msStart = System.currentTimeMillis();
			stat.executeUpdate(statStr.toString());
			sLog.log(Level.FINE,"Inserted "+count+" IDAM data slots in"+(System.currentTimeMillis()-msStart)+"ms");
		}
		if (damsData.size()>0) {
			msStart = System.currentTimeMillis();
			final StringBuffer statStr = new StringBuffer();
			statStr.append("INSERT INTO "+fullName+".DAMS (DEVICE_TYPE,DEVICE_UID,STRING_INDEX,HANDLE,POSITION,TIMESTAMP,DATE_TIME,TEMPERATURE_MIN,TEMPERATURE_MAX,TEMPERATURE_AVERAGE,VOLTAGE_MIN,VOLTAGE_MAX,VOLTAGE_AVERAGE,RI,RTL) VALUES ");
			int count=0;
			for (DataSlot damData : damsData) {
				String strPosition = db.getCfg().getDamPositionFromHandleShort(damData.getHandle());
				if (count>0) {statStr.append(", ");}
				// STRING_INDEX is looked up in the configured DAM array by handle, so a handle
				// beyond that array throws ArrayIndexOutOfBoundsException before the DAM INSERT
				// runs. Event and string rows from this call are already written by then.
				statStr.append("("+
							   damData.getDeviceType().value()													+","+
							   damData.getUid()																	+","+
							   db.getCfg().getDams()[damData.getHandle()].getStringIndex()						+","+
							   damData.getHandle()																+","+
						  "'"+strPosition+"'"																	+","+
							   damData.getSampleDataDamTag().getRtc().getRtcCounter()									+","+
							   "'"+dateFormat.format(damData.getSampleDataDamTag().getRtc().getDate())+"'"							+","+
							   damData.getSampleDataDamTag().getTemperatureMin()								+","+
							   damData.getSampleDataDamTag().getTemperatureMax()								+","+
							   damData.getSampleDataDamTag().getTemperatureAverage()							+","+
							   damData.getSampleDataDamTag().getVoltageMin()									+","+
							   damData.getSampleDataDamTag().getVoltageMax()									+","+
							   damData.getSampleDataDamTag().getVoltageAverage()								+","+
							   String.format("%.2f", damData.getSampleDataDamTag().getRiActual())				+","+
							   (damData.getTypeId().isRtl() ? "TRUE" : "FALSE")									+")");
				count++;
			}
			sLog.log(Level.FINE,"Created DAM data in "+(System.currentTimeMillis()-msStart)+"ms");
			msStart = System.currentTimeMillis();
			stat.executeUpdate(statStr.toString());
			sLog.log(Level.FINE,"Inserted "+count+" DAM data slots in"+(System.currentTimeMillis()-msStart)+"ms");
		}
		stat.close();
		// Except on MySQL, the matching list entry is marked modified right away; on MySQL,
		// endTransaction marks it after COMMIT.
		switch (mDbType) {
		case MYSQL:
			break;
		default:
	     	for (Database dbOnList : sDatabases) {
				if (dbOnList.isSameName(db)) {
					dbOnList.onModification();
				}
			}
			break;
		}
	}
	/**
	 * Opens an explicit transaction on MySQL and PostgreSQL only; other engines keep running each
	 * statement in the connection's own commit mode.
	 */
	public void startTransaction(Database db) throws SQLException {
		Statement stat = mConn.createStatement();
		switch (mDbType) {
		case MYSQL:
			stat.executeUpdate("START TRANSACTION;");
			break;
		case POSTGREESQL:
			stat.executeUpdate("BEGIN;");
			break;
		default:
			break;
		}
		stat.close();
	}
	/**
	 * Commits the transaction opened by startTransaction. MySQL commits synchronously and marks
	 * the database modified. PostgreSQL commits on a separate thread that then runs VACUUM ANALYZE
	 * in the database's schema, so this method returns before that commit completes.
	 */
	public void endTransaction(Database db) throws SQLException {
		Statement stat = mConn.createStatement();
		switch (mDbType) {
		case MYSQL :
			stat.executeUpdate("COMMIT;");
			for (Database dbOnList : sDatabases) {
				if (dbOnList.isSameName(db)) {
					dbOnList.onModification();
				}
			}	
			break;
		case POSTGREESQL :
			// VACUUM cannot run inside a transaction block, so COMMIT must come first. ANALYZE
			// also refreshes the pg_class row estimates that getEventCount and getSamplesCount
			// read on PostgreSQL.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Statement stat = mConn.createStatement();
						stat.executeUpdate("COMMIT;");			
						stat.executeUpdate("SET SCHEMA 'BM_"+db.getName() + "';");
						stat.executeUpdate("VACUUM ANALYZE;");
						stat.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}				
			},"PG VACCUM").start();
			break;
		default:
			break;
		}
		stat.close();
	}	
	/**
	 * Tells listeners on the calling thread that the delete started, then drops the schema on a
	 * new thread. Listeners always get onDatabaseDeleteFinished and the refresh thread is always
	 * woken, even when a drop fails and only prints the error.
	 */
	public void deleteDatabase(Database db) {
		for (IDatabaseConnector listener : sListeners) {
			listener.onDatabaseDeleteStarted(db);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				long ms = System.currentTimeMillis();
				try {
					Statement stat = mConn.createStatement();
					switch (mDbType) {
					case MYSQL :
						stat.executeUpdate("DROP SCHEMA BM_"+db.getName());
						break;
					case POSTGREESQL:
						// PostgreSQL CASCADE removes the contained tables together with the
						// schema.
						stat.executeUpdate("DROP SCHEMA BM_"+db.getName()+" CASCADE");
						stat.executeUpdate("");
						break;
					// Derby's DROP SCHEMA needs RESTRICT, which only succeeds on an empty schema,
					// so every table created by createDatabase is dropped first.
					case DERBY:
						stat.executeUpdate("DROP TABLE BM_"+db.getName()+".CONFIG");
						stat.executeUpdate("DROP TABLE BM_"+db.getName()+".DAMS");
						stat.executeUpdate("DROP TABLE BM_"+db.getName()+".STRINGS");
						stat.executeUpdate("DROP TABLE BM_"+db.getName()+".EVENTS");
						stat.executeUpdate("DROP TABLE BM_"+db.getName()+".DAM_MAP");
						stat.executeUpdate("DROP SCHEMA BM_"+db.getName()+" RESTRICT");
						break;
					default:
						stat.executeUpdate("DROP SCHEMA BM_"+db.getName());
						stat.executeUpdate("");
						break;
					}
					stat.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Runs after success or failure, so the list refresh removes the entry only if the
				// drop actually happened.
				fireDatabaseListRefresh();
				for (IDatabaseConnector listener : sListeners) {
					listener.onDatabaseDeleteFinished();
				}
				sLog.log(Level.INFO,"Database deleted in "+((System.currentTimeMillis()-ms)/1000)+"s");
			}			
		}).start();
	}
	/**
	 * Renames the schema in place on the calling thread, surrounded by the same start and finish
	 * delete callbacks. schemaName validates both names; an invalid name prints the error and
	 * leaves the schema as it was. The refresh thread then sees the new name as a new database and
	 * drops the old entry.
	 */
	public void renameDatabase(Database db,String newName) {
		for (IDatabaseConnector listener : sListeners) {
			listener.onDatabaseDeleteStarted(db);
		}	
		try {
			final String oldSchema = schemaName(db.getName());
			final String newSchema = schemaName(newName);
			Statement stat = mConn.createStatement();
			try {
				stat.executeUpdate("ALTER SCHEMA "+oldSchema+" RENAME TO "+newSchema);
				stat.executeUpdate("");
			} finally {
				stat.close();
			}
			fireDatabaseListRefresh();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (IDatabaseConnector listener : sListeners) {
			listener.onDatabaseDeleteFinished();
		}
	}	
	/**
	 * Smallest RTC counter across EVENTS, STRINGS and DAMS. The search starts at 4294967295, the
	 * largest unsigned 32-bit value, and each table can lower it. MIN over an empty table is NULL
	 * and is skipped, and if all three tables are empty the result is Rtc(0). Example: minima 500,
	 * NULL and 420 give 420.
	 */
	public Rtc getOlderTimestamp(String dbName) throws SQLException {
		final String fullName = PREFIX_SCHEMA+dbName;
		final Rtc rtc = new Rtc(4294967295L);
		final Statement stat = mConn.createStatement();
		ResultSet result;
		boolean isFound = false;
		result = stat.executeQuery("SELECT MIN(TIMESTAMP) FROM "+fullName+".EVENTS");
		if (result.next()) {
			// The aggregate is read by its column label because engines name it differently;
			// casting to Number accepts whichever integer type the driver returns.
			Number rtcCounter = ((Number)result.getObject(result.getMetaData().getColumnLabel(1)));
			if (rtcCounter!=null) {
				final Rtc newRtc = new Rtc(rtcCounter.longValue());
				if (newRtc.getRtcCounter() < rtc.getRtcCounter()) {
					isFound = true;
					rtc.setRtcCounter(newRtc.getRtcCounter());
				}
			}
		}
		result.close();
		result = stat.executeQuery("SELECT MIN(TIMESTAMP) FROM "+fullName+".STRINGS");
		if (result.next()) {
			Number rtcCounter = ((Number)result.getObject(result.getMetaData().getColumnLabel(1)));
			if (rtcCounter!=null) {
				final Rtc newRtc = new Rtc(rtcCounter.longValue());
				if (newRtc.getRtcCounter() < rtc.getRtcCounter()) {
					isFound = true;
					rtc.setRtcCounter(newRtc.getRtcCounter());
				}
			}
		}
		result.close();
		result = stat.executeQuery("SELECT MIN(TIMESTAMP) FROM "+fullName+".DAMS");
		if (result.next()) {
			Number rtcCounter = ((Number)result.getObject(result.getMetaData().getColumnLabel(1)));
			if (rtcCounter!=null) {
				final Rtc newRtc = new Rtc(rtcCounter.longValue());
				if (newRtc.getRtcCounter() < rtc.getRtcCounter()) {
					isFound = true;
					rtc.setRtcCounter(newRtc.getRtcCounter());
				}
			}
		}	
		result.close();
		stat.close();
		if (isFound==false) {
			return new Rtc(0);
		}
		return rtc;
	}
	/**
	 * Largest RTC counter across the three tables, found the same way starting from 0; if all
	 * tables are empty the result is Rtc(0). Each result is cast to Long, so the driver must
	 * return MAX over a BIGINT column as a Long.
	 */
	public Rtc getYoungerTimestamp(String dbName) throws SQLException {
		final String fullName = PREFIX_SCHEMA+dbName;
		final Rtc rtc = new Rtc(0);
		final Statement stat = mConn.createStatement();
		ResultSet result;
		boolean isFound = false;
		result = stat.executeQuery("SELECT MAX(TIMESTAMP) FROM "+fullName+".EVENTS");
		if (result.next()) {
			Long rtcCounter = ((Long)result.getObject(result.getMetaData().getColumnLabel(1)));	
			if (rtcCounter!=null) {
				final Rtc newRtc = new Rtc(rtcCounter);
				if (newRtc.getRtcCounter() > rtc.getRtcCounter()) {
					isFound = true;
					rtc.setRtcCounter(newRtc.getRtcCounter());
				}
			}
		}
		result.close();
		result = stat.executeQuery("SELECT MAX(TIMESTAMP) FROM "+fullName+".STRINGS");
		if (result.next()) {
			Long rtcCounter = ((Long)result.getObject(result.getMetaData().getColumnLabel(1)));	
			if (rtcCounter!=null) {
				final Rtc newRtc = new Rtc(rtcCounter);
				if (newRtc.getRtcCounter() > rtc.getRtcCounter()) {
					isFound = true;
					rtc.setRtcCounter(newRtc.getRtcCounter());
				}
			}
		}
		result.close();
		result = stat.executeQuery("SELECT MAX(TIMESTAMP) FROM "+fullName+".DAMS");
		if (result.next()) {
			Long rtcCounter = ((Long)result.getObject(result.getMetaData().getColumnLabel(1)));	
			if (rtcCounter!=null) {
				final Rtc newRtc = new Rtc(rtcCounter);
				if (newRtc.getRtcCounter() > rtc.getRtcCounter()) {
					isFound = true;
					rtc.setRtcCounter(newRtc.getRtcCounter());
				}
			}
		}	
		result.close();
		stat.close();
		if (isFound==false) {
			return new Rtc(0);
		}
		return rtc;
	}
	/**
	 * Row count of EVENTS. On PostgreSQL it reads pg_class.reltuples, the planner's estimate kept
	 * up to date by VACUUM and ANALYZE, instead of COUNT(*), so the value can lag behind recent
	 * inserts. Other engines count exactly. A missing table throws SQLException.
	 */
	public long getEventCount(String dbName) throws SQLException {
		final String fullName = PREFIX_SCHEMA+dbName;
		long count = 0;
		final Statement stat = mConn.createStatement();
		ResultSet result;
		if (mDbType == DbType.POSTGREESQL) {
			result = stat.executeQuery("SELECT reltuples FROM pg_class WHERE oid = '"+fullName + ".EVENTS"+"'::regclass");
		}
		else {
			result = stat.executeQuery("SELECT COUNT(*) FROM "+fullName+".EVENTS");
		}
		if (result.next()) {
			count = ((Number)result.getObject(result.getMetaData().getColumnLabel(1))).longValue();
		}
		result.close();
		stat.close();
		return count;
	}
	/**
	 * Sum of the row counts of STRINGS and DAMS, each obtained as in getEventCount: an estimate on
	 * PostgreSQL, exact elsewhere. Example: 1200 string rows and 4800 DAM rows give 6000.
	 */
	public long getSamplesCount(String dbName) throws SQLException {
		final String fullName = PREFIX_SCHEMA+dbName;
		long count = 0;
		final Statement stat = mConn.createStatement();
		ResultSet result;
		if (mDbType == DbType.POSTGREESQL) {
			result = stat.executeQuery("SELECT reltuples FROM pg_class WHERE oid = '"+fullName + ".STRINGS"+"'::regclass");
		}
		else {
			result = stat.executeQuery("SELECT COUNT(*) FROM "+fullName+".STRINGS");
		}
		if (result.next()) {
			count += ((Number)result.getObject(result.getMetaData().getColumnLabel(1))).longValue();
		}
		if (mDbType == DbType.POSTGREESQL) {
			result = stat.executeQuery("SELECT reltuples FROM pg_class WHERE oid = '"+fullName + ".DAMS"+"'::regclass");
		}
		else {
			result = stat.executeQuery("SELECT COUNT(*) FROM "+fullName+".DAMS");
		}
		if (result.next()) {
			count += ((Number)result.getObject(result.getMetaData().getColumnLabel(1))).longValue();
		}
		result.close();
		stat.close();
		return count;
	}
	/**
	 * Tells whether the schema's DAMS table has an RTL column, matching column names
	 * case-insensitively. Metadata lookups match names exactly, so the schema and table names are
	 * first replaced by the spelling the engine reports, compared ignoring case. When no match is
	 * found, the original spelling is kept.
	 */
	public boolean hasRtlColumn(String dbName) throws SQLException {
         DatabaseMetaData metadata = mConn.getMetaData();
         String schema = PREFIX_SCHEMA+dbName;
         String table = "DAMS";
         // MySQL exposes databases as JDBC catalogs rather than schemas, so the name is matched
         // against getCatalogs and passed as the catalog argument.
         if (mDbType==DbType.MYSQL) {
        	 ResultSet resultSet = metadata.getCatalogs();
             while (resultSet.next()) {
                 final String casedSchema = resultSet.getObject("TABLE_CAT").toString();
                 if (schema.compareToIgnoreCase(casedSchema)==0) {
                	 schema = casedSchema;
                	 break;
                 }
             }
             resultSet.close();   
             resultSet = metadata.getTables(schema, null, null, null);
             while (resultSet.next()) {
                  final String casedTable = resultSet.getObject("TABLE_NAME").toString();
                  if (table.compareToIgnoreCase(casedTable)==0) {
                 	 table = casedTable;
                 	 break;
                  }
             }      
             resultSet.close();
             resultSet = metadata.getColumns(schema, null, table, null);
             while (resultSet.next()) {
                  final String casedColumn = resultSet.getObject("COLUMN_NAME").toString();
                  if (casedColumn.compareToIgnoreCase("RTL")==0) {
                	  resultSet.close();
                      return true;
                  }
             }
             resultSet.close();
        }
        else {
             ResultSet resultSet = metadata.getSchemas();
             while (resultSet.next()) {
                 final String casedSchema = resultSet.getObject("TABLE_SCHEM").toString();
                 if (schema.compareToIgnoreCase(casedSchema)==0) {
                	 schema = casedSchema;
                	 break;
                 }
             }
             resultSet.close();   
             resultSet = metadata.getTables(null, schema, null, null);
             while (resultSet.next()) {
                  final String casedTable = resultSet.getObject("TABLE_NAME").toString();
                  if (table.compareToIgnoreCase(casedTable)==0) {
                 	 table = casedTable;
                 	 break;
                  }
             }   
             resultSet.close();
             resultSet = metadata.getColumns(null, schema, table, null);
             while (resultSet.next()) {
                  final String casedColumn = resultSet.getObject("COLUMN_NAME").toString();
                  if (casedColumn.compareToIgnoreCase("RTL")==0) {
                	  resultSet.close();
                      return true;
                  }
             }      
             resultSet.close();
        }
        return false;
	}
	/**
	 * Reads one string's currents between two RTC counters, inclusive, in timestamp order, then
	 * filters the rows in Java. With DATA_SELECTOR_RTL_ONLY, the SQL also asks for RTL = TRUE when
	 * the column exists. RTL rows are dropped for LOGGED_ONLY. A logged row is dropped when the
	 * previously kept row is less than one refresh time earlier.
	 */
	public IdamCurrentValues getIdamCurrentValues(Database db,int handle,Rtc from,Rtc to,DataSelector selector) throws SQLException {
		long msStart = System.currentTimeMillis();
		final Statement stat = mConn.createStatement();
		final long sampleRate = db.getCfg().getCu().getRefreshTime();
		String strRtlQuery = "";
		if (db.hasRtlColumn() && (selector==DataSelector.DATA_SELECTOR_RTL_ONLY)) {
			strRtlQuery = " AND RTL = TRUE";
		}
		final ResultSet result = stat.executeQuery("SELECT TIMESTAMP,CURRENT_AVERAGE,CURRENT_MIN,CURRENT_MAX "+
											 " FROM BM_"+db.getName()+".STRINGS"+
											 " WHERE HANDLE="+handle+   			
				                             " AND  TIMESTAMP >="+from.getRtcCounter()+
				                             " AND TIMESTAMP <="+to.getRtcCounter()+
				                             strRtlQuery+
				                             " ORDER BY TIMESTAMP");    	
		sLog.log(Level.INFO,"Executed query for IDAM#"+handle+" current in "+(System.currentTimeMillis()-msStart)+"ms");
		final List<Double> listTime = new ArrayList<>();
		final List<Double> listAverageI = new ArrayList<>();
		final List<Double> listMinI = new ArrayList<>();
		final List<Double> listMaxI = new ArrayList<>();
		long lastRtc = 0;
		while (result.next()) {
			final long rtc = ((Number)result.getObject("TIMESTAMP")).longValue();
           final boolean isRtlData = ((rtc%sampleRate)!=0);
           if ((selector.hasRtl()==false) && isRtlData) {
        	   continue;
           }
           // Example with refresh time 60 and rows at 120, 150 and 180. Under LOGGED_AND_RTL, 120
           // and 150 are kept, then 180 is dropped because lastRtc 150 > 180 - 60 = 120. Under
           // LOGGED_ONLY, 150 is dropped first, so 180 is kept because 120 > 120 is false.
           if ((isRtlData==false) && (lastRtc > (rtc-sampleRate))) {
        	   //Skip logged samples closer than the sample rate
        	   continue;
           }
           lastRtc = rtc;
           // Times are converted from RTC counters to Unix epoch values. A NULL current column
           // throws NullPointerException when cast and unboxed.
           listTime.add((double) Rtc.convertCounterToUnixEpoc(rtc));        	
			listAverageI.add(((Number)result.getObject("CURRENT_AVERAGE")).doubleValue());
			listMinI.add(((Number)result.getObject("CURRENT_MIN")).doubleValue());
			listMaxI.add(((Number)result.getObject("CURRENT_MAX")).doubleValue());        	
		}
		result.close();
		stat.close(); 
		return new IdamCurrentValues(listTime, listAverageI,listMinI,listMaxI);
	}	
	/**
	 * Same query and filtering as getIdamCurrentValues, on the temperature columns, with two extra
	 * skips: rows whose average temperature is NULL, and rows whose stored average is above 100
	 * before any unit conversion. Values are converted to Fahrenheit when CfgSw asks for it.
	 */
	public IdamTemperatureValues getIdamTemperatureValues(Database db,int handle,Rtc from,Rtc to,DataSelector selector) throws SQLException {
		long msStart = System.currentTimeMillis();
		final Statement stat = mConn.createStatement();
		final long sampleRate = db.getCfg().getCu().getRefreshTime();
		String strRtlQuery = "";
		if (db.hasRtlColumn() && (selector==DataSelector.DATA_SELECTOR_RTL_ONLY)) {
			strRtlQuery = " AND RTL = TRUE";
		}
		final ResultSet result = stat.executeQuery("SELECT TIMESTAMP,TEMPERATURE_AVERAGE,TEMPERATURE_MIN,TEMPERATURE_MAX "+
											 " FROM BM_"+db.getName()+".STRINGS"+
											 " WHERE HANDLE="+handle+   			
				                             " AND  TIMESTAMP >="+from.getRtcCounter()+
				                             " AND TIMESTAMP <="+to.getRtcCounter()+
				                             strRtlQuery+
				                             " ORDER BY TIMESTAMP");    	
		sLog.log(Level.INFO,"Executed query for IDAM#"+handle+" current in "+(System.currentTimeMillis()-msStart)+"ms");
		final List<Double> listTime = new ArrayList<>();
		final List<Double> listAverageT = new ArrayList<>();
		final List<Double> listMinT = new ArrayList<>();
		final List<Double> listMaxT = new ArrayList<>();
		long lastRtc = 0;
		while (result.next()) {
			final long rtc = ((Number)result.getObject("TIMESTAMP")).longValue();
           final boolean isRtlData = ((rtc%sampleRate)!=0);
           if ((selector.hasRtl()==false) && isRtlData) {
        	   continue;
           }
           if ((isRtlData==false) && (lastRtc > (rtc-sampleRate))) {
        	   //Skip logged samples closer than the sample rate
        	   continue;
           }
           // lastRtc is updated before the temperature checks, so a row skipped for a NULL or
           // out-of-range temperature still sets the spacing for the next logged row.
           lastRtc = rtc;
           if (result.getObject("TEMPERATURE_AVERAGE")==null) {
        	   continue;
           }
           //Skip out of range temperatures
           if (((Number)result.getObject("TEMPERATURE_AVERAGE")).doubleValue()>100) {
        	   continue;
           }
           listTime.add((double) Rtc.convertCounterToUnixEpoc(rtc));     
           if (CfgSw.isShowFahreneit()) {
        	   listAverageT.add(DataConvert.celsiusToFahreneit(((Number)result.getObject("TEMPERATURE_AVERAGE")).doubleValue()));
        	   listMinT.add(DataConvert.celsiusToFahreneit(((Number)result.getObject("TEMPERATURE_MIN")).doubleValue()));
        	   listMaxT.add(DataConvert.celsiusToFahreneit(((Number)result.getObject("TEMPERATURE_MAX")).doubleValue()));
           }
           else {
        	   listAverageT.add(((Number)result.getObject("TEMPERATURE_AVERAGE")).doubleValue());
        	   listMinT.add(((Number)result.getObject("TEMPERATURE_MIN")).doubleValue());
        	   listMaxT.add(((Number)result.getObject("TEMPERATURE_MAX")).doubleValue());
           }
		}
		result.close();
		stat.close(); 
		return new IdamTemperatureValues(listTime, listAverageT,listMinT,listMaxT);
	}
	/**
	 * Reads one DAM's voltage, temperature and RI history with the same range query and logged/RTL
	 * filtering as getIdamCurrentValues, converting temperatures to Fahrenheit when CfgSw asks for
	 * it. NULL temperatures are not skipped here and throw NullPointerException when unboxed.
	 */
	public DamValues getDamValues(Database db,int handle,Rtc from,Rtc to,DataSelector selector) throws SQLException {
		long msStart = System.currentTimeMillis();
		final Statement stat = mConn.createStatement();
		final long sampleRate = db.getCfg().getCu().getRefreshTime();
		String strRtlQuery = "";
		if (db.hasRtlColumn() && (selector==DataSelector.DATA_SELECTOR_RTL_ONLY)) {
			strRtlQuery = " AND RTL = TRUE";
		}
		final ResultSet result = stat.executeQuery("SELECT TIMESTAMP,VOLTAGE_AVERAGE,VOLTAGE_MIN,VOLTAGE_MAX,TEMPERATURE_AVERAGE,TEMPERATURE_MIN,TEMPERATURE_MAX,RI"+
                							 " FROM BM_"+db.getName()+".DAMS"+
                							 " WHERE HANDLE="+handle+   			
                							 " AND TIMESTAMP >="+from.getRtcCounter()+
                							 " AND TIMESTAMP <="+to.getRtcCounter()+
				                             strRtlQuery+
                							 " ORDER BY TIMESTAMP");
	   	sLog.log(Level.INFO,"Executed query for DAM#"+handle +" in "+(System.currentTimeMillis()-msStart)+"ms");
        final List<Double> listTime = new ArrayList<>();
		final List<Double> listAverageU = new ArrayList<>();
		final List<Double> listMinU = new ArrayList<>();
		final List<Double> listMaxU = new ArrayList<>();
        final List<Double> listAverageT = new ArrayList<>();
		final List<Double> listMinT = new ArrayList<>();
		final List<Double> listMaxT = new ArrayList<>();
		final List<Double> listRi = new ArrayList<>();
		long lastRtc = 0;
		while (result.next()) {
			final long rtc = ((Number)result.getObject("TIMESTAMP")).longValue();
           final boolean isRtlData = ((rtc%sampleRate)!=0);
           if ((selector.hasRtl()==false) && isRtlData) {
        	   continue;
           }
           if ((isRtlData==false) && (lastRtc > (rtc-sampleRate))) {
        	   //Skip logged samples closer than the sample rate
        	   continue;
           }
           lastRtc = rtc;
           listTime.add((double) Rtc.convertCounterToUnixEpoc(rtc));        	
			listAverageU.add(((Number)result.getObject("VOLTAGE_AVERAGE")).doubleValue());
			listMinU.add(((Number)result.getObject("VOLTAGE_MIN")).doubleValue());
			listMaxU.add(((Number)result.getObject("VOLTAGE_MAX")).doubleValue());
			if (CfgSw.isShowFahreneit()) {
				listAverageT.add(DataConvert.celsiusToFahreneit(((Number)result.getObject("TEMPERATURE_AVERAGE")).doubleValue()));
				listMinT.add(DataConvert.celsiusToFahreneit(((Number)result.getObject("TEMPERATURE_MIN")).doubleValue()));
				listMaxT.add(DataConvert.celsiusToFahreneit(((Number)result.getObject("TEMPERATURE_MAX")).doubleValue()));
			}
			else {
				listAverageT.add(((Number)result.getObject("TEMPERATURE_AVERAGE")).doubleValue());
				listMinT.add(((Number)result.getObject("TEMPERATURE_MIN")).doubleValue());
				listMaxT.add(((Number)result.getObject("TEMPERATURE_MAX")).doubleValue());
			}
			listRi.add(((Number)result.getObject("RI")).doubleValue());	
		}
		result.close();
		stat.close(); 
		return new DamValues(listTime, listAverageU,listMinU,listMaxU,listAverageT,listMinT,listMaxT,listRi);
	}
	/**
	 * Events of one device between two RTC counters, inclusive. The query has no ORDER BY, so rows
	 * come in whatever order the engine returns them. Events at or below mOldestRtcAlowed are
	 * logged and left out, and EVENT_NAME and POSITION are not read back.
	 */
	public ArrayList<Event> getEvents(Database db,DeviceType deviceType,int handle,Rtc from,Rtc to) throws SQLException {
		final ArrayList<Event> list = new ArrayList<Event>();
		final Statement stat = mConn.createStatement();
		final ResultSet result = stat.executeQuery("SELECT *"+
									   " FROM BM_"+db.getName()+".EVENTS"+
									   " WHERE HANDLE="+handle+
									   " AND DEVICE_TYPE="+deviceType.value()+
									   " AND TIMESTAMP >="+from.getRtcCounter()+
									   " AND TIMESTAMP <="+to.getRtcCounter());    	
		while (result.next()) {
			final Event event = new Event();
			final EventTag eventTag = new EventTag();
			event.setDeviceType(DeviceType.lookup(((Number)result.getObject("DEVICE_TYPE")).intValue()));
			event.setHandle(((Number)result.getObject("HANDLE")).intValue());
			event.setUid(((Number)result.getObject("DEVICE_UID")).longValue());
			eventTag.setValue(((Number)result.getObject("EVENT_VALUE")).doubleValue());
			eventTag.setEventId(EventTag.EVENT_ID.lookup(((Number)result.getObject("EVENT_ID")).intValue()));
			eventTag.setRtc(new Rtc(((Number)result.getObject("TIMESTAMP")).longValue()));
			event.setEventTag(eventTag);
			if (eventTag.getRtc().getRtcCounter()>mOldestRtcAlowed.getRtcCounter()) {
				list.add(event);
			}
			else {
				sLog.log(Level.INFO,"Event RTC out of range: "+event);				
			}
		}
		result.close();
		stat.close(); 
		list.trimToSize();        
		return list;
	}	
	/**
	 * Events of all devices in the range, ordered by TIMESTAMP, with the same lower-bound filter
	 * as the per-device overload.
	 */
	public ArrayList<Event> getEvents(Database db,Rtc from,Rtc to) throws SQLException {
		final ArrayList<Event> list = new ArrayList<Event>();
		final Statement stat = mConn.createStatement();
        final ResultSet result = stat.executeQuery("SELECT *"+
        							   " FROM BM_"+db.getName()+".EVENTS"+
        							   " WHERE  TIMESTAMP >="+from.getRtcCounter()+
        							   " AND TIMESTAMP <="+to.getRtcCounter()+
        							   " ORDER BY TIMESTAMP"); 
		while (result.next()) {
			final Event event = new Event();
			final EventTag eventTag = new EventTag();
			event.setDeviceType(DeviceType.lookup(((Number)result.getObject("DEVICE_TYPE")).intValue()));
			event.setHandle(((Number)result.getObject("HANDLE")).intValue());
			event.setUid(((Number)result.getObject("DEVICE_UID")).longValue());
			eventTag.setValue(((Number)result.getObject("EVENT_VALUE")).doubleValue());
			eventTag.setEventId(EventTag.EVENT_ID.lookup(((Number)result.getObject("EVENT_ID")).intValue()));
			eventTag.setRtc(new Rtc(((Number)result.getObject("TIMESTAMP")).longValue()));
			event.setEventTag(eventTag);
			if (eventTag.getRtc().getRtcCounter()>mOldestRtcAlowed.getRtcCounter()) {
				list.add(event);
			}
			else {
				sLog.log(Level.INFO,"Event RTC out of range: "+event);				
			}			
		}
		result.close();
		stat.close(); 
		list.trimToSize();
		return list;        
	}
	/**
	 * True when a SELECT on the schema's CONFIG table succeeds. An invalid name, a missing schema
	 * and a connection failure all throw SQLException and give false, so false does not tell these
	 * cases apart. The result set is never read; closing the statement releases it.
	 */
	public boolean checkExist(String dbName) {
		try {
			final String fullName = schemaName(dbName);
			Statement stat = mConn.createStatement();
			try {
				stat.executeQuery("SELECT * FROM "+fullName+".CONFIG");
			} finally {
				stat.close();
			}
		} catch (SQLException e) {
			return false;
		}
		return true;
	}
	/**
	 * Writes a binary file: first the configuration serialized into a 32768-byte block, then one
	 * fixed 32-byte record per row. Events come first, then STRINGS rows for handles 0 to
	 * stringCount - 1, then DAMS rows for handles 0 to damCount - 1; rows with other handles are
	 * not exported. Each section reuses one record buffer, and every row rewrites the same
	 * positions, so the bytes past the last field stay zero.
	 */
	public void exportToFile(File file,Database db,IExportToFile listener) throws IOException, SQLException {
		final int stringCount = db.getCfg().getCu().getStringCount();
		final int damCount = db.getCfg().getCu().getDamCount();
	    final FileOutputStream writer = new FileOutputStream(file);
	    try {
	    byte[] buffer = new byte[32768];
	    db.getCfg().setByteBuffer(buffer,0);
	    writer.write(buffer);		    
		final Statement stat = mConn.createStatement();
		try {
		if (listener!=null) {
			listener.onExporting("events");
		}
		ResultSet result = stat.executeQuery("SELECT * FROM BM_"+db.getName()+".EVENTS");
		buffer = new byte[32];
		DataConvert.Offset offset = new DataConvert.Offset(0);
		// Byte 0 of every event record is the EVENT type id, written once; each row resets the
		// offset to 1 and rewrites the rest.
		DataConvert.setU8(DataSlot.TYPE_ID.EVENT.value(), buffer, offset);	
		while (result.next()) {
			offset.setValue(1);
			final int deviceType = ((Number)result.getObject("DEVICE_TYPE")).intValue();
			final int handle = ((Number)result.getObject("HANDLE")).intValue();
			final long uid = ((Number)result.getObject("DEVICE_UID")).longValue();
			final long rtc = ((Number)result.getObject("TIMESTAMP")).longValue();
			final double eventValue = ((Number)result.getObject("EVENT_VALUE")).doubleValue();
			final int eventId = ((Number)result.getObject("EVENT_ID")).intValue();
			// Event layout after the type byte: device type (1 byte), handle (2), UID (4), event
			// id (2), two skipped bytes, the signed 32-bit raw value from
			// EventTag.getRawFromValue, and the RTC counter (4), ending at byte 20.
			DataConvert.setU8(deviceType, buffer, offset);
			DataConvert.setU16(handle, buffer, offset);
			DataConvert.setU32(uid, buffer, offset);
			DataConvert.setU16(eventId, buffer, offset);
			offset.increment(2);
			DataConvert.setS32((int)EventTag.getRawFromValue(EventTag.EVENT_ID.lookup(eventId), eventValue), buffer, offset);
			DataConvert.setU32(rtc, buffer, offset);
			writer.write(buffer);	
      	}
		result.close();							
		for (int i=0;i<stringCount;i++) {
			if (listener!=null) {
				listener.onExporting("string #"+(i+1));
			}
			ResultSet result2 = stat.executeQuery("SELECT * FROM BM_"+db.getName()+".STRINGS WHERE HANDLE="+i);
			buffer = new byte[32];
			DataConvert.Offset offset2 = new DataConvert.Offset(0);
			// Every string record starts with the WITH_TEMP type id and the IDAM device type in
			// bytes 0 and 1; each row writes its fields from byte 2.
			DataConvert.setU8(DataSlot.TYPE_ID.IDAM_SAMPLE_DATA_WITH_TEMP.value(), buffer, offset2);
			DataConvert.setU8(DeviceType.IDAM.value(), buffer, offset2);
			while (result2.next()) {
				offset2.setValue(2);
				final int handle = ((Number)result2.getObject("HANDLE")).intValue();
				final long uid = ((Number)result2.getObject("DEVICE_UID")).longValue();
				final long rtc = ((Number)result2.getObject("TIMESTAMP")).longValue();
				// Currents and temperatures are stored as tenths: 12.34 becomes Math.round(123.4)
				// = 123. A NULL average temperature writes INVALID_TEMPERATURE_VALUE for all three
				// temperatures.
				final int currMin = (int)Math.round(((Number)result2.getObject("CURRENT_MIN")).doubleValue()*10);
				final int currMax = (int)Math.round(((Number)result2.getObject("CURRENT_MAX")).doubleValue()*10);
				final int currAverage = (int)Math.round(((Number)result2.getObject("CURRENT_AVERAGE")).doubleValue()*10);
				int tempMin = SampleDataIdam.INVALID_TEMPERATURE_VALUE;
				int tempMax = SampleDataIdam.INVALID_TEMPERATURE_VALUE;
				int tempAverage = SampleDataIdam.INVALID_TEMPERATURE_VALUE;
				if (result2.getObject("TEMPERATURE_AVERAGE")!=null) {
					tempMin = (int)Math.round(((Number)result2.getObject("TEMPERATURE_MIN")).doubleValue()*10);
					tempMax = (int)Math.round(((Number)result2.getObject("TEMPERATURE_MAX")).doubleValue()*10);
					tempAverage = (int)Math.round(((Number)result2.getObject("TEMPERATURE_AVERAGE")).doubleValue()*10);
				}
				// String field order from byte 2: handle (2 bytes), UID (4), RTC counter (4), then
				// minimum, maximum and average current and minimum, maximum and average
				// temperature at 2 bytes each, ending at byte 24.
				DataConvert.setU16(handle, buffer, offset2);
				DataConvert.setU32(uid, buffer, offset2);
				DataConvert.setU32(rtc, buffer, offset2);
				DataConvert.setU16(currMin, buffer, offset2);
				DataConvert.setU16(currMax, buffer, offset2);
				DataConvert.setU16(currAverage, buffer, offset2);
				DataConvert.setU16(tempMin, buffer, offset2);
				DataConvert.setU16(tempMax, buffer, offset2);
				DataConvert.setU16(tempAverage, buffer, offset2);
		        writer.write(buffer);
			}
			result2.close();	
		}
		for (int i=0;i<damCount;i++) {
			if (listener!=null) {
				listener.onExporting("dam "+db.getCfg().getDamPositionFromHandle(i));
			}
			ResultSet result2 = stat.executeQuery("SELECT * FROM BM_"+db.getName()+".DAMS WHERE HANDLE="+i);
			buffer = new byte[32];
			DataConvert.Offset offset2 = new DataConvert.Offset(0);
			// DAM records start with the DAM_SAMPLE_DATA type id and the DAM device type,
			// including rows stored as RTL.
			DataConvert.setU8(DataSlot.TYPE_ID.DAM_SAMPLE_DATA.value(), buffer, offset2);
			DataConvert.setU8(DeviceType.DAM.value(), buffer, offset2);
			while (result2.next()) {
				offset2.setValue(2);
				final int handle = ((Number)result2.getObject("HANDLE")).intValue();
				final long uid = ((Number)result2.getObject("DEVICE_UID")).longValue();
				final long rtc = ((Number)result2.getObject("TIMESTAMP")).longValue();
				// Temperatures and RI are stored as tenths and voltages as thousandths: 3.2567 V
				// becomes Math.round(3256.7) = 3257.
				final int tempMin = (int)Math.round(((Number)result2.getObject("TEMPERATURE_MIN")).doubleValue()*10);
				final int tempMax = (int)Math.round(((Number)result2.getObject("TEMPERATURE_MAX")).doubleValue()*10);
				final int tempAverage = (int)Math.round(((Number)result2.getObject("TEMPERATURE_AVERAGE")).doubleValue()*10);
				final int voltMin = (int)Math.round(((Number)result2.getObject("VOLTAGE_MIN")).doubleValue()*1e3);
				final int voltMax = (int)Math.round(((Number)result2.getObject("VOLTAGE_MAX")).doubleValue()*1e3);
				final int voltAverage = (int)Math.round(((Number)result2.getObject("VOLTAGE_AVERAGE")).doubleValue()*1e3);
				final int ri = (int)Math.round(((Number)result2.getObject("RI")).doubleValue()*10);
				// Written from byte 2: handle (2 bytes), UID (4) and RTC counter (4), then nine
				// 2-byte values in the order below, ending at byte 30.
				DataConvert.setU16(handle, buffer, offset2);
				DataConvert.setU32(uid, buffer, offset2);
				DataConvert.setU32(rtc, buffer, offset2);
				DataConvert.setU16(tempMin, buffer, offset2);
				DataConvert.setU16(tempMax, buffer, offset2);
				DataConvert.setU16(tempAverage, buffer, offset2);
				DataConvert.setU16(tempAverage, buffer, offset2);
				DataConvert.setU16(voltMin, buffer, offset2);
				DataConvert.setU16(voltMax, buffer, offset2);
				DataConvert.setU16(voltAverage, buffer, offset2);
				DataConvert.setU16(voltAverage, buffer, offset2);
				DataConvert.setU16(ri, buffer, offset2);
		        writer.write(buffer);
			}
			result2.close();	
		}			
		System.out.println("Exporting finished");
		} finally {
			stat.close();
		}
		} finally {
		writer.close();	
		}
	}
	/**
	 * Compares every database with the first one using the pairwise rules, including the first
	 * with itself. An empty list returns true.
	 */
	public boolean mergeCheckCompatibility(List<Database> databases) {
		for (Database db : databases) {
			if (mergeCheckCompatibility(databases.get(0),db)==false) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Two databases can be merged only if they have the same string count, the same DAM count and,
	 * for each DAM index, the same battery index. Example: two databases with 4 strings and 48
	 * DAMs whose DAM 7 sits in different batteries are rejected.
	 */
	public boolean mergeCheckCompatibility(Database db1,Database db2) {
		final int stringCount1 = db1.getStringCount();
		final int stringCount2 = db2.getStringCount();
		final int damCount1 = db1.getDamCount();
		final int damCount2 = db2.getDamCount();
		if (stringCount1!=stringCount2) {
			return false;
		}
		if (damCount1!=damCount2) {
			return false;
		}
		for (int i=0;i<damCount1;i++) {
			if (db1.getCfg().getDams()[i].getBatteryIndex()!=db2.getCfg().getDams()[i].getBatteryIndex()) {
				return false;
			}
		}	
		return true;
	}
	/**
	 * Creates a new database from the first source's configuration, then copies each source's
	 * STRINGS, DAMS and EVENTS rows into it with INSERT ... SELECT, in list order. The RTL column
	 * is not copied, so merged sample rows have RTL NULL. An empty list does nothing, and
	 * createDatabase throws if the name is invalid or the schema already exists.
	 */
	public void mergeDatabases(String name,List<Database> databases) throws SQLException {
		if (databases.size()<1) {
			return;
		}
		final Database mergedDb = createDatabase(name,databases.get(0).getCfg());
		final Statement stat = mConn.createStatement();
		Timer timer = new Timer();
		// While rows are copied, a timer marks the merged entry modified every 2 ms so listeners
		// can follow its growth. It finds the entry by name in sDatabases, so it does nothing
		// until the refresh thread has added that entry. The finally block cancels the timer even
		// when a copy fails.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
			 	for (Database dbOnList : sDatabases) {
					if (dbOnList.isSameName(mergedDb)) {
						dbOnList.onModification();
					}
				}					
			}
		}, 2, 2);
		try {
		for (Database db : databases) {
			String strStat = "INSERT INTO "+PREFIX_SCHEMA+mergedDb.getName()+".STRINGS (DEVICE_TYPE,DEVICE_UID,HANDLE,POSITION,TIMESTAMP,DATE_TIME,CURRENT_MIN,CURRENT_MAX,CURRENT_AVERAGE,TEMPERATURE_MIN,TEMPERATURE_MAX,TEMPERATURE_AVERAGE) "
	   				                 +"SELECT DEVICE_TYPE,DEVICE_UID,HANDLE,POSITION,TIMESTAMP,DATE_TIME,CURRENT_MIN,CURRENT_MAX,CURRENT_AVERAGE,TEMPERATURE_MIN,TEMPERATURE_MAX,TEMPERATURE_AVERAGE FROM "+PREFIX_SCHEMA+db.getName()+".STRINGS";
			stat.executeUpdate(strStat);
			strStat = "INSERT INTO "+PREFIX_SCHEMA+mergedDb.getName()+".DAMS (DEVICE_TYPE,DEVICE_UID,STRING_INDEX,HANDLE,POSITION,TIMESTAMP,DATE_TIME,TEMPERATURE_MIN,TEMPERATURE_MAX,TEMPERATURE_AVERAGE,VOLTAGE_MIN,VOLTAGE_MAX,VOLTAGE_AVERAGE,RI) "
	   				                 +"SELECT DEVICE_TYPE,DEVICE_UID,STRING_INDEX,HANDLE,POSITION,TIMESTAMP,DATE_TIME,TEMPERATURE_MIN,TEMPERATURE_MAX,TEMPERATURE_AVERAGE,VOLTAGE_MIN,VOLTAGE_MAX,VOLTAGE_AVERAGE,RI FROM "+PREFIX_SCHEMA+db.getName()+".DAMS";
			stat.executeUpdate(strStat);
			strStat = "INSERT INTO "+PREFIX_SCHEMA+mergedDb.getName()+".EVENTS (DEVICE_TYPE,HANDLE,POSITION,DEVICE_UID,EVENT_ID,EVENT_NAME,EVENT_VALUE,TIMESTAMP,DATE_TIME) "
	   				                 +"SELECT DEVICE_TYPE,HANDLE,POSITION,DEVICE_UID,EVENT_ID,EVENT_NAME,EVENT_VALUE,TIMESTAMP,DATE_TIME FROM "+PREFIX_SCHEMA+db.getName()+".EVENTS";
			stat.executeUpdate(strStat);			
		}
		stat.close();
		} finally {
			timer.cancel();
		}
     	// A final modification mark after the timer stops, so the last copied rows are reflected.
     	for (Database dbOnList : sDatabases) {
			if (dbOnList.isSameName(mergedDb)) {
				dbOnList.onModification();
			}
		}		
	}
}
