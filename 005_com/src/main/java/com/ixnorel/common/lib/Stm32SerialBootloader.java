/*
 * Drives a serial bootloader through an FTDI device opened with JD2XX, either to write a firmware
 * image into flash or to switch readout protection on or off. programmDevice reads the whole image
 * into memory on the caller's thread. A worker thread then resets the target into the bootloader,
 * erases flash (all of it or page by page), writes the image in 256-byte blocks from the flash
 * base address, and resets the target out again. Each command is sent as its code followed by that
 * code's complement, and any reply other than ACK throws an IOException. Results reach the
 * registered listeners, mostly from worker threads.
 */
package com.ixnorel.common.lib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import jd2xx.JD2XX;

public class Stm32SerialBootloader {

	//-------------------------------------------------------------------------------------------------
	// Public types
	//-------------------------------------------------------------------------------------------------

	public interface IStm32SerialBootloader {
		/**
		 * Called on the caller's thread once the image has been read, with its size in bytes.
		 */
		public void onBootloaderStarted(long totalSize);
		/**
		 * currentSize is the number of image bytes written so far; after the last block it equals
		 * totalSize.
		 */
		public void onBootloaderUpdate(final long totalSize, final long currentSize);
		/**
		 * seconds is 0 when the image could not be read; otherwise it is the time from the
		 * worker's start to success or failure.
		 */
		public void onBootloaderFinished(boolean isSuccess, double seconds);
		public void onReadOutUnprotectFinished(boolean isSuccess, double seconds);
		public void onReadOutProtectFinished(boolean isSuccess, double seconds);
	}
	
	//-------------------------------------------------------------------------------------------------
	// Data members
	//-------------------------------------------------------------------------------------------------

	CopyOnWriteArrayList<IStm32SerialBootloader> mListeners = new CopyOnWriteArrayList<IStm32SerialBootloader>();
	
	//-------------------------------------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------------------------------------

	private static final int FLASH_PAGE_SIZE = 1024;

	/**
	 * Sync byte, reply bytes and command codes of the bootloader's serial protocol.
	 */
	private static final int CHAR_START_BOOTLOADER                    = 0x7F;
	private static final int CHAR_ACK                                 = 0x79;
	private static final int CHAR_NACK                                = 0x1F;
	private static final int CMD_GET                                  = 0x00;
	private static final int CMD_GET_VERSION_AND_PROTECTION_STATUS    = 0x01;
	private static final int CMD_GET_ID                               = 0x02;
	private static final int CMD_READ_MEMORY                          = 0x11;
	private static final int CMD_GO                                   = 0x21;
	private static final int CMD_WRITE_MEMORY                         = 0x31;
	private static final int CMD_ERASE                                = 0x43;
	private static final int CMD_EXTENDED_ERASE                       = 0x44;
	private static final int CMD_WRITE_PROTECT                        = 0x63;
	private static final int CMD_WRITE_UNPROTECT                      = 0x73;
	private static final int CMD_READOUT_PROTECT                      = 0x82;
	private static final int CMD_READOUT_UNPROTECT                    = 0x92;
	
	//-------------------------------------------------------------------------------------------------
	// Public methods
	//-------------------------------------------------------------------------------------------------

	public void addListener(IStm32SerialBootloader listener) {
		// A listener that is already registered is ignored, so it gets each event only once.
		if (mListeners.indexOf(listener) == -1) {
			mListeners.add(listener);
		}
	}
	
	public void removeListener(IStm32SerialBootloader listener) {
		mListeners.remove(listener);
	}
	
	public String[] getListDevicesDescription() throws IOException {
		return (String[]) new JD2XX().listDevicesByDescription();
	}
	
	public void programmDevice(final JD2XX ftdi, final File file, final boolean massErase) throws IOException {
		// A null file returns without any listener call.
		if (file == null) return;
		InputStream inputStream = new FileInputStream(file);
		programmDevice(ftdi, inputStream, massErase);
		// It is safe to close here because the other overload has already copied the whole stream
		// into memory before it returns; the worker thread uses only that copy.
		inputStream.close();
	}

	public void programmDevice(final JD2XX ftdi, final InputStream inputStream, final boolean massErase) {
		// The image is read in 16 KB chunks before any thread starts, so a read failure is
		// reported without onBootloaderStarted ever being called.
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		final byte[] data = new byte[1024 * 16];
		final byte[] firmware;

		try {
			int nRead;
			while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}
			buffer.flush();
			firmware = buffer.toByteArray();
		} catch (IOException e) {
			for (IStm32SerialBootloader listener: mListeners) {
				listener.onBootloaderFinished(false, 0);
			}
			return;
		}
		
		for (IStm32SerialBootloader listener: mListeners) {
			listener.onBootloaderStarted(firmware.length);
		}

		// Device work runs on its own thread and the call returns at once; success or failure
		// arrives only through onBootloaderFinished.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final long start = System.currentTimeMillis();
				try {
					// Image byte i is written to flashStart + i, so the image must be built to run
					// from this address.
					final long flashStart = 0x08000000l;
					final byte[]dataBuffer = new byte[256];
					int dataOffset = 0;
					ftdi.setBitMode(0xC0, 0x20);
					enterBootloader(ftdi);
					if (massErase) {
						massEraseFlash(ftdi);
					} else {
						// Rounds up to whole 1 KB pages, so 2500 bytes erases pages 0, 1 and 2. An
						// empty firmware gives zero pages, and the page erase is then skipped.
						final int numOfPages = (firmware.length + FLASH_PAGE_SIZE - 1) / FLASH_PAGE_SIZE;
						final int[] pages = new int[numOfPages];
						for (int i = 0; i < numOfPages; i++) 	{
							pages[i] = i;
						}
						if (numOfPages > 0) {
							eraseFlashPages(ftdi, pages);
						}
					}
					// Writes in 256-byte blocks. The final short block still sends the full
					// buffer, whose tail is padded with 0xFF.
					while (true) {
						int len = dataBuffer.length;
						// For a 600-byte image, the loop writes full blocks at offsets 0 and 256,
						// then 88 bytes at offset 512; on the next pass len is 0 and the loop
						// ends.
						if (dataOffset + len > firmware.length) {
							len = firmware.length - dataOffset;
						}
						// dataOffset never goes past firmware.length, so len is never negative,
						// and the zero-byte copy on the final pass does nothing.
						System.arraycopy(firmware, dataOffset, dataBuffer, 0, len);
						if (len <= 0) {
							break;
						}
						Arrays.fill(dataBuffer, len, dataBuffer.length, (byte) 0xFF);
						writeFlash(ftdi, flashStart + dataOffset, dataBuffer);
						dataOffset += len;
						// Progress is reported after each block has been acknowledged.
						for (IStm32SerialBootloader listener: mListeners) {
							listener.onBootloaderUpdate(firmware.length, dataOffset);
						}
					}
					// Reached only after every step is acknowledged; when an exception occurs the
					// target is not reset out of the bootloader.
					exitBootloader(ftdi);
					final long end = System.currentTimeMillis();
					final double seconds = (end-start) / 1000.0;
					for (IStm32SerialBootloader listener: mListeners) {
						listener.onBootloaderFinished(true, seconds);
					}

				} catch (IOException e) {
					e.printStackTrace();
					final long end = System.currentTimeMillis();
					final double seconds = (end-start) / 1000.0;
					for (IStm32SerialBootloader listener: mListeners) {
						listener.onBootloaderFinished(false, seconds);
					}
				}
			}
		}).start();
	}

	//----------------------------------------------------------------
	// Reset management
	//----------------------------------------------------------------

	private void enterBootloader(JD2XX ftdi) throws IOException {
		// Sets the line format and the timeouts, then drives RTS and DTR to reset the target into
		// the bootloader before the sync byte is sent.
		ftdi.setBaudRate(115200);
		ftdi.setDataCharacteristics(8, 0, 2); //STOP_BITS_2
		ftdi.purge(3); //PURGE_RX | PURGE_TX
		ftdi.setTimeouts(5000, 500);
		ftdi.setRts();
		ftdi.setDtr();
		ftdi.setBitMode(0xF4, 0x20);
		ftdi.clrRts();
		ftdi.clrDtr();
		QuietWrapper.sleep(500);
		ftdi.setDtr();
		QuietWrapper.sleep(100);
		// Purged again after the reset, so that bytes from before or during the reset are not read
		// as the reply to the sync byte.
		ftdi.purge(3); //PURGE_RX | PURGE_TX
		ftdi.write(CHAR_START_BOOTLOADER);
		int reply = ftdi.read();
		if (reply != CHAR_ACK) {
			throw new IOException(String.format("No ack [0x%02X]", reply));
		}
	}

	/**
	 * Pulses DTR low for 100 ms with RTS set and then changes the bit mode; no reply is read.
	 */
	private void exitBootloader(JD2XX ftdi) throws IOException {
		ftdi.setRts();
		ftdi.setDtr();
		ftdi.clrDtr();
		QuietWrapper.sleep(100);
		ftdi.setDtr();
		ftdi.setBitMode(0xF0, 0x20);
	}
	
	//----------------------------------------------------------------
	// Flash management
	//----------------------------------------------------------------
	
	private void massEraseFlash(JD2XX ftdi) throws IOException {
		ftdi.write(CMD_ERASE);
		ftdi.write(~CMD_ERASE);
		int reply = ftdi.read();
		if (reply != CHAR_ACK) {
			throw new IOException(String.format("No ack [0x%02X]", reply));
		}
		// Sends 0xFF and 0x00 where eraseFlashPages sends a page list.
		ftdi.write(0xFF);
		ftdi.write(0x00);
		reply = ftdi.read();
		if (reply != CHAR_ACK) {
			throw new IOException(String.format("No ack [0x%02X]", reply));
		}
	}

	private void eraseFlashPages(JD2XX ftdi, int[] pages) throws IOException {
		ftdi.write(CMD_ERASE);
		ftdi.write(~CMD_ERASE);
		int reply = ftdi.read();
		if (reply != CHAR_ACK) {
			throw new IOException(String.format("No ack [0x%02X]", reply));
		}
		// Sends the page count minus one, then each page number, then the XOR of all those values.
		// For pages {0,1,2}: 2, 0, 1, 2, and a checksum of 2^0^1^2 = 1.
		ftdi.write(pages.length - 1);
		int checksum = pages.length - 1;
		for (int page: pages) {
			ftdi.write(page);
			checksum ^= page;
		}
		ftdi.write(checksum);
		reply = ftdi.read();
		if (reply != CHAR_ACK) {
			throw new IOException(String.format("No ack [0x%02X]", reply));
		}
	}

	private void writeFlash(JD2XX ftdi, long address, byte[] data) throws IOException {
		ftdi.write(CMD_WRITE_MEMORY);
		ftdi.write(~CMD_WRITE_MEMORY);
		int reply = ftdi.read();
		if (reply != CHAR_ACK) {
			throw new IOException(String.format("No ack [0x%02X]", reply));
		}

		// The address is sent big-endian and followed by the XOR of its four bytes, so 0x08000100
		// is sent as 08 00 01 00 09.
		byte[] buffer = new byte[5];
		buffer[0] = (byte)((address >> 24) & 0xFF);
		buffer[1] = (byte)((address >> 16) & 0xFF);
		buffer[2] = (byte)((address >> 8) & 0xFF);
		buffer[3] = (byte)((address >> 0) & 0xFF);
		buffer[4] = (byte)(buffer[0] ^ buffer[1] ^ buffer[2] ^ buffer[3]);
		ftdi.write(buffer);
		reply = ftdi.read();
		if (reply != CHAR_ACK) {
			throw new IOException(String.format("No ack [0x%02X]", reply));
		}

		// The length is sent minus one, so a 256-byte block sends 255; the checksum starts from
		// that value and XORs in every data byte.
		ftdi.write(data.length - 1);
		ftdi.write(data);
		int checksum = data.length - 1;
		for (int i = 0; i < data.length; i++) {
			checksum ^= data[i];
		}
		ftdi.write(checksum);
		reply = ftdi.read();
		if (reply != CHAR_ACK) {
			throw new IOException(String.format("No ack [0x%02X]", reply));
		}
	}

	/**
	 * Enters the bootloader and sends the readout-protect command on a worker thread, then reports
	 * the outcome through onReadOutProtectFinished. Failures are reported only to listeners.
	 */
	public void readoutProtect(final JD2XX ftdi) throws IOException {
		new Thread(new Runnable() {
			public void run() {
				final long start = System.currentTimeMillis();
				try {
					ftdi.setBitMode(0xC0, 0x20);
					enterBootloader(ftdi);
					ftdi.write(CMD_READOUT_PROTECT);
					ftdi.write(~CMD_READOUT_PROTECT);
					int reply = ftdi.read();
					if (reply != CHAR_ACK) {
						throw new IOException(String.format("No ack [0x%02X]", reply));
					}
					// The command is acknowledged twice, once on receipt and again when it
					// completes; the target is reset only after both ACKs.
					reply = ftdi.read();
					if (reply != CHAR_ACK) {
						throw new IOException(String.format("No ack [0x%02X]", reply));
					}
					exitBootloader(ftdi);
					final long end = System.currentTimeMillis();
					final double seconds = (end-start) / 1000.0;
					for (IStm32SerialBootloader listener: mListeners) {
						listener.onReadOutProtectFinished(true, seconds);
					}
				} catch (IOException e) {
					e.printStackTrace();
					final long end = System.currentTimeMillis();
					final double seconds = (end-start) / 1000.0;
					for (IStm32SerialBootloader listener: mListeners) {
						listener.onReadOutProtectFinished(false, seconds);
					}
				}
			}
		}).start();
	}
	
	/**
	 * Same sequence as readoutProtect, but with the unprotect command; it reports through
	 * onReadOutUnprotectFinished.
	 */
	public void readoutUnprotect(final JD2XX ftdi) throws IOException {
		new Thread(new Runnable() {
			public void run() {
				final long start = System.currentTimeMillis();
				try {
					ftdi.setBitMode(0xC0, 0x20);
					enterBootloader(ftdi);
					ftdi.write(CMD_READOUT_UNPROTECT);
					ftdi.write(~CMD_READOUT_UNPROTECT);
					int reply = ftdi.read();
					if (reply != CHAR_ACK) {
						throw new IOException(String.format("No ack [0x%02X]", reply));
					}
					reply = ftdi.read();
					if (reply != CHAR_ACK) {
						throw new IOException(String.format("No ack [0x%02X]", reply));
					}
					exitBootloader(ftdi);
					final long end = System.currentTimeMillis();
					final double seconds = (end-start) / 1000.0;
					for (IStm32SerialBootloader listener: mListeners) {
						listener.onReadOutUnprotectFinished(true, seconds);
					}
				} catch (IOException e) {
					e.printStackTrace();
					final long end = System.currentTimeMillis();
					final double seconds = (end-start) / 1000.0;
					for (IStm32SerialBootloader listener: mListeners) {
						listener.onReadOutUnprotectFinished(false, seconds);
					}
				}
			}
		}).start();
	}
	

}
