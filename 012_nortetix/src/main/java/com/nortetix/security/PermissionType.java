/*
 * Numbered permission kinds that register themselves in a static registry when constructed, so
 * each number maps to one type and can be looked up later. A null number throws
 * IllegalArgumentException, and a number already in use throws IllegalStateException.
 */
package com.nortetix.security;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class PermissionType {
	/**
	 * Shared by every instance and only ever added to, so each constructed type stays reachable
	 * through typeForPermissionNumber and allPermissionTypes.
	 */
	private static Map numberMap = new HashMap();
	private final String name;
	private final Integer number;

	public PermissionType(String name, Integer number) {
		if (number == null) {
			throw new IllegalArgumentException("You must provide a non-null Integer to the PermissionType constructor.");
		}
		if (numberMap.containsKey(number)) throw new IllegalStateException("A permission whose number is " + number + " already exists.");
		numberMap.put(number, this);
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public Integer getNumber() {
		return number;
	}

	public String missingMessage() {
		return "You cannot perform the '" + name + "' action";
	}

    public int hashCode() {
        return number.intValue();
    }

	public boolean equals(Object obj) {
		return ((PermissionType) obj).number == this.number;
	}

    public Permission searchEnumeration(Enumeration en) {
		while (en.hasMoreElements()) {
            Permission eachPermission = (Permission) en.nextElement();
            // Matches by reference and returns the first permission whose type is this very
            // instance, or null when none matches.
            if (eachPermission.getPermissionType() == this) {
                return eachPermission;
            }
        }
		return null;
	}

    public static PermissionType typeForPermissionNumber(Integer permissionNumber) {
        return (PermissionType) numberMap.get(permissionNumber);
    }

	public static Collection allPermissionTypes() {
		return numberMap.values();
	}
}
