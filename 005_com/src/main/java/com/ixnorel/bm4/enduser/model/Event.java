/*
 * Holds one device event, made of the device's uid, handle and type plus an EventTag, and converts
 * it to and from a 20-byte buffer. initFromByteBuffer and fillBuffer walk the same layout in the
 * same order: a 4-byte uid, 2-byte handle, 1-byte device type and one unused byte. Both then hand
 * the shared offset to the EventTag.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;

public class Event {
    public static final int SIZE_OF_BYTE_BUFFER = 20;
    
    private int mHandle = 0;
    DeviceType mDeviceType = DeviceType.UNDEFINED;
    private long mUid = 0;
    private EventTag mEventTag;
    
    public Event() {
    }
    
    /**
     * Builds the tag from id, value and time, so an event made this way can be written without
     * further setup.
     */
    public Event(long uid, DeviceType deviceType, int handle, EventTag.EVENT_ID id, double val, Rtc rtc) {
        this.mHandle = handle;
        this.mDeviceType = deviceType;
        this.mUid = uid;
        this.mEventTag = new EventTag(id, val, rtc);
    }

    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset off) {
        setUid(DataConvert.getU32(byteBuffer, off));
        setHandle(DataConvert.getU16(byteBuffer, off));
        setDeviceType(DeviceType.lookup(DataConvert.getU8(byteBuffer, off)));
        // Skips the unused byte so the tag starts 8 bytes after the record start, matching
        // fillBuffer.
        off.increment(1);
        mEventTag = new EventTag();
        mEventTag.initFromByteBuffer(byteBuffer, off);
    }
    public void initFromByteBuffer(byte[] byteBuffer, int begIndex) {
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(begIndex));
    }
    /**
     * mEventTag must be set before this call, through the full constructor, initFromByteBuffer or
     * setEventTag; toString has the same requirement.
     */
    public void fillBuffer(byte[] byteBuffer, DataConvert.Offset off) {
        DataConvert.setU32(getUid(), byteBuffer, off);
        DataConvert.setU16(getHandle(), byteBuffer, off);
        DataConvert.setU8(getDeviceType().value(), byteBuffer, off);
        // The skipped byte is left unchanged in the buffer. In a fresh array from toByteBuffer it
        // stays 0.
        off.increment(1);
        mEventTag.fillBuffer(byteBuffer, off);
    }
    public byte[] toByteBuffer() {
        // 20 bytes in total: 8 for the header, leaving 12 bytes after it for the tag.
        byte[] byteBuffer = new byte[Event.SIZE_OF_BYTE_BUFFER];
        DataConvert.Offset off = new DataConvert.Offset();
        fillBuffer(byteBuffer, off);
        return byteBuffer;
    }


    public int getHandle() {
        return mHandle;
    }
    public void setHandle(int handle) {
        this.mHandle = handle;
    }
    public DeviceType getDeviceType() {
        return mDeviceType;
    }
    public void setDeviceType(DeviceType deviceType) {
        this.mDeviceType = deviceType;
    }
    public long getUid() {
        return mUid;
    }
    public void setUid(long uid) {
        this.mUid = uid;
    }
    public EventTag getEventTag() {
        return mEventTag;
    }
    public void setEventTag(EventTag eventTag) {
        this.mEventTag = eventTag;
    }

    @Override
    public String toString() {
        String txt = "";
        txt += "Handle: " + getHandle();
        txt += ", Type: " + getDeviceType();
        txt += String.format(", UID: %08X", getUid());
        txt += "," + mEventTag.toString();
        return txt;
    }
}
