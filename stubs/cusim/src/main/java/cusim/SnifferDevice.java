// Stand-in for the radio sniffer device: on TCP port 53000 of 127.0.0.1 it reports the radio traffic of the simulated installation (the CU polling each IDAM and DAM, their answers) as framed RF packets.
package cusim;

import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.RfPktHeader;
import com.ixnorel.common.lib.DataConvert;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SnifferDevice implements AutoCloseable {

    public static final int PORT = 53000;
    private static final int CMD_RF_PKT = 0x0010;

    private final ServerSocket mServer;
    private final CfgSystem mCfg = SimSystem.config();
    private final long mStart = System.nanoTime();
    private volatile boolean mRunning = true;

    public SnifferDevice(int port) throws IOException {
        mServer = new ServerSocket();
        mServer.setReuseAddress(true);
        mServer.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(this::acceptLoop, "Sniffer device");
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        new SnifferDevice(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("Sniffer device on 127.0.0.1:" + PORT);
        Thread.currentThread().join(); // the servers run on daemon threads
    }

    @Override
    public void close() throws IOException {
        mRunning = false;
        mServer.close();
    }

    private void acceptLoop() {
        while (mRunning) {
            try {
                Socket s = mServer.accept();
                Thread t = new Thread(() -> stream(s), "Sniffer stream");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One polling round after another: a status request from the CU to each device and the device's answer. */
    private void stream(Socket s) {
        try (Socket socket = s; OutputStream out = socket.getOutputStream()) {
            int seq = 0;
            while (mRunning) {
                for (int h = 0; h < mCfg.getCu().getStringCount(); h++) {
                    long uid = mCfg.getStrings()[h].getUid();
                    out.write(packet(SimSystem.CU_UID, uid, -40, BmPktHeader.CMD.CMD_GET_STATUS, DeviceType.IDAM, h, seq));
                    out.write(packet(uid, SimSystem.CU_UID, -62, BmPktHeader.CMD.CMD_RTL_DATA, DeviceType.IDAM, h, seq));
                }
                for (int h = 0; h < mCfg.getCu().getDamCount(); h++) {
                    long uid = mCfg.getDams()[h].getUid();
                    out.write(packet(SimSystem.CU_UID, uid, -40, BmPktHeader.CMD.CMD_GET_STATUS, DeviceType.DAM, h, seq));
                    out.write(packet(uid, SimSystem.CU_UID, -55 - h, BmPktHeader.CMD.CMD_RTL_DATA, DeviceType.DAM, h, seq));
                }
                out.flush();
                seq = (seq + 1) & 0xFF;
                Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException e) {
            // client gone
        }
    }

    /** [cmd u16][len u16] then a timestamp in 0.1 ms (as the sniffer tools print it), the radio header and the BM header. */
    private byte[] packet(long src, long dst, int rssi, BmPktHeader.CMD cmd, DeviceType type, int handle, int seq) {
        int len = 4 + RfPktHeader.SIZE_OF_BYTE_BUFFER + BmPktHeader.SIZE_OF_BYTE_BUFFER;
        byte[] b = new byte[4 + len];
        DataConvert.Offset o = new DataConvert.Offset();
        DataConvert.setU16(CMD_RF_PKT, b, o);
        DataConvert.setU16(len, b, o);
        DataConvert.setU32((System.nanoTime() - mStart) / 100_000 & 0xFFFFFFFFL, b, o);
        DataConvert.setU8(BmPktHeader.SIZE_OF_BYTE_BUFFER, b, o);
        DataConvert.setU8(1, b, o); // port
        DataConvert.setU8((rssi) & 0xFF, b, o);
        DataConvert.setU8(45, b, o); // LQI
        DataConvert.setU32(src, b, o);
        DataConvert.setU32(dst, b, o);
        BmPktHeader header = new BmPktHeader(cmd, type, handle, 0);
        header.setOptSeq(seq);
        header.setByteBuffer(b, o);
        return b;
    }
}
