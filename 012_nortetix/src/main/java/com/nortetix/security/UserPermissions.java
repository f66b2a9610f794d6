/*
 * Contract for a user's set of permissions: fetch, add, remove and test them by type, or list them
 * all.
 */
package com.nortetix.security;

import java.util.List;

public interface UserPermissions {

    public Permission getPermission(PermissionType permissionType) throws PermissionException;

    public void addToPermissions(Permission permission);

    public void removeFromPermissions(Permission tempPermission);

    public boolean hasPermission(PermissionType permissionType);

    public List allPermissions();
}
