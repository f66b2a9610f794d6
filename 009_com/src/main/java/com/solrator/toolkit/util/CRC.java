/*
 * Computes a table-driven checksum over a byte array or a string's ASCII bytes, rebuilding the
 * 256-entry table on each call and folding bytes in from a start value of 0xFFFF.
 */
package com.solrator.toolkit.util;

import iaik.utils.Util;

/**
 * Computes the CRC checksum of a byte array. This is <i>NOT</i> the CRC-32 calculation.
 */
public class CRC {
    /**
     * Only the first crc_32 bytes from index 0 are used; each XORs the running value's low byte,
     * shifts the value right eight bits and XORs in that table entry.
     */
    public int calculateCRC(byte[] bytes, int crc_32) {
        int[] CRCTable = buildCrcTable();
        int crc = 0xFFFF;
        int k = 0;
        int b;
        for (; crc_32 != 0; crc_32--) {
            b = crc & 0xFF;
            b ^= (bytes[k] < 0 ? bytes[k] + 256 : bytes[k]);
            crc >>= 8;
            crc ^= CRCTable[b];
            k++;
        }
        return crc;
    }

    public int calculateCRC(byte[] bytes) {
        return calculateCRC(bytes, bytes.length);
    }

    public int calculateCRC(String string, int crc_32) {
        return calculateCRC(Util.toASCIIBytes(string), crc_32);
    }

    private int[] buildCrcTable() {
        int[] CRCTable = new int[256];
        int CRC16 = 0x8404;

        int r, k;

        // Build crc table
        for (int i = 0; i < 256; i++) {
            k = i;
            // Eight right shifts of the index, each XORing in the constant when the bit shifted
            // out was set, give the entry for that byte value.
            r = k >> 1 ^ ((k & 1) != 0 ? CRC16 : 0);
            k = r >> 1 ^ ((r & 1) != 0 ? CRC16 : 0);
            r = k >> 1 ^ ((k & 1) != 0 ? CRC16 : 0);
            k = r >> 1 ^ ((r & 1) != 0 ? CRC16 : 0);
            r = k >> 1 ^ ((k & 1) != 0 ? CRC16 : 0);
            k = r >> 1 ^ ((r & 1) != 0 ? CRC16 : 0);
            r = k >> 1 ^ ((k & 1) != 0 ? CRC16 : 0);
            k = r >> 1 ^ ((r & 1) != 0 ? CRC16 : 0);
            CRCTable[i] = k;
        }
        return CRCTable;
    }
}
