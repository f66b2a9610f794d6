/*
 * Enumerates AWS regions by code and location name, resolves a code back to a constant, and ranks
 * regions by measured network latency. getRegionsByLatency builds one check per region and runs
 * them all at once on a pool with a thread per region. It turns the per-region average times into
 * a list ordered fastest first, or into a single-element list holding the first region to answer.
 * getRegionByCode and getRegionCodes search the full constant list, China regions included, while
 * the latency ranking leaves those two out.
 */
package com.nortetix.aws;

import com.nortetix.data.tuple.Pair;
import com.nortetix.io.IOUtils;
import com.nortetix.shared.DebugTimer;
import com.nortetix.thread.MyThreadFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum Region {
	usEast1("us-east-1", "Virginia"),
	usEast2("us-east-2", "Ohio"),
	usWest1("us-west-1", "California"),
	usWest2("us-west-2", "Oregon"),
	afSouth1("af-south-1", "Cape Town"),
	apEast1("ap-east-1", "Hong Kong"),
	apSouth1("ap-south-1", "Mumbai"),
	apSouth2("ap-south-2", "Hyderabad"),
	apNortheast1("ap-northeast-1", "Tokyo"),
	apNortheast2("ap-northeast-2", "Seoul"),
	apNortheast3("ap-northeast-3", "Osaka-Local"),
	apSoutheast1("ap-southeast-1", "Singapore"),
	apSoutheast2("ap-southeast-2", "Sydney"),
	apSoutheast3("ap-southeast-3", "Jakarta"),
	apSoutheast4("ap-southeast-4", "Melbourne"),
	caCentral1("ca-central-1", "Montreal"),
	cnNorth1("cn-north-1", "Beijing"),
	cnNorthwest1("cn-northwest-1", "China (Ningxia)"),
	euCentral1("eu-central-1", "Frankfurt"),
	euCentral2("eu-central-2", "Zurich"),
	euSouth1("eu-south-1", "Milan"),
	euSouth2("eu-south-2", "Spain"),
	euWest1("eu-west-1", "Ireland"),
	euWest2("eu-west-2", "London"),
	euWest3("eu-west-3", "Paris"),
	euNorth1("eu-north-1", "Stockholm"),
	meSouth1("me-south-1", "Middle East (Bahrain)"),
	meCentral1("me-central-1", "Middle East (UAE)"),
	saEast1("sa-east-1", "São Paulo");
	
	private static final Logger log = Logger.getLogger(Region.class.getName());
	
	public final String code;
	public final String location;
	
	Region(String code, String location) {
		this.code = code;
		this.location = location;
	}
	
	/**
	 * Measures the average latency of HEAD requests to each region's EC2 endpoint and returns the reachable regions, fastest first.
	 */
	@NotNull public static List<Region> getRegionsByLatency(final int testCount, final @Nullable Integer maxWaitTime, boolean onlyFastest, boolean detailedLogging) throws InterruptedException {
		// A null wait time means effectively no limit; the same millisecond value bounds the
		// invokeAny or invokeAll call and each later future.get.
		int timeout = (maxWaitTime == null) ? Integer.MAX_VALUE : maxWaitTime;
		
		final List<Region> regions;
		// Copied into a mutable list because Arrays.asList is fixed-size and the removals below
		// would throw on it.
		Collection<Region> allRegions = new ArrayList<>(Arrays.asList(Region.values()));
		
		// the China regions are not checked
		allRegions.remove(Region.cnNorthwest1);
		allRegions.remove(Region.cnNorth1);
		
		try (
			DebugTimer dt = new DebugTimer("Starting threads to check ping times to " + allRegions.size() + " regions", detailedLogging);
		) {
			// One thread per region, so every check starts at once and a slow region cannot delay
			// the timing of another.
			ExecutorService worker = Executors.newFixedThreadPool(allRegions.size(), new MyThreadFactory("getRegionsByLatency"));
			try {
				List<Callable<Pair<Region, Long>>> checks = allRegions.stream().map(region -> {
					return () -> {
						int successCount = 0;
						long duration = 0;
						
						URL testUrl = com.nortetix.io.IOUtils.toUrl("http://ec2." + region.code + ".amazonaws.com");
						
						IOException lastFailure = null;
						dt.markTime("Running " + testCount + " latency tests for " + region.code);
						for (int n = 1; n <= testCount; n++) {
							try {
								// any HTTP response code counts as success; only an IOException is a failure
								HttpURLConnection connection = (HttpURLConnection)testUrl.openConnection();
								connection.setRequestMethod("HEAD");
								// Only the getResponseCode call is timed; openConnection does not
								// connect, so the interval covers connecting plus the HEAD round
								// trip.
								long now = System.currentTimeMillis();
								connection.getResponseCode();
								duration += (System.currentTimeMillis() - now);
								successCount++;
							} catch (IOException e) {
								// Region's toString gives the location, so this message names the
								// place, for example "Tokyo", while the URL uses the code.
								lastFailure = new IOException("Failed to connect to region " + region, e);
							}
						}
						
						// A region fails as a whole only when every attempt failed; a testCount of
						// zero or less skips the loop and reaches the RuntimeException branch.
						if (successCount > 0) {
							// Integer average over successful attempts only; for example 3
							// successes totalling 250 ms give 83.
							long averageLatency = duration / successCount;
							return new Pair<>(region, averageLatency);
						} else if (lastFailure != null) {
							throw lastFailure;
						} else {
							throw new RuntimeException("successCount was 0, but lastFailure is null");
						}
					};
				}).collect(Collectors.toList());
				
				List<Pair<Region, Long>> result;
				if (onlyFastest) {
					try {
						// invokeAny returns the result of the first check to finish without
						// throwing, which is not necessarily the lowest average; if every check
						// throws or time runs out, the exception is caught and the result is
						// empty.
						result = Collections.singletonList(worker.invokeAny(checks, timeout, TimeUnit.MILLISECONDS));
						log.info("Ping time for fastest region (" + result.get(0).a + ") is " + result.get(0).b + " milliseconds");
					} catch (Exception e) {
						log.log(Level.WARNING, "Could not establish a successful connection to any region", e);
						result = Collections.emptyList();
					}
				} else {
					// invokeAll waits for every check to finish or for the wait time to pass, and
					// cancels checks still running at that point.
					result = worker.invokeAll(checks, timeout, TimeUnit.MILLISECONDS).stream().map(future -> {
						try {
							// A check cancelled by invokeAll's time limit, or one that threw,
							// makes get throw; it is logged and dropped as null.
							return future.get(timeout, TimeUnit.MILLISECONDS);
						} catch (Exception e) {
							// ExecutionException's message is its cause's toString, so an
							// IOException built above matches here after lowercasing and gets a
							// shorter warning without a stack trace.
							if (String.valueOf(e.getMessage()).toLowerCase().contains("failed to connect to region")) {
								log.log(Level.WARNING, "Region failed to connect, this is not uncommon: " + e.getMessage());
							} else {
								log.log(Level.WARNING, e.getMessage(), e);
							}
							return null;
						}
					}).filter(Objects::nonNull).sorted(Comparator.comparingLong(o -> o.b)).collect(Collectors.toList());
				}
				
				regions = result.stream().map(pair -> pair.a).collect(Collectors.toList());
			} finally {
				// Interrupts checks still running, which invokeAny leaves behind once it has a
				// winner.
				worker.shutdownNow();
			}
		}
		return regions;
	}
	
	/**
	 * If null, it defaults to the first region, 'us-east-1'
	 */
	public static Region getRegionByCode(@Nullable String code) {
		if (code == null) {
			return Region.usEast1;
		} else {
			// Searches all constants, including the China regions left out of the latency ranking;
			// an unknown or empty code falls through to the exception, whose message lists every
			// valid code one per line.
			for (Region region : Region.values()) {
				if (code.equals(region.code)) {
					return region;
				}
			}
		}
		throw new IllegalArgumentException("No region found for code: " + code + ".  Valid values are:\n" + Region.getRegionCodes());
	}
	
	public static String getRegionCodes() {
		return Arrays.stream(Region.values()).map(Region::getCode).collect(Collectors.joining("\n"));
	}
	
	public String getCode() {
		return code;
	}
	
	public String getLocation() {
		return location;
	}
	
	@Override
	public String toString() {
		// Returns the location, not the code, so logs and messages that concatenate a Region show
		// the place name; use code for API values.
		return location;
	}
}
