package com.nortetix.security;

/**
 * A granted action of one PermissionType that may also restrict which parameters are allowed.
 */
public interface Permission {

	public PermissionType getPermissionType();
	
    /**
     * Returns normally if the parameter is OK, throws a PermissionException otherwise.
     * @param parameter
     */
    public void checkParameter(Object parameter) throws PermissionException;
}
