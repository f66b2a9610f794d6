package com.nortetix.security;

/**
 * Marker interface.
 */
public interface SecureContent {
}
