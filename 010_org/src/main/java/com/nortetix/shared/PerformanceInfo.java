package com.nortetix.shared;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceInfo implements Serializable {

    public static final ConcurrentHashMap<String,PerformanceInfo> performanceInfoMap = new ConcurrentHashMap<String,PerformanceInfo>();

    private static final long serialVersionUID = 5601189073215391459L;
    /**
     * Holds the last 30 samples; transient, so it is null after deserialization and addSample
     * would then fail.
     */
    transient ArrayBlockingQueue<Long> bounded = new ArrayBlockingQueue<Long>(30);

    final Date runningSince = new Date();

    Date lastActivity = new Date();

    /** Moving sum, just for the last 30 actions.  calculated */
    transient long movingSum = 0;
    /** calculated */
    transient long overallSum = 0;

    double exponentialMovingAvg = 0;

    /** calculated */
    long totalCount;
    private transient long previousValue;

    public static void addSample(String action, long value) {
        PerformanceInfo performanceInfo = performanceInfoMap.get(action);
        if (performanceInfo == null) {
            // putIfAbsent followed by get makes racing threads share one instance; the instance
            // updates themselves are synchronized on that instance.
            performanceInfoMap.putIfAbsent(action, new PerformanceInfo());
            performanceInfo = performanceInfoMap.get(action);
        }
        performanceInfo._log(value);
    }

    private synchronized void  _log(long value) {
        // When full, the oldest sample is dropped and taken off movingSum before the new one is
        // added, so movingSum covers at most 30 samples.
        while (!bounded.offer(value)) {
            Long removed = bounded.poll();
            if (removed != null) {
                movingSum -= removed;
            }
        }
        movingSum += value;
        overallSum += value;

        // Zero marks no samples yet, so the first sample seeds the average; a later average of
        // exactly zero reseeds it too.
        if (exponentialMovingAvg == 0) {
            exponentialMovingAvg = value;
        } else {
            double smoothing = .75D;
            // Each sample carries 75% weight: average 100 and sample 200 give 175.
            exponentialMovingAvg += smoothing * (value - exponentialMovingAvg);
            previousValue = value;
        }

        totalCount++;

        lastActivity = new Date();
    }

    @Override
    public String toString() {
        return "PerformanceInfo{" +
                "exponentialMovingAvg=" + exponentialMovingAvg +
                '}';
    }

    /**
     * Each call to this method calculates lots of stuff, and it really isn't very reusable.
     * Get it once and be done with it.
     */
    public static Map<String, Object> getExtraFixedAttributes() {
        final HashMap<String, Object> result = new HashMap<String, Object>(performanceInfoMap.size() + 12);
        for (Map.Entry<String, PerformanceInfo> e : performanceInfoMap.entrySet()) {
            PerformanceInfo value = e.getValue();
            // An entry may be mapped before its first sample is logged; such entries are skipped.
            synchronized (value) {
                if (value.totalCount == 0) {
                    continue;
                }
                result.put(e.getKey(), "" +value.totalCount +  ": " + (value.overallSum / value.totalCount) + "ms avg overall, " + (value.exponentialMovingAvg) + "ms moving avg");
            }
        }
        return result;
    }

    /**
     * Each call to this method calculates lots of stuff, and it really isn't very reusable.
     * Get it once and be done with it.
     */
    public static Map<String, Object> getExtraRelativeAttributes() {
        final HashMap<String, Object> result = new HashMap<String, Object>(performanceInfoMap.size());
        for (Map.Entry<String, PerformanceInfo> e : performanceInfoMap.entrySet()) {
            PerformanceInfo value = e.getValue();
            result.put(e.getKey(), "" + value.exponentialMovingAvg + "ms avg");
        }
        return result;
    }

}
