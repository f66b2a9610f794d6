package com.nortetix.fmplugin;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each Difference records a position in B, a length in B, and the replaced text from A, which is
 * null for an insert.
 */
public class Diff {

	private int bufferSize = 15;
	private int wordSize = 1;
	private int scanPosition = 0;
	private int offset = 0;
	
	private static final Logger log = Logger.getLogger(Diff.class.getName());
	
	private String textA;
	private String textB;
	
	/**
	 * This array is reused and overwritten by every synchronize call, so callers must read it
	 * before the next call.
	 */
	private int[] synchronizeResult = new int[2];
	
	private int modCount;
	private int addCount;
	private int deleteCount;

	private boolean needsCompare;

    private List differences;


	/** Creates a Diff object to extract the differences between two strings.
	 *
	 * @param text1 Text A
	 * @param text2 Text B
	 */
	public Diff(String text1, String text2) {
        if (text1 == null)
            throw new NullPointerException("text1 must not be null.");
        if (text2 == null)
            throw new NullPointerException("text2 must not be null.");

		this.textA = text1;
		this.textB = text2;

		needsCompare = true;
	}


	private void compareStrings()
	{
		int recursionCheck = 0;
		int[] match;
        List changes = new LinkedList();

		try {
			// offset is how far the index in A runs ahead of the index in B, so the matching
			// position in A is scanPosition + offset.
			while (scanPosition + offset < textA.length() && scanPosition < textB.length()) {
				String a = textA.substring(scanPosition + offset, Math.min(textA.length(), scanPosition + offset + wordSize));
				String b = textB.substring(scanPosition, Math.min(textB.length(), scanPosition + wordSize));
				
				if (!a.equals(b)) {
					// match[0] characters of A and match[1] characters of B are skipped to reach a
					// common point again.
					match = synchronize(textA.substring(scanPosition + offset), textB.substring(scanPosition));
					
					// Found mod
					if (match[0] > 0 && match[1] > 0) {
						changes.add(new Difference(scanPosition, match[1], textA.substring(scanPosition + offset, scanPosition + offset + match[0])));
						
						modCount++;
					} else if (match[1] > 0) {
						// Found Insert
						changes.add(new Difference(scanPosition, match[1], null));

						addCount++;
					} else if (match[0] > 0) {
						// Found delete
						changes.add(new Difference(scanPosition, 0, textA.substring(scanPosition + offset, scanPosition + offset + match[0])));

						deleteCount++;
					} else {
						// Unable to synchronize.
                        log.log(Level.FINE, "Unable to synchronize, Stop the loop");
                        int modLength = textB.length() - scanPosition;

                        String oldText = textA.substring(scanPosition + offset);
						changes.add(new Difference(scanPosition, modLength, oldText));
						// The rest of both texts is this one change, so the scan moves past both ends.
						match = new int[]{oldText.length(), modLength};
						addCount++;
					}
					
					// For example, a deletion of 3 characters from A gives {3,0}. offset grows by
					// 3 while scanPosition stays where it is.
					offset += (match[0] - match[1]);
					scanPosition += match[1];
					
					// Gives up on more than 100 mismatches in a single comparison; the caller gets the
					// exception.
					if (++recursionCheck > 100)
						throw new RuntimeException("Recursion");
					
					// if we found a match, start looking again.
				} else {	
					scanPosition += wordSize;
				}
			}
			
			// Unmatched trailing text of A is recorded as a deletion at the end of B.
			if (scanPosition + offset < textA.length()) {
				changes.add(new Difference(textB.length(), 0, textA.substring(scanPosition + offset, textA.length())));
			} else if (scanPosition < textB.length()) {
                changes.add(new Difference(scanPosition, textB.length() - scanPosition, null));
			}
				
			
		} catch (Exception e) {
			log.log(Level.WARNING, e.toString(), e);
			throw e;
		}

        this.differences = changes;
		needsCompare = false;
	}
	
	
	/**
	 * @param a remaining part of text A
	 * @param b remaining part of text B
	 * @return int[2]
	 */
	private int[] synchronize(String a, String b)
	{
		// Only windows of bufferSize characters (15 by default) that start before b.length() -
		// bufferSize are tried. A shorter remainder makes limit zero or less, so no search
		// happens.
		int limit = b.length() - bufferSize;
		int pos = 0;
		String buffer;
		
		int foundInA = 0;
		int foundInB = 0;
		
		log.log(Level.FINE, "<hr>synchronize:<br><b>TextA:</b>"+a+" TextB:"+b);
		log.log(Level.FINE, "limit = "+limit);

		while(pos < limit)
		{
			buffer = fetch_buffer(b, pos);
			log.log(Level.FINE, "pos) buffer = "+buffer);
			int found = a.indexOf(buffer);
			
			if (found >= 0) {
				log.log(Level.FINE, "Found a match at "+found);
				// Each hit cuts a down to the part before the hit and lowers limit, so later
				// windows can only match earlier in A. This keeps the earliest match.
				limit = Math.min(found, limit);
				a = a.substring(0,found);

				foundInA = found;
				foundInB = pos;
			}
			pos ++;
		}
		
		
		if (foundInA < 0 && foundInB < 0) {
			log.log(Level.FINE, "Couldn't find synchronize point<br>");
			log.log(Level.FINE, "returning strlen A="+a.length()+", strlen B="+b.length());
			this.synchronizeResult[0] = a.length();
			this.synchronizeResult[1] = b.length();
		} else {
			log.log(Level.FINE, "Limit reached, using shortest found match" );
			this.synchronizeResult[0] = foundInA;
			this.synchronizeResult[1] = foundInB;
		}

		return(synchronizeResult);

	}
	
	
	/** 
	 * @param original text to read the buffer from
	 * @param pos start position of the buffer
	 * @return String Returns the buffer
	 */
	private String fetch_buffer(String original, int pos)
	{
		return(original.substring(pos, pos + bufferSize));
	}


    /**
     * The result is cached until setBufferSize forces a new comparison.
     */
    public List getDifferences() {
        if (needsCompare)
            compareStrings();
        return this.differences;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        scanPosition = 0;
        offset = 0;
        modCount = 0;
        addCount = 0;
        deleteCount = 0;
        needsCompare = true;
    }
}
