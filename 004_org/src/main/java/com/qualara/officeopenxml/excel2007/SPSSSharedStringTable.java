package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.OpenXMLPackageReader;
import com.qualara.util.XMLEncoding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.zip.ZipEntry;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Si;

/**
 * Reads xl/sharedStrings.xml as text and flattens every shared string item into plain strings,
 * indexed in the same order as the file.
 */
public class SPSSSharedStringTable extends AbstractStringTable    {

    /**
     * Shared strings, in table order
     */
    protected String[] fSharedStringTable = null;

    /**
     * Shared String table constructor.
     * 
     * @param zipFile the OpenXMLPackageReader the sharedString table applies 
     *      to.
     */
    public SPSSSharedStringTable( OpenXMLPackageReader zipFile ) {
        // Without a shared strings part, the table stays null and the count and lookup methods
        // throw.
        ZipEntry ze = zipFile.getEntry("xl/sharedStrings.xml");
        if (ze != null)    {
            try {
                InputStreamReader isr = new InputStreamReader(zipFile.getInputStream(ze));
                BufferedReader br = new BufferedReader(isr);
                String lineData = br.readLine();
                // The first line is read only to find the declared encoding; the part is then
                // reopened and read in full with that encoding.
                String encoding = XMLEncoding.getEncodingFromXMLString(lineData);
                br.close();
                isr.close();

                //Now we can read the data
                isr = new InputStreamReader(zipFile.getInputStream(ze),encoding);
                br = new BufferedReader(isr);

                String tempLineData = null;
                StringBuilder buffer = new StringBuilder();
                while ( ( tempLineData = br.readLine() ) != null ) {
                    buffer.append(tempLineData);
                    buffer.append("\n");
                }
                br.close();
                // Word formatting in sharedStrings.xml is elaborate and convoluted.  This portion of the code
                //	pre-processes the sharedStrings.xml file and formats each item with the similar text
                //	so that we may use the same code to extract the text from each "si" element. 
                //
                //	3 kinds of "si" elements are handled: 
                //	1) "<si><t>" - no rich text formatting/font gradation within the element, just a text item
                //	2) "<si><r>" - there is some rich text formatting/font gradation within the element, so it's formatted text
                //	3) "<si>" - an set of either <t> blocks or <r> blocks that have phonetics embedded within control elements
                //	Each element is processed separately so that the 3 types are all extracted appropriately.                

                //
                //	Enumerate and process all of the "<si><r><t>Apples</t></r></si> into "<si><t>Apples</t></si>
                //
                while (buffer.indexOf("<si><r><t") > -1) {
                    int s, s1, e1, s2, e2, s_rPh, e_rPh;
                    StringBuilder runText = new StringBuilder();
                    s1 = buffer.indexOf("<si><r><t");
                    e1 = buffer.indexOf("</si>", s1) + 5;
                    StringBuilder siText = new StringBuilder(buffer.substring(s1, e1));
                    int fromIndex = 0;
                    // Text inside a phonetic run is removed first so it is not joined into the
                    // visible text.
                    while (siText.indexOf("<rPh", fromIndex) > -1) {
                        s_rPh = siText.indexOf("<rPh", fromIndex);
                        e_rPh = siText.indexOf("</rPh>", fromIndex) + 6;
                        StringBuilder rPhText = new StringBuilder(siText.substring(s_rPh, e_rPh));
                        s2 = rPhText.indexOf("<t");
                        e2 = rPhText.indexOf("</t>") + 4;                    	
                        if (s2 > -1) {
                            rPhText.delete(s2, e2);	//remove first instance of text within rPh element
                            siText.replace(s_rPh, e_rPh, rPhText.toString());	//all parts of the original si 
                            //	are in siText, so replace the orginal rPh substring with the revised substring.
                            fromIndex = e_rPh - (e2 - s2);	//continue after the shortened rPh element
                        } else {
                            fromIndex = e_rPh;
                        }
                    }

                    while (siText.indexOf("<t") > -1) {
                        s2 = siText.indexOf("<t");
                        e2 = siText.indexOf("</t>");
                        s = s2;
                        // A "<t " tag carries attributes, so the text starts after its closing
                        // '>'; a bare "<t>" is three characters long.
                        if (siText.substring(s2, s2 + 3).equals("<t ")) {
                            while (siText.charAt(s) != '>') {
                                s++;
                            }
                            s++;
                        } else {
                            s = s + 3;
                        }
                        runText.append(siText.substring(s, e2));
                        siText.delete(s2, e2 + 4);
                    }
                    buffer.delete(s1, e1);	//delete existing shared string item that is being replaced
                    // The rebuilt item goes at the same offset, so the outer loop finds the next
                    // unprocessed item.
                    buffer.insert(s1, "<si><t>" + runText + "</t></si>");	//Insert formatted shared string item
                }
                //
                //	Enumerate and process all of the "<si><r><rPr>...</rPr><t>Apples</t></r></si> into "<si><t>Apples</t></si>
                //
                while (buffer.indexOf("<si><r><rPr") > -1) {
                    int s, s1, e1, s2, e2, s_rPr, e_rPr;
                    StringBuilder runText = new StringBuilder();
                    s1 = buffer.indexOf("<si><r><rPr");
                    e1 = buffer.indexOf("</si>", s1) + 5;
                    StringBuilder siText = new StringBuilder(buffer.substring(s1, e1));
                    int fromIndex = 0;
                    while (siText.indexOf("<rPr", fromIndex) > -1) {
                        s_rPr = siText.indexOf("<rPr", fromIndex);
                        e_rPr = siText.indexOf("</rPr>", fromIndex) + 6;
                        StringBuilder rPrText = new StringBuilder(siText.substring(s_rPr, e_rPr));
                        s2 = rPrText.indexOf("<t");
                        e2 = rPrText.indexOf("</t>") + 4;                    	
                        if (s2 > -1) {
                            rPrText.delete(s2, e2);	//remove first instance of text within rPr element
                            siText.replace(s_rPr, e_rPr, rPrText.toString());	//all parts of the original si 
                            //	are in siText, so replace the orginal rPr substring with the revised substring.
                            fromIndex = e_rPr - (e2 - s2);	//continue after the shortened rPr element
                        } else {
                            fromIndex = e_rPr;
                        }
                    }

                    while (siText.indexOf("<t") > -1) {
                        s2 = siText.indexOf("<t");
                        e2 = siText.indexOf("</t>");
                        s = s2;
                        if (siText.substring(s2, s2 + 3).equals("<t ")) {
                            while (siText.charAt(s) != '>') {
                                s++;
                            }
                            s++;
                        } else {
                            s = s + 3;
                        }
                        runText.append(siText.substring(s, e2));
                        siText.delete(s2, e2 + 4);
                    }
                    buffer.delete(s1, e1);	//delete existing shared string item that is being replaced
                    buffer.insert(s1, "<si><t>" + runText + "</t></si>");	//Insert formatted shared string item
                }
                //
                //	Enumerate and process instances of "<rPh", then add a level of "<si><t... entity tags, per xpath 
                //		spec, and strip control data elements that could cause unmarshalling problems with the 
                //		unmarshalling strategy used in this pkg.
                //
                while (buffer.indexOf("<rPh ") > -1) {
                    Si si = null;
                    int s, s1, e1;
                    s = s1 = buffer.indexOf("<rPh ");

                    // walk back until the enclosing "<si>" start is found
                    for (int iter = s1; ; iter--) {
                        if (buffer.indexOf("<si>", iter) > -1) {
                            s = buffer.indexOf("<si>", iter);
                        } else {
                            s = s1 + 1;
                        }
                        if (s <= s1 || iter <= 0) {
                            break;
                        }
                    }
                    e1 = buffer.indexOf("</si>", s) + 5;
                    StringBuilder siText = new StringBuilder(buffer.substring(s, e1));

                    try {    //Attempt the unmarshalling again.  
                        si = Si.unmarshal(new StringReader(siText.toString()));
                        buffer.delete(s, e1);
                        buffer.insert(s, "<si><t>" + si.getT() + "</t></si>");
                    } catch (MarshalException e) {
                        // On a parse failure an empty item replaces it so the count and
                        // the index order of the following strings are kept.
                        buffer.replace(s, e1, "<si><t></t></si>");	//insert empty <t> element anyway to preserve element/index count.
                        e.printStackTrace();
                    } catch (ValidationException e) {
                        buffer.replace(s, e1, "<si><t></t></si>");	//insert empty <t> element anyway to preserve element/index count.
                        e.printStackTrace();
                    }
                }
                //
                //	Enumerate and process instances of "<phoneticPr", then add a level of "<si><t... entity tags, per xpath 
                //		spec, and strip control data elements that could cause unmarshalling problems with the 
                //		unmarshalling strategy used in this pkg.  This mirrors the code above that works with "<rPh".
                while (buffer.indexOf("<phoneticPr ") > -1) {
                    Si si = null;
                    int s, s1, e1;
                    s = s1 = buffer.indexOf("<phoneticPr ");

                    // walk back until the enclosing "<si>" start is found
                    for (int iter = s1; ; iter--) {
                        if (buffer.indexOf("<si>", iter) > -1) {
                            s = buffer.indexOf("<si>", iter);
                        } else {
                            s = s1 + 1;
                        }
                        if (s <= s1 || iter <= 0) {
                            break;
                        }
                    }
                    e1 = buffer.indexOf("</si>", s) + 5;
                    StringBuilder siText = new StringBuilder(buffer.substring(s, e1));

                    try {    //Attempt the unmarshalling again.
                        si = Si.unmarshal(new StringReader(siText.toString()));
                        buffer.delete(s, e1);
                        buffer.insert(s, "<si><t>" + si.getT() + "</t></si>");
                    } catch (MarshalException e) {
                        buffer.replace(s, e1, "<si><t></t></si>");	//insert empty <t> element anyway to preserve element/index count.
                        e.printStackTrace();
                    } catch (ValidationException e) {
                        buffer.replace(s, e1, "<si><t></t></si>");	//insert empty <t> element anyway to preserve element/index count.
                        e.printStackTrace();
                    }
                }

                lineData = buffer.toString();

                if (lineData != null && lineData.contains("<si><t")) {
                    // the first item follows "<sst ...>", so skip past its "<si><t>" or "<si><t " opening
                    final int startOffSet = (lineData.charAt(lineData.indexOf("<si><t")+6)== '>' ? 7 : 6);
                    lineData = lineData.substring(lineData.indexOf("<si><t") + startOffSet,
                            lineData.lastIndexOf("</sst>"));
                    //^^ because the sharedStrings.xml file ends with "</t></si></sst>"
                    lineData = lineData.replaceAll("<t/>", "<t>~~replaceMe~~</t>");
                    lineData = lineData.replaceAll("<si><t>", "");
                    lineData = lineData.replaceAll("<si><t xml:space=\"preserve\">", "");
                    lineData = lineData.replaceAll(" xml:space=\"preserve\">", "");
                    lineData = lineData.replaceAll("\t", "    ");
                    // Each remaining "</t></si>" ends one string, so the pieces are the strings in
                    // table order.
                    fSharedStringTable = lineData.split("</t></si>");
                } else {
                    fSharedStringTable = new String[0];
                }

                // This runs even when no "<si><t" was found, in which case the table is empty.
                for (int i = 0; i < fSharedStringTable.length; i++) {
                    if(fSharedStringTable[i].equals("~~replaceMe~~")) {
                        fSharedStringTable[i] = "";
                    } else {
                        fSharedStringTable[i] = fSharedStringTable[i].replace("&lt;", "<").replace("&gt;", ">")
                                .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
                    }
                }
            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get count of strings in this StringTable
     * 
     * @return number of elements in StringTable
     */
    @Override
    public long getSharedStringTableCount()    {
        return fSharedStringTable.length;
    }


    /**
     * Get the String array.
     * 
     * @return String[] array.
     */
    public String[] getSharedStrings()    {
        return fSharedStringTable;
    }

    /**
     * This method does *NOT* perform bounds checking on the input.  Caller is responsible
     * for verifying a valid 1-based offset.
     * 
     * @param offset 1 based number (Zero throws and exception)
     * 
     * @return the string in the shared string table at the given offset
     */
    public String getSharedStringByOffset(int offset) throws ArrayIndexOutOfBoundsException {
        // Offsets are 1-based, so offset 1 returns the first string.
        return fSharedStringTable[offset-1];
    }
}
