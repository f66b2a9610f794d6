// Stand-in for a battery installation: the CU configuration of one string with its IDAM and three DAMs, and the measurements the devices take.
package cusim;

import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.DataSlot;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.common.lib.DataConvert;

public final class SimSystem {

    public static final long CU_UID = 0x10C0FFEEL;
    public static final long IDAM_UID = 0x11000001L;
    public static final long DAM_UID_BASE = 0x12000001L;
    public static final int DAM_COUNT = 3;
    public static final int REFRESH_TIME_S = 60;

    private SimSystem() {
    }

    /** The configuration a new control unit holds. */
    public static CfgSystem config() {
        CfgSystem cfg = new CfgSystem();
        cfg.getCu().setUid(CU_UID);
        cfg.getCu().setSiteName("Simulated site");
        cfg.getCu().setStringCount(1);
        cfg.getCu().setDamCount(DAM_COUNT);
        cfg.getCu().setRefreshTime(REFRESH_TIME_S);
        cfg.getCu().setRiSamplingPeriod(24);
        cfg.getStrings()[0].setUid(IDAM_UID);
        for (int i = 0; i < DAM_COUNT; i++) {
            cfg.getDams()[i].setUid(DAM_UID_BASE + i);
            cfg.getDams()[i].setStringIndex(0);
            cfg.getDams()[i].setBatteryIndex(0);
        }
        return cfg;
    }

    /** String current in A at an RTC counter: a daily discharge and recharge. */
    public static double current(long rtc) {
        return Math.round(200.0 * Math.sin(2 * Math.PI * (rtc % 86400) / 86400.0)) / 10.0;
    }

    /** Battery voltage in V: 12.6 V, less under discharge, a little spread between batteries. */
    public static double voltage(int handle, long rtc) {
        return Math.round(12600 - 5 * handle - 10 * current(rtc)) / 1000.0;
    }

    public static double temperature(int handle, long rtc) {
        return Math.round(250 + 3 * handle + 20 * Math.sin(2 * Math.PI * (rtc % 86400) / 86400.0)) / 10.0;
    }

    public static double ri(int handle) {
        return 4.0 + handle / 10.0;
    }

    /** A logged IDAM sample with temperature, as the CU stores it in a data file (32 bytes). */
    public static byte[] idamSlot(int handle, long uid, long rtc) {
        byte[] b = new byte[DataSlot.SIZE_OF_BYTE_BUFFER];
        DataConvert.Offset o = header(b, DataSlot.TYPE_ID.IDAM_SAMPLE_DATA_WITH_TEMP, DeviceType.IDAM, handle, uid);
        DataConvert.setU32(rtc, b, o);
        int i = (int) Math.round(current(rtc) * 10);
        for (int k = 0; k < 4; k++) {
            DataConvert.setS16(i, b, o);
        }
        int t = (int) Math.round(temperature(0, rtc) * 10);
        for (int k = 0; k < 4; k++) {
            DataConvert.setS16(t, b, o);
        }
        return b;
    }

    /** A logged DAM sample (32 bytes). */
    public static byte[] damSlot(int handle, long uid, long rtc) {
        byte[] b = new byte[DataSlot.SIZE_OF_BYTE_BUFFER];
        DataConvert.Offset o = header(b, DataSlot.TYPE_ID.DAM_SAMPLE_DATA, DeviceType.DAM, handle, uid);
        DataConvert.setU32(rtc, b, o);
        damSamples(b, o, handle, rtc);
        return b;
    }

    /** Temperatures (min, max, average, actual), voltages likewise, then Ri: the DAM sample block. */
    static void damSamples(byte[] b, DataConvert.Offset o, int handle, long rtc) {
        int t = (int) Math.round(temperature(handle, rtc) * 10);
        for (int k = 0; k < 4; k++) {
            DataConvert.setS16(t, b, o);
        }
        int v = (int) Math.round(voltage(handle, rtc) * 1000);
        for (int k = 0; k < 4; k++) {
            DataConvert.setU16(v, b, o);
        }
        DataConvert.setU16((int) Math.round(ri(handle) * 10), b, o);
    }

    private static DataConvert.Offset header(byte[] b, DataSlot.TYPE_ID type, DeviceType deviceType, int handle, long uid) {
        DataConvert.Offset o = new DataConvert.Offset();
        DataConvert.setU8(type.value(), b, o);
        DataConvert.setU8(deviceType.value(), b, o);
        DataConvert.setU16(handle, b, o);
        DataConvert.setU32(uid, b, o);
        return o;
    }
}
