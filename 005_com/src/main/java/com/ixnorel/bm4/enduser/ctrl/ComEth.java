/*
 * Ethernet transport for control units, split into UDP discovery and a TCP packet link. discover
 * sends a discovery command as a broadcast from each local address and wraps every distinct
 * replying device in a ComEth. That instance shares the discovery datagram socket, which the
 * broadcast send and receive methods use. connect opens a TCP connection to the device on port
 * 52000 and starts run on its own thread. run decodes length-prefixed packets and passes each one
 * to the listeners inherited from Com. The volatile mThreadStatus is the only handshake between
 * connect, disconnect and the receive thread.
 */
package com.ixnorel.bm4.enduser.ctrl;

import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;
import com.ixnorel.bm4.enduser.model.Icons;
import com.ixnorel.bm4.enduser.model.TcpSocketInfo;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.QuietWrapper;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Ethernet communication implementation class
 *
 */
public class ComEth extends Com implements  Runnable {

	private Socket mStreamSocket;
	private InputStream mInputStream;
	private OutputStream mOutputStream;
	/**
	 * The datagram socket from discovery, used only by the broadcast methods. It is kept open
	 * whenever its discovery pass found at least one device.
	 */
	private final DatagramSocket mDgramSocket;
	/**
	 * Local address the TCP socket binds to. When it is null, the binding falls back to the
	 * wildcard address.
	 */
	private final InetAddress mIfaceAddress;
	private final InetAddress mDeviceAddress;
	private final String mIfaceName;

	/**
	 * Lifecycle of the receive thread: run sets RUNNING, disconnect requests KILL_REQ, and run
	 * sets KILLED when its loop ends. A later connect starts a new thread, which sets RUNNING
	 * again.
	 */
	private enum TASK_STATE {
		NO_TASK,
		RUNNING,
		KILL_REQ,
		KILLED
	}

	private volatile TASK_STATE mThreadStatus = TASK_STATE.NO_TASK;

	private static Logger sLog = Logger.getLogger("com.ixnorel.bm2.enduser.ctrl.ComTcp");

	/**
	 * Looks for devices through every non-loopback, non-virtual, non-point-to-point interface that
	 * is up, using one UDP socket per address. An exception on one address is logged and that
	 * address is skipped; any other exception stops the scan silently.
	 */
	public static void discover(  List<Cu.IDiscoverCu> listeners ) {

		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			for (NetworkInterface iface : Collections.list(interfaces)) {

				if (iface.isLoopback()) {
					continue;
				}

				List<InterfaceAddress> ifAddress = iface.getInterfaceAddresses();
				if (ifAddress == null) {
					continue;
				}

				for (InterfaceAddress ifAddr : ifAddress) {
					if (ifAddr != null
					// filter virtual interfaces
					&& iface.isVirtual() == false
					// filter point-to-point interfaces
							&& iface.isPointToPoint() == false && iface.isUp()) {
						InetAddress interfaceAddr = ifAddr.getAddress();

						try {
							// Port 0 lets the system pick a free port on this address. The socket
							// is closed only if no device answered; otherwise the found ComEth
							// instances keep using it.
							DatagramSocket socket = new DatagramSocket(0, interfaceAddr);
							if (internalDiscover(socket, iface.getDisplayName(), interfaceAddr, listeners) == 0) {
								socket.close();
							}
						} catch (Exception e) {
							sLog.log(Level.WARNING, "Eth discover failed on " + interfaceAddr, e);
						}
					}
				}
			}

		} catch (Exception e1) {
		}
	}

	private static int internalDiscover(DatagramSocket socket, String netInterfaceName, InetAddress ifaceAddr, List<Cu.IDiscoverCu> listeners) {

		if (CfgSw.isDevelopperMode()) {
			System.out.println("Eth internal discover on " + netInterfaceName + ", " + socket.getLocalAddress());
		}

		InetAddress broadcastAddress;
		try {
			// The broadcast target can be overridden with the system property
			// bm4.broadcastAddress. It defaults to the limited broadcast address, and an
			// unresolvable value aborts this interface with zero devices found.
			broadcastAddress = InetAddress.getByName(System.getProperty("bm4.broadcastAddress", "255.255.255.255"));
		} catch (UnknownHostException e1) {
			return 0;
		}
		byte[] txBuff = new byte[534];
		DatagramPacket txPacket = new DatagramPacket(txBuff, txBuff.length, broadcastAddress, 52000);

		byte[] rxBuff = new byte[534];
		DatagramPacket rxPacket = new DatagramPacket(rxBuff, rxBuff.length, null, 52000);

		ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_DISCOVER_CU);
		// setData swaps in the encoded packet, so the datagram length becomes that of the packet
		// buffer, not the 534-byte placeholder.
		txPacket.setData(pkt.getBuffer());

		List<Long> mFoundDevices = new ArrayList<>();

		try {
			for (int i = 0; i < 5; i++) {
				socket.send(txPacket); // send 5 consecutive packets for
				// robustness
			}

			// wait for answer
			socket.setSoTimeout(1000);
			while (true) {
				socket.receive(rxPacket);

				ComPacket packet = new ComPacket(rxPacket.getData());
	
				// display the TCP socket list returned by the device
				if (CfgSw.isDevelopperMode()) {
					if (packet.getCmd() == ComPacket.CMD.CU_CMD_GET_TCP_SOCKETS_STATUS) {
						System.out.println("TCP socket list from " + rxPacket.getAddress());
						ComPacket pktRecv = new ComPacket(rxPacket.getData());

						List<TcpSocketInfo> infos = new ArrayList<>();
						DataConvert.Offset offset = new DataConvert.Offset();
						// The entry count is the data length divided by 12; for example, a length
						// of 36 prints three entries, each read from the shared offset.
						for (int i = 0; i < (pktRecv.getLen() / 12); i++) {
							TcpSocketInfo info = new TcpSocketInfo();
							info.initFromByteBuffer(pktRecv.getData(), offset);
							infos.add(info);

							System.out.println("\t" + info);
						}
					}
				}
				
				if (packet.getCmd() == ComPacket.CMD.CMD_DISCOVER_CU) {

					DiscoverDescriptor desc = new DiscoverDescriptor();
					desc.initFromByteBuffer(packet.getData(), 0);

					ComEth com = new ComEth(socket, desc, ifaceAddr, rxPacket.getAddress(), netInterfaceName);

					// A device that answers several of the five broadcasts is reported only once,
					// matched by its uid.
					boolean isDeviceAlreadyFound = false;
					for (Long uid : mFoundDevices) {
						if (uid == desc.getUid()) {
							isDeviceAlreadyFound = true;
							break;
						}
					}

					if (isDeviceAlreadyFound == false) {

						if (CfgSw.isDevelopperMode()) {
							try {
								ComPacket pktDiscTcpSock = new ComPacket(ComPacket.CMD.CU_CMD_GET_TCP_SOCKETS_STATUS);
								DatagramPacket txPktDiscTcpSock = new DatagramPacket(pktDiscTcpSock.getBuffer(), pktDiscTcpSock.getBuffer().length,
										rxPacket.getAddress(), 52000);
								// In developer mode the new device is asked for its TCP socket
								// list. The reply comes back on this same socket and is printed by
								// the branch above.
								socket.send(txPktDiscTcpSock);
							} catch (Exception e) {
							}
						}
						
						mFoundDevices.add(desc.getUid());
						for (Cu.IDiscoverCu listener : listeners) {
							listener.onDiscoverCuFound(com);
						}
					}
				}
			}
		} catch (Exception e) {

		}

		// The count decides in discover whether the socket can be closed.
		return mFoundDevices.size();
	}

	/**
	 * Constructor
	 */
	public ComEth(DatagramSocket socket, DiscoverDescriptor descriptor, InetAddress ifaceAddr, InetAddress deviceAddr, String ifaceName) {
		super(descriptor);

		mDgramSocket = socket;
		mIfaceAddress = ifaceAddr;
		mDeviceAddress = deviceAddr;
		mIfaceName = ifaceName;
	}

	/**
	 * Open the TCP connection and start the receive thread
	 */
	@Override
	public boolean connect()  {
		// stop previous (if any)
		disconnect();

		mStreamSocket = new Socket();

		// now connect
		try {

			mStreamSocket.bind(new InetSocketAddress(mIfaceAddress, 0) );
			
			// The connection attempt is limited to 1000 ms.
			mStreamSocket.connect(new InetSocketAddress(mDeviceAddress, 52000), 1000);
			mInputStream = mStreamSocket.getInputStream();
			mOutputStream = mStreamSocket.getOutputStream();

			new Thread(this).start();

			// wait task is launched
			while (mThreadStatus != TASK_STATE.RUNNING) {
				QuietWrapper.sleep(10);
			}

		} catch (IOException e) {
			e.printStackTrace();
			try {
				mStreamSocket.close();
			} catch (IOException e2) {
			}
			return false;
		}

		return true;
	}

	@Override
	public void disconnect(){

		if (mThreadStatus == TASK_STATE.RUNNING) {
			try {
				// The state changes before the socket is closed, so the read that then fails makes
				// run leave its loop instead of retrying. The wait ends once run sets KILLED.
				mThreadStatus = TASK_STATE.KILL_REQ;
				mStreamSocket.close();
				// poll at 10ms
				while (mThreadStatus == TASK_STATE.KILL_REQ) {
					QuietWrapper.sleep(10);
				}
				mStreamSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * send a packet and returns true if packet is sent with no problem. 
	 * 
	 * @param pkt
	 */
	@Override
	public synchronized boolean sendPacket(ComPacket pkt) {
		try {

			mOutputStream.write(pkt.getBuffer());
			mOutputStream.flush();

		} catch (IOException e) {
			return false;
		}

		return true;
	}

	/**
	 * task method
	 */

	@Override
	public void run() {
		mThreadStatus = TASK_STATE.RUNNING;
		while (mThreadStatus == TASK_STATE.RUNNING) {
			try {
				int value;

				// cmd low byte
				
				if (( value = mInputStream.read() ) < 0) {
					sLog.log(Level.FINE, "Get cmd error 1");
					throw new EOFException("Get cmd error 1");
				}
				int cmd = value;

				// cmd high byte
				if (( value = mInputStream.read() ) < 0) {
					sLog.log(Level.FINE, "Get cmd  error 2");
					throw new EOFException("Get cmd error 2");
				}
				cmd += (value<<8);
				
				// len low byte

				if (( value = mInputStream.read() ) < 0) {
					sLog.log(Level.FINE, "Get len error 1");
					throw new EOFException("Get len error 1");
				}
				int len = value;
				
				// len high byte

				if (( value = mInputStream.read() ) < 0) {
					sLog.log(Level.FINE, "Get len error 2");
					throw new EOFException("Get len error 2");
				}
				len += (value<<8);

				// receive data (if any)
				byte[] data = new byte[len];				
				
				int offset = 0;
				// read may return fewer bytes than asked, so the loop moves the offset until all
				// len bytes are in. A length of zero gives an empty data array.
				while (len > 0) {
					int read = mInputStream.read(data, offset, len);
					if (read > 0){
						offset += read;
						len -= read;
					} else if (read < 0) {
						throw new EOFException("Get data error");
					}
				}

				// when here, a packet is received
				ComPacket pkt = new ComPacket(ComPacket.getCmdFromInt(cmd), data);
				sLog.log(Level.FINE, "Eth pkt recv: " + pkt);
				
				// call listeners
				
				for(ICom listener : mListeners) {
					listener.onPacketReceived(pkt);
				}

			} catch (IOException e) {
				// After the peer closes the connection, the socket is closed here too and later
				// reads fail. The loop then retries every 100 ms until disconnect changes the
				// state.
				if (e instanceof EOFException) {
					// the peer closed the connection: close the socket so later sends fail
					try {
						mStreamSocket.close();
					} catch (IOException e2) {
					}
				}
				QuietWrapper.sleep(100);
			}

		}
		
		mThreadStatus = TASK_STATE.KILLED;
	}

	/**
	 * @return true if bootloader is supported
	 */
	@Override
	public boolean isBootloaderCapable() {
		return true;
	}

	@Override
	public synchronized boolean sendPacketBroadcast(ComPacket pkt) {
		
		byte[] txBuff = new byte[534];

		try {
			DatagramPacket txPkt = new DatagramPacket(txBuff, txBuff.length, InetAddress.getByName(System.getProperty("bm4.broadcastAddress", "255.255.255.255")), 52000);
			txPkt.setData(pkt.getBuffer());
			// Uses the datagram socket from discovery, not the TCP link.
			mDgramSocket.send(txPkt);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	@Override
	public synchronized ComPacket recvPacketBroadcast(int timeout) {
		
		byte[] rxBuff = new byte[534];
		DatagramPacket rxPkt = new DatagramPacket(rxBuff, rxBuff.length, null, 0);
		
		try {
			// The timeout is in milliseconds, and 0 waits forever. A timeout is an IOException, so
			// it also yields null.
			mDgramSocket.setSoTimeout(timeout);
			mDgramSocket.receive(rxPkt);
		} catch (SocketException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		
		// The packet is built from the whole 534-byte buffer, whatever the received length was.
		return new ComPacket(rxBuff);
	}

	@Override
	public String getConnectionName() {
		// InetAddress.toString gives the host name and the literal address separated by a slash,
		// followed by the interface label.
		return (mDeviceAddress + " on " + mIfaceName);
	}

	@Override
	public String toString() {
		return DataConvert.getHtmlIconWithTextOrizontal(Icons.PATH_LAN, getConnectionName());
	}


}
