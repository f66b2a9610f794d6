package com.ixnorel.bm4.tools;

import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.common.lib.DataConvert;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class Reseter {
	public static void resetCu(final long sn) {
		try {
			final Enumeration<NetworkInterface> it = NetworkInterface.getNetworkInterfaces();
			for (final NetworkInterface iface : Collections.list(it)) {
				if (iface.isLoopback()) {
					continue;
				}
				final List<InterfaceAddress> ifAddress = iface.getInterfaceAddresses();
				if (ifAddress != null) {
					for (final InterfaceAddress ifAddr : ifAddress) {
						if (ifAddr == null) {
							continue;
						}
						if (iface.isVirtual()) {
							continue;
						}
						if (iface.isPointToPoint()) {
							continue;
						}
						final InetAddress interfaceAddr = ifAddr.getAddress();
						if (!(interfaceAddr instanceof Inet4Address)) {
							continue;
						}
						final DatagramSocket socket = new DatagramSocket(0, interfaceAddr);
						try {
							byte[] buffer = new byte[4];
							DataConvert.setU32(sn, buffer, 0);
							final ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_RESET_CU, buffer);
							final DatagramPacket txPacket = new DatagramPacket(pkt.getBuffer(), pkt.getBuffer().length, InetAddress.getByName("255.255.255.255"), 52000);
							socket.send(txPacket);
						} finally {
							socket.close();
						}
					}
				}

			}
		} catch (final Exception e) {
		}
	}

	public static void main(String[] args) {
		resetCu(27934416);
	}
}
