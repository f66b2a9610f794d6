package code;

/**
 * Stand-in for the decryptor of the hidden licence resource (/data.txt). No decoder ships with
 * this build: the resource is absent and FetchMetaData.loadLicense goes on unlicensed, so the
 * program stays in demo mode.
 */
public class ency {
	public String decrypt(byte[] data) {
		throw new UnsupportedOperationException("No licence decoder in this build");
	}
}
