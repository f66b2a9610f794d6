/*
 * Caches summary figures for one named database next to the system configuration it belongs to:
 * oldest and youngest timestamps, sample and event counts, and whether it has an RTL column.
 * refeshCounters reloads these figures through a DatabaseConnector only when needed. That is after
 * onModification has marked a change, or, for PostgreSQL and MySQL databases, once five seconds
 * have passed. isSameContent and copyContent let callers compare and transfer the cached figures
 * between instances.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.bm4.enduser.ctrl.DatabaseConnector;
import com.ixnorel.common.lib.Rtc;

import java.sql.SQLException;
import java.util.Date;

public class Database {
    private String mName;
    private CfgSystem mCfg;
    Rtc mOlder = new Rtc(new Date());
    Rtc mYounger = new Rtc(new Date());
    long mSamplesCount = 0;
    long mEventsCount = 0;
    private long mLatestModificationMs = 0;
    /**
     * Starts at -1 so the first refeshCounters call always reloads, because a modification time of
     * 0 is already greater.
     */
    private long mLatestRefreshMs = -1;
    boolean mHasRtlColumn = false;

    public Database(String dbName, CfgSystem theCfg) {
        mName = dbName;
        mCfg = theCfg;
    }

    public String getName() {
        return mName;
    }
    public void setName(String dbName) {
        this.mName = dbName;
    }
    public CfgSystem getCfg() {
        return mCfg;
    }
    public void setCfg(CfgSystem cfg) {
        this.mCfg = cfg;
    }
    public Rtc getOlder() {
        return mOlder;
    }
    public Rtc getYounger() {
        return mYounger;
    }
    public long getSamplesCount() {
        return mSamplesCount;
    }
    public long getEventsCount() {
        return mEventsCount;
    }
    public int getStringCount() {
        return mCfg.getCu().getStringCount();
    }
    public int getDamCount() {
        return mCfg.getCu().getDamCount();
    }
    public String getDescription() {
        return mCfg.getCu().getStringCount() + " strings, " + mCfg.getCu().getDamCount() + "dams";
    }


    /**
     * Returns true when a reload was attempted and false when the cache was still current. The
     * refresh time is stored before the queries, so if one of them throws, the cache still counts
     * as refreshed. Fields read before the failure keep their new values.
     */
    public boolean refeshCounters(DatabaseConnector dbc) {
        boolean force = false;
        // Other database types are not reloaded on elapsed time alone and depend on
        // onModification.
        if ((dbc.getDbType() == DatabaseConnector.DbType.POSTGREESQL) ||
            (dbc.getDbType() == DatabaseConnector.DbType.MYSQL)) {
            //Server databases are reloaded when more than 5 seconds have passed.
            force = (System.currentTimeMillis() - mLatestRefreshMs) > 5000;
        }
        if (force || mLatestModificationMs > mLatestRefreshMs) {
            try {
                mLatestRefreshMs = System.currentTimeMillis();
                this.mOlder = dbc.getOlderTimestamp(mName);
                this.mYounger = dbc.getYoungerTimestamp(mName);
                this.mSamplesCount = dbc.getSamplesCount(mName);
                this.mEventsCount = dbc.getEventCount(mName);
                this.mHasRtlColumn = dbc.hasRtlColumn(mName);
            } catch (SQLException ex) {
            }
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return mName;
    }

    /**
     * Comparison ignores case, so "Plant" and "PLANT" count as the same name.
     */
    public boolean isSameName(Database o) {
        return (this.mName.compareToIgnoreCase(o.mName) == 0);
    }

    //Compare database contents with another database to see if it is the same.
    public boolean isSameContent(Database o) {
        // Only the RTC counters of the two timestamps and the two counts are compared. Name,
        // configuration and RTL column are not.
        if (this.mOlder.getRtcCounter() != o.mOlder.getRtcCounter()) {
            return false;
        }
        if (this.mYounger.getRtcCounter() != o.mYounger.getRtcCounter()) {
            return false;
        }
        if (this.mSamplesCount != o.mSamplesCount) {
            return false;
        }
        if (this.mEventsCount != o.mEventsCount) {
            return false;
        }
        return true;
    }

    //Copy the content of another database into this one
    public void copyContent(Database o) {
        // Writes the counters into this instance's existing Rtc objects instead of taking the
        // other instance's references, and leaves the RTL column flag unchanged.
        this.mOlder.setRtcCounter(o.mOlder.getRtcCounter());
        this.mYounger.setRtcCounter(o.mYounger.getRtcCounter());
        this.mSamplesCount = o.mSamplesCount;
        this.mEventsCount = o.mEventsCount;
    }


    /**
     * Marks the cached figures stale. The next refeshCounters call reloads them, because the
     * modification time is then later than the last refresh.
     */
    public void onModification() {
        this.mLatestModificationMs = System.currentTimeMillis();
    }

    public boolean isCompatibleWith(CfgSystem cfg) {
        return cfg.isCompatibleWith(this.mCfg);
    }


    public boolean hasRtlColumn() {
        return mHasRtlColumn;
    }

}
