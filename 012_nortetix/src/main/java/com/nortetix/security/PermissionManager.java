package com.nortetix.security;

import java.util.HashMap;
import java.util.Map;

/**
 * Expecting the subclasses to override setupPermissionList() and call addPermissionType with all the
 * known PermissionTypes.
 */
public class PermissionManager {
	private Map permissionMap = null;

	public void addPermissionType(PermissionType type) {
		// Types are keyed by their number, so adding a type with an existing number replaces the
		// earlier entry.
		permissionMap().put(type.getNumber(), type);
	}

	protected final Map permissionMap() {
		// The field is assigned before setupPermissionList runs, so addPermissionType calls made
		// from setup find the map and do not re-enter setup.
		if (permissionMap == null) {
			permissionMap = new HashMap();
			setupPermissionList();
		}
		return permissionMap;
	}

	protected void setupPermissionList() {
	}
}
