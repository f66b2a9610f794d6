/*
 * A permission tied to a single type whose checkParameter accepts every parameter and returns
 * without throwing.
 */
package com.nortetix.security;

public class SimplePermission implements Permission {
	private PermissionType permissionType;

    public SimplePermission(PermissionType permissionType) {
        this.permissionType = permissionType;
    }

    public PermissionType getPermissionType() {
		return permissionType;
	}

    public void checkParameter(Object parameter) throws PermissionException {
    }
}
