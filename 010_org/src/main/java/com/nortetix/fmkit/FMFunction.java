package com.nortetix.fmkit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public plug-in method as a FileMaker function. The bridge registers it under the
 * method's name with this prototype.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FMFunction {
	/** Parameter names as FileMaker shows them, optional ones in braces: "a ; b { ; c }". */
	String prototype() default "";

	String description() default "";

	String resultName() default "";

	boolean showInScriptSteps() default true;

	/** The lowest plug-in version that offers the function. */
	String minimumVersion() default "";

	/** Whether the function shows a user interface. */
	GuiMode gui() default GuiMode.None;
}
