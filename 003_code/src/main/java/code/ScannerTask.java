package code;

/**
 * Spins on the CPU without sleeping until the flag clears. Any flag changes made by other threads
 * are only seen if the flag is volatile.
 */
public class ScannerTask implements Runnable {
    @Override
    public void run() {
        // Busy-wait until scanning finishes or the thread is interrupted
        try {
            while (LoadingDialog.scanningInProgress && !Thread.interrupted()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
