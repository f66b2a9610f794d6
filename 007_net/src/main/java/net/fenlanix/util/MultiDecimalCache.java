package net.fenlanix.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Counters of multi-level numbered lists ("1.2.", "%1.%2." in the level text), per list.
 */
public class MultiDecimalCache {

	private Map<String, int[]> counters = new HashMap<String, int[]>();

	/**
	 * Counts one item at the deepest level the level text names and returns the text with each
	 * %n replaced by the counter of level n, e.g. "%1.%2." gives "1.1.", then "1.2.". A level
	 * starts at startAt; the deeper levels start again after each item.
	 */
	public String getNext(String lvlText, String numId, int startAt) {
		int[] levels = counters.get(numId);
		if (levels == null) {
			levels = new int[10];
			counters.put(numId, levels);
		}
		int lvl = -1;
		for (int i = 0; i + 1 < lvlText.length(); i++) {
			if (lvlText.charAt(i) == '%' && Character.isDigit(lvlText.charAt(i + 1))) {
				lvl = Math.max(lvl, lvlText.charAt(i + 1) - '0');
			}
		}
		if (lvl < 0) {
			return lvlText;
		}
		levels[lvl] = levels[lvl] == 0 ? startAt : levels[lvl] + 1;
		for (int i = lvl + 1; i < levels.length; i++) {
			levels[i] = 0;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lvlText.length(); i++) {
			char c = lvlText.charAt(i);
			if (c == '%' && i + 1 < lvlText.length() && Character.isDigit(lvlText.charAt(i + 1))) {
				int n = lvlText.charAt(++i) - '0';
				sb.append(levels[n] == 0 ? 1 : levels[n]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
