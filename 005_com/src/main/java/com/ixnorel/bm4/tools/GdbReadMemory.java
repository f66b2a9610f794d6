/*
 * Dumps and reprograms target memory through a debug server at a fixed host using plain sockets.
 * Read and Write begin the same way: they open port 4444, wait for the '>' prompt, send
 * "adapter_khz 1000", wait for the next prompt and close. They then open port 3333 and use the GDB
 * remote serial protocol. Read requests 512 KiB from address 0 in 32 KiB "m" packets, decodes the
 * hex replies and writes them to a chosen .bin file. Write erases 512 KiB at 0x08000000, sends the
 * file in escaped binary vFlashWrite packets, then sends vFlashDone and R. GdbRspPacket frames
 * each payload as "$payload#checksum".
 */
package com.ixnorel.bm4.tools;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.IxnorelLookAndFeel;
import com.ixnorel.common.lib.QuietWrapper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class GdbReadMemory extends JPanel {
	private static final long serialVersionUID = 2396040752863402761L;
	private JFormattedTextField mFormattedTextFieldFrom;
	private JFormattedTextField mFormattedTextFieldLen;
	/**
	 * Per-class preferences node, handed to the file chooser together with the key for each
	 * dialog.
	 */
	private final Preferences mPrefs = Preferences.userRoot().node(GdbReadMemory.class.getName());

	/**
	 * Create the panel.
	 */
	public GdbReadMemory() {
		initComponents();
	}

	public void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		{
			mFormattedTextFieldFrom = new JFormattedTextField();
			GridBagConstraints gbc_FormattedTextFieldFrom = new GridBagConstraints();
			gbc_FormattedTextFieldFrom.insets = new Insets(0, 0, 5, 5);
			gbc_FormattedTextFieldFrom.fill = GridBagConstraints.HORIZONTAL;
			gbc_FormattedTextFieldFrom.gridx = 0;
			gbc_FormattedTextFieldFrom.gridy = 0;
			add(mFormattedTextFieldFrom, gbc_FormattedTextFieldFrom);
		}
		{
			mFormattedTextFieldLen = new JFormattedTextField();
			GridBagConstraints gbc_FormattedTextFieldLen = new GridBagConstraints();
			gbc_FormattedTextFieldLen.insets = new Insets(0, 0, 5, 5);
			gbc_FormattedTextFieldLen.fill = GridBagConstraints.HORIZONTAL;
			gbc_FormattedTextFieldLen.gridx = 1;
			gbc_FormattedTextFieldLen.gridy = 0;
			add(mFormattedTextFieldLen, gbc_FormattedTextFieldLen);
		}
		{
			final JButton btnRead = new JButton("Read");
			btnRead.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onBtnReadClick();
				}
			});
			GridBagConstraints gbc_btnRead = new GridBagConstraints();
			gbc_btnRead.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnRead.insets = new Insets(0, 0, 5, 0);
			gbc_btnRead.gridx = 2;
			gbc_btnRead.gridy = 0;
			add(btnRead, gbc_btnRead);
		}
		{
			JButton btnWrite = new JButton("Write");
			btnWrite.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onBtnWriteClick();
				}

			});
			GridBagConstraints gbc_btnWrite = new GridBagConstraints();
			gbc_btnWrite.fill = GridBagConstraints.HORIZONTAL;
			gbc_btnWrite.gridx = 2;
			gbc_btnWrite.gridy = 1;
			add(btnWrite, gbc_btnWrite);
		}
	}

	/**
	 * The output file is opened before any connection, so an empty or partial file can remain if
	 * the server stops the sequence early.
	 */
	private void onBtnReadClick() {
		OutputStream fileOs = null;
		Socket s = null;
		try {
			File f = FileChooser.saveFile(this, mPrefs, "saveFilePath", "bin file", "bin");
			if (f == null) {
				return;
			}
			fileOs = new FileOutputStream(f);

			// The same host and port pair is hard-coded again in onBtnWriteClick.
			InetAddress host = InetAddress.getByName("gdb-host.example");
			s = new Socket(host, 4444);
			OutputStream os = s.getOutputStream();
			InputStream is = s.getInputStream();
			// Consumes the server's greeting byte by byte until the '>' prompt appears.
			int r;
			do {
				// readChar reports a closed socket as an error.
				r = readChar(is);
			} while (r != '>');
			System.out.println("\r\nTelnet ready");

			// Waits for the next prompt before closing, so the speed command has been handled
			// before the GDB port is used.
			os.write("adapter_khz 1000\r\n".getBytes());
			do {
				r = readChar(is);
			} while (r != '>');
			System.out.println("\r\nTelnet adapter speed set");
			s.close();

			s = new Socket(host, 3333);
			os = s.getOutputStream();
			is = s.getInputStream();

			// Init
			QuietWrapper.sleep(100);
			// The first byte after connecting must be the '+' acknowledgement; any other byte ends
			// the read without an error message.
			r = is.read();
			if (r != '+') {
				s.close();
				return;
			}
			os.write('+');
			System.out.println("Connection ok");

			// Only the last assignment to lenght takes effect, so 512 KiB is read starting at
			// address 0.
			int start = 0;
			int lenght = 8;
			lenght = 32768;
			lenght = 512 * 1024;
			while (lenght > 0) {
				// Caps each request at 32768 bytes, so 512 KiB takes 16 requests.
				int segmentLen = lenght > 32768 ? 32768 : lenght;
				// Send request
				GdbRspPacket pkt = new GdbRspPacket(String.format("m %X,%X", start, segmentLen));
				System.out.println(pkt.getFramedString());
				os.write(pkt.toByteArray());

				// Ack reply
				r = is.read();
				// The server must acknowledge each request packet with '+' before sending the
				// reply.
				if (r != '+') {
					s.close();
					return;
				}
				System.out.println("Ack ok");

				// Incoming reply
				int replyLeft = segmentLen * 2 + 4;
				// replyLeft counts 2 hex chars per byte plus '$', '#' and two checksum chars. For
				// 32768 bytes that is 65540, which becomes 65539 after '$'. The loop then reads
				// 65536 hex chars and leaves 3.
				r = is.read();
				if (r != '$') {
					s.close();
					return;
				}
				replyLeft -= 1;
				System.out.println("Incoming reply");
				while (replyLeft > 3) {
					int toRead = replyLeft - 3;
					// Reads in chunks of at most 1024 hex chars, which is 512 decoded bytes; a 32
					// KiB segment therefore takes 64 chunks.
					byte[] hexArray = new byte[toRead > 1024 ? 1024 : toRead];
					int offset = 0;
					// A single read may return fewer bytes than asked for, so the inner loop
					// repeats until the chunk is full.
					while (offset < hexArray.length) {
						int transfered = is.read(hexArray, offset, hexArray.length - offset);
						// A return of -1 at end of stream ends the transfer with an error.
						if (transfered == -1) {
							throw new IOException("Connection closed");
						}
						offset += transfered;
						System.out.println("Transfered " + transfered);
					}
					byte[] binaryArray = new byte[hexArray.length / 2];
					for (int i = 0; i < hexArray.length; i += 2) {
						// Combines each pair of hex digits into one byte, high digit first; for
						// example, "A5" becomes 0xA5.
						binaryArray[i / 2] = (byte) ((Character.digit(hexArray[i], 16) << 4)
								+ Character.digit(hexArray[i + 1], 16));
					}
					fileOs.write(binaryArray);
					replyLeft -= hexArray.length;
					System.out.println("Got " + hexArray.length + "bytes");
				}

				// End of packet
				r = is.read();
				// The data must be followed by '#'; the two checksum chars after it are read and
				// discarded.
				if (r != '#') {
					System.out.println("ERROR: Wrong packet termination");
					s.close();
					return;
				}
				r = is.read();
				r = is.read();

				// Advance address pointer
				start += segmentLen;

				// The address and remaining length both advance by the segment just written, so
				// the loop ends exactly at 512 KiB.
				lenght -= segmentLen;
			}
			s.close();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed in finally, so every exit from the try releases the socket and the file.
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOs != null) {
				try {
					fileOs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same connection setup as onBtnReadClick; the file is read only after the GDB handshake
	 * succeeds.
	 */
	private void onBtnWriteClick() {
		Socket s = null;
		try {
			File f = FileChooser.openFile(this, mPrefs, "openFilePath", "bin file", "bin");
			if (f == null) {
				return;
			}

			InetAddress host = InetAddress.getByName("gdb-host.example");
			s = new Socket(host, 4444);
			OutputStream os = s.getOutputStream();
			InputStream is = s.getInputStream();
			int r;
			do {
				r = readChar(is);
			} while (r != '>');
			System.out.println("\r\nTelnet ready");

			os.write("adapter_khz 1000\r\n".getBytes());
			do {
				r = readChar(is);
			} while (r != '>');
			System.out.println("\r\nTelnet adapter speed set");
			s.close();

			s = new Socket(host, 3333);
			os = s.getOutputStream();
			is = s.getInputStream();

			// Init
			QuietWrapper.sleep(100);
			char c;
			c = (char) is.read();
			if (c != '+') {
				s.close();
				return;
			}
			os.write('+');
			System.out.println("Connection ok");

			// Read file
			byte[] binArray = DataConvert.getByteArrayFromFile(f);
			if (binArray == null) {
				s.close();
				return;
			}

			// Erase
			int start = 0x08000000;
			// Erases a fixed 512 KiB from 0x08000000, whatever the file length.
			GdbRspPacket pkt = new GdbRspPacket(String.format("vFlashErase:%X,%X", start, 512 * 1024));
			System.out.println(pkt.getFramedString());
			os.write(pkt.toByteArray());
			String str = "";
			do {
				// Replies are read up to '#' plus two checksum chars and printed; an error
				// reply stops the sequence.
				c = readChar(is);
				str += c;
			} while (c != '#');
			str += (char) is.read();
			str += (char) is.read();
			System.out.println("Reply: " + str);
			// A reply containing "$E" is treated as an error reply and stops before any data is
			// written.
			if (str.contains("$E")) {
				return;
			}

			// Write
			int offset = 0;
			while (offset < binArray.length) {
				// Example: a 40 KiB file becomes writes of 16, 16 and 8 KiB.
				int toSend = binArray.length - offset;
				// 16 KiB per write packet, sent as binary. Example: a 40 KiB file becomes writes of
				// 16, 16 and 8 KiB.
				if (toSend > 16 * 1024) {
					toSend = 16 * 1024;
				}
				String binString = "";
				for (int i = 0; i < toSend; i++) {
					// Masking gives the unsigned value 0..255, so bytes above 0x7F are compared
					// and emitted correctly.
					int b = binArray[offset + i] & 0xFF;
					// '#', '$', '}' and '*' are escaped as '}' followed by the byte XOR 0x20.
					binString += (b == '#' || b == '$' || b == '}' || b == '*') ? "}" + (char) (b ^ 0x20) : "" + (char) b;
				}
				// Data is escaped binary, one char per byte, and the address is the base plus the
				// running offset.
				pkt = new GdbRspPacket(String.format("vFlashWrite:%X:%s", start + offset, binString));
				System.out.println(pkt.getFramedString());
				os.write(pkt.toByteArray());
				str = "";
				do {
					c = readChar(is);
					str += c;
				} while (c != '#');
				str += (char) is.read();
				str += (char) is.read();
				System.out.println("Reply: " + str);
				if (str.contains("$E")) {
					return;
				}

				// The next packet's address is the base plus this running offset.
				offset += toSend;
			}
			// vFlashDone's reply is printed but not checked for "$E", unlike the erase and write
			// replies.
			pkt = new GdbRspPacket("vFlashDone");
			System.out.println(pkt.getFramedString());
			os.write(pkt.toByteArray());
			str = "";
			do {
				c = readChar(is);
				str += c;
			} while (c != '#');
			str += (char) is.read();
			str += (char) is.read();
			System.out.println("Reply: " + str);

			// Reset
			pkt = new GdbRspPacket(String.format("R"));
			// Sends the reset packet "R" and prints whatever reply comes back, up to '#' and two
			// more chars.
			System.out.println(pkt.getFramedString());
			os.write(pkt.toByteArray());
			str = "";
			do {
				c = readChar(is);
				str += c;
			} while (c != '#');
			str += (char) is.read();
			str += (char) is.read();
			System.out.println("Reply: " + str);

			s.close();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Turns end of stream (-1) into an IOException, so the prompt and reply loops cannot spin
	 * forever on a closed socket.
	 */
	private static char readChar(InputStream is) throws IOException {
		int r = is.read();
		if (r == -1) {
			throw new IOException("Connection closed");
		}
		return (char) r;
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Set the look and feel
		IxnorelLookAndFeel.setAsCurrent();

		// Standalone launcher with a fixed 400x160 window centred on screen.
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new GdbReadMemory());
		frame.setSize(400, 160);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

	}

	/**
	 * Holds one framed packet string. The no-argument constructor leaves it null, so an init
	 * method must be called before toByteArray or the getters.
	 */
	public class GdbRspPacket {
		private String mFramedString;

		public GdbRspPacket() {
		}

		public GdbRspPacket(String payload) {
			initFromUnframedString(payload);
		}

		public void initFromUnframedString(String payload) {
			// The checksum is taken over the ISO-8859-1 bytes of the payload and printed as two
			// uppercase hex digits; for example, "R" (0x52) frames as "$R#52".
			mFramedString = "$" + payload + "#" + String.format("%02X", calcChecksum(payload.getBytes(StandardCharsets.ISO_8859_1)));
		}

		public void initFromFramedString(String framedString) {
			// Stored as given, without checking the frame or its checksum.
			mFramedString = framedString;
		}

		public int calcChecksum(byte[] buffer) {
			int chksum = 0;
			// The byte widens to a signed int, so masking is needed: 0xFF adds 255, not -1.
			for (int b : buffer) {
				chksum += b & 0xFF;
			}
			// The result is the sum modulo 256, which always fits the two hex digits used in the
			// frame.
			return chksum % 256;
		}

		public byte[] toByteArray() {
			// ISO-8859-1 maps chars 0..255 one-to-one to bytes, so the raw binary in vFlashWrite
			// payloads is sent unchanged.
			return mFramedString.getBytes(StandardCharsets.ISO_8859_1);
		}

		public String getUnframedString() {
			// Drops the leading '$' and the trailing "#xx"; for example, "$R#52" gives "R".
			return mFramedString.substring(1, mFramedString.length() - 3);
		}

		public String getFramedString() {
			return mFramedString;
		}
	}
}
