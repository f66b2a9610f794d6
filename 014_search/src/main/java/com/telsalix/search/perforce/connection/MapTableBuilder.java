package com.telsalix.search.perforce.connection;

import com.telsalix.p4java.admin.IProtectionEntry;
import com.telsalix.p4java.core.IMapEntry;
import com.telsalix.p4java.impl.generic.core.MapEntry;
import com.telsalix.p4java.mapapi.MapTable;
import com.telsalix.search.model.IndexFilterModel;

import java.util.List;

/**
 * Builds map tables from protection lines or the index filter.
 */
public class MapTableBuilder {

    /** The access levels, lowest first; each grants the ones before it. */
    public enum Permission {
        LIST, READ, OPEN, WRITE, ADMIN, SUPER;

        /** The level a protection mode grants ("=read" grants read alone, so it counts as read). */
        static Permission of(String mode) {
            String m = mode.startsWith("=") ? mode.substring(1) : mode;
            return switch (m) {
                case "list" -> LIST;
                case "read", "branch", "review", "owner" -> READ;
                case "open" -> OPEN;
                case "write" -> WRITE;
                case "admin" -> ADMIN;
                case "super" -> SUPER;
                default -> LIST;
            };
        }
    }

    private MapTableBuilder() {
    }

    /**
     * Lines granting at least the permission include their path; excluding lines of any level
     * that covers the permission take it away, and an excluding "=" line only the right it names.
     */
    public static MapTable buildMapTable(List<IProtectionEntry> protects, Permission permission) {
        MapTable table = new MapTable();
        for (IProtectionEntry entry : protects) {
            Permission granted = Permission.of(entry.getMode());
            if (entry.isPathExcluded()) {
                if (entry.getMode().startsWith("=") ? entry.getMode().substring(1).equalsIgnoreCase(permission.name()) : granted.ordinal() <= permission.ordinal()) {
                    table.insert(entry.getPath(), true);
                }
            } else if (granted.ordinal() >= permission.ordinal()) {
                table.insert(entry.getPath(), false);
            }
        }
        return table;
    }

    public static MapTable buildFilteredMapTable(IndexFilterModel filter) {
        MapTable table = new MapTable();
        for (MapEntry entry : filter.getFilters()) {
            table.insert(entry.getLeft(), IMapEntry.EntryType.EXCLUDE.equals(entry.getType()));
        }
        return table;
    }
}
