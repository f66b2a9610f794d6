/*
 * Lists the roles that routes can require through Javalin's RouteRole. Each *_PLUS helper returns
 * a new array that adds one role to the previous set, from SUPER and X_AUTH up to LEGACY.
 */
package com.telsalix.search.security;

import io.javalin.security.RouteRole;

public enum Role implements RouteRole
{
    ANONYMOUS,

    X_AUTH,

    SUPER,

    ADMIN,

    USER,

    LEGACY;

    /**
     * Unlike the *_PLUS sets, this one also includes ANONYMOUS.
     */
    public static Role[] ALL()
    {
        return Role.values();
    }

    public static Role[] SUPER_PLUS()
    {
        return new Role[]{SUPER, X_AUTH};
    }

    public static Role[] ADMIN_PLUS()
    {
        return new Role[]{ADMIN, SUPER, X_AUTH};
    }

    public static Role[] USER_PLUS()
    {
        return new Role[]{USER, ADMIN, SUPER, X_AUTH};
    }

    public static Role[] LEGACY_PLUS() { return new Role[]{LEGACY, USER, ADMIN, SUPER, X_AUTH}; }
}
