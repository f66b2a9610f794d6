/*
 * Base for credential writers; writePossible asks the ProfileHandler subclass assigns.
 */
package com.solrator.toolkit.credentials;

public abstract class CredentialWriter {
    ProfileHandler handler;

    public abstract String getType();

    ProfileHandler getHandler() {
        return handler;
    }

    public boolean writePossible() {
        return handler.canWrite();
    }
}
