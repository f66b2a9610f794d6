package com.nortetix.io;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parse a user-agent string and provide family and version info for the
 * user agent
 */
public class WebBrowser {
	private String browserFamily;
	private String browserVersion;
	private String platformFamily;

	public WebBrowser(String userAgent) {
		if (userAgent.indexOf("compatible") > 0) {
			parseCompatible(userAgent);
		} else { // Mozilla or Firefox or other
			parseNonCompatible(userAgent);
		}
		
		// normalize the platform name
		if (platformFamily.indexOf("inux") > 0) {
			platformFamily = "X11";
		} else if (platformFamily.startsWith("Windows")) {
			platformFamily = "Windows";
		}
	}
	
	private void parseCompatible(String userAgent) {
		// Matches user agents such as:
// Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; .NET CLR 1.1.4322; .NET CLR 2.0.50727)
// Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)
// Mozilla/4.0 (compatible; MSIE 6.0; AOL 8.0; Windows NT 5.1; c_tptcp)
// Mozilla/4.0 (compatible; MSIE 6.0b; Windows NT 4.0; .NET CLR 2.0.50727)
// Mozilla/4.0 (compatible; MSIE 5.15; Mac_PowerPC)
		
		Pattern msiePattern = Pattern.compile("compatible; ([a-zA-Z]+)[ /]([^;]+)\\s*;\\s*([^\\);]+)") ;
		Matcher matcher = msiePattern.matcher(userAgent);
		boolean found = matcher.find();
		if (found) {
			browserFamily = matcher.group(1);
			browserVersion = matcher.group(2);
			platformFamily = matcher.group(3);
		}
		else {
			handleUnparseableUserAgent(userAgent);
		}
	}
	
	private void handleUnparseableUserAgent(String userAgent) {
		System.err.println("Unknown user-agent: " + userAgent);
		browserFamily = "Unknown";
		browserVersion = "";
		platformFamily = "Unknown";
	}

	private void parseNonCompatible(String userAgent) {
		Pattern nonCompatiblePattern = Pattern.compile("([A-Za-z]*)/([0-9\\.]*)");
		Matcher matcher = nonCompatiblePattern.matcher(userAgent);
		while (matcher.find()) {
			this.browserFamily = matcher.group(1);
			this.browserVersion = matcher.group(2);
		}
		int parenthIndex = userAgent.indexOf('(');
		int semicolonIndex = userAgent.indexOf(';');
		
		if ((parenthIndex > 0) && (semicolonIndex > 0) && (userAgent.length() > parenthIndex + 2)) {
			platformFamily = userAgent.substring(parenthIndex + 1, semicolonIndex);
		}
		else {
			handleUnparseableUserAgent(userAgent);
		}
	}
	
	public String getBrowserFamily() {return browserFamily;}
	public String getBrowserVersion() {return browserVersion;}
	public String getPlatformFamily() {return platformFamily;}
}
