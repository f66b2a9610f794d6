package com.nortetix.misc.infrastructure;

import com.sun.management.HotSpotDiagnosticMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;

import org.jetbrains.annotations.Nullable;

/**<p>Utilities for dumping the heap of the current process.
 *</p>
 */
public class MemUtils {
	private static final Logger log = Logger.getLogger(MemUtils.class.getName());

	/** The name of the HotSpot JVM bean. */
	private static final String HOTSPOT_BEAN_NAME =
		"com.sun.management:type=HotSpotDiagnostic";

	/** One gigabyte in bytes. */
	private static final long ONE_GIGABYTE = 1024*1024*1024;

	/** Field to store the hotspot diagnostic MBean. Lazily loaded, initialized
	 * by {@link #initHotspotMBean()}.
     */
	private static volatile HotSpotDiagnosticMXBean hotspotMBean;

	/**
	 * Call this method from your application whenever you
	 * want to dump the heap snapshot into a file.
	 *
	 * @param dumpLocation File to write dump to. If this is null, a file is created using {@link File#createTempFile(String, String)}.
	 * @param live flag that tells whether to dump
	 * only the live objects to disk (true) or all the objects in the Java heap (false)
	 * @throws RuntimeException if the dump would leave less than one gigabyte of disk space, or the dump fails.
	 */
	public static File dumpHeap(@Nullable File dumpLocation, boolean live) {
		// initialize hotspot diagnostic MBean
		initHotspotMBean();
		try {
			if (dumpLocation == null) {
				// The temp file now exists and is deleted again below, because HotSpot's dumpHeap
				// refuses to write to an existing file.
				dumpLocation = File.createTempFile("MemUtilsHeapDump", ".hprof");
			}

			// Require at least one gigabyte of disk space to remain after writing a dump the size of the heap.
			long availableDiskSpace = java.nio.file.Files.getFileStore(dumpLocation.getAbsoluteFile().getParentFile().toPath()).getUsableSpace();
			// The committed heap is used as an estimate of the dump size. Example: 20 GB usable
			// and an 8 GB heap leaves 12 GB and passes; 8.5 GB usable with the same heap fails.
			long heapSize = Runtime.getRuntime().totalMemory();
			if (availableDiskSpace - heapSize < ONE_GIGABYTE) {
			    throw new RuntimeException("Could not generate memory dump (%d bytes) because that would leave less than one gigabyte of disk space at %s, which has %d bytes available.".formatted(heapSize, dumpLocation.getAbsolutePath(), availableDiskSpace));
            }

			// Delete any existing file at the dump location.
			if (dumpLocation.exists() && !dumpLocation.delete()) {
				throw new RuntimeException("Could not generate memory dump because a file already exists at " + dumpLocation.getAbsolutePath() + ", which cannot be deleted");
			}

			// The target must not exist here, hence the deletion just above.
			hotspotMBean.dumpHeap(dumpLocation.getAbsolutePath(), live);
			log.log(Level.INFO, "Heap dump was generated and written to " + dumpLocation.getAbsolutePath());

			return dumpLocation;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exp) {
			throw new RuntimeException(exp);
		}
	}

	/** This method is lazy loading one of HotSpot MBeans.
	 * @see #getHotspotMBean()
	 */
	private static void initHotspotMBean() {
		// The field is volatile, so a thread seeing it non-null also sees a fully built proxy.
		if (hotspotMBean == null) {
			// double-checked locking: check again inside the lock before initializing.
			synchronized (MemUtils.class) {
				if (hotspotMBean == null) {
					hotspotMBean = getHotspotMBean();
				}
			}
		}
	}

	/** Using proxy object to point to hotspotDiagnosticMBean. Lookup is done
	 * using com.sun.management.HotSpotDiagnosticMXBean
	 * @return {@link HotSpotDiagnosticMXBean} mbean specific to Sun's JVM.
	 */
	private static HotSpotDiagnosticMXBean getHotspotMBean() {
		try {
			// The proxy is bound to the platform MBean server of this JVM.
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			HotSpotDiagnosticMXBean bean =
				ManagementFactory.newPlatformMXBeanProxy(server,
					HOTSPOT_BEAN_NAME, HotSpotDiagnosticMXBean.class);
			return bean;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exp) {
			throw new RuntimeException(exp);
		}
	}
}
