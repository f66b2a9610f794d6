/*
 * Records the progress of an automatic firmware update: its state, the target device, and the
 * position within the binary file. It is filled by decoding a received byte buffer with
 * initFromByteBuffer, or field by field through the setters. The constructor starts in
 * AUTO_UPDATE_STATE_UNDEFINED with zeroed counters, not IDLE, so a fresh object can be told apart
 * from one that decoded an IDLE state.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

import java.util.TreeMap;

public class AutoUpdateProgress {
   ///////////////////////////////////////////
   // Enums
   ///////////////////////////////////////////  
   public enum STATE {
      AUTO_UPDATE_STATE_IDLE(0),                	// automatic firmware update is currently not running
      AUTO_UPDATE_STATE_WAIT_NEXT(1),            // wait for the next device 
      AUTO_UPDATE_STATE_RESET_DEVICE(2),         // reset device
      AUTO_UPDATE_STATE_ENQUIRY(3),              // send enquiry request
      AUTO_UPDATE_STATE_ERASE_USER_CODE(4),      // send erase user code request
      AUTO_UPDATE_STATE_SEND_DATA(5),            // send binary file as list of data packets
      AUTO_UPDATE_STATE_UNDEFINED(0xFFFF);      // unknown state
      
      // Maps raw values to enum items for lookup
      private final int mValue;
      /**
       * Filled once in the static block from each constant's value, so lookup is a map search
       * rather than a scan over values().
       */
      private static TreeMap<Integer, STATE> sMap = new TreeMap<Integer, STATE>();
      
      static {
        for (STATE item : STATE.values())
          sMap.put(new Integer(item.value()), item);
      }
      
      STATE(int value) {
         mValue = value;
      }
            
      public int value() {
         return mValue;
      }

      /**
       * Any value that has no constant, such as 6, maps to AUTO_UPDATE_STATE_UNDEFINED, so callers
       * never get null back.
       */
      public static STATE lookup(int value) {    
         STATE item = sMap.get(new Integer(value));
         if (item == null)
            return AUTO_UPDATE_STATE_UNDEFINED;
         else
            return item;
      }      
   };
   
   
   ///////////////////////////////////////////
   // Members
   ///////////////////////////////////////////
   STATE mState;                   	// current operation state
   DeviceType mDeviceType;          // channel device type
   int mHandle;                   	// device logical address
   long mUid;                        // device uid
   int mOffset;                     // currently processed binary file offset
   int mTotalCount;                 // binary file total size
   int mLeftCount;                   // binary file data size left 

   
   public AutoUpdateProgress()
   {
      mState 			= STATE.AUTO_UPDATE_STATE_UNDEFINED;
      mDeviceType      = DeviceType.UNDEFINED;
      mHandle 			= 0;
      mUid 				= 0;
      mOffset 			= 0;
      mTotalCount 		= 0;
      mLeftCount 		= 0;      
   }
   
   
   ///////////////////////////////////////////
   // Getters / Setters
   ///////////////////////////////////////////
   public STATE getState() { 
      return mState;
   }
   public void setState(STATE state) {
      mState = state;
   }
   
   public DeviceType getDeviceType() {
      return mDeviceType;
   }   
   public void setDeviceType(DeviceType deviceType) {
      mDeviceType = deviceType;
   }
   
   public int getHandle() {
      return mHandle;
   }   
   public void setHandle(int handle) {
      mHandle = handle;
   }
   
   public long getUid() {
      return mUid;
   }   
   public void setUid(long uid) {
      mUid = uid;
   }
   
   public int getOffset() {
      return mOffset;
   }   
   public void setOffset(int offset) {
      mOffset = offset;
   }
   
   public int getTotalCount() {
      return mTotalCount;
   }   
   public void setTotalCount(int totalCount) {
      mTotalCount = totalCount;
   }
   
   public int getLeftCount() {
      return mLeftCount;
   }   
   public void setLeftCount(int leftCount) {
      mLeftCount = leftCount;
   }
   
   
   /////////////////////////////////////////
   // Methods
   /////////////////////////////////////////
   public void initFromByteBuffer(byte byteBuffer[], DataConvert.Offset offset)
   {
      // Fields are read in wire order from the shared offset, 14 bytes in all: state 1, device
      // type 1, handle 2, uid 4, offset 2, total 2 and left 2. Reordering these calls would shift
      // every later field. The three counts are 16-bit on the wire, so each ranges from 0 to 65535
      // even though it is held in an int.
      setState(STATE.lookup(DataConvert.getU8(byteBuffer, offset)));
      setDeviceType(DeviceType.lookup(DataConvert.getU8(byteBuffer, offset)));
      setHandle(DataConvert.getU16(byteBuffer, offset));
      setUid(DataConvert.getU32(byteBuffer, offset));
      setOffset(DataConvert.getU16(byteBuffer, offset));
      setTotalCount(DataConvert.getU16(byteBuffer, offset));
      setLeftCount(DataConvert.getU16(byteBuffer, offset));
   }

   /**
    * Wraps a plain start index in a fresh Offset, so the caller cannot see where reading stopped.
    */
   public void initFromByteBuffer(byte byteBuffer[], int offset)
   {
      DataConvert.Offset tmpOffset = new DataConvert.Offset(offset);
      initFromByteBuffer(byteBuffer, tmpOffset);
   }


   @Override
   public String toString()
   {
      String sString = new String();
      // The state prints as its enum constant name, for example
      // "State:AUTO_UPDATE_STATE_SEND_DATA".
      sString += "State:" + mState;
      sString += ", DeviceType:" +mDeviceType;
      sString += ", Handle:" + mHandle;
      sString += ", Uid:" + mUid;
      sString += ", Offset:" + mOffset;
      sString += ", TotalCount:" + mTotalCount;
      sString += ", LeftCount:" + mLeftCount;
      
      return sString;      
   }
}
