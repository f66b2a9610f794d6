package com.nortetix.core;

import com.nortetix.exception.NestedException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;

/**
 * This class mixes {@link java.lang.Error} and {@link java.lang.RuntimeException} together,
 * and forces any checked Exceptions to be <i>re-thrown</i> as RuntimeExceptions.
 */
public class ExceptionCoreUtils {
	private final static Logger log = Logger.getLogger(ExceptionCoreUtils.class.getName());

	/**
	 * Utility method to convert Exception to RuntimeException.
	 * If the given e is already a RuntimeException, it is thrown by itself.
	 * If the given e is an Error, it is thrown by itself.
	 * Else e is just wrapped in a RuntimeException and thrown.
	 */
	public static RuntimeException rethrowUnchecked(Throwable t) {
		if (t instanceof RuntimeException) {
			throw (RuntimeException) t;
		} else if (t instanceof Error) {
			throw (Error) t;
		} else {
			throw new RuntimeException(t);
		}
	}

	/**
	 * Appends the stack trace of the current thread to the stack trace of the given cause.
	 * <p>
	 * Note that this will <b>MUTATE</b> the given {@code cause}. It will not create a
	 * new RuntimeException which refers to the cause.
	 */
	public static void appendCurrentStackTrace(Throwable cause) {
		// Mutates cause in place: the current thread's frames are added after its own frames, so a
		// trace thrown on another thread also shows where it was re-thrown.
		StackTraceElement[] stack1 = cause.getStackTrace();
		// A fresh exception captures this thread's stack; its first frame is this method, which is
		// replaced by a marker line below.
		StackTraceElement[] stack2 = new RuntimeException().getStackTrace();

		// Modify stack2 so its phrasing makes sense next to stack1:
		stack2[0] = new StackTraceElement(
				stack2[0].getClassName(),
				"=== Appending stack trace of current thread: " + Thread.currentThread().getName() + " ===",
				stack2[0].getFileName(),
				stack2[0].getLineNumber());

		List<StackTraceElement> combinedStack = new ArrayList<>(stack1.length + stack2.length);

		Collections.addAll(combinedStack, stack1);
		Collections.addAll(combinedStack, stack2);
		StackTraceElement[] combinedStackArray = combinedStack.toArray(new StackTraceElement[0]);

		cause.setStackTrace(combinedStackArray);
	}

	/**
	 * Short form that always logs unwrapped nested exceptions and always appends the current stack
	 * trace.
	 */
	@Nullable
	public static <E1 extends Throwable, E2 extends Throwable, E3 extends Throwable, E4 extends Throwable,
			E5 extends Throwable, E6 extends Throwable>
	E1 rethrowTypeSafeException(@Nullable Throwable e,
								Class<E1> exceptionClass1,
								Class<E2> exceptionClass2,
								Class<E3> exceptionClass3,
								Class<E4> exceptionClass4,
								Class<E5> exceptionClass5,
								Class<E6> exceptionClass6) throws E1, E2, E3, E4, E5, E6 {
		return rethrowTypeSafeException(e, true, true,
				exceptionClass1, exceptionClass2, exceptionClass3, exceptionClass4, exceptionClass5, exceptionClass6);
	}

	/**
	 * Handles an exception in a type-safe manner.
	 * The following types of exceptions are re-thrown without further processing:
	 * <ul>
	 *     <li>{@link Error}.</li>
	 *     <li>{@link RuntimeException}.</li>
	 *     <li>Types exceptionClass1 through exceptionClass6</li>
	 *     <li>Any remaining checked Exceptions are wrapped in a RuntimeException and thrown as unchecked.</li>
	 * </ul>
	 * The method does NOT actually return anything (unless {@code e} is null), so it may be used like this:
	 * <pre>
	 *     throw rethrowTypeSafeException(e, X, Y);
	 * </pre>
	 * When the compiler detects this, it will then consider the program path below to be unreachable.
	 * <p>
	 * If a cause exception is present, it may also be in a {@link CompletionException}, {@link ExecutionException},
	 * {@link InvocationTargetException} or {@link NestedException} wrapper, however this will only unwrap one level of
	 * wrapper. A double-wrapped exception (Type X is wrapped as cause in one exception, which is wrapped as cause in
	 * another) might end up being re-thrown wrapped in a {@link RuntimeException} (rather than as the specified type).
	 *
	 * @return Returns null so that the compiler can "cheat" - If the call result is directly thrown, the compiler considers
	 * this path to be unreachable.
	 */
	@SuppressWarnings("unchecked")
	@Nullable
	public static <E1 extends Throwable, E2 extends Throwable, E3 extends Throwable, E4 extends Throwable,
			E5 extends Throwable, E6 extends Throwable>
	E1 rethrowTypeSafeException(@Nullable Throwable e,
								boolean logNestingException,
								boolean multithreaded,
								Class<E1> exceptionClass1,
								Class<E2> exceptionClass2,
								Class<E3> exceptionClass3,
								Class<E4> exceptionClass4,
								Class<E5> exceptionClass5,
								Class<E6> exceptionClass6) throws E1, E2, E3, E4, E5, E6 {
		// Null in, null out: this is the only path that returns.
		if (e == null) {
			return null;
		}
		final Throwable cause;
		// Only these wrapper types are unwrapped, and only one level deep; any other exception's
		// cause is ignored.
		if (e instanceof CompletionException
				|| e instanceof ExecutionException
				|| e instanceof InvocationTargetException
				|| e instanceof NestedException) {
			cause = e.getCause();
		} else {
			cause = null;
		}
		final Class<?>[] classesToCheck = new Class[]{
				exceptionClass1,
				exceptionClass2,
				exceptionClass3,
				exceptionClass4,
				exceptionClass5,
				exceptionClass6
		};
		for (Class<?> classToCheck : classesToCheck) {
			// Checking e before cause means an exception that itself matches is never unwrapped,
			// even if its cause would also match.
			if (classToCheck.isAssignableFrom(e.getClass())) {
				if (multithreaded) {
					appendCurrentStackTrace(e);
				}
				// The cast to E1 is unchecked and erased, so e leaves with its real type whichever
				// listed class it matched.
				throw (E1) e;
			} else if (cause != null && classToCheck.isAssignableFrom(cause.getClass())) {
				if (logNestingException) {
					log.log(Level.WARNING, "Nested " + e.getClass().getName() + " will be un-wrapped and re-thrown " +
							"as a " + classToCheck.getName() + ". Original unmodified stack trace:", e);
				}
				// Always done on an unwrapped cause, regardless of multithreaded, because the
				// cause's own trace may come from the thread that created it.
				appendCurrentStackTrace(cause);
				throw (E1) cause; // Throw the cause instead of the e
			}
		}
		// Errors and RuntimeExceptions only reach here when no listed class matched them or their
		// cause.
		if (e instanceof Error) { // allowed to be thrown without declaration.
			if (multithreaded) {
				appendCurrentStackTrace(e);
			}
			throw (Error) e;
		}
		if (e instanceof RuntimeException) { // allowed to be thrown without declaration.
			if (multithreaded) {
				appendCurrentStackTrace(e);
			}
			throw (RuntimeException) e;
		}
		// A wrapped Error is unwrapped even though no class asked for it, but a wrapped
		// RuntimeException is not; it falls through and is wrapped again.
		if (cause instanceof Error error) {
			if (logNestingException) {
				log.log(Level.WARNING, "Nested " + e.getClass().getName() + " will be un-wrapped and re-thrown " +
						"as an Error. Original unmodified stack trace:", e);
			}
			appendCurrentStackTrace(cause);
			throw error; // Throw the cause instead of the e
		}
		// Any remaining checked exception is wrapped, so callers only see the listed types or
		// unchecked ones.
		final RuntimeException rethrow = new RuntimeException(e);
		if (multithreaded) {
			appendCurrentStackTrace(rethrow);
		}
		throw rethrow;
	}

	/**
	 * See {@link #rethrowTypeSafeException(Throwable, boolean, boolean, Class, Class, Class, Class, Class, Class)}
	 * <p>
	 * Only the given exception types are re-thrown as-is, all others are cloaked and thrown as unchecked.
	 */
	@Nullable
	public static <E1 extends Throwable>
	E1 rethrowTypeSafeException(@Nullable Throwable e,
								boolean logNestingException,
								boolean multithreaded,
								Class<E1> exceptionClass1) throws E1 {
		// RuntimeException fills unused slots; it is unchecked, so it adds no throws obligation,
		// and matching it only rethrows what would be rethrown anyway.
		return rethrowTypeSafeException(e, logNestingException, multithreaded,
				exceptionClass1, RuntimeException.class, RuntimeException.class, RuntimeException.class,
				RuntimeException.class, RuntimeException.class);
	}

	/**
	 * See {@link #rethrowTypeSafeException(Throwable, boolean, boolean, Class, Class, Class, Class, Class, Class)}
	 * <p>
	 * Only the given exception types are re-thrown as-is, all others are cloaked and thrown as unchecked.
	 */
	@Nullable
	public static <E1 extends Throwable, E2 extends Throwable>
	E1 rethrowTypeSafeException(@Nullable Throwable e,
								boolean logNestingException,
								boolean multithreaded,
								Class<E1> exceptionClass1, Class<E2> exceptionClass2) throws E1, E2 {
		return rethrowTypeSafeException(e, logNestingException, multithreaded,
				exceptionClass1, exceptionClass2, RuntimeException.class, RuntimeException.class,
				RuntimeException.class, RuntimeException.class);
	}

	/**
	 * See {@link #rethrowTypeSafeException(Throwable, boolean, boolean, Class, Class, Class, Class, Class, Class)}
	 * <p>
	 * Only the given exception types are re-thrown as-is, all others are cloaked and thrown as unchecked.
	 */
	@Nullable
	public static <E1 extends Throwable, E2 extends Throwable, E3 extends Throwable>
	E1 rethrowTypeSafeException(@Nullable Throwable e,
								boolean logNestingException,
								boolean multithreaded,
								Class<E1> exceptionClass1,
								Class<E2> exceptionClass2,
								Class<E3> exceptionClass3) throws E1, E2, E3 {
		return rethrowTypeSafeException(e, logNestingException, multithreaded,
				exceptionClass1, exceptionClass2, exceptionClass3, RuntimeException.class,
				RuntimeException.class, RuntimeException.class);
	}

	/**
	 * See {@link #rethrowTypeSafeException(Throwable, boolean, boolean, Class, Class, Class, Class, Class, Class)}
	 * <p>
	 * Only the given exception types are re-thrown as-is, all others are cloaked and thrown as unchecked.
	 */
	@Nullable
	public static <E1 extends Throwable, E2 extends Throwable, E3 extends Throwable, E4 extends Throwable>
	E1 rethrowTypeSafeException(@Nullable Throwable e,
								boolean logNestingException,
								boolean multithreaded,
								Class<E1> exceptionClass1,
								Class<E2> exceptionClass2,
								Class<E3> exceptionClass3,
								Class<E4> exceptionClass4) throws E1, E2, E3, E4 {
		return rethrowTypeSafeException(e, logNestingException, multithreaded,
				exceptionClass1, exceptionClass2, exceptionClass3, exceptionClass4,
				RuntimeException.class, RuntimeException.class);
	}

	/**
	 * Takes a stack trace element and parses it into a {@link StackTraceElement}.
	 * Examples:
	 * {@code java.lang.Thread.State.BLOCKED(State.java:887)}
	 * {@code java.lang.Thread.State.EDU(State.java)}
	 * {@code java.lang.Thread.State.NO_SOURCE(State.java:-2)}
	 */
	public static StackTraceElement parseStackTraceElement(String stackTraceLine) {
		// Find the brackets. Outside them is class and method. Inside them is source file name and (if not unknown) line number
		final int mark1 = stackTraceLine.lastIndexOf('(');
		// Searching from mark1 keeps colons in the class or method name from being taken as the
		// line-number separator.
		final int mark2 = stackTraceLine.indexOf(':', mark1);
		// The last dot before "(" separates class from method, e.g. "a.B.run(B.java:5)" gives
		// class "a.B", method "run".
		final int mark3 = stackTraceLine.lastIndexOf('.', mark1);
		try {
			String declaringClass = stackTraceLine.substring(0, mark3);
			String methodName = stackTraceLine.substring(mark3 + 1, mark1);
			final String fileName;
			final int lineNumber;
			// Without a colon, only the file name is given, so "X.m(State.java)" keeps
			// "State.java" and gets line -1.
			if (mark2 == -1) {
				fileName = stackTraceLine.substring(mark1 + 1, stackTraceLine.length() - 1);
				lineNumber = -1;
			} else {
				// All indices are known: All kinds of info are given (e.g.java.lang.Thread.State.BLOCKED(State.java:887))
				fileName = stackTraceLine.substring(mark1 + 1, mark2);
				// Drops the trailing ")"; "State.java:-2" yields -2, and a non-numeric value
				// throws and is wrapped below.
				lineNumber = Integer.parseInt(stackTraceLine.substring(mark2 + 1, stackTraceLine.length() - 1));
			}
			return new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
		} catch (Exception e) {
			throw new RuntimeException("Could not parse line:\n" + stackTraceLine, e);
		}
	}

	/**
	 * Tries to find the given type exception within the causes of the given exception.
	 * If multiple are found, only the <i>first</i> is given.
	 */
	@Nullable
	public static <T extends Throwable>
	T findCause(Throwable exception, Class<T> exceptionClassToFind) {
		// Ends the recursion at the bottom of the cause chain; a cause chain that loops back on
		// itself would recurse until the stack overflows.
		if (exception == null) {
			return null;
		} else if (exceptionClassToFind.isAssignableFrom(exception.getClass())) {
			return (T) exception;
		} else {
			return findCause(exception.getCause(), exceptionClassToFind);
		}
	}
}
