/*
 * Parses a record made of an 8-byte header and a body into a list of numbering-level entries, and
 * writes the header and body back out as stored. The parsing constructor copies both parts and
 * reads the record type from the header. It then passes the body to updateChildren, which cuts it
 * into 20-byte entries and hands each entry's 16 bullet bytes to readAsBullets, which may append
 * an LVLData. writeOut emits only the stored bytes, so changes to lvlData are not written.
 */
package org.apache.poi.hslf.record;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.util.LittleEndian;

/**
 * Record atom holding the raw contents of a StyleTextProp9 record,
 *  together with the numbering level data read from it.
 *
 */

public final class StyleTextProp9Atom extends RecordAtom {

	private byte[] _header;
    /**
     * Static, so every instance shares the type value most recently read by the parsing
     * constructor.
     */
    private static long _type = 4012;

    public byte[] rawContents;
    public List<LVLData> lvlData = new ArrayList<LVLData>();


    /**
     * These values match the format codes tested in readAsBullets.
     */
    public final static int UPPER_ROMAN   =  0x7;
    public final static int UPPER_number  =  0x3;
    public final static int LOWER_ROMAN   = 0x6;
    public final static int LOWER_ALPHABET= 0x9;
    public final static int UPPER_ALPHABET= 0x1;
    public final static int NONE          =-1;

    private boolean initialized = false;

    public class LVLData
    {
    	public int getStart()
    	{
    		return start;
    	}

    	public void setStart(int start)
    	{
    		this.start = start;
    	}

    	public int getType()
    	{
    		return type;
    	}

    	public LVLData(int type)
    	{
    		this.type = type;
    	}

    	private int type;
    	/**
    	 * Stays 1 unless byte 6 of the bullet block holds another value.
    	 */
    	private int start = 1;
    }



    /* *************** record code follows ********************** */

    /**
     * Reads the 8 byte header and the raw contents of the record,
     *  then extracts the level data from the contents.
     */
    public StyleTextProp9Atom(byte[] source, int start, int len) {
        // Requires a non-negative offset, room for the header, and a range inside source; for
        // example, len 8 gives an empty body.
        if (start < 0 || len < 8 || len > source.length - start) {
            throw new IllegalArgumentException("Record length " + len + " at offset " + start
                    + " does not fit in the available " + source.length + " bytes");
        }
        _header = new byte[8];
        System.arraycopy(source,start,_header,0,8);
        // The type is the unsigned little-endian short at header offset 2.
        _type = LittleEndian.getUShort(_header, 2);
        rawContents = new byte[len-8];

        // Grab the rest of the data
        System.arraycopy(source,start+8,rawContents,0,rawContents.length);
        
        updateChildren(rawContents);
       
 
    }
    
    /**
     *  Iterative code to extract LVLData
     */

    private void updateChildren(byte[] bytes)
    {
    	// Makes a second call a no-op once the body has been parsed.
    	if (initialized)
    	    return;
    	
    	int offset = 0;
    	while (true)
    	{
    		int remaining = bytes.length - offset;
    		boolean twelvezeroCase = false;

    		// a leading run of 12 zero bytes is skipped
    		if ( remaining > 11 )
    		{
    			for (int count = 0; count < 12; count++)
    			{
    				if (bytes[offset + count] != 0 )
    				{
    					twelvezeroCase = false;
    					break;
    				}
    				else
    					twelvezeroCase = true;
    			}
    		}
    		if (twelvezeroCase)
    		{
    			offset += 12;
    			continue;
    		}

    		// Each entry is 4 mask bytes plus 16 bullet bytes; for a 44-byte body, offsets 0 and
    		// 20 are parsed and the last 4 bytes are ignored.
    		if (remaining < 20) break;

    		byte [] masks = new byte[4];
    		System.arraycopy(bytes, offset, masks, 0, 4);

    		// read bullets as byte bits

    		byte [] bulletbytes = new byte[16];
    		System.arraycopy(bytes, offset + 4, bulletbytes, 0, 16);
    		readAsBullets(bulletbytes);

    		offset += 20;
    	}

    	initialized = true;
	}

    private void readAsBullets(byte[] newbytes)
	{
	    LVLData data = null;
		// Byte 4 of the bullet block, which is body offset plus 8, picks the format; any other
		// value adds no entry.
		if ((newbytes[4] == 6))
		{
			data = new LVLData(LOWER_ROMAN);
		}
		else if ((newbytes[4] == 7))
		{
		    data = new LVLData(UPPER_ROMAN);
		}
		else if ((newbytes[4] == 3))
		{
			data = new LVLData(UPPER_number);
		}
		else if ((newbytes[4] == 9))
		{
			data = new LVLData(LOWER_ALPHABET);
		}
		else if ((newbytes[4] == 1))
		{
			data = new LVLData(UPPER_ALPHABET);
		}
		if (data != null)
		{
			if (newbytes[6] != 1)
			{
				// The byte is signed, so stored values above 127 become negative starts.
				int start = newbytes[6];
				data.setStart(start);
			}
			lvlData.add(data);
		}
	}

	/**
     * Create a new, blank, (empty) atom
     */
    public StyleTextProp9Atom(int parentTextSize) {
        _header = new byte[8];

        // A blank atom has an empty body, so its header length field is 0.
        rawContents = new byte[] {};

        // Header gets filled in properly
        LittleEndian.putInt(_header, 2, (short)_type );
        LittleEndian.putInt(_header, 4, rawContents.length );
    }

    @Override
    public long getRecordType() { return _type; }


    @Override
    public void writeOut(OutputStream out) throws IOException {
    	// Writes the header exactly as held, without updating its length field.
    	out.write(_header);
        out.write(rawContents);
    }

}
