/*
 * Holds the user, a password copy and a session for one credential, while subclasses supply the
 * numeric state and the login and authenticate steps. The predicate methods read getState() and
 * sort the state codes into groups that overlap, so one state can satisfy several predicates.
 * clear() releases both the session and the stored password.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.User;
import com.solrator.toolkit.exceptions.UserBadPasswordException;
import com.solrator.toolkit.exceptions.UserFatalException;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.util.SecureUtils;

import java.io.FileNotFoundException;
import java.security.cert.CertificateException;

abstract class CredentialState {

    /**
     * These are the codes that getState() returns; the predicates below test only the codes they
     * list, so a newly added code belongs to no group until it is added to one.
     */
    static final int STATE_NONE = 0;
    static final int STATE_NEW = 1;
    static final int STATE_REGISTERED = 2;
    static final int STATE_ENROLLED = 3;
    static final int STATE_AWAITING_PASSWORD = 4;
    static final int STATE_PENDING_APPROVAL = 5;
    static final int STATE_PENDING_REVIEW = 6;
    static final int STATE_SUSPENDED = 7;
    static final int STATE_UNSET = 8;
    static final int STATE_ACTIVE = 9;
    static final int STATE_EXPIRED = 10;
    static final int STATE_ARCHIVED = 11;
    static final int STATE_CLOSING = 12;
    
    User user;
    SecureStringBuffer password;
    CredentialSession session;


    CredentialState self(){
        return this;
    }

    /**
     * Does nothing here; a subclass may override it to open its backing store.
     */
    void open() throws FileNotFoundException, UserFatalException{}
    
    /**
     * Groups overlap: STATE_UNSET is open here and also initial in isInitial, while
     * STATE_AWAITING_PASSWORD and STATE_PENDING_APPROVAL are both in progress and awaiting input.
     */
    boolean isSessionOpen(){
        int state = getState();
        return (state == STATE_UNSET || state == STATE_ACTIVE);
    }

    boolean isInProgress()
    {
        int state = getState();
	return (state == STATE_REGISTERED || state == STATE_ENROLLED ||
		state == STATE_AWAITING_PASSWORD || state == STATE_PENDING_APPROVAL);
    }

    boolean isAwaitingInput()
    {
        int state = getState();
	return (state == STATE_PENDING_REVIEW || state == STATE_AWAITING_PASSWORD || state == STATE_PENDING_APPROVAL || state == STATE_ACTIVE);
    }

    boolean isInitial()
    {
        int state = getState();
	return (state == STATE_NONE || state == STATE_NEW || state == STATE_UNSET);
    }

    /**
     * The null checks make repeated calls harmless, and each field is nulled after release so the
     * getters return null rather than a destroyed object.
     */
    void clear()
    {
	if (session != null) {
	    session.destroy();
	    session = null;
	}
	if (password != null) {
	    password.wipe();
	    password = null;
	}
    }

    void storePassword(SecureStringBuffer pwd)
    {
	char[] array = null;
	try {
	    array = pwd.toCharArray();
	    password = new SecureStringBuffer(array, 2);
	    // The reference is dropped once the buffer is built, so the catch wipes the array only
	    // when building the buffer failed; the exception is then rethrown unchanged.
	    array = null;
	} catch (RuntimeException e) {
	    SecureUtils.wipe(array);
	    throw e;
	}
    }

    SecureStringBuffer getPassword()
    {
	return password;
    }

    User getUser()
    {
	return user;
    }

    CredentialSession getSession()
    {
	return session;
    }

    abstract int getState();

    abstract void login(User u, SecureStringBuffer pwd) throws UserBadPasswordException, 
        CertificateException, UserFatalException;

    abstract void authenticate(User u, SecureStringBuffer pwd) throws 
	    CertificateException, UserBadPasswordException;
}
