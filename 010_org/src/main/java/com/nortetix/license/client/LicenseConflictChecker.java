package com.nortetix.license.client;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Finds a second machine on the local network running with the same licence: every so often it
 * sends the licence's pattern, tagged with a random id of this run, to a multicast group, and
 * listens for the same pattern under another id.
 */
public class LicenseConflictChecker {
    private static final Logger log = Logger.getLogger(LicenseConflictChecker.class.getName());

    private final byte[] pattern;
    private final int checkFrequency;
    private final InetAddress group;
    private final int port;
    private final int maxUsers;
    private final MulticastSocket socket;
    private final long runId = new Random().nextLong();

    /**
     * @param pattern        bytes naming the licence
     * @param checkFrequency milliseconds between announcements
     * @param maxUsers       how many machines may share the licence
     * @param socket         the socket to use, or null to open one on the port
     */
    public LicenseConflictChecker(byte[] pattern, int checkFrequency, InetAddress group, int port, int maxUsers,
                                  MulticastSocket socket) throws IOException {
        this.pattern = pattern.clone();
        this.checkFrequency = checkFrequency;
        this.group = group;
        this.port = port;
        this.maxUsers = maxUsers;
        this.socket = socket != null ? socket : new MulticastSocket(port);
        this.socket.joinGroup(group);
        this.socket.setSoTimeout(checkFrequency);
    }

    /** Runs until interrupted, or until more than maxUsers machines announce the licence. */
    public void checkForConflicts() throws LicenseConflictException {
        java.util.Set<Long> others = new java.util.HashSet<Long>();
        byte[] message = new byte[pattern.length + 8];
        System.arraycopy(pattern, 0, message, 0, pattern.length);
        for (int n = 0; n < 8; n++) message[pattern.length + n] = (byte) (runId >>> (8 * n));
        byte[] buffer = new byte[message.length];
        try {
            while (!Thread.currentThread().isInterrupted()) {
                socket.send(new DatagramPacket(message, message.length, group, port));
                long until = System.currentTimeMillis() + checkFrequency;
                while (System.currentTimeMillis() < until) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    if (packet.getLength() == message.length
                            && Arrays.equals(Arrays.copyOf(packet.getData(), pattern.length), pattern)) {
                        long id = 0;
                        for (int n = 0; n < 8; n++) id |= (packet.getData()[pattern.length + n] & 0xFFL) << (8 * n);
                        if (id != runId && others.add(id) && others.size() + 1 > maxUsers) {
                            throw new LicenseConflictException("The license is in use on " + (others.size() + 1) + " machines");
                        }
                    }
                }
            }
        } catch (IOException e) {
            log.log(Level.WARNING, "License conflict check stopped", e);
        } finally {
            socket.close();
        }
    }
}
