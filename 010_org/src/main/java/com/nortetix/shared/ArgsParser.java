/*
 * Fills fields marked with the Arg annotation from command-line style arguments. parse first scans
 * the declared fields. Fields without flags become positional, required before optional, in the
 * order getDeclaredFields returns them. Flagged fields are indexed by their short and long flags.
 * The arguments are then matched in order of priority: exact flags, then required positions, then
 * optional positions, with the last optional field collecting every remaining value. Values are
 * converted through BasicTypeConverter and written by reflection. Errors go through exit, which
 * prints usage and ends the process, or throws ArgParsingException when setExitOnFailure(false)
 * was called.
 */
package com.nortetix.shared;

import com.nortetix.data.BasicTypeConverter;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class ArgsParser {

    private static final Logger log = Logger.getLogger(ArgsParser.class.getName());

    /**
     * Positional fields gathered by parse. exit reads these instance lists for the usage text,
     * while parse consumes copies of them.
     */
    private final List<Field> requiredParams = new LinkedList<>(), varParams = new LinkedList<>();
    /**
     * Usage fragments such as "[--out outFile]" for a valued flag or "[--verbose]" for a boolean
     * one.
     */
    private final List<String> flaggedParams = new ArrayList<>();
    private boolean exitOnFailure = true;
    private boolean ignoreUnknowParams;

    public ArgsParser setExitOnFailure(boolean exitOnFailure) {
        this.exitOnFailure = exitOnFailure;
        return this;
    }

    public ArgsParser setIgnoreUnknownParams(boolean ignoreUnknownParams) {
        this.ignoreUnknowParams = ignoreUnknownParams;
        return this;
    }

    /**
     * With no target object, only static annotated fields can be set; a non-static one makes
     * setConvertedValue throw IllegalArgumentException.
     */
    public String[] parse(Class<?> whichClass, String[] args) {
        return parse(whichClass,null, args);
    }

    public String[] parse(Object targetObject, String[] args) {
        return parse(targetObject.getClass(), targetObject, args);
    }

    /**
     * Returns the arguments no field accepted. The result can be non-empty only when
     * setIgnoreUnknownParams(true) was called; otherwise leftovers end in exit.
     */
    public String[] parse(Class<?> whichClass, Object targetObject, String[] args) {

        try {
            Map<String, Field> flagToField = new LinkedHashMap<>();
            // Maps the lower-cased flag to its real spelling, so an argument that differs from a
            // flag only in case can be reported along with a suggestion.
            Map<String, String> flagToFieldLowercase = new LinkedHashMap<>();

            for (Field field : whichClass.getDeclaredFields()) {
                Arg arg = field.getAnnotation(Arg.class);
                if (arg != null) {
                    if (StringUtils.isEmpty(arg.shortFlag()) && StringUtils.isEmpty(arg.longFlag())) {
                        if (arg.required())
                            requiredParams.add(field);
                        else
                            varParams.add(field);
                    } else {
                        boolean isBoolean = field.getType() == Boolean.class || field.getType() == boolean.class;
                        // The long flag is preferred for display. The field name is added as a
                        // value placeholder unless the field is boolean, since boolean flags take
                        // no value.
                        flaggedParams.add("[" + (StringUtils.isEmpty(arg.longFlag()) ? arg.shortFlag() : arg.longFlag()) + (isBoolean ? "" : " " + field.getName()) + "]");
                        if (!StringUtils.isEmpty(arg.shortFlag())) {
                            flagToField.put(arg.shortFlag(), field);
                            flagToFieldLowercase.put(arg.shortFlag().toLowerCase(), arg.shortFlag());
                        }
                        if (!StringUtils.isEmpty(arg.longFlag())) {
                            flagToField.put(arg.longFlag(), field);
                            flagToFieldLowercase.put(arg.longFlag().toLowerCase(), arg.longFlag());
                        }
                    }
                }
            }

            Field currentFlagField = null;
            try {
                // Local copies are consumed by remove(0), which leaves the instance lists whole
                // for the usage text built in exit.
                List<Field> requiredParams = new ArrayList<>(this.requiredParams);
                List<Field> varParams = new ArrayList<>(this.varParams);
                Field currentOptionalParam = null;
                List<String> varArgValues = new ArrayList<>();

                // Help is recognised only when it is the sole argument, in any case.
                if (args.length == 1 && "--help".equalsIgnoreCase(args[0]))
                    exit(null);

                List<String> result = new ArrayList<>();
                for (int n = 0; n < args.length; n++) {
                    String arg = args[n];
                    // Exact flag matches win over positional use, so a value equal to a flag name
                    // is always read as that flag.
                    if (flagToField.containsKey(arg)) {
                        currentFlagField = flagToField.get(arg);
                        Class<?> targetType = currentFlagField.getType();
                        if (targetType == Boolean.class || targetType == boolean.class) {
                            setConvertedValue(currentFlagField, targetObject, true);
                        } else {
                            // Consumes the next argument as the flag's value. A valued flag given
                            // last indexes past the end, which lands in the
                            // ArrayIndexOutOfBoundsException handler below.
                            n++;
                            setRawValue(currentFlagField, targetObject, args[n]);
                        }
                    } else if (flagToFieldLowercase.containsKey(arg.toLowerCase())) {
                        exit("Argument flag '" + arg + "' is invalid. Argument flags are case-sensitive, did you mean '" + flagToFieldLowercase.get(arg.toLowerCase()) + "'?");
                    } else if (!requiredParams.isEmpty()) {
                        Field field = requiredParams.remove(0);
                        setRawValue(field, targetObject, arg);
                    } else if (!varParams.isEmpty()) {
                        currentOptionalParam = varParams.remove(0);
                        if (varParams.isEmpty())
                            varArgValues.add(args[n]);
                        else
                            setRawValue(currentOptionalParam, targetObject, args[n]);
                    } else if (currentOptionalParam != null) {
                        varArgValues.add(args[n]);
                    } else {
                        if (ignoreUnknowParams)
                            result.add(arg);
                        else
                            exit("Too many parameters were supplied");
                    }
                }

                if (!requiredParams.isEmpty()) {
                    exit("Missing required parameters for class " + whichClass.getName() + ": " + requiredParams.stream().map(Field::getName).toList());
                }
                // Only the last optional field gets the collected values, as an array, a
                // collection or a single value. This happens only if it was reached, because
                // varParams is then empty.
                if (currentOptionalParam != null && varParams.isEmpty())
                    setRawValue(currentOptionalParam, targetObject, varArgValues);

                return result.toArray(new String[0]);
            } catch (ArrayIndexOutOfBoundsException e) {
                // currentFlagField still holds the most recently matched flag, so a non-null value
                // names the flag whose value was missing.
                if (currentFlagField == null) {
                    exit("Mismatch between expected and actual parameters");
                    return null;
                } else {
                    exit("No value specified for " + currentFlagField.getName());
                    return null;
                }
            }
        } catch (Throwable t) {
            // Logs every failure before rethrowing it, including the ArgParsingException that exit
            // throws when exitOnFailure is false.
            log.log(Level.SEVERE, "Could parse args " + Arrays.asList(args), t);
            throw t;
        }
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    protected String getHelpText() {
        return null;
    }

    private void setRawValue(Field field, Object targetObject, String argValue) {
        setConvertedValue(field, targetObject, BasicTypeConverter.convertObjectToClass(argValue, true, field.getType()));
    }

    private void setRawValue(Field field, Object targetObject, List<String> argValues) {
        // Builds a typed array of the component type and converts each value separately, so a
        // String[] or int[] field receives one element per argument.
        if (field.getType().isArray()) {
            Class<?> arrayType = field.getType().getComponentType();
            Object convertedArray = Array.newInstance(arrayType, argValues.size());
            for (int i = 0; i < argValues.size(); i++) {
                Array.set(convertedArray, i, BasicTypeConverter.convertObjectToClass(argValues.get(i), true, arrayType));
            }
            setConvertedValue(field, targetObject, convertedArray);
        } else if (Collection.class.isAssignableFrom(field.getType())) {
            List<?> convertedList = argValues.stream().map(argValue -> BasicTypeConverter.convertObjectToClass(argValue, true, field.getType())).collect(Collectors.toList());
            setConvertedValue(field, targetObject, convertedList);
        } else if (argValues.size() != 1) {
            throw new IllegalStateException("No values supplied for field: " + field);
        } else
            setRawValue(field, targetObject, argValues.get(0));
    }

    private void setConvertedValue(Field field, Object targetObject, Object convertedValue) {

        // make sure there's a non-null value for targetObject if this field is NOT static
        if (targetObject == null && !Modifier.isStatic(field.getModifiers())) {
            throw new IllegalArgumentException("No target object was provided for non-static field '" + field.getName() + "' in class '" + field.getDeclaringClass().getName() + "'. Either make the field static, or pass in a target object to operate on.");
        }

        try {
            field.set(targetObject, convertedValue);
        } catch (IllegalAccessException e) {
            // Private fields fail the first set, so access is forced and the write retried once.
            field.setAccessible(true);
            try {
                field.set(targetObject, convertedValue);
            } catch (IllegalAccessException illegalAccessException) {
                throw new IllegalStateException("The args could not be set for " + targetObject + " because the field " + field + " is not accessible / writeable");
            }
        }
    }

    public void exit(@Nullable String message) {
        String overallHelpText = getHelpText();
        String usageMessage;
        if (overallHelpText == null) {
            // Joins three parts with spaces: the flag fragments, the required names (or their help
            // text), and the optional fields.
            usageMessage = "Usage: " + StringUtils.join(new String[] {
                StringUtils.join(flaggedParams, " "),
                StringUtils.join(requiredParams.stream().map(requiredField -> {
                   String  helpText = requiredField.getAnnotation(Arg.class).helpText();
                   return StringUtils.isEmpty(helpText) ? requiredField.getName() : helpText;
                }), " "),
                    new Object() {
                        // Renders optional fields in brackets, with "..." on the last one when it
                        // is an array or collection, for example "[a] [rest...]".
                        public String toString() {
                            StringBuilder sb = new StringBuilder();
                            String delim = "";
                            for (int n = 0; n < varParams.size(); n++) {
                                Field field = varParams.get(n);
                                sb.append(delim).append("[").append(field.getName());
                                delim = " ";
                                if (n+1 == varParams.size() && (field.getType().isArray() || Collection.class.isAssignableFrom(field.getType())))
                                    sb.append("...]");
                                else
                                    sb.append("]");
                            }
                            return sb.toString();
                        }
                    }.toString()
            }, " ");
        } else
            usageMessage = overallHelpText;
        // The exit status is 1. Without exitOnFailure the message and usage are carried in the
        // thrown ArgParsingException instead.
        if (exitOnFailure) {
            System.err.println(usageMessage);
            System.err.println(message);
            System.exit(1);
        } else {
            throw new ArgParsingException(message, usageMessage);
        }
    }
}
