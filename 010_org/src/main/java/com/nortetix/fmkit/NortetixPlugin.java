package com.nortetix.fmkit;

import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.misc.net.MultiPartFormOutputStream;

import java.lang.reflect.InvocationTargetException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the vendor's plug-ins: functions may return any Java value (void functions give the
 * success value, other results are converted with {@link FMType#bestTypeForJavaObject}), and
 * subclasses get {@link #init(boolean)} and context hooks.
 */
public abstract class NortetixPlugin extends Plugin {

	private boolean initialized = false;

	@Override
	public void init() {
		super.init();
		boolean isFirstInstance = !initialized;
		initialized = true;
		init(isFirstInstance);
	}

	/**
	 * Called once the plug-in is set up on its bridge.
	 *
	 * @param isFirstInstance true the first time this instance is initialised
	 */
	public void init(boolean isFirstInstance) {
	}

	/** Called with the context of a function call before it runs. */
	public void pushContext(PluginContext pluginContext) {
	}

	/** Called after a function call has run. */
	public void popContext() {
	}

	/** Licence failures go to {@link #handleLicenseException}, other failures are stored as the last error. */
	@Override
	protected FMType handleException(Throwable e, Object[] params) {
		if (e instanceof InvalidLicenseException) {
			return handleLicenseException((InvalidLicenseException) e);
		}
		return super.handleException(e, params);
	}

	/** The result of a function refused by the licence check; by default the error is stored like any other. */
	protected FMText handleLicenseException(InvalidLicenseException e) {
		return handleExceptionByStoringError(e, null);
	}

	/**
	 * Sends a problem report to the vendor's report address (the system property
	 * nortetix.problemReportUrl): the user's e-mail address and description, the plug-in and its
	 * version, the licence, and optionally the plug-in's log.
	 */
	protected void reportProblem(String emailAddress, String problemDescription, String attachmentName, int orderId,
	                             String licenseInfo, boolean includeLog) throws IOException {
		String reportUrl = System.getProperty("nortetix.problemReportUrl", "https://vendor.example/problemReport");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		MultiPartFormOutputStream form = new MultiPartFormOutputStream(body, MultiPartFormOutputStream.createBoundary());
		form.writeField("email", emailAddress);
		form.writeField("description", problemDescription);
		form.writeField("product", getName() + " " + getVersion().stringVersion);
		form.writeField("orderId", String.valueOf(orderId));
		form.writeField("licenseInfo", licenseInfo);
		File logFile = PluginBridge.getLogFile();
		if (includeLog && logFile != null && logFile.isFile()) {
			form.writeFile("log", "text/plain", attachmentName == null || attachmentName.length() == 0 ? logFile.getName() : attachmentName, new FileInputStream(logFile));
		}
		form.close();
		HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + form.getBoundary());
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toByteArray());
		connection.getOutputStream().close();
		if (connection.getResponseCode() / 100 != 2) {
			throw new IOException("The problem report was not accepted: HTTP " + connection.getResponseCode());
		}
	}

	@Override
	protected FMType invokeFunction(PluginFunction function, Object[] parameters) throws Exception {
		Object result = function.invoke(this, parameters);
		if (function instanceof StaticFunction) {
			Method target = ((StaticFunction) function).getTargetMethod();
			if (target.getReturnType() == void.class) {
				return successValue();
			}
		}
		return FMType.bestTypeForJavaObject(getContext(), result);
	}
}
