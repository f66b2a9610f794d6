// Stand-in for a depot map table: later lines override earlier ones; "..." and "*" wildcards.
package com.telsalix.p4java.mapapi;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MapTable {
    private final List<MapItem> items = new ArrayList<>();

    public void insert(String path, boolean exclude) {
        items.add(new MapItem(path, exclude));
    }

    public int count() {
        return items.size();
    }

    /** Drops lines that a later line fully overrides with the same path. */
    public void disambiguate() {
        for (int i = items.size() - 1; i >= 0; i--) {
            String path = items.get(i).getPath();
            for (int j = i - 1; j >= 0; j--) {
                if (items.get(j).getPath().equals(path)) {
                    items.remove(j);
                    i--;
                }
            }
        }
    }

    /** The line deciding the path, or null when the path is unmapped or excluded. */
    public MapItem check(MapTableT side, String path) {
        for (int i = items.size() - 1; i >= 0; i--) {
            MapItem item = items.get(i);
            if (matches(item.getPath(), path)) {
                return item.isExclude() ? null : item;
            }
        }
        return null;
    }

    public static boolean matches(String pattern, String path) {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            if (pattern.startsWith("...", i)) {
                re.append(".*");
                i += 2;
            } else if (pattern.charAt(i) == '*') {
                re.append("[^/]*");
            } else {
                re.append(Pattern.quote(String.valueOf(pattern.charAt(i))));
            }
        }
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE).matcher(path).matches();
    }
}
