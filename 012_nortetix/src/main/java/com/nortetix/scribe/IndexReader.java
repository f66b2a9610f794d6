package com.nortetix.scribe;

import java.io.BufferedReader;
import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the stream in buffered chunks and parses out unique words.
 * NOTE: does not load full stream, only fills the char buffer specified,
 * so does not support mark/reset
 */
public class IndexReader 
extends FilterReader
{

  Pattern wordPattern = Pattern.compile("(\\w+)");
  
  protected Matcher matcher;

  /** words already written or to be skipped (in lower case!) */
  Set<String> uniqueWords = new HashSet<String>(1024);

  private CharBuffer sourceBuffer = CharBuffer.allocate(8192);

  private boolean finishedReading;

  protected String outputDelimiter = "\n";

  
  public IndexReader(Reader in) 
  {
    super(new BufferedReader(in));
    uniqueWords.add("a");
    uniqueWords.add("and");
    uniqueWords.add("the");
  }

  
  /** 
   * @return the string written after each output word (defaults to \n)
   */
  public String getOutputDelimiter() 
  {
    return outputDelimiter;
  }


  /**
   * @param outputDelimiter String to use to separate output words
   */
  public void setOutputDelimiter(String outputDelimiter) 
  {
    this.outputDelimiter = outputDelimiter;
  }


  @Override
  public boolean markSupported() 
  {
    return false;
  }


  @Override
  public void mark(int readAheadLimit)
  throws IOException
  {
    throw new IOException("mark() not supported");
  }


  @Override
  public void reset()
  throws IOException
  {
    throw new IOException("reset() not supported");
  }


  @SuppressWarnings("null")
  @Override
  public int read(char[] destBuffer, int off, int len)
  throws IOException
  {
    if (finishedReading && matcher == null)
    {
      return -1;
    }
    
    CharBuffer outBuffer = CharBuffer.wrap(destBuffer, off, len);


    //
    // Create a matcher if we need to
    //
    if (matcher == null)
    {
      sourceBuffer.clear();
      int bytesRead = in.read(sourceBuffer);

      if (bytesRead == -1)
      {
        // we're done!
        return -1;
      }

      // reset the buffer
      sourceBuffer.flip();
      
      // create the matcher only if we have data
      matcher = wordPattern.matcher(sourceBuffer);
      if (!matcher.find())
      {
        // word not found anywhere - we're done
        return -1;
      }
    }

    
    do
    {    
      int endIndex = matcher.end();
      
      String eachWord = matcher.group(1);


      // the word is found; but if it ends at the very end of the source buffer
      // we can't confirm that we are not missing the end of it (i.e., across flips)
      if (endIndex == sourceBuffer.limit() && !finishedReading && eachWord.length() < sourceBuffer.capacity())
      {
        // this word goes to the end of the sourceBuffer; eachWord could be partial!
        // move sourceBuffer to left side of buffer and read more
        sourceBuffer.clear();
        
        // but in order to be sure we don't ignore the partial, we need to buffer it
        // and include it in the next fill
        sourceBuffer.put(eachWord);

        int bytesRead = in.read(sourceBuffer);

        if (bytesRead == -1)
        {
          // done - no more data; the buffered word is complete
          finishedReading = true;
        }
        
        // reset the buffer
        sourceBuffer.flip();
        
        matcher = wordPattern.matcher(sourceBuffer);
      }
      else
      {
        String lower = eachWord.toLowerCase();
        if (this.isValidWord(lower))
        {
          // if the word is not unique, we don't add it to the buffer, and try the next word if any
          // (it is valid, but has already been added)
          if (!uniqueWords.contains(lower))
          {         
            if ((outBuffer.position() + eachWord.length() + outputDelimiter.length()) > outBuffer.limit())
            {
              // don't bother adding the word; it wont fit anyway
              return outBuffer.position() - off;
            }
            uniqueWords.add(lower);
            outBuffer.put(eachWord);
            outBuffer.put(outputDelimiter);
          }
        }
      }
    } while (matcher.find());

    // we are done with this buffer - but keep buffering the reader!
    matcher = null;
    return finishedReading && outBuffer.position() == off ? -1 : outBuffer.position() - off;
  }


  private boolean isValidWord(String lowerWord)
  {
    return StopWords.isValidWord(lowerWord);
  }


}
