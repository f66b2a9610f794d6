/*
 * Models one logged event or alarm record: a 16-bit event id, a numeric value and an Rtc
 * timestamp, read from and written to a byte array through a shared DataConvert.Offset. The event
 * id drives everything else. It chooses how the signed 32-bit raw field becomes a double when
 * reading, how that double becomes raw again when writing, and how the value is formatted for
 * display. Decoding must set the id before the value, because the value conversion switches on the
 * stored id.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Rtc;

import java.util.TreeMap;

public class EventTag {

	/**
	 * Ids as carried in the record's 16-bit id field; each START and its END fall in the same case
	 * groups below, so both use the same value scaling.
	 */
	public enum EVENT_ID {

	UNDEFINED(0),
	ALARM_BUFFER_FULL(		0x0001),
	ALARM_UNDER_VOLTAGE_START(	0x0002),
	ALARM_UNDER_VOLTAGE_END(	0x0003),
	ALARM_OVER_VOLTAGE_START(	0x0004),
	ALARM_OVER_VOLTAGE_END(		0x0005),
	ALARM_UNDER_TEMPERATURE_START(	0x0006),
	ALARM_UNDER_TEMPERATURE_END(	0x0007),
	ALARM_OVER_TEMPERATURE_START(	0x0008),
	ALARM_OVER_TEMPERATURE_END(	0x0009),
	ALARM_OVER_CHARGE_CURRENT_START( 0x000A),
	ALARM_OVER_CHARGE_CURRENT_END(  0x000B),
	ALARM_OVER_DISCHARGE_CURRENT_START(0x000C),
	ALARM_OVER_DISCHARGE_CURRENT_END( 0x000D),
	ALARM_POWER_FAILURE_START(	0x000E),
	ALARM_POWER_FAILURE_END(	0x000F ),
	ALARM_SD_CARD_START(		0x0010),
	ALARM_SD_CARD_END(		0x0011),
	ALARM_RI_TOO_HIGH_START(	0x0012),
	ALARM_RI_TOO_HIGH_END(		0x0013),
	ALARM_VOLTAGE_UNEVEN_START(	0x0014),
	ALARM_VOLTAGE_UNEVEN_END(	0x0015),
	ALARM_TEMPERATURE_UNEVEN_START(	0x0016),
	ALARM_TEMPERATURE_UNEVEN_END( 0x0017),
	ALARM_RI_UNEVEN_START(		0x0018),
	ALARM_RI_UNEVEN_END(		0x0019),
	EVENT_RF_LINK_DOWN_START(	0x0100),
	EVENT_RF_LINK_DOWN_END(		0x0101),
	EVENT_STRING_DISCARGE_START(0x0110),
	EVENT_STRING_DISCARGE_END(	0x0111),
	EVENT_RI_NOT_MEASURED_START(	0x0112),
	EVENT_RI_NOT_MEASURED_END (	0x0113),
	EVENT_POWER_ON(			0x1000),
	EVENT_POWER_OFF(		0x1001),
	EVENT_SD_CARD_REMOVED(		0x1002),
	EVENT_SD_CARD_INSERTED(		0x1003),
	EVENT_FS_ERROR(			0x1004),
	EVENT_SD_CARD_FULL_START(       0x1006),
	EVENT_SD_CARD_FULL_END(         0x1007),
	EVENT_STRING_RTL_START(	        0x1008),
	EVENT_STRING_RTL_END(	        0x1009),
	EVENT_BACKGROUND_UPDATE_START(	0x100A),
	EVENT_BACKGROUND_UPDATE_END(	0x100B),
	EVENT_DEVICE_REPLACED(		0x100C),
	EVENT_BATTERY_REPLACED( 	0x100D),
		
	EVENT_RADIO_RESTART(        	0x1100),
	ALARM_SYNC(			0xFFFF);

      	private final int mValue;
      	/**
      	 * Reverse index from numeric id to constant, filled once from values() by the static block
      	 * below and only read afterwards by lookup.
      	 */
      	private static TreeMap<Integer, EVENT_ID> mMap = new TreeMap<Integer, EVENT_ID>();
      	
      	static { for (EVENT_ID e : EVENT_ID.values()) mMap.put(new Integer(e.value()), e); }

      	EVENT_ID(int value) {
            mValue = value;
      	}

      	public int value() {
        	return mValue;
      	}

      	/**
      	 * Maps a raw id to its constant; a number with no constant, such as 0x0020, gives
      	 * UNDEFINED, so the result is never null.
      	 */
      	public static EVENT_ID lookup(int value) {

		EVENT_ID e = mMap.get(new Integer(value));
		if (e == null)
			e = EVENT_ID.UNDEFINED;
		
		return e;
      	}

   }
	
	public static final int SIZE_OF_BYTE_BUFFER = 12;
	
	/*
	 * Variables and Accessors
	 */
	private EVENT_ID mEventId = EVENT_ID.UNDEFINED;

	private double mValue = 0.0f;

	/**
	 * Starts as a fresh Rtc, so a tag built with the empty constructor can still be printed or
	 * filled without a null timestamp.
	 */
	private Rtc mRtc = new Rtc();

	public EventTag() {

	}

	public EventTag(EVENT_ID eventId, double value, Rtc rtc) {

		this.mEventId = eventId;
		this.mValue = value;
		this.mRtc = rtc;
	}

	/**
	 * Reads the id, the value and the timestamp in that order, advancing the caller's Offset; the
	 * two-byte skip after the id must match the one in fillBuffer, or a written tag would not read
	 * back from the same positions.
	 */
	public void initFromByteBuffer(byte[] data, DataConvert.Offset offset) {
		
		setEventId(EVENT_ID.lookup(DataConvert.getU16(data, offset)));
		offset.increment(2);

		// Must run after setEventId, because setValueFromRaw switches on mEventId to pick the
		// scale; with the old id the raw number would be scaled by the wrong rule.
		setValueFromRaw(DataConvert.getS32(data, offset));

		setRtc(new Rtc(DataConvert.getU32(data, offset)));
	}
	
	/**
	 * Wraps the int offset in a new Offset, so the caller's own int is never moved on by the
	 * reads.
	 */
	public void initFromByteBuffer(int cellIndex, DeviceType deviceType, long rtc, byte[] data, int offset) {
		
		initFromByteBuffer(data, new DataConvert.Offset(offset));
	}
	
	/**
	 * Writes the mirror of initFromByteBuffer: the id, a two-byte skip, the raw value, then the
	 * RTC counter, all through the caller's Offset.
	 */
	public void fillBuffer(byte[] data, DataConvert.Offset offset) {
		
		DataConvert.setU16(getEventId().value(), data, offset);
		offset.increment(2);
		
		// The scaled double is turned back into its raw form by getRawFromValue.
		DataConvert.setS32((int)getRawFromValue(getEventId(), getValue()), data, offset);
		
		DataConvert.setU32(getRtc().getRtcCounter(), data, offset);
		
	}

	public EVENT_ID getEventId() {
		return mEventId;
	}

	public void setEventId(EVENT_ID eventId) {
		this.mEventId = eventId;
	}

	public double getValue() {
		return mValue;
	}

	public void setValue(double d) {
		this.mValue = d;
	}
	
	/**
	 * Turns a value in display units into the stored integer by the id's scale. Volts are
	 * multiplied by 1000 (12.345 gives 12345), and temperatures and currents by 10 with rounding
	 * (-5.5 gives -55). All other ids use a plain truncating cast (3.9 gives 3).
	 */
	public static long getRawFromValue(EVENT_ID eventId, double value) {
		
		long ret = 0;
		
		switch(eventId) {

		// The default label shares the plain-cast branch, so ids missing from this switch, such as
		// EVENT_SD_CARD_FULL_START, are written unscaled.
		default:
		case UNDEFINED:

		case ALARM_POWER_FAILURE_START:
		case ALARM_POWER_FAILURE_END:
		case ALARM_SD_CARD_START:
		case ALARM_SD_CARD_END:
		case ALARM_RI_TOO_HIGH_START:
		case ALARM_RI_TOO_HIGH_END:
		case ALARM_RI_UNEVEN_START:
		case ALARM_RI_UNEVEN_END:
		case EVENT_RF_LINK_DOWN_START:
		case EVENT_RF_LINK_DOWN_END:
		case EVENT_STRING_DISCARGE_START:
		case EVENT_STRING_DISCARGE_END:
		case EVENT_RI_NOT_MEASURED_START:
		case EVENT_RI_NOT_MEASURED_END:
		case EVENT_POWER_ON:
		case EVENT_POWER_OFF:
		case EVENT_SD_CARD_REMOVED:
		case EVENT_SD_CARD_INSERTED:
		case EVENT_FS_ERROR:
		case EVENT_RADIO_RESTART:
		case ALARM_SYNC:

			ret = (long)value;

			break;
			
		case ALARM_BUFFER_FULL:
			
			ret = (long) value;
			
			break;

			
		case ALARM_UNDER_VOLTAGE_START:
		case ALARM_UNDER_VOLTAGE_END:
		case ALARM_OVER_VOLTAGE_START:
		case ALARM_OVER_VOLTAGE_END:
		case ALARM_VOLTAGE_UNEVEN_START:
		case ALARM_VOLTAGE_UNEVEN_END:
			
			ret = Math.round(value * 1000);
			
			break;
			
		case ALARM_UNDER_TEMPERATURE_START:
		case ALARM_UNDER_TEMPERATURE_END:
		case ALARM_OVER_TEMPERATURE_START:
		case ALARM_OVER_TEMPERATURE_END:
		case ALARM_TEMPERATURE_UNEVEN_START:
		case ALARM_TEMPERATURE_UNEVEN_END:

			ret = Math.round(value * 10);

			break;
		case ALARM_OVER_CHARGE_CURRENT_START:
		case ALARM_OVER_CHARGE_CURRENT_END:
		case ALARM_OVER_DISCHARGE_CURRENT_START:
		case ALARM_OVER_DISCHARGE_CURRENT_END:
			
			ret = Math.round(value * 10);
			
			break;
		}
		
		return ret;
	}
	
	/**
	 * Inverse of getRawFromValue for decoding. Most branches keep only the low 16 bits as an
	 * unsigned number, so a raw 0x12345 becomes 0x2345 and decoded voltages fall between 0 and
	 * 65.535.
	 */
	private void setValueFromRaw(long rawValue) {
		
		switch(mEventId) {

		default:
		case UNDEFINED:

		case ALARM_POWER_FAILURE_START:
		case ALARM_POWER_FAILURE_END:
		case ALARM_SD_CARD_START:
		case ALARM_SD_CARD_END:
		case ALARM_RI_TOO_HIGH_START:
		case ALARM_RI_TOO_HIGH_END:
		case ALARM_RI_UNEVEN_START:
		case ALARM_RI_UNEVEN_END:
		case EVENT_RF_LINK_DOWN_START:
		case EVENT_RF_LINK_DOWN_END:
		case EVENT_STRING_DISCARGE_START:
		case EVENT_STRING_DISCARGE_END:
		case EVENT_RI_NOT_MEASURED_START:
		case EVENT_RI_NOT_MEASURED_END:
		case EVENT_POWER_ON:
		case EVENT_POWER_OFF:
		case EVENT_SD_CARD_REMOVED:
		case EVENT_SD_CARD_INSERTED:
		case EVENT_FS_ERROR:
        case EVENT_RADIO_RESTART:
		case ALARM_SYNC:
			
			mValue = (double)(rawValue & 0xFFFF);

			break;
			
		case ALARM_BUFFER_FULL:
			
			mValue = (double)(rawValue & 0xFFFF);
			
			break;
			
		case ALARM_UNDER_VOLTAGE_START:
		case ALARM_UNDER_VOLTAGE_END:
		case ALARM_OVER_VOLTAGE_START:
		case ALARM_OVER_VOLTAGE_END:
		case ALARM_VOLTAGE_UNEVEN_START:
		case ALARM_VOLTAGE_UNEVEN_END:
			
			mValue = ((double)(rawValue & 0xFFFF))/1000;
			
			break;
		case ALARM_UNDER_TEMPERATURE_START:
		case ALARM_UNDER_TEMPERATURE_END:
		case ALARM_OVER_TEMPERATURE_START:
		case ALARM_OVER_TEMPERATURE_END:
		case ALARM_TEMPERATURE_UNEVEN_START:
		case ALARM_TEMPERATURE_UNEVEN_END:

			// Temperatures are the only case without the 16-bit mask, so the sign of the 32-bit
			// raw field is kept: a raw -55 gives -5.5.
			mValue = rawValue/10.0;
			
			break;
		case ALARM_OVER_CHARGE_CURRENT_START:
		case ALARM_OVER_CHARGE_CURRENT_END:
		case ALARM_OVER_DISCHARGE_CURRENT_START:
		case ALARM_OVER_DISCHARGE_CURRENT_END:
			
			mValue = ((double)(rawValue & 0xFFFF))/10;
			
			break;
		}
	}
	/**
	 * Formats mValue according to the id; ids without a unit of their own, including any not named
	 * here such as ALARM_SYNC, give an empty string.
	 */
	public String getValueString() {
		switch(mEventId) {

		default:

		case UNDEFINED:

		case ALARM_POWER_FAILURE_START:
		case ALARM_POWER_FAILURE_END:
		case ALARM_SD_CARD_START:
		case ALARM_SD_CARD_END:
		case EVENT_RF_LINK_DOWN_START:
		case EVENT_RF_LINK_DOWN_END:
		case EVENT_STRING_DISCARGE_START:
		case EVENT_STRING_DISCARGE_END:
		case EVENT_RI_NOT_MEASURED_START:
		case EVENT_RI_NOT_MEASURED_END:
		case EVENT_POWER_OFF:
		case EVENT_SD_CARD_INSERTED:
        case EVENT_SD_CARD_FULL_START:
        case EVENT_SD_CARD_FULL_END:
        case EVENT_STRING_RTL_START:
        case EVENT_STRING_RTL_END:
		case EVENT_BACKGROUND_UPDATE_START:
		case EVENT_BACKGROUND_UPDATE_END:
		case EVENT_DEVICE_REPLACED:
		case EVENT_BATTERY_REPLACED:
			
			return "";
			
		case ALARM_BUFFER_FULL:
			
			// Here the value holds another event id, and that id's constant name is shown: a value
			// of 4 gives ALARM_OVER_VOLTAGE_START, and an unknown number gives UNDEFINED.
			return EVENT_ID.lookup((int)mValue).toString();
		
		case ALARM_UNDER_VOLTAGE_START:
		case ALARM_UNDER_VOLTAGE_END:
		case ALARM_OVER_VOLTAGE_START:
		case ALARM_OVER_VOLTAGE_END:
		case ALARM_VOLTAGE_UNEVEN_START:
		case ALARM_VOLTAGE_UNEVEN_END:
			
			return String.format("%.2fV" , mValue);
			
		case ALARM_UNDER_TEMPERATURE_START:
		case ALARM_UNDER_TEMPERATURE_END:
		case ALARM_OVER_TEMPERATURE_START:
		case ALARM_OVER_TEMPERATURE_END:
		case ALARM_TEMPERATURE_UNEVEN_START:
		case ALARM_TEMPERATURE_UNEVEN_END:

			// The value is held in Celsius and converted when Fahrenheit is shown.
			if(CfgSw.isShowFahreneit()) {

				return String.format("%.1f\u00B0F", DataConvert.celsiusToFahreneit(mValue));
				
			} else {
				
				return String.format("%.1f\u00B0C", mValue);
			}
			
		case ALARM_OVER_CHARGE_CURRENT_START:
		case ALARM_OVER_CHARGE_CURRENT_END:
		case ALARM_OVER_DISCHARGE_CURRENT_START:
		case ALARM_OVER_DISCHARGE_CURRENT_END:
			
			return String.format("%.1fA" , mValue);

		case ALARM_RI_TOO_HIGH_START:
		case ALARM_RI_TOO_HIGH_END:
		case ALARM_RI_UNEVEN_START:
		case ALARM_RI_UNEVEN_END:
			
			// Resistance values are decoded unscaled, so the division by ten happens only here: a
			// value of 125 shows as 12.5 milliohms.
			return String.format("%.1fm\u2126" , mValue/10);
			
		case EVENT_POWER_ON:			
			
			return ((int)mValue) + "cycles";
			
		case EVENT_SD_CARD_REMOVED:
			
			// Any positive value reports the card as not ready; zero or below shows nothing.
			if(mValue > 0) {
				
				return "NOT READY";
			}
			else {
				
				return "";
			}
			
		case EVENT_FS_ERROR:
			
			return "" + mValue;
			
        case EVENT_RADIO_RESTART:

                // Splits the value into two bytes, the high byte as the channel and the low byte
                // as the status, so 0x0305 shows as Ch:3, Status:5.
                return String.format("Ch:%d, Status:%d", ((((int)mValue) >>8) & 0xFF), ((((int)mValue) >>0) & 0xFF));
		}
	}

	public Rtc getRtc() {
		return mRtc;
	}

	public void setRtc(Rtc rtc) {
		this.mRtc = rtc;
	}

	public String toString() {
		String ret = "";

		ret += ", Event: " + getEventId();
		ret += ", Value: " + getValueString();
		ret += ", RTC: " + getRtc();

		return ret;
	}
}
