/*
 * A function that a plug-in offers FileMaker: convertParams turns the raw FileMaker parameters
 * into Java values for a call context, and invoke runs the function with those values on a plug-in
 * instance.
 */
package com.nortetix.fmkit;

import com.nortetix.fmkit.types.FMData;

import java.lang.reflect.InvocationTargetException;

/** A function a plug-in offers to FileMaker. */
public interface PluginFunction {

	String getName();

	short getFunctionID();

	String getPrototype();

	void setPrototype(String prototype);

	int getMinArgs();

	void setMinArgs(Integer minArgs);

	int getMaxArgs();

	int getFlags();

	boolean isGuiFunction();

	Object[] convertParams(FMData[] rawParams, PluginContext pluginContext);

	Object invoke(Plugin pluginInstance, Object[] parameters) throws IllegalAccessException, InvocationTargetException;
}
