package com.nortetix.shared;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A utility class which helps in blackbox testing of other
 * classes such as beans and servlets.
 */

public class Tester {

	protected int testCount = 0;
	protected int testSuccess = 0;

	/**
	 * Counts every call and prints one line with the outcome.
	 */
	public void test(String test, boolean result) {
		testCount++;
		System.out.print("Testing " + test + ": ");
		if (result) {
			testSuccess++;
			System.out.println("passed");
		} else
			System.out.println("**failed**");
	}
	
	public void printResults() {
		System.out.println("\nPassed " + testSuccess +
				" / " + testCount);
		// With no tests run, 0 == 0 and this still reports that all tests passed.
		if (testSuccess == testCount)
			System.out.println("All tests passed!");
		else
			System.out.println("*** Some tests failed! ***");
	}

	public static void main(String[] argv) throws IOException, UnknownHostException
	{
		DatagramSocket socket = new DatagramSocket();
		// connect only fixes the peer address for UDP; receive then accepts only datagrams from
		// that local host and port.
		socket.connect(InetAddress.getLocalHost(), 514);
		DatagramPacket datagramPacket = new DatagramPacket(new byte[1024], 1024);
		while (true)
		{
			socket.receive(datagramPacket);
			// getData returns the whole 1024-byte buffer, so only the received offset and length
			// of it are decoded.
			String s = new String(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getLength());
			System.out.println("Got data: " + s.trim());
		}	
	}

}
