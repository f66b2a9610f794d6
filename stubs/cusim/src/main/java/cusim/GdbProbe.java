// Stand-in for the debug probe's server (telnet on 4444, GDB remote protocol on 3333) in front of a simulated STM32 whose 512 KiB flash appears at 0 and 0x08000000.
package cusim;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class GdbProbe implements AutoCloseable {

    public static final int TELNET_PORT = 4444;
    public static final int GDB_PORT = 3333;
    public static final int FLASH_BASE = 0x08000000;
    public static final int FLASH_SIZE = 512 * 1024;

    private final ServerSocket mTelnet;
    private final ServerSocket mGdb;
    private final byte[] mFlash = new byte[FLASH_SIZE];
    private volatile boolean mRunning = true;
    private int mAdapterKhz = 2000;

    public GdbProbe(int telnetPort, int gdbPort) throws IOException {
        Arrays.fill(mFlash, (byte) 0xFF);
        mTelnet = listen(telnetPort);
        mGdb = listen(gdbPort);
        start(() -> accept(mTelnet, this::telnet), "probe telnet");
        start(() -> accept(mGdb, this::gdb), "probe gdb");
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        new GdbProbe(TELNET_PORT, GDB_PORT);
        System.out.println("Debug probe on 127.0.0.1:" + TELNET_PORT + " (telnet) and :" + GDB_PORT + " (gdb)");
        Thread.currentThread().join(); // the servers run on daemon threads
    }

    private static ServerSocket listen(int port) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return s;
    }

    private static void start(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    interface Handler {
        void handle(Socket s) throws IOException;
    }

    private void accept(ServerSocket server, Handler handler) {
        while (mRunning) {
            try {
                Socket s = server.accept();
                start(() -> {
                    try (Socket socket = s) {
                        handler.handle(socket);
                    } catch (IOException e) {
                        // client gone
                    }
                }, "probe client");
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public void close() throws IOException {
        mRunning = false;
        mTelnet.close();
        mGdb.close();
    }

    public synchronized byte[] flash(int offset, int length) {
        return Arrays.copyOfRange(mFlash, offset, offset + length);
    }

    public synchronized void program(int offset, byte[] data) {
        System.arraycopy(data, 0, mFlash, offset, data.length);
    }

    public synchronized int adapterKhz() {
        return mAdapterKhz;
    }

    /** The command line: a prompt, one command per line. */
    private void telnet(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        out.write("Debug probe\r\n> ".getBytes(StandardCharsets.US_ASCII));
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c != '\n') {
                if (c != '\r') {
                    line.append((char) c);
                }
                continue;
            }
            String[] cmd = line.toString().trim().split("\\s+");
            line.setLength(0);
            String reply = "";
            // Only adapter_khz with a value is recognised; every other command, which a real probe
            // server would carry out (reset, halt, flash writes), gets an invalid-command reply,
            // and the stored speed is only read back through adapterKhz(), so nothing here slows
            // with it.
            if (cmd[0].equals("adapter_khz") && cmd.length > 1) {
                synchronized (this) {
                    mAdapterKhz = Integer.parseInt(cmd[1]);
                }
                reply = "adapter speed: " + cmd[1] + " kHz\r\n";
            } else if (!cmd[0].isEmpty()) {
                reply = "invalid command name \"" + cmd[0] + "\"\r\n";
            }
            out.write((reply + "> ").getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** GDB remote protocol: '+' on connect, then each $packet#xx is acknowledged and answered. */
    private void gdb(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        out.write('+');
        out.flush();
        int c;
        while ((c = in.read()) >= 0) {
            if (c != '$') {
                continue;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while ((c = in.read()) >= 0 && c != '#') {
                body.write(c);
            }
            String sum = "" + (char) in.read() + (char) in.read();
            String packet = body.toString(StandardCharsets.ISO_8859_1); // binary packets: one char per byte
            boolean valid = Integer.parseInt(sum, 16) == checksum(packet);
            out.write(valid ? '+' : '-');
            if (valid) {
                String reply = answer(packet);
                out.write(("$" + reply + "#" + String.format("%02x", checksum(reply))).getBytes(StandardCharsets.US_ASCII));
            }
            out.flush();
        }
    }

    private static int checksum(String s) {
        int sum = 0;
        for (byte b : s.getBytes(StandardCharsets.ISO_8859_1)) {
            sum += b & 0xFF;
        }
        return sum & 0xFF;
    }

    /** Flash is seen at 0 (boot alias) and at its own address. */
    private static int flashOffset(long address) {
        return (int) (address >= FLASH_BASE ? address - FLASH_BASE : address);
    }

    private synchronized String answer(String packet) {
        if (packet.startsWith("m")) {
            String[] args = packet.substring(1).trim().split(",");
            int from = flashOffset(Long.parseLong(args[0], 16));
            int len = Integer.parseInt(args[1], 16);
            // Reads reach only the flash image, so an address outside both flash windows gives
            // E01, where a real target would also serve RAM and peripherals.
            if (from < 0 || from + len > FLASH_SIZE) {
                return "E01";
            }
            StringBuilder hex = new StringBuilder(len * 2);
            for (int i = 0; i < len; i++) {
                hex.append(String.format("%02x", mFlash[from + i] & 0xFF));
            }
            return hex.toString();
        }
        if (packet.startsWith("vFlashErase:")) {
            String[] args = packet.substring(12).split(",");
            int from = flashOffset(Long.parseLong(args[0], 16));
            int len = Integer.parseInt(args[1], 16);
            Arrays.fill(mFlash, Math.max(0, from), Math.min(FLASH_SIZE, from + len), (byte) 0xFF);
            return "OK";
        }
        if (packet.startsWith("vFlashWrite:")) {
            int colon = packet.indexOf(':', 12);
            int from = flashOffset(Long.parseLong(packet.substring(12, colon), 16));
            // binary data as in the X packet: '}' escapes the next byte, which is XORed with 0x20
            String data = packet.substring(colon + 1);
            for (int i = 0; i < data.length() && from < FLASH_SIZE; i++, from++) {
                int b = data.charAt(i);
                if (b == '}' && i + 1 < data.length()) {
                    b = data.charAt(++i) ^ 0x20;
                }
                mFlash[from] = (byte) b;
            }
            return "OK";
        }
        // R is answered with OK here, while in the GDB remote protocol a restart packet gets no
        // reply.
        if (packet.equals("vFlashDone") || packet.startsWith("R")) {
            return "OK";
        }
        // Every other packet, including memory writes with M or X, register reads and queries,
        // gets the empty unsupported reply, so flash changes only through vFlashErase, vFlashWrite
        // or program().
        return "";
    }
}
