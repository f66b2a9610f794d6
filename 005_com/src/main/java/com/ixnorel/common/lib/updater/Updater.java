package com.ixnorel.common.lib.updater;

import com.ixnorel.common.lib.Version;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This Updater class provides basic methods to update the software. 
 */
public class Updater {
	
	public interface IUpdater {
		/**
		 * Called when download details are known
		 * @param filesize Download file size
		 */
		void onDownloadStarted(int filesize);
		/**
		 * Called on download progress changed
		 * @param total Total bytes downloaded
		 * @param totalExpected Total bytes expected to download
		 */
		void onDownloadProgressUpdate(int total, int totalExpected);
		/**
		 * Called when download is finished
		 * @param downloadedFile null if operation failed; downloaded file name otherwise
		 */
		void onDownloadFinished(String downloadedFile);
		/**
		 * Called when some error happened
		 * @param error Error message
		 */
		void onDownloadError(String error);
	};
	
	private static String sUrlRoot = "https://updates.example/releases_battmaster/";
	private static boolean sIsRunOnSandbox = false;
	
	private static byte[] getByteArrayFromStream(InputStream inputStream) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] data = new byte[16384];
		int nRead;
		try {
			while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}
			buffer.flush();
			inputStream.close();
			return buffer.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Built-in method to parse the response into a list 
	 * @param filename Release file including version, date, changes and download file name
	 * @return List of releases parsed from input document
	 */
	public static List<Release> getReleases(String filename) {
		if (sIsRunOnSandbox) {
			int result = JOptionPane.showConfirmDialog(null, "Updater is running on sandbox, continue?", "", JOptionPane.YES_NO_OPTION);  
			if (result == JOptionPane.YES_OPTION) {
				sUrlRoot = "http://localhost:8080/releases/";
			}
		}
		List<Release> releases = new ArrayList<Release>();
		try {
			URL url = new URI(sUrlRoot + filename).toURL();
			URLConnection conn = url.openConnection();
			BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs from the downloaded document
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			String str = new String(Updater.getByteArrayFromStream(in));
			Document doc = docBuilder.parse(new ByteArrayInputStream(str.getBytes()));
			doc.getDocumentElement().normalize();
			NodeList listOfReleases = doc.getElementsByTagName("release");
			for (int i = 0; i < listOfReleases.getLength(); i++) {
				final Node release = listOfReleases.item(i);
				if (release.getNodeType() == Node.ELEMENT_NODE) {
					Element elementRelease = (Element) release;
					int versionHi = Integer.parseInt(getTagValue("versionHi", elementRelease));
					int versionLo = Integer.parseInt(getTagValue("versionLo", elementRelease));
					String installer = getTagValue("installer", elementRelease);
					String date = getTagValue("date", elementRelease);
					List<String> changes = new ArrayList<String>();
					NodeList listOfChanges = elementRelease.getElementsByTagName("change");
					for (int j = 0; j < listOfChanges.getLength(); j++) {
						final Node change = listOfChanges.item(j).getFirstChild();
						if (change != null) {
							changes.add(change.getNodeValue());
						}
					}
					releases.add(new Release(new Version(versionHi, versionLo), installer, date, changes));
				}
			}
		} catch (Exception e) {
			System.out.println(Updater.class.toString() + ": " +  e.toString());
		}
		return releases;
	}
	
	/**
	 * Built-in method to get the latest release from the list
	 * @param filename Release file including version, date, changes and download file name
	 * @return Most recent release available on remote server
	 */
	public static Release getLatestRelease(String filename) {
		Release release = new Release(new Version(0, 0),  "", "", new ArrayList<String>());
		final List<Release> releases = getReleases(filename);
		for (Release availableRelease : releases) {
			if (release.getVersion().isNewer(availableRelease.getVersion())) {
				release = availableRelease;
			}
		}
		return release;
	}
	
	/**
	 * Built-in method to download the Installer
	 * @param listener Event handler to trap the installer downloading progress
	 * @param release Specified release info where the installer file name specified
	 */
	public static void downloadInstaller(final IUpdater listener, final Release release) {
		new Thread(new Runnable() {
			public void run() {
				try {
					File tmpDir = new File(System.getProperty("java.io.tmpdir"));
					File fileOut = new File(tmpDir, release.getInstaller());
					if (!fileOut.getCanonicalFile().toPath().startsWith(tmpDir.getCanonicalFile().toPath())) {
						throw new IOException("Invalid installer file name: " + release.getInstaller());
					}
					URL url = new URL(sUrlRoot + release.getInstaller());
					URLConnection conn = url.openConnection();
					int contentLen = conn.getContentLength();
					if (listener != null) {
						listener.onDownloadStarted(contentLen);
					}
					try (BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
							OutputStream out = new FileOutputStream(fileOut)) {
						byte data[] = new byte[512];
						int count;
						int downloaded = 0;
						while ((count = in.read(data, 0, data.length)) > 0) {
							downloaded += count;
							out.write(data, 0, count);
							if (listener != null) {
								listener.onDownloadProgressUpdate(downloaded, contentLen);
							}
						}
						in.close();
						out.close();
					}
					if (listener != null) {
						listener.onDownloadFinished(fileOut.getAbsolutePath());
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onDownloadFinished(null);
					}
				}
			}
		}).start();
	}
	
	private static String getTagValue(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
		Node nValue = nlList.item(0);
		return nValue.getNodeValue();
	}
	
}
