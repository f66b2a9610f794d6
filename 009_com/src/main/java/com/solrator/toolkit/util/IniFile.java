package com.solrator.toolkit.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class IniFile {

  /**
   * One line of the file. A whole-line comment has only comment set, while a key line may also
   * carry a trailing comment, so isComment needs both key and value null.
   */
  private static final class Entry
  {
    private String key;
    private String value;
    private String comment;

    /**
     * Returns true if the entry has a comment.
     * @return true if the entry has a comment.
     */
    boolean hasComment()
    {
      return (comment != null);
    }

    /**
     * Returns true if the entry is a comment.
     * @return true if the entry is a comment.
     */
    boolean isComment()
    {
      return ((key == null) && (value == null) && (comment != null));
    }

    void setValue(String value)
    {
      this.value = value;
    }

    String getComment()
    {
      return this.comment;
    }

    /**
     * Returns the value of the entry.
     * @return the value of the entry.
     */
    String getValue()
    {
      return this.value;
    }

    /**
     * Returns this entry's key name.
     * @return this entry's key name.
     */
    String getKey()
    {
      return this.key;
    }

    Entry(String comment)
    {
      this.comment = comment;
    }

    Entry(String key, String value, String comment)
    {
      this.key = key;
      this.value = value;
      this.comment = comment;
    }

    Entry(String key, String value)
    {
      this.key = key;
      this.value = value;
    }
  }
    
  /**
   * entries keeps every line in file order, comments included, while entryMap indexes only keyed
   * entries. Key lookup is case-sensitive, unlike section names.
   */
  private final class Section {

    private String name;
    private List entries;
    private Map entryMap;

    /**
     * Returns the value associated with the given key
     * @param key
     * @return the value associated with the given key
     */
    String getValue(String key)
    {
      Entry e = (Entry) entryMap.get(key);
      if (e == null) {
        return null;
      } else {
        return e.getValue();
      }
    }

    /**
     * removes the entry associated with the given key
     * @param key the entry key name
     */
    void removeEntry2(String key)
    {
      Object e = entryMap.remove(key);
      if (e != null) {
        entries.remove(e);
      }
    }

    /**
     * Associates the given key with the given value
     * @param key the key name
     * @param value the value to associate
     */
    void putValue(String key, String value)
    {
      addEntry(new IniFile.Entry(key, value));
    }

    /**
     * Add an entry to the section
     * @param entry an entry
     */
    void addEntry(IniFile.Entry entry)
    {
      if (entry.isComment()) {
        entries.add(entry);
      } else {
        // A repeated key updates the first entry in place, keeping its position and trailing
        // comment, so no second line is written.
        Entry e = (Entry) entryMap.get(entry.getKey());
        if (e == null) {
          entries.add(entry);
          entryMap.put(entry.getKey(), entry);
        } else {
          e.setValue(entry.getValue());
        }
      }
    }

    Collection getEntries()
    {
      return entries;
    }

    /**
     * Returns the name of this section.
     */
    String getName()
    {
      return this.name;
    }

    Section(String name)
    {
      this.name = name;
      entryMap  = new HashMap();
      entries = new LinkedList();
    }

  }


  private List sections = new LinkedList();

  /**
   * Returns the named section, matched ignoring case.
   * @param name the section name
   * @param create if true a new section is created if the
   * named section could not be found.
   * @return the section, or null if it was not found and not created
   */
  private Section findSection(String name, boolean create)
  {
    Iterator i = sections.iterator();
    boolean found = false;
    Section x = null;
    while (i.hasNext()) {
      x = (Section) i.next();
      // The first match wins, so entries under a repeated section header are written back but
      // never found by the getters. The unnamed leading section has a null name and is never
      // matched.
      if ((x.getName() != null) && x.getName().equalsIgnoreCase(name)) {
        found = true;
        break;
      }
    }
    if (!found && create) {
      x = new Section(name);
      sections.add(x);
      return x;
    }
    return (found)?x:null;
  }

  /**
   * Copies the names when created, so later changes to the sections do not affect an enumeration
   * in progress. The unnamed leading section is left out.
   */
  private final static class SectionEnumerator implements Enumeration
  {
    List names = new LinkedList();
    Iterator i;

    public Object nextElement()
    {
      return i.next();
    }

    public boolean hasMoreElements()
    {
      return i.hasNext();
    }

    SectionEnumerator(Collection sections)
    {
      Iterator it = sections.iterator();
      while (it.hasNext()) {
        Section sec = (Section) it.next();
        if (sec.getName() != null) {
          names.add(sec.getName());
        }
      }
      i = names.iterator();
    }
  }

  /**
   * Stores the contents of the IniFile data structure
   * in a stream.
   * @param out an output stream
   */
  synchronized public void writeStream(OutputStream out)
  {
    // The writer flushes on every println and is never closed, so the caller keeps ownership of
    // the stream.
    PrintWriter writer = new PrintWriter(out, true);
    Iterator it = sections.iterator();
    Iterator it2;
    Section section;
    while (it.hasNext()) {
      section = (Section) it.next();
      // The unnamed leading section gets no header, so on rereading its entries stay before the
      // first [name] line.
      if (section.getName() != null) {
        writer.println("[" + section.getName() + "]");
      }
      it2 = section.getEntries().iterator();
      Entry entry;
      int l;
      String key, value;
      while (it2.hasNext()) {
        entry = (Entry) it2.next();
        key = entry.getKey();
        value = entry.getValue();
        if (entry.isComment()) {
          writer.println(";" + entry.getComment());
        } else if (entry.hasComment()) {
          writer.println(key + "=" + value + " ;" + entry.getComment());
        } else if (value.length() > (71-key.length())) {
          writer.println(key + "=" + 
            value.substring(0, Math.max(0,(71-key.length()))));
          l = Math.max(0, (71-key.length()));
          while (l < value.length()) {
	    writer.println("_continue_=" + 
              value.substring
              (
                l,
                l + Math.min(61, value.length()-l)
              )
            );
            l += Math.min(61, value.length()-l);
          }
        } else {
          writer.println(key + "=" + value);
        }

      }
      writer.println("");
    }
  }

  /**
   * Reads the contents of the IniFile from an input stream
   * @param stream the input stream
   */
  synchronized public void readStream(InputStream stream)
  {
    // Reading replaces all sections held so far. Closing the reader also closes the given stream.
    sections = new LinkedList();
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
    readIniFile(reader);
    try {
      reader.close();
    }
    catch(IOException ioexception) {
    }
  }

  private Entry parseEntry(String input, boolean trim)
  {
    Entry e = null;
    if(input.charAt(0) != ';') {
      String key=null, value=null, comment=null;
      int equalIndex = input.indexOf('=');
      int semicolonIndex = -1;
      int lastIndex = -1;
      // A ; preceded by a backslash stays in the value, and the backslash is not removed. The
      // first unescaped ; starts the trailing comment. charAt(0) is not ; here, so
      // semicolonIndex-1 is never negative.
      while((semicolonIndex = input.indexOf(';', lastIndex+1))!=-1) {
        //-- get the comment only if the last ; is not precedded by a \
        if(input.charAt(semicolonIndex-1) != '\\') {
          break;
        }
        lastIndex = semicolonIndex;
      }
      if(semicolonIndex==-1) {
        // A line with neither = nor an unescaped ; is kept as a comment entry, so writeStream
        // later emits it with a leading ;.
        if(equalIndex==-1) {
          comment = input;
        } else {
          key = input.substring(0, equalIndex).trim();
          if(trim) {
            // Keys are always trimmed; values only when trim is set, so continued values keep
            // their spaces.
            value = input.substring(equalIndex+1).trim();
          } 
          else {
            value = input.substring(equalIndex+1);
          }
        }
      } else {
        comment = input.substring(semicolonIndex+1);
        String inputWithoutComment = input.substring(0,semicolonIndex);
        // An = that only appears inside the comment gives no key, so the line becomes a whole-line
        // comment.
        if(0<=equalIndex && equalIndex<semicolonIndex) {
          key = inputWithoutComment.substring(0, equalIndex).trim();
          if(trim) {
            value = inputWithoutComment.substring(equalIndex+1).trim();
          } 
          else {
            value = inputWithoutComment.substring(equalIndex+1);
          }
        } 
      }
      e = new Entry(key, value, comment);
    } 
    else {
      e = new Entry(input.substring(1, input.length()));
    }
    return e;    
  }

  synchronized protected void readIniFile(BufferedReader reader)
  {
    int index = -1;
    String prevLine = null,
           inputLine = null, 
           parseLine = null,
           lastSavedInputLine = null;
    boolean trim = true;
    Section section = new Section(null);
    while(true) {
      try {
        // Blank lines are skipped, and prevLine keeps an untrimmed earlier line for continuation
        // handling.
        prevLine = lastSavedInputLine;
        inputLine = reader.readLine();
        if(inputLine != null) {
          lastSavedInputLine = inputLine;
          inputLine = inputLine.trim();
        }
        while(inputLine!=null && inputLine.length()<1) {
          if(lastSavedInputLine.length() > 0) {
            prevLine = lastSavedInputLine;
          }
          inputLine = reader.readLine();
          if(inputLine != null) {
            lastSavedInputLine = inputLine;
            inputLine = inputLine.trim();
          }
        }
      }
      catch(IOException ioexception) {
        // A read error stops parsing. The pending line and the current section are not stored, but
        // sections already stored are kept.
        return;
      }
      if(inputLine == null)
        break;
      //-- new section handling
      if(inputLine.charAt(0) == '[') {
        // A [ line without a ] after position 0 is ignored entirely. Text after the last ] is
        // dropped, and the name is not trimmed.
        index = inputLine.lastIndexOf(']');
        if(index>0) {
          // A line is parsed only when the next non-continuation line shows it has no more
          // _continue_ parts. The pending line therefore goes into the section it was read in
          // before the switch.
          if(parseLine != null) {
            section.addEntry(parseEntry(parseLine, trim));
            trim = true;
            parseLine = null;
          }
          // Named sections are kept even when empty; the unnamed leading section only when it
          // holds entries.
          if((section.getName() != null) || 
           ((section.getName() == null) && (section.getEntries().size() > 0))) {
            sections.add(section);
          }
          section = new Section(inputLine.substring(1, index));
        }
      } 
      //-- _continue_= handling
      else if (inputLine.startsWith("_continue_=")) {
        if(parseLine != null) {
          // On the first continuation the pending line is replaced by the untrimmed previous line,
          // and trimming is turned off so spaces at the joins survive. Each piece is taken from
          // the raw line after _continue_=. A continuation with nothing pending is dropped.
          if(trim && prevLine != null) parseLine = prevLine;
          trim = false;
          parseLine = parseLine.concat(lastSavedInputLine.substring(lastSavedInputLine.indexOf("_continue_=")+11));
        }
      } 
      //-- normal handling
      else {
        if (parseLine != null) {
          section.addEntry(parseEntry(parseLine, trim));
          trim = true;
          parseLine = inputLine;
        } else {
          parseLine = inputLine;
        }
      }
    }
    if (parseLine != null) {
      section.addEntry(parseEntry(parseLine, trim));
    }
    if ((section.getName() != null) ||
           ((section.getName() == null) && (section.getEntries().size() > 0))) {
      sections.add(section);
    }
  }

  /**
   * Remove the named section.
   * @param section the section name
   */
  synchronized public void removeSection(String section)
  {
    sections.remove(findSection(section, false));
  }

  /**
   * Removes the named section-value unit.
   * @param section the section name
   * @param keyName the key name
   */
  synchronized public void removeEntry(String section, String keyName)
  {
    Section sec = findSection(section, false);
    if (sec != null) {
      sec.removeEntry2(keyName);
    }
  }
        
  /**
   * Create a new section if it doesn't exist. The key-value
   * pairs are added to the already existing section or the
   * newly created one.
   * @param section the section name
   * @param values the key-value pairs, expressed in the following form: key=value.
   * @return always true.
   */
  synchronized public boolean putSection(String section, List values)
  {
    Section sec = findSection(section, true);
    String s;
    Iterator i = values.iterator();
    int loc;
    while (i.hasNext()) {
      s = (String) i.next();
      loc = s.indexOf('=');
      if (loc != -1) {
        // Splits on the first =. Neither part is trimmed, and strings without = are skipped.
        sec.putValue(s.substring(0, loc), s.substring(loc+1, s.length()));
      }
    }
    return true;
  }

  /**
   * Associates the given key to the given integer value. If the given
   * section doesn't exit, it will be created. The same goes for the
   * key-value pair if it doesn't exist.
   * @param section the section name
   * @param key the key name
   * @param value the value to be associated with the combination section/key.
   * @return always true.
   */
  synchronized public boolean putInt(String section, String key, int value)
  {
    return putString(section, key, Integer.toString(value));
  }

  /**
   * Associates the given key to the given value. If the given
   * section doesn't exit, it will be created. The same goes for the
   * key-value pair if it doesn't exist.
   * @param section the section name
   * @param key the key name
   * @param value the value to be associated with the combination section/key.
   * @return always true.
   */
  synchronized public boolean putString(String section, String key, String value)
  {
    Section s = findSection(section, true);
    s.putValue(key, value);
    return true;
  }

  /**
   * 
   * Returns all the key-pair values in the given section. The values
   * are represented as follow: key=value.
   * @return a vector containing the key-value pairs contained
   * in the given section.
   */
  synchronized public Vector getSection(String section)
  {
    Section s = findSection(section, false);
    if (s == null) {
      return new Vector();
    } else {
      Collection c = s.getEntries();
      Iterator it = c.iterator();
      Vector v = new Vector(c.size());
      Entry e;
      while (it.hasNext()) {
        e = (Entry) it.next();
        // Whole-line comments are left out, and trailing comments are not included in the pairs.
        if (!e.isComment()) {
          v.add(e.getKey() + "=" + e.getValue());
        }
      }
      return v;
    }
  }

  /**
   * Returns an enumeration of all the section names contained
   * in the object. 
   * @return an enumeration of section names.
   */
  synchronized public Enumeration getSectionNames()
  {
    return new SectionEnumerator(sections);
  }

  /**
   * 
   * Returns the integer associated with the given section/key name.
   * If the given section/key name doesn't exist, the given default
   * value will be returned instead.
   * @param section the section name
   * @param key the value's key name
   * @param defaultValue a default value return if the given key
   * name doesn't exist in the given section
   * @return an integer associated with the given section/key, if this 
   * combinaison exist
   */
  synchronized public int getInt(String section, String key, int defaultValue)
  {
    String value = getString(section, key, null);
    if (value == null) {
      return defaultValue;
    } else {
      try {
        // A value that is not a decimal int also yields the default.
        return Integer.parseInt(value);
      } catch (NumberFormatException nfe) {
        return defaultValue;
      }
    }
  }

  /**
   * 
   * Returns the integer associated with the given section/key name.
   * If the given section/key name doesn't exist, the value "0" will 
   * be returned.
   * @param section the section name
   * @param key the value's key name
   * @return an integer associated with the given section/key, if this 
   * combinaison exist
   */
  synchronized public int getInt(String section, String key)
  {
    return getInt(section, key, 0);
  }
  
  /**
   * 
   * Returns the string associated with the given section/key name.
   * If the given section/key name doesn't exist, the given default
   * value will be returned instead.
   * @param section the section name
   * @param key the value's key name
   * @param defaultValue a default value return if the given key
   * name doesn't exist in the given section
   * @return the string associated with the given section/key, if this 
   * comibnaison exist
   */
  synchronized public String getString(String section, String key, String defaultValue)
  {
    String value = null;
    Section s = findSection(section, false);
    if (s != null) {
      value = s.getValue(key);
    }
    // A key stored with a null value also yields the default.
    return (value == null)?defaultValue:value;
  }

  /**
   * 
   * Returns the string associated with the given section/key name.
   * If the given section/key name doesn't exist, "" will be returned
   * instead.
   * @param section the section name
   * @param key the value's key name
   * @return an string associated with the given section/key, if this 
   * comibnaison exist
   */
  synchronized public String getString(String section, String key)
  {
    return getString(section, key, "");
  }

  /**
   * Creates an IniFile object using a given stream as
   * input.
   * @param stream an input stream.
   */
  public IniFile(InputStream stream)
  {
    readStream(stream);
  }


  /**
   * Creates an IniFile object using a file name as
   * input.
   * @param fileName the name of the input file
   * @exception FileNotFoundException if the file is not found.
   */
  public IniFile(String fileName)
    throws FileNotFoundException
  {
    FileInputStream input = new FileInputStream(fileName);
    readStream(input);
    try {
      input.close();
    } catch (IOException ioe) {}
  }

  /**
   * Creates an empty IniFile object.
   */
  public IniFile()
  {
  }

}  // class end
