/*
 * Abstract transport to a control unit. Subclasses connect, send, and exchange broadcast
 * datagrams, while the base class keeps the discovery descriptor and the listener list. Receive
 * code walks that list to hand each incoming packet to every registered ICom.
 */
package com.ixnorel.bm4.enduser.ctrl;

import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.bm4.enduser.model.DiscoverDescriptor;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Com {
	

	/**
	 * Listener for received packets
	 *
	 */
	public static interface ICom {
		void onPacketReceived(ComPacket pkt);
	}

	protected DiscoverDescriptor mDiscoverDescriptor = null;

		
	// listeners
	CopyOnWriteArrayList<ICom> mListeners = new CopyOnWriteArrayList<>();
	
	public Com(DiscoverDescriptor descriptor) {
		mDiscoverDescriptor = descriptor;
	}
	
	/**
	 * Duplicates, judged by equals, are skipped, so a listener added twice is still called once
	 * per packet. The copy-on-write list lets the receive loop iterate while listeners are added
	 * or removed.
	 */
	public void addListener(ICom  listener) {
		if(mListeners.indexOf(listener) == -1) {
			mListeners.add(listener);
		}
	}
	
	public void removeListener(ICom  listener) {
		mListeners.remove(listener);
	}
	
	public DiscoverDescriptor getDescriptor() {
		return mDiscoverDescriptor;
	}
	
	abstract public boolean connect();
	abstract public void disconnect();
	abstract public boolean sendPacket(ComPacket pkt);
	abstract public boolean isBootloaderCapable();

	//broadcast
	abstract public boolean sendPacketBroadcast(ComPacket pkt);
	abstract public ComPacket recvPacketBroadcast(int timeout);
	abstract public String getConnectionName();
	
	
}
