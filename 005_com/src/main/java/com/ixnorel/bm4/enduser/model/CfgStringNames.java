/*
 * Stores the name of each string and converts the set to and from a binary block: a 32-bit
 * validity tag followed by CfgSystem.MAX_STRING fixed slots of 17 bytes. A block whose tag differs
 * from VALID_TAG yields empty names, and writing always stamps VALID_TAG.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class CfgStringNames
{
	public final static long VALID_TAG = 0x123A90B7;
    public final static int STRING_BUFFER_MAX_SIZE = 17;
    /**
     * 1092 bytes equal the 4-byte tag plus 64 slots of 17 bytes.
     */
    public final static int SIZE_OF_BYTE_BUFFER = 1092;


    private long mValidTag;
    private String[] mNames;

    public CfgStringNames()
    {
        mValidTag = VALID_TAG;
        mNames = new String[CfgSystem.MAX_STRING];
    }




    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset)
    {
        setValidTag(DataConvert.getU32(byteBuffer, offset));
        for (int i=0; i < CfgSystem.MAX_STRING; i++)
        {
        	if (getValidTag() == VALID_TAG)
                   setName(DataConvert.getString(byteBuffer, offset, STRING_BUFFER_MAX_SIZE), i);
        	else
        	{
        		setName("", i);
        		// An invalid block still occupies its slots, so skipping 17 bytes per slot still
        		// moves the cursor past the name area.
        		offset.increment(STRING_BUFFER_MAX_SIZE);
        	}
        }
    }
    
    public void initFromByteBuffer(byte[] byteBuffer, int offset)
    {
    	initFromByteBuffer( byteBuffer, new DataConvert.Offset(offset) );
    }
    
    public void setByteBuffer(byte[] byteBuffer, DataConvert.Offset offset)
    {
        // Because getName returns "" while the stored tag is invalid, an invalid object is written
        // out as a valid tag followed by empty names.
        DataConvert.setU32(VALID_TAG, byteBuffer, offset);
        for (int i=0; i < CfgSystem.MAX_STRING; i++)
        {
            DataConvert.setString(getName(i), byteBuffer, offset, STRING_BUFFER_MAX_SIZE);
        }
    }
    public long getValidTag()
    {
        return mValidTag;
    }

    public void setValidTag(long validTag)
    {
        mValidTag = validTag;
    }

    /**
     * Null slots, as left by the constructor, read as "", and so does every slot while the tag is
     * invalid. An index outside the array throws.
     */
    public String getName(int index)
    {
    	String result;
    	
    	result = mNames[index];
    	if (result == null)
    		result = "";
    	else
    		if (mValidTag != VALID_TAG)
    			result = "";
    	return result;
    }

    public void setName(String name, int index)
    {
        mNames[index] = name;
    }

    public byte[] getBytes()
    {
    	byte[] result = new byte[CfgStringNames.SIZE_OF_BYTE_BUFFER];
        setByteBuffer(result, new DataConvert.Offset(0));
        return result;
    }

}
