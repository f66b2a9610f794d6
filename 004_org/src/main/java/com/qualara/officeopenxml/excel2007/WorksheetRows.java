/*
 * Streams a worksheet's rows one at a time as raw XML text, without parsing them. The constructor
 * skips the stream to just past the opening sheetData tag. The iterator reads 500-character chunks
 * only when no complete row is buffered, and cuts out each row from "<row" to its "</row>" or
 * "/>". Iterators share the outer buffers and reader.
 */
package com.qualara.officeopenxml.excel2007;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

public class WorksheetRows implements Iterable {
	
	InputStreamReader fStreamReader=null;
	private StringBuffer fRawData = new StringBuffer(1000);
    private StringBuffer fRowBuffer = new StringBuffer(1000);
    private class WorksheetRowsIterator implements Iterator {
    	private boolean fHasNext = true;
    	
		/**
		 * Must run before each next; a second call before next sees the full buffer and returns
		 * true without reading.
		 */
		public boolean hasNext() {
			fHasNext = getNextRowFromRawBuffer();
			return fHasNext;
		}

		/**
		 * Called before any hasNext, this returns an empty string, because fHasNext starts true.
		 */
		public Object next() {
			String rtnVar	= null;
			if(fHasNext) {
				rtnVar = fRowBuffer.toString();
				fRowBuffer.delete(0, fRowBuffer.length());
			}
			return rtnVar;
		}

		public void remove() {
		}
		
    	public void finish() throws IOException {
    		fStreamReader.close();
    	}
		
		private boolean getNextRowFromRawBuffer() {
			char[]						cbuf;
			boolean						haveRow = false;
			
			if(fRowBuffer.length() > 0) {
				haveRow = true;
			} else {
				// Reads in 500-char chunks until the buffer holds a complete row, ended by
				// "</row>" or by a self-closing row. An IOException or end of stream ends
				// the loop.
				while(!((fRawData.indexOf("<row")  > -1) && ((emptyRowEnd() > 0) || (fRawData.indexOf("</row>", fRawData.indexOf("<row")) > 0))) ) {
					cbuf = new char[500];
					try {
						int count = fStreamReader.read(cbuf,0,500);
						if(count > 0) {
							fRawData.append(cbuf, 0, count);
						} else {
							haveRow = false;
							break;
						}
					} catch (IOException e) {
						e.printStackTrace();
						haveRow = false;
						break;
					}
				}
				
				if((fRawData.indexOf("<row")  > -1) && ((emptyRowEnd() > 0) || (fRawData.indexOf("</row>", fRawData.indexOf("<row")) > 0)) ) {
					// 9999999 is a sentinel meaning "not found", so the other terminator wins.
					// The "</row>" search scans the whole buffer rather than starting after "<row".
					int sDef = emptyRowEnd() > 1 ? emptyRowEnd() : 9999999;
					int lDef = fRawData.indexOf("</row>") > 1 ? fRawData.indexOf("</row>") : 9999999;
					if(sDef < lDef) {	
						fRowBuffer.append(fRawData.subSequence(fRawData.indexOf("<row"),sDef+2));
						fRawData.delete(fRawData.indexOf("<row"),sDef+2);
					} else {
						fRowBuffer.append(fRawData.subSequence(fRawData.indexOf("<row"),fRawData.indexOf("</row>")+6));
						fRawData.delete(fRawData.indexOf("<row"),fRawData.indexOf("</row>")+6);
					}
					haveRow = true;
				}
			}
			return haveRow;
		}

		/**
		 * Only the first row's opening tag is checked: this returns the index of its '/' when the
		 * tag ends in "/>", otherwise -1.
		 */
		private int emptyRowEnd() {
			int start = fRawData.indexOf("<row");
			if(start < 0) {
				return -1;
			}
			int close = fRawData.indexOf(">", start);
			return (close > 0 && fRawData.charAt(close - 1) == '/') ? close - 1 : -1;
		}
    }
    
    public WorksheetRows(InputStreamReader isr) throws IOException
    {
    	char[] cbuf;
    	int count;
    	fStreamReader = isr;

    	cbuf = new char[500];
    	StringBuilder stuff = new StringBuilder();
    	
		while((count = isr.read(cbuf, 0, 500)) > 0) {
     		stuff.append(cbuf, 0, count);
     		// The 11 deleted characters are the tag itself; if the tag never appears, fRawData
     		// stays empty and no rows are found.
     		if(stuff.indexOf("<sheetData>") > 0) {
     			stuff.delete(0, stuff.indexOf("<sheetData>")+11);
     			fRawData.append(stuff);	
     			break;
     		}
     	}
    }
    
    public Iterator iterator() {
    	return new WorksheetRowsIterator();
    }
    
}
