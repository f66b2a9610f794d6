package com.nortetix.shared;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Reflection helpers that read private fields, call private methods and open module packages at
 * run time when strong encapsulation refuses access.
 */
public class ReflectionUtils
    {
    private static final Logger log = Logger.getLogger(ReflectionUtils.class.getName());

    /**
     * Matches the message of an InaccessibleObjectException; group 1 is the module refusing access
     * and group 2 the package it has not opened.
     */
    public static final Pattern ADD_OPENS_PARSER = Pattern.compile("module ([a-z.]+) does not \"opens ([a-z.]+)\" to module (.*)");

    /**
     * Retrieve an object by following a chain of private field names, starting
     * with the given object.
     *
     * @param source          object (or class for static fields) from which one
     *                        or more fields will be retrieved
     * @param fieldNameChain  one or more field names, separated by commas. If multiple
     *                        field names are given, then it is assumed that each field
     *                        will refer to an object that is then the source of the
     *                        next field.
     * @return value of the required field
     *
     * @throws ReflectionFieldException if the name of one of the fields doesn't
     *    exist in the class that is defining the field
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(@NotNull Object source, @NotNull String... fieldNameChain) throws ReflectionFieldException
        {
        // Builds a readable path such as "a.B:x -> a.C:y", so a failure deep in the chain shows
        // every step taken.
        var errorMessage = new StringBuilder();
        var currentSource = source;
        var delimiter = "";
        for (var fieldName : fieldNameChain)
            {
            Object instance;
            Class<?> whichClass;
            // A Class as the current source means a static field, so get() is called with a null
            // instance.
            if (currentSource instanceof Class)
                {
                instance = null;
                whichClass = (Class<?>) currentSource;
                }
            else
                {
                instance = currentSource;
                whichClass = currentSource.getClass();
                }

            errorMessage.append(delimiter).append(whichClass.getName()).append(":").append(fieldName);
            delimiter = " -> ";

            NoSuchFieldException noSuchField = null;
            // Kept because whichClass is walked up to null; the exception has to report the class
            // the lookup started from.
            var whichSubclass = whichClass;
            // getDeclaredField sees only fields declared on that exact class, so inherited private
            // fields are found by climbing the superclasses.
            while (whichClass != null)
                {
                try
                    {
                    // Find the field in the current class
                    var field = whichClass.getDeclaredField(fieldName);

                    // Make the field available to any code
                    field.setAccessible(true);

                    // Retrieve current piece: either partial chain or final value
                    currentSource = field.get(instance);

                    // Success!
                    noSuchField = null;
                    // The break leaves whichClass on the declaring class; the next chain step
                    // takes its class from the new currentSource.
                    break;
                    }
                catch (NoSuchFieldException e)
                    {
                    // Remember the first NoSuchFieldException so that if we end up going through the entire
                    // class hierarchy, we don't get the bottom-level exception
                    if (noSuchField == null)
                        {
                        noSuchField = e;
                        }

                    // Go to the next level up the class hierarchy
                    whichClass = whichClass.getSuperclass();
                    // If no class in the hierarchy declares the field, whichClass ends up null and
                    // noSuchField still holds the first exception.
                    continue;
                    }
                catch (IllegalAccessException e)
                    {
                    throw new RuntimeException(e);
                    }
                }

            // A chain of zero names never enters the loop and returns the source itself.
            if (noSuchField != null)
                {
                // Give the user the full information about the chained field
                throw new ReflectionFieldException(errorMessage.toString(), whichSubclass, fieldName, instance, noSuchField);
                }
            }

        // Unchecked cast; a wrong T only fails at the caller's assignment, not here.
        return (T) currentSource;
        }

    /**
     * Retrieve an object by calling a (private) method for a given object.
     *
     * @param source          object (or class for static methods) that will have
     *                        the method called
     * @param methodName      the name of the method to call
     * @param parameters      the arguments passed to the method
     * @return the result of the method call
     *
     * @throws RuntimeException if a matching method could not be found, or
     *    the call failed
     */
    @SuppressWarnings("unchecked")
    public static <T> T getMethodResult(@NotNull Object source, @NotNull String methodName, Object... parameters)
        {
        // A Class argument means a static method, and invoke is then passed that Class object as
        // the receiver, which a static call ignores.
        var _class = source instanceof Class<?>
                ? (Class<?>) source
                : source.getClass();

        var similarName = (String) null;
        // Every method name seen in the whole hierarchy, collected only for the error message.
        var allMethods = new HashSet<String>();
        do
            {
            // Find all of the methods defined in this particular sub-class. Run through
            // all of the methods in this class, looking for a match. Remember if the
            // caller just got the method name wrong.
            for (var meth : _class.getDeclaredMethods())
                {
                allMethods.add(meth.getName());
                if (methodName.equals(meth.getName()))
                    {
                    // Check the number of parameters
                    var parmTypes = meth.getParameterTypes();
                    // Matching is by count and runtime class, so the first declared method that
                    // fits wins and overloads are not ranked.
                    if (parmTypes.length == parameters.length)
                        {
                        // Check that each parameter matches
                        boolean miss = false;
                        for (int i = 0; i < parmTypes.length; ++i)
                            {
                            // A null argument throws NullPointerException here; a primitive
                            // parameter such as int.class is compared through its wrapper type.
                            var parmType = parmTypes[i].isPrimitive()
                                    ? MethodType.methodType(parmTypes[i]).wrap().returnType()
                                    : parmTypes[i];
                            if (!parmType.isAssignableFrom(parameters[i].getClass()))
                                {
                                miss = true;
                                break;
                                }
                            }

                        if (!miss)
                            {
                            // The result of trySetAccessible is ignored; if it fails, invoke
                            // raises IllegalAccessException, which is wrapped below.
                            meth.trySetAccessible();
                            try
                                {
                                // Exceptions thrown by the method itself arrive wrapped in
                                // InvocationTargetException and then in RuntimeException.
                                return (T) meth.invoke(source, parameters);
                                }
                            catch (IllegalAccessException | InvocationTargetException e)
                                {
                                throw new RuntimeException(e);
                                }
                            }
                        }
                    }
                else if (methodName.equalsIgnoreCase(meth.getName()))
                    {
                    // Remember for error message
                    similarName = meth.getName();
                    }
                }
            _class = _class.getSuperclass();
            }
        while (_class != null);

        var paramTypes = new ArrayList<Class<?>>(parameters.length);
        for (var arg : parameters)
            {
            paramTypes.add(arg.getClass());
            }

        var msg = "There is no method named '" + methodName + "' defined in class " + source.getClass()
                + " with these parameter types: " + paramTypes;
        // A name differing only in case, for example "getname" against "getName", is offered as a
        // hint.
        if (similarName != null)
            {
            msg += ". Perhaps you meant to call '" + similarName + "'?";
            }

        // Sorted so that the listed names read alphabetically and do not depend on HashSet order.
        var allMethodsSorted = new ArrayList<>(allMethods);
        Collections.sort(allMethodsSorted);
        msg += "\nComplete list of methods: " + allMethodsSorted;
        throw new RuntimeException(msg);
        }

    /**
     * Run the provided code, while protecting it against reflection restrictions.
     *
     * @param task  a code block that requires reflection
     * @param <T>   the return type of the task
     * @return  the result of calling the task
     *
     * @throws Exception if the task itself throws an exception
     */
    public static <T> T allowReflection(Callable<T> task) throws Exception
        {
        // The task runs at most twice: once, then once more after the missing package has been
        // opened.
        try
            {
            return task.call();
            }
        catch (InaccessibleObjectException e)
            {
            // parse the exception message
            var matcher = ADD_OPENS_PARSER.matcher(e.getMessage());
            // If the message does not match the pattern, the exception is wrapped and rethrown
            // without retrying.
            if (matcher.find())
                {
                var module1 = matcher.group(1);
                var pkg1 = matcher.group(2);
                // The module that receives access is the one holding the task's class, not the
                // caller's module.
                var module2 = task.getClass().getModule();

                // retroactively open the specified module / pkg for the named module
                allowReflection(module1, pkg1, module2);

                // try the task again
                return task.call();
                }
            throw new RuntimeException(e);
            }
        }


    /**
     * Allow the named module (which is a core Java module) to be accessed via
     * reflection by the specified module.
     *
     * @param module1  the module that is being reflected (the source of the
     *                 information being retrieved)
     * @param pkg1     the package that is being reflected
     * @param module2  the module that will be receiving the reflected results
     */
    public static void allowReflection(String module1, String pkg1, Module module2)
        {
        // Logged as a warning on every call, because each one widens encapsulation for the running
        // JVM.
        log.warning("Opening module " + module1 + " / package " + pkg1 + " to module " + module2.toString() +
                ". It would be better to avoid reflection, if possible.");
        try
            {
            // implAddExportsOrOpens is a non-public method of Module; it is reached only through
            // reflection and needs setAccessible to succeed.
            var adder = Module.class.getDeclaredMethod("implAddExportsOrOpens",
                    String.class, Module.class, boolean.class, boolean.class);
            adder.setAccessible(true);

            // Only modules in the boot layer are searched; an unknown name throws
            // IllegalArgumentException.
            var _module1 = ModuleLayer.boot().findModule(module1).orElseThrow(
                    () -> new IllegalArgumentException("No such module '" + module1 + "'"));
            // The last two flags are passed as true, matching the "opens" in the log message, so
            // deep reflection on private members becomes possible.
            adder.invoke(_module1, pkg1, module2, true, true);
            }
        catch (IllegalAccessException e)
            {
            throw new RuntimeException(e);
            }
        catch (InvocationTargetException e)
            {
            throw new RuntimeException(e);
            }
        catch (NoSuchMethodException e)
            {
            throw new RuntimeException(e);
            }
        }

    /**
     * Allow access to all internal / restricted Java packages.
     *
     * @param module2 the module that will be accessing the restricted modules
     */
    public static void allowAllReflection(Module module2)
        {
        // Looked up once and reused for every module and package in the loop below.
        Method adder;
        try
            {
            adder = Module.class.getDeclaredMethod("implAddExportsOrOpens",
                    String.class, Module.class, boolean.class, boolean.class);
            adder.setAccessible(true);
            }
        catch (NoSuchMethodException e)
            {
            throw new RuntimeException(e);
            }

        // Opens every package of every boot-layer module to module2, logging each in the form of
        // an --add-opens option.
        ModuleLayer.boot().modules().forEach(module1 ->
            {
            try
                {
                var packages = module1.getPackages();
                for (var pkg : packages)
                    {
                    adder.invoke(module1, pkg, module2, true, true);
                    log.info("--add-open " + module1.getName() + "/" + pkg + "=" + module2.toString());
                    }
                }
            catch (IllegalAccessException | InvocationTargetException e)
                {
                // The first failing package stops the loop; packages already opened stay open.
                throw new RuntimeException(e);
                }
            });
        }
    }
