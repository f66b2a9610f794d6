package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.common.lib.DataConvert;

import java.util.TreeMap;

/**
 * Datenstruktur für Protokollbefehle: Kommando, Datenlänge und binäre Daten.
 * 
 */
public class Pkt {

    // Liste der Kommandos
    public enum CMD {
        CMD_NOP(0x00), // NULL-Befehl

        // Kommando an die CU
        CMD_DISCOVER_CU(0x01), // Discover an die CU
        CMD_RESET_CU(0x02), // Reset eines CU
        CMD_RESET_DEVICE(0x03), // Reset device
        CMD_GET_CU_STATUS(0x04), // Fordert Status aus der CU an
        CMD_GET_BMDAM_STATUS(0x05), // Fordert über die CU ein BM/Dam Status Ergebnis an
        CMD_BMDAM_STATUS_UPDATE(0x06), // BM/Dam Status-Update
        CMD_BEEP(0x07), // Erzeugt einen Piep
        CMD_SET_ETH_CONFIG(0x08), // Setzt die Ethernet-Konfiguration im Zielsystem
        CMD_GET_ETH_CONFIG(0x09), // Liest die Ethernet-Konfiguration aus
        CMD_SET_RTC(0x0a), // Setzt die RTC im Target
        CMD_GET_RTC(0x0b), // Liest die RTC aus dem Target
        CMD_SET_MAC_ADDR(0x0c), // Setzt MAC-Adresse
        CMD_GET_MAC_ADDR(0x0d), // Fordert die MAC-Adresse vom Device an
        CMD_RESET_CONNECTION(0x0e), // Setzt die Verbindung zurück
        CMD_SET_BMDAM_RTL_ENABLED(0x0f), // Aktiviert/deaktiviert den Lasttest

        // Kommandos für automatischen Lasttest
        CMD_RTL_START(0x20), // Startet den Real Time Load Test
        CMD_RTL_STOP(0x21), // Beendet den Real Time Load Test

        // Daten zwischen Target und Client
        CMD_RTL_DATA(0x30), // Überträgt Lasttest-Daten
        CMD_RTL_EVENT(0x31), // Lasttest-Ereignis
        CMD_RTL_LOG_DATA(0x32), // Datenlog-Paket
        CMD_RTL_GET_ALARMS(0x33), // Fordert die Alarme an
        CMD_RTL_ALARMS_UPDATE(0x34), // Alarm-Daten
        CMD_RTL_REQUEST_DATA(0x35), // Fordert Daten an
        CMD_RTL_REQUEST_STATUS(0x36), // Fordert Status an

        CMD_DAM_DISCOVER_DEVICE_FOUND(0x45), // Dam discover device found

        /* Konfigurationskanal */
        CMD_CONFIG_START(0x60), // Öffnet den Konfigurationskanal
        CMD_CONFIG_STOP(0x61), // Beendet den Konfigurationskanal
        CMD_CONFIG_GET(0x70), // Liest einen Konfigurationsblock
        CMD_CONFIG_SET(0x71), // Schreibt einen Konfigurationsblock
        CMD_CONFIG_STORE(0x72), // Speichert die Konfigurationswerte

        /* CU/DAM Updateabwicklung */
        CMD_UPDATE_DEVICE(0x80), // Übergang in Update Modus
        CMD_UPDATE_CU_ENQUIRY(0x90), // Update-Abfrage
        CMD_UPDATE_CU_ERASE_USER_CODE(0x91), // Löscht den User-Code
        CMD_UPDATE_CU_DATA(0x92), // Update-Daten
        CMD_UPDATE_CU_START_USER_CODE(0x93), // Startet den neuen User-Code

        /* Protokollieren */
        CMD_DF_GET_LIST(0xa0), // Fordert Liste der Dateien an
        CMD_DF_GET_CURRENT(0xa1), // Abfrage der aktuellen Datei
        CMD_DF_DELETE(0xa2), // Löscht Dateien
        CMD_DF_GET_CONFIG(0xa4), // Liest die Konfigurationsdaten des Protokolls
        CMD_DF_GET_DATA(0xa5), // Fordert Protokolldaten an
        CMD_DF_CREATE_NEW(0xa7), // Erzeugt eine neue Protokolldatei

        /* Webserver Datei in der CU erstellen */
        CU_CMD_WEBSERVER_FILE_CREATE(0xB0), // Erzeugt eine neue Webserver-Datei
        CU_CMD_WEBSERVER_FILE_WRITE(0xB1), // Schreibt Daten in die Webserver-Datei
        CU_CMD_WEBSERVER_FILE_CLOSE(0xB2), // Schliesst die Webserver-Datei

        /* Sonstiges */
        CU_CMD_GET_TCP_SOCKETS_STATUS(0xC0), // Liest den Status der TCP Sockets aus

        
        // Nur testweise
        CU_CMD_DAM_IDAM_TEST_SET_OUTPUT(0x100), // Schaltet die Ausgaenge des DAM
        CU_CMD_DAM_IDAM_TEST_GET_ANALOG(0x101), // Fragt Analogeingänge ab
        CU_CMD_DAM_IDAM_TEST_SEND_RECV_RF(0x102), // Sendet RF Paket 
        CU_CMD_DAM_IDAM_TEST_DISCOVER_DEVICE(0x103), // sendet RF Paket 
        
        // Sonstiges
        CMD_UNKNOWN(0xFFFE), // Unbekanntes Kommando
        CMD_ERROR(0xFFFF); // Fehlerantwort

        /**
         * Command codes are written as unsigned 16-bit values, so every code must stay within
         * 0x0000..0xFFFF; the test codes at 0x100 and above need the full two bytes.
         */
        private final int mValue;
        /**
         * Filled once from values() in the static block; a duplicate code would leave only the
         * later constant reachable through lookup.
         */
        private static TreeMap<Integer, CMD> sMap = new TreeMap<Integer, CMD>();

        CMD(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }

        static {
            for (CMD val : values()) {
                sMap.put(new Integer(val.value()), val);
            }
        }

        /**
         * Never returns null: any code not in the table maps to CMD_UNKNOWN, so callers can switch
         * on the result directly.
         */
        public static CMD lookup(int value) {
            CMD val = sMap.get(new Integer(value));
            if (val == null) {
                return CMD_UNKNOWN;
            }
            return val;
        }
    }

    /**
     * Packet layout: bytes 0-1 command, bytes 2-3 data length, then the data. Every constructor
     * replaces this array, and getBuffer returns it directly without copying.
     */
    private byte mBuffer[] = { 0, 0, 0, 0 };

    /**
     * Konstruktor, der einen kompletten Befehl erzeugt (Kommando und binäre Daten)
     * 
     * @param cmd Gewünschter Befehl
     * @param buffer Binärdaten
     */
    public Pkt(CMD cmd, byte[] buffer) {
        // A null data array is treated as empty, giving a 4-byte packet with length 0.
        if (buffer == null) {
            buffer = new byte[0];
        }
        // Example: 10 data bytes give a 14-byte buffer with 10 in the length field. Data longer
        // than 65535 bytes cannot be described by the 16-bit length field.
        mBuffer = new byte[buffer.length + 4]; // 2 Byte Befehl + 2 Byte Länge + Daten

        // CMD in Buffer schreiben
        DataConvert.setU16(cmd.value(), mBuffer, 0);
        // Längenbyte
        DataConvert.setU16(buffer.length, mBuffer, 2);
        // The length check is always true for a non-null array, so the data is always copied.
        if ((buffer != null) && buffer.length >= buffer.length) {
            System.arraycopy(buffer, 0, mBuffer, 4, buffer.length); // Daten hinter den Controlbytes
        }
    }

    /**
     * Konstruktor, der einen Befehl ohne Daten erzeugt
     * 
     * @param cmd Befehl
     */
    public Pkt(CMD cmd) {
        mBuffer = new byte[4]; // 2 Byte Befehl + 2 Byte Länge

        // CMD in Buffer schreiben
        DataConvert.setU16(cmd.value(), mBuffer, 0);
        // Längenbyte
        DataConvert.setU16(0, mBuffer, 2);
    }

    /**
     * Konstruktor, welcher die Daten aus den empfangenenen Paket extrahiert
     * 
     * @param buffer Byte-Daten des Buffers
     */
    public Pkt(byte[] buffer) {
        // Bufferlength checken
        int lenght = 4 + DataConvert.getU16(buffer, 2);
        // The length is read from bytes 2-3, so the input must hold at least 4 bytes. If fewer
        // data bytes follow than the header announces, the packet becomes an empty CMD_NOP instead
        // of failing.
        if (buffer.length < lenght) {
            // Buffer zu kurz
            mBuffer = new byte[4];
            DataConvert.setU16(CMD.CMD_NOP.value(), mBuffer, 0);
            DataConvert.setU16(0, mBuffer, 2);
        }
        else {
            // Buffer ist genug lang
            mBuffer = new byte[lenght];
            // Bytes after the announced length are dropped. Example: a 20-byte input with length 6
            // keeps only the first 10 bytes.
            System.arraycopy(buffer, 0, mBuffer, 0, lenght);
        }
    }

    /**
     * Liefert den Buffer eines Kommandopaketes
     * 
     * @return Buffer
     */
    public byte[] getBuffer() {
        return mBuffer;
    }

    /**
     * Liefert das Kommando aus einem Komandopaket
     * 
     * @return Kommando
     */
    public CMD getCmd() {
        // Unknown codes come back as CMD_UNKNOWN, so the raw value is lost here.
        return CMD.lookup(DataConvert.getU16(mBuffer, 0));
    }

    /**
     * Gibt zu übergebenen Wert das Kommando zurück
     * 
     * @param value Kommandowert
     * @return Kommandobezeichnung
     */
    public static CMD getCmdFromInt(int value) {
        return CMD.lookup(value);
    }

    /**
     * Liefert die im Paket angegebene Datenlänge
     * 
     * @return Länge
     */
    public int getLen() {
        // This is the length stored in the header. For packets built by this class it always
        // equals the size of getData.
        return DataConvert.getU16(mBuffer, 2);
    }

    /**
     * Liefert die Daten des Kommandopackets
     * 
     * @return Daten
     */
    public byte[] getData() {
        // Returns a copy, so changes to the result do not alter the packet. For a packet without
        // data this is an empty array.
        byte[] data = new byte[mBuffer.length - 4];
        System.arraycopy(mBuffer, 4, data, 0, data.length);
        return data;
    }

    /**
     * Liefert bei einem Fehlerpaket das fehlgeschlagene Kommando aus den Daten, sonst CMD_NOP
     * 
     * @return Kommando
     */
    public CMD getErrorCmd() {
        // An error packet carries the failed command in data bytes 0-1 and the result code in
        // bytes 2-3. An error packet with fewer data bytes will fail when these are read.
        if (getCmd() != CMD.CMD_ERROR)
            return CMD.CMD_NOP;
        else
            return CMD.lookup(DataConvert.getU16(getData(), 0));
    }

    /**
     * Liefert bei einem Fehlerpaket den Error Code, sonst SUCCESS
     * 
     * @return Error Code
     */
    public ComPacket.RESULT getErrorCode() {
        if (getCmd() != CMD.CMD_ERROR)
            return ComPacket.RESULT.SUCCESS;
        else
            return ComPacket.RESULT.lookup(DataConvert.getU16(getData(), 2));
    }

    /**
     * Textdarstellung des Pakets
     */
    @Override
    public String toString() {
        String erg = "";
        erg = "Cmd: " + getCmd() + ", Len: " + getLen() + ", Data: " + DataConvert.u8ArrayToHexString(getData(), 0);
        return erg;
    }
}
