package net.fenlanix.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Numbering state of the ordered lists of a document, per list (ifo) and level: the number the
 * next item shows, and the level last used.
 */
public class OLCounter {

	private Map<String, Integer> counters = new HashMap<String, Integer>();
	private Map<Integer, Integer> lastLevels = new HashMap<Integer, Integer>();

	/**
	 * Counts one item at the level; the deeper levels of the list start again.
	 */
	public void increment(int ifo, int ilvl) {
		counters.put(ifo + ":" + ilvl, getCounter(ifo, ilvl) + 1);
		for (int lvl = ilvl + 1; lvl < 10; lvl++) {
			counters.remove(ifo + ":" + lvl);
		}
	}

	/**
	 * The number the next item at the level shows, 1 for a level not used yet.
	 */
	public int getCounter(int ifo, int ilvl) {
		Integer counter = counters.get(ifo + ":" + ilvl);
		return counter == null ? 1 : counter;
	}

	/**
	 * The level of the list's last item, -1 when it has none.
	 */
	public int getLastLVLForIFO(int ifo) {
		Integer lvl = lastLevels.get(ifo);
		return lvl == null ? -1 : lvl;
	}

	public void setLastLVLForIFO(int ifo, int lvl) {
		lastLevels.put(ifo, lvl);
	}
}
