/*
 * Builds a diagnostic text report about the host, the JVM and the packages known to the caller's
 * class loader. Each fact goes on its own entry, wrapped in the caller's prefijo and sufijo, so
 * the same method can produce plain lines or markup. Host details and package details are
 * collected in two separate try blocks, so a failure in one still leaves the other in the report,
 * with "Error" plus the exception message in place of the failed part.
 */
package ip2.gdoc.core.utilidades;

import java.net.InetAddress;

public class UtilidadesSistema {

	public static String getInformacionCompleta(String prefijo, String sufijo) {
		Package mainPackage = UtilidadesSistema.class.getPackage();
		return getInformacionCompleta(mainPackage, prefijo, sufijo);
	}

	public static String getInformacionCompleta(Package mainPackage, String prefijo, String sufijo) {
		String sInformacionCompleta = "";
		try {
			// getLocalHost can fail when the host name does not resolve; sSystem is appended only
			// after every line is built, so a failure drops this whole block.
			InetAddress ip = InetAddress.getLocalHost();
			String sSystem = "";

			sSystem += prefijo + ("Nombre del Nodo : " + ip.getHostName()) + sufijo;
			sSystem += prefijo + ("IP :  " + ip.getHostAddress()) + sufijo;
			sSystem += prefijo + ("Nombre Completo:  " + ip.getCanonicalHostName()) + sufijo;
			// A system property that is not set is concatenated as the text "null".
			sSystem += prefijo + ("Nombre Servidor : " + System.getProperty("weblogic.Name")) + sufijo;
			sSystem += prefijo + ("Proxy : " + System.getProperty("https.proxyHost")) + sufijo;
			sSystem += prefijo + ("Java Runtime Version : " + System.getProperty("java.runtime.version")) + sufijo;
			sSystem += prefijo + ("Java VM Version : " + System.getProperty("java.vm.version")) + sufijo;
			sSystem += prefijo + ("Weblogic Management Server : " + System.getProperty("weblogic.management.server"))
					+ sufijo;
			sSystem += prefijo + ("Sistema Operativo : " + System.getProperty("os.name")) + sufijo;
			sSystem += prefijo + ("Usuario : " + System.getProperty("user.name")) + sufijo;
			sSystem += prefijo + ("Encoding : " + System.getProperty("file.encoding")) + sufijo;

			sInformacionCompleta += sSystem;

		} catch (Exception e) {
			sInformacionCompleta += "Error" + e.getMessage();
		}

		try {
			String sSystem = "";
			// Each package produces one entry: its name, a colon, then only the attributes that
			// are not null with short tags, e.g. prefijo "[" and sufijo "]" give "[a.b:]" for a
			// package with no attributes.
			Package[] packageList = Package.getPackages();
			for (Package pack : packageList) {
				sSystem += prefijo + (pack.getName()) + ":";
				if (pack.getImplementationTitle() != null) {
					sSystem += " ImT:" + pack.getImplementationTitle();
				}
				if (pack.getImplementationVendor() != null) {
					sSystem += " ImVnd:" + pack.getImplementationVendor();
				}
				if (pack.getImplementationVersion() != null) {
					sSystem += " ImVer:" + pack.getImplementationVersion();
				}
				if (pack.getSpecificationTitle() != null) {
					sSystem += " SpT:" + pack.getSpecificationTitle();
				}
				if (pack.getSpecificationVendor() != null) {
					sSystem += " SpVnd:" + pack.getSpecificationVendor();
				}
				if (pack.getSpecificationVersion() != null) {
					sSystem += " SpVer:" + pack.getSpecificationVersion();
				}
				sSystem += sufijo;

			}
			sInformacionCompleta += sSystem;

		} catch (Exception e) {
			sInformacionCompleta += "Error" + e.getMessage();
		}

		return sInformacionCompleta;

	}

}
