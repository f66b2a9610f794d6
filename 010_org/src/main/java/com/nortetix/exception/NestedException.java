/*
 * Wraps an exception in an unchecked one so it can cross code that declares none; rethrow later
 * unwraps the cause as one of up to two declared types.
 */
package com.nortetix.exception;

public class NestedException extends RuntimeException {
    public NestedException(Exception e) {
        super(e);
    }

    public <E1 extends Exception> E1 rethrow(Class<E1> targetClass1) throws E1 {
        return rethrow(targetClass1, null);
    }

    @SuppressWarnings("unchecked")
    public <E1 extends Exception, E2 extends Exception> E1 rethrow(Class<E1> targetClass1, Class<E2> targetClass2) throws E1, E2 {
        // Matching uses isAssignableFrom, so subclasses of a target match; a null target is
        // skipped, as the one-argument overload passes.
        if (targetClass1 != null && targetClass1.isAssignableFrom(getCause().getClass()))
            throw (E1) getCause();
        else if (targetClass2 != null && targetClass2.isAssignableFrom(getCause().getClass()))
            throw (E1) getCause();
        else if (getCause() instanceof RuntimeException)
            throw (RuntimeException) getCause();
        else if (getCause() instanceof Error)
            throw (Error) getCause();
        else // no matching target class for a checked cause, so throw this wrapper
            throw this;


    }
}
