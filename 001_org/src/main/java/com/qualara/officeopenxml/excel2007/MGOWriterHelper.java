package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.TemplateEntryException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MGOWriterHelper{
  
  public static PackageFileEntry[] getBasicResourcePackageFiles(PackageFileEntryHandler aChartFetcher){
    
    // The array order fixes where the chart entry sits: index 2 is the only entry given the chart
    // fetcher, and it is the index to pass as the file list index when reading the chart template.
    PackageFileEntry[] packageFiles = new PackageFileEntry[9];
    
    packageFiles[0] = new PackageFileEntry("[Content_Types].xml", "Content_Types.xml", null); // no handler required.
    packageFiles[1] = new PackageFileEntry("_rels/.rels", "rels/PLACEHOLDER.xml", null); // no handler required.
    packageFiles[2] = new PackageFileEntry("clipboard/charts/chart1.xml",aChartFetcher);
    packageFiles[3] = new PackageFileEntry("clipboard/charts/colors1.xml", null); // no handler required.
    packageFiles[4] = new PackageFileEntry("clipboard/charts/style1.xml", null); // no handler required.
    // Entries with a second name map a package path that cannot be stored as a resource name, such
    // as a leading underscore or brackets, to a template resource of a different name.
    packageFiles[5] = new PackageFileEntry("clipboard/charts/_rels/chart1.xml.rels", "clipboard/charts/rels/PLACEHOLDER.xml", null); // no handler required.
    packageFiles[6] = new PackageFileEntry("clipboard/drawings/drawing1.xml", null); // no handler required.
    packageFiles[7] = new PackageFileEntry("clipboard/drawings/_rels/drawing1.xml.rels", "clipboard/drawings/rels/PLACEHOLDER.xml", null); // no handler required.
    packageFiles[8] = new PackageFileEntry("clipboard/theme/theme1.xml", null); // no handler required.
    
    return packageFiles;
  }
  

  public static PackageFileEntry[] getChartEx1ResourcePackageFiles(PackageFileEntryHandler aChartFetcher){
    
    PackageFileEntry[] packageFiles = new PackageFileEntry[9];
    
    packageFiles[0] = new PackageFileEntry("[Content_Types].xml", "Content_Types.xml", null); // no handler required.
    packageFiles[1] = new PackageFileEntry("_rels/.rels", "rels/PLACEHOLDER.xml", null); // no handler required.
    // Same layout as the basic package but with chartEx1 for the chart and its relationships, so
    // index 2 still holds the chart.
    packageFiles[2] = new PackageFileEntry("clipboard/charts/chartEx1.xml",aChartFetcher);
    packageFiles[3] = new PackageFileEntry("clipboard/charts/colors1.xml", null); // no handler required.
    packageFiles[4] = new PackageFileEntry("clipboard/charts/style1.xml", null); // no handler required.
    packageFiles[5] = new PackageFileEntry("clipboard/charts/_rels/chartEx1.xml.rels", "clipboard/charts/rels/PLACEHOLDER.xml", null); // no handler required.
    packageFiles[6] = new PackageFileEntry("clipboard/drawings/drawing1.xml", null); // no handler required.
    packageFiles[7] = new PackageFileEntry("clipboard/drawings/_rels/drawing1.xml.rels", "clipboard/drawings/rels/PLACEHOLDER.xml", null); // no handler required.
    packageFiles[8] = new PackageFileEntry("clipboard/theme/theme1.xml", null); // no handler required.
    
    return packageFiles;
  }
 
  
  /**
   * Retrieve the text contained in the empty chart1.xml XML package file.
   * @param aTemplatePackage The full path to the XLSX template Package root.<br>
   *                         The path may not include a trailing forward slash!
   * @param anEntries The system files entries of the Package.
   * @param anFileListIndex The index of the entry for chart1.xml in the anEntries list.
   * @return The XML as a String. The return value may be NULL. The possible reasons
   *         for this are an invalid template or a resource decoding error.
   * @throws TemplateEntryException Thrown if the template entry cannot be found.
   */
  public static String getEmptyChart1XMLAsString(final String aTemplatePackage,final PackageFileEntry[] anEntries,final int anFileListIndex) throws TemplateEntryException {
    
    InputStream resourceEntry = null;
    Reader streamReader = null;
    int                       numCharsRead=0;
    char[]                    buffer = new char[4048];
    // The package path must not end in '/', because a separator is added here; the entry name
    // comes from the Windows-compliant form of the chosen entry.
    String                    fileEntryName= aTemplatePackage + '/' + anEntries[anFileListIndex].getWindowsCompliantPackageFileEntryName();
    StringBuilder             builder = new StringBuilder();
    
    resourceEntry = Thread.currentThread().getContextClassLoader().getResourceAsStream(fileEntryName);
    Thread.currentThread().getContextClassLoader().getResource(fileEntryName);
    System.out.println("getEmptyChart1XMLAsString" + fileEntryName);
    // The template entry must exist as a class path resource.
    if(resourceEntry == null){
      throw new TemplateEntryException("Missing template resource entry '" + fileEntryName + "'.");
    }

    // Open a stream reader to read in the resource.
    try {
        // The template is decoded as UTF-8; a decoding or read error is printed and the method
        // returns null instead of throwing. The stream is closed once reading ends.
        streamReader =  new InputStreamReader(resourceEntry, "UTF-8");
        
        // read returns -1 at end of stream, which ends the loop; a zero-length read appends
        // nothing.
        while((numCharsRead = streamReader.read(buffer,0,buffer.length)) >= 0){
          builder.append(buffer,0,numCharsRead);
        }
        
        return builder.toString();
        
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        try {
          resourceEntry.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
    
    return null;
    
  }

  /**
   * Create the appropriate replacement text for the X axis, Y axis, fill colors and Z legend keys.
   * @param someVars The values to be inserted into the tags.
   * @return The point count followed by one point entry per non-null value.
   */
  public static String createReplacementTextFromVarList(ArrayList<String> someVars){
    return createReplacementTextFromVarList(someVars,null,false);
  }
  
  public static String createReplacementTextFromVarList(ArrayList<String> someVars,boolean isLegend){
    return createReplacementTextFromVarList(someVars,null,isLegend);
  }
  
  public static String createMainTitle(String aTitle){
    StringBuilder builder = new StringBuilder();
    
    // Prepare the data to be inserted into the XML.
    String cdata = escapeHTMLReservedChars(aTitle);

    builder.append("<a:t>");
    builder.append(cdata);
    builder.append("</a:t>");
    return builder.toString();
  }
  
  public static String createMainTitle(String aTitle, String lang){
    StringBuilder builder = new StringBuilder();
    
    builder.append("<a:r>\n");
    
    builder.append(createLanguage(lang));
    
    
    // The run element holds the language properties before the text, as the run properties must
    // come first.
    builder.append(createMainTitle(aTitle));
    
    
    builder.append("</a:r>");

    return builder.toString();
  }
  
  private static String createLanguage(String lang){
    

    StringBuilder builder = new StringBuilder();
    builder.append("<a:rPr lang=");
    builder.append(wrapTextDoubleQuotes(lang));
    builder.append(" baseline=\"0\"/>");

    return builder.toString();
  }
  
  public static String createStartPosOrWidthHeight(String elementID, double aValue){
    StringBuilder builder = new StringBuilder();
    
    builder.append("<c:");
    builder.append(elementID);
    builder.append(" val=");
    builder.append(wrapTextDoubleQuotes(""+aValue));
    builder.append("/>");

    return builder.toString();
  }
  
  public static String createReplacementTextFromVarList(ArrayList<String> someVars,String formatCode, boolean isLegend){
    // Make sure that there is something to insert into the XML at all.
    StringBuilder builder = new StringBuilder();
    // Legend output is wrapped in ref and cache elements; non-legend output is just the point
    // count and points.
    if(someVars.size() > 0) {

      BaseMGOElementWriter.ExcelFormatInfo.FormatType tagType = null;
      
      boolean isNum = allNumeric(someVars);
      if(isLegend){
        tagType = isNum?BaseMGOElementWriter.ExcelFormatInfo.FormatType.Numerical:BaseMGOElementWriter.ExcelFormatInfo.FormatType.String;
      }
      
      
      // Numeric ref and cache tags are used only for legend lists whose non-null entries all parse
      // as numbers; every non-legend list falls back to the string tags but those tags are written
      // only for legends.
      String reference = tagType != null && tagType == BaseMGOElementWriter.ExcelFormatInfo.FormatType.Numerical ? "<c:numRef>" : "<c:strRef>";
      String endReference = tagType != null && tagType == BaseMGOElementWriter.ExcelFormatInfo.FormatType.Numerical ? "</c:numRef>" : "</c:strRef>";
      
      
      String cache = tagType != null && tagType == BaseMGOElementWriter.ExcelFormatInfo.FormatType.Numerical ? "<c:numCache>" : "<c:strCache>";
      
      String endCache = tagType != null && tagType == BaseMGOElementWriter.ExcelFormatInfo.FormatType.Numerical ? "</c:numCache>" : "</c:strCache>";
   
      if(isLegend){
        builder.append(reference + "\n");
        builder.append(cache + "\n");
      }
      
      // A format code is written only for all-numeric lists, and "0" in any case is ignored. An
      // empty list produces an empty string.
      if(formatCode != null && !formatCode.equalsIgnoreCase("0") && isNum){
        builder.append("<c:formatCode>");
        builder.append(formatCode);
        builder.append("</c:formatCode>");
        builder.append("\n");
      }
      
      builder.append(createPT_HTML(someVars));
      
      if(isLegend){
        
        builder.append("\n"+ endCache+ "\n");
        builder.append(endReference + "\n");
        
      }

    } // end if there are variables.
    
    return builder.toString();

  } // end of createReplacementTextFromVarList method.
  
  private static String getFirstNonNull(ArrayList<String> someVars){
    
    String val = null;
    for(int x=0;x<someVars.size();x++){
      if(someVars.get(x) != null){
        val = someVars.get(x);
        break;
      }
    }
    return val;
  }
  
  private static boolean allNumeric(ArrayList<String> someVars){
    
    boolean allNumeric = true;
    for(int x=0;x<someVars.size();x++){
      // Null entries are ignored, so a list of only nulls counts as numeric.
      if(someVars.get(x) != null){
        if(!isNumber(someVars.get(x))){
        allNumeric = false;
        break;
        }
      }
    }
    return allNumeric;
    
  }
  
  private static String createPT_HTML( ArrayList<String> someVars){
      
      // Prepare a buffer to contain the generated XML text.
      StringBuffer result = new StringBuffer();
      String varXMLEntryText = null;
      
      // Keep a count of the non-null records.
      int elementCount = 0;
      for (int x = 0; x < someVars.size(); x ++) {
        String label = someVars.get(x);
        if(label != null){
          elementCount ++;
        }
      }
      
      
      // The point entries are preceded by the point count.
      result.append(
                    "                                "+createPTCountXML(someVars));
      
      
      // Now iterate through the list and construct separate point entries.
      for (int x = 0; x < someVars.size(); x ++) {
        String label = someVars.get(x);
        if(label != null){
          // Escape special HTML characters.
          varXMLEntryText = escapeHTMLReservedChars(label!=null?label:"0");
          
          result.append("                                <c:pt idx=\""+x+"\">\n");
          result.append("                                    <c:v>"+varXMLEntryText+"</c:v>\n");
          result.append("                                </c:pt>");
          // The newline is decided on list position, not on the last written entry, so a trailing
          // null leaves the final pt without a newline while an inner null does not add one.
          if((x+1)<someVars.size()){
            result.append("\n");
          }
        }
      }
      
      return result.toString();
    }
  
  /**
   * Construct the point markup for the list of data, writing "0" for null entries.
   * @param someVars The list of values used to construct the data markup.
   * @return The constructed XML markup.
   */
  
  private static String createPT_HTML_GOOD( ArrayList<String> someVars){
    
    // Prepare a buffer to contain the generated XML text.
    StringBuffer result = new StringBuffer();
    String varXMLEntryText = null;
    
    // Keep a count of the non-null records.
    int elementCount = 0;
    for (int x = 0; x < someVars.size(); x ++) {
      String label = someVars.get(x);
      if(label != null){
        elementCount ++;
      }
    }
    
    
    // The point entries are preceded by the point count.
    result.append(createPTCountXML(someVars));
    
    
    // Now iterate through the list and construct separate point entries.
    for (int x = 0; x < someVars.size(); x ++) {
      // Null entries become the point value "0" so every position yields a point; values here are
      // not escaped.
      String label = someVars.get(x)!=null?someVars.get(x):"0";
      
      
      result.append("                                <c:pt idx=\""+x+"\">\n");
      result.append("                                    <c:v>"+label+"</c:v>\n");
      result.append("                                </c:pt>");
      if((x+1)<someVars.size()){
        result.append("\n");
      }
      
    }
    
    return result.toString();
  }
  
  public static String createPTCountXML(ArrayList<String> someVars){
    
  
    StringBuffer result = new StringBuffer();
    
    result.append("<c:ptCount val=\""+someVars.size()+"\"/>\n");
 
    return result.toString();
  }
  
  
  public static String createElementLabel(String elementValue){
    
    // Build the replacement text using the string buffer.
    StringBuilder builder = new StringBuilder();


    builder.append("<c:v>");
    builder.append(elementValue);
    builder.append("</c:v>");
    builder.append("\n");
    
    return builder.toString();
  }
  
  public static String createIDXValue(int index){
    
    // Build the replacement text using the string buffer.
    StringBuilder builder = new StringBuilder();


    builder.append("<c:idx val=");
    builder.append(wrapTextDoubleQuotes(""+index));
    builder.append("/>");
    
    builder.append("\n");
    
    return builder.toString();
  }
  
  public static String createOrderValue(int index){
    
    // Build the replacement text using the string buffer.
    StringBuilder builder = new StringBuilder();


    builder.append("<c:order val=");
    builder.append(wrapTextDoubleQuotes(""+index));
    builder.append("/>");
    
    builder.append("\n");
    
    return builder.toString();
  }
  
  public static String createRGBValue(String value){
    
    // Build the replacement text using the string buffer.
    StringBuilder builder = new StringBuilder();


    builder.append("<a:srgbClr val=");
    builder.append(wrapTextDoubleQuotes(""+value));
    builder.append("/>");
    
    builder.append("\n");
    
    return builder.toString();
  }
  
  /**
   * Surround a string of text in double quotes using with a starting
   * and ending double quote character.
   * @param text The String of text to be wrapped in double quotes.
   * @return The original string wrapped in double quotes.
   */
  public static String wrapTextDoubleQuotes(String text){
    return wrapText(text,'"','"');
  }
  
  
  public static String wrapText(String text,char startText,char endText){
    StringBuffer buffer = new StringBuffer("");
    buffer.append(startText);
    buffer.append(text);
    buffer.append(endText);
    return buffer.toString();
  }
  
  /**
   * Determine whether a string can be converted to a numerical value. This involves passing the text through
   * to a numerical formatter.
   * @param numberString The string to be tested.
   * @return True if the value string is a number as this method determines it, false otherwise.
   */
  public static boolean isNumber(String numberString){
    
    return isNumber(numberString,null);
    
  }

  /**
   * Determine whether a string can be converted to a numerical value. This involves passing the text through
   * to a numerical formatter.
   * @param numberString The string to be tested.
   * @param aLocale The Locale to be applied when parsing the numberString. When a null is passed as the aLocale to
   *                the formatter a '.' is used as the decimal separator.
   * @return True if the value string is a number as this method determines it, false otherwise.
   */
  public static boolean isNumber(String numberString, Locale aLocale){
    boolean result = false;
    Locale fLocale = aLocale;
    if(aLocale == null){
      if(numberString != null){
        // With no locale given, commas become decimal points and parsing uses en-US, so "3,5" is
        // treated as 3.5 and "1,234" as 1.234 rather than one thousand two hundred thirty-four.
        numberString = numberString.replace(",", ".");
      }
      fLocale = new Locale("en","US");
    }

    if(numberString != null){
      String fValue = numberString.trim();
      DecimalFormat formatter = (DecimalFormat)NumberFormat.getNumberInstance(fLocale);
      ParsePosition position = new ParsePosition(0);
      Number parseResult =  formatter.parse(fValue,position);
      // A parse only counts when it consumed the whole trimmed text, so "12abc" stops at index 2
      // and is rejected, while "12" and " 3.5 " are accepted.
      result = parseResult != null && position.getIndex() == fValue.length();
    }

    return result;
  }

  public static boolean isNumberOLD(String aValue, Locale aLocale){
    boolean result = false;
    Locale fLocale = aLocale == null ? Locale.getDefault() : aLocale;

    if(aValue != null){
      String fValue = aValue.trim();
      DecimalFormat formatter = (DecimalFormat)NumberFormat.getNumberInstance(fLocale);
      ParsePosition position = new ParsePosition(0);
      Number parseResult =  formatter.parse(fValue,position);
      result = parseResult != null && position.getIndex() == fValue.length();
    }

    return result;
  }

  
  public static String createLegendReplacementText(ArrayList<String> someVars){
    
    StringBuffer buffer = new StringBuffer();
    
    buffer.append("<c:strRef>");
    buffer.append("\n");
    buffer.append("<c:strCache>");
    buffer.append("\n");
    buffer.append(createPT_HTML( someVars));
    buffer.append("\n");
    buffer.append("</c:strCache>");
    buffer.append("\n");
    buffer.append("</c:strRef>");
    buffer.append("\n");
    return buffer.toString();
    
  }
   
  public static String createCX_XML( ArrayList<String> ids,ArrayList<String> someVars){
    
    // Prepare a buffer to contain the generated XML text.
    StringBuffer result = new StringBuffer();
    
    // Now iterate through the list and construct separate point entries.
    for (int x = 0; x < someVars.size(); x ++) {
      // When ids is given it must be at least as long as someVars. Labels are written with
      // escaping and nulls are skipped while later entries keep their own idx.
      String idx = ids == null?(""+x):ids.get(x);
      String label = (someVars.get(x));
      if(label != null){

        result.append("<cx:pt idx=");
        result.append("\""+idx +"\">");
        result.append(escapeHTMLReservedChars(label));
        result.append("</cx:pt>");
        result.append("\n");
      }
      
    }
    
    return result.toString();
  }
  
  public static String createLegendReplacementText(BaseMGOElementWriter.AxisInfo someVars){
    
    StringBuffer buffer = new StringBuffer();
    
    buffer.append("<c:strRef>");
    buffer.append("\n");
    buffer.append("<c:strCache>");
    buffer.append("\n");
    
   
    ArrayList<String> labels = new ArrayList<String>();
    // Null labels from the axis info are kept in the list so the point indices still match element
    // positions.
    for(int x=0;x<someVars.getNumElements();x++){
      labels.add(someVars.getLabel(x));
    }
    
    buffer.append(createPT_HTML( labels));
    buffer.append("\n");
    buffer.append("</c:strCache>");
    buffer.append("\n");
    buffer.append("</c:strRef>");
    buffer.append("\n");
    return buffer.toString();
    
  }
  public static String replaceCategoryMarker(String templateText,ArrayList<String> categories){

    return replaceTemplateMarker(templateText,"####_CATEGORY_MARKER_####",createBoxplotCategoryXML(categories));
  
  }
  
  public static String replaceValueMarker(String templateText,ArrayList<String> values){
    
    return replaceTemplateMarker(templateText,"####_VALUE_MARKER_####",createBoxplotValueXML(values));
  
  }
  
  public static String createBoxplotCategoryXML(ArrayList<String> categoryList){
    
   
    
    StringBuffer result = new StringBuffer();
    
    result.append("\n<cx:strDim type=\"cat\">\n");
    // ptCount is the full list size, nulls included, while null points are left out of the markup.
    result.append("<cx:lvl ptCount=\""+categoryList.size()+"\">");
    result.append("\n");
    result.append(createCX_XML(null,categoryList));

    result.append("\n");
    result.append("</cx:lvl>\n");
    result.append("</cx:strDim>\n");

    return result.toString();
  }
  
  public static String createBoxplotValueXML(ArrayList<String> categoryList){

    StringBuffer result = new StringBuffer();
    
    result.append("\n<cx:numDim type=\"val\">\n");
    result.append("<cx:lvl ptCount=\""+categoryList.size()+"\">");
    result.append("\n");
    result.append(createCX_XML(null,categoryList));
    
    result.append("\n");
    result.append("</cx:lvl>\n");
    result.append("</cx:numDim>\n");
    
    return result.toString();
  }
  
  public static String replaceTemplateMarker(String templateString,String marker,String replacementValue){
    
    // Replaces every occurrence of the marker, not just the first.
    return templateString.replace(marker,replacementValue);
    
  }
  
  public static String createAxisCX(String aValue){
    
    String fValue = escapeHTMLReservedChars(aValue);
    StringBuffer buffer = new StringBuffer();
    
    buffer.append("\n<cx:tx>\n");
    buffer.append("<cx:txData>\n");
    buffer.append("<cx:v>");
    buffer.append(fValue);
    buffer.append("</cx:v>\n");
    buffer.append("</cx:txData>\n");
    buffer.append("</cx:tx>\n");
    
    return buffer.toString();
  }
  
  public static String replaceTrendlineMarkers(String templateString, ArrayList<BaseMGOElementWriter.GraphicInfo.ScatterFitlineType> fitlineTypes, boolean includeOrder){
    StringBuffer buffer = new StringBuffer();
    
    if(fitlineTypes != null){
      for(BaseMGOElementWriter.GraphicInfo.ScatterFitlineType type:fitlineTypes){
        if(type != null){
          
          if(type == BaseMGOElementWriter.GraphicInfo.ScatterFitlineType.LINEAR){
            buffer.append(createFitlineXML(type,includeOrder));
          }else if(type == BaseMGOElementWriter.GraphicInfo.ScatterFitlineType.QUADRATIC){
            buffer.append(createFitlineXML(type,includeOrder));
          }else if(type == BaseMGOElementWriter.GraphicInfo.ScatterFitlineType.CUBIC_FIT){
            buffer.append(createFitlineXML(type,includeOrder));
          }
          
          buffer.append("\n");
        }
      }
    }
    
    // Every occurrence of the marker is replaced; with no fit lines, or a null list, the marker is
    // removed. Each non-null type adds a trailing newline even when it matches none of the three
    // branches and produces no markup.
    templateString = templateString.replace("####_TRENDLINES_####", buffer.toString());
    
    return templateString;
    
    
  }
  
  public static ArrayList<String> getCategoryNames(BaseMGOElementWriter.LegendSplitGraphicInfo someGraphicInfo,String valueRoleName){
    return getCategoryNames(someGraphicInfo.getXAxisInfo().getRoleValues(true), someGraphicInfo.getYAxisInfo().getRoleValues(true),valueRoleName);
  }
  
  public static ArrayList<String> getDataLabels(BaseMGOElementWriter.LegendSplitGraphicInfo someGraphicInfo,String valueRoleName){

    ArrayList<String> values = someGraphicInfo.getXAxisInfo().getRoleValues(true);

    ArrayList<String> categoryList = someGraphicInfo.getYAxisInfo().getRoleValues(true);
    
    HashMap<String,String> dl =  someGraphicInfo.getXAxisInfo().getIdToDataLabelMap();
    
    ArrayList<String> data = new ArrayList<String>();
    for(int x=0;x<categoryList.size();x++){
      // Entries are selected by numeric-tolerant matching of the Y-axis role value; labels that
      // are null or empty are dropped, so the result can be shorter than the matching category
      // count and lose alignment with it.
      if(areEqual(categoryList.get(x),valueRoleName)){
        String label = dl.get(values.get(x));
        if(label!=null && label.length() > 0){
          data.add(label);
        }
        
      }
    }
    
    return data;
  }
  
  public static ArrayList<String> getCategoryNames(ArrayList<String> values, ArrayList<String> categoryList, String valueRoleName){

    ArrayList<String> categories = new ArrayList<String>();
    for(int x=0;x<categoryList.size();x++){
      // values is indexed in step with categoryList, so it must be at least as long as
      // categoryList.
      if(areEqual(categoryList.get(x),valueRoleName)){
        categories.add(values.get(x));
      }
    }
    
    return categories;
  }
  
  public static boolean areEqual(String s1, String s2){
    
    // isNumber accepts ',' as the decimal separator, so normalise it before parsing.
    return s1.equals(s2) || ((isNumber(s1) && isNumber(s2)) && Math.abs(Double.parseDouble(s1.replace(",", ".")) - Double.parseDouble(s2.replace(",", "."))) < 0.0001);
    
  }
  
  public static ArrayList<String> getValues(BaseMGOElementWriter.LegendSplitGraphicInfo someGraphicInfo,String valueRoleName){
    
    ArrayList<String> values = someGraphicInfo.getZAxisInfo().getRoleValues(true);
    
    ArrayList<String> categoryList = someGraphicInfo.getYAxisInfo().getRoleValues(true);
    return getValues(categoryList,values,valueRoleName);
    
  }
  
   public static ArrayList<String> getValues(ArrayList<String> categoryList, ArrayList<String> values,String valueRoleName){
     return getValues(categoryList,values,valueRoleName,false);
   }
  
  public static ArrayList<String> getValues(ArrayList<String> categoryList, ArrayList<String> values, String valueRoleName, boolean includeNull){
    
    ArrayList<String> filtered = new ArrayList<String>();
    for(int x=0;x<categoryList.size();x++){
      
      // Like the other filters this compares numerically, so "2" and "2.0" match here; a null
      // category entry throws. values must be at least as long as
      // categoryList.
      if(areEqual(categoryList.get(x),valueRoleName)){
        filtered.add(values.get(x));
      }else if(includeNull){
        // With includeNull the result keeps the same length and positions as categoryList, placing
        // null where the role does not match.
        filtered.add(null);
      }
    }
    
    return filtered;
    
  }
  
  public static String createFitlineXML(BaseMGOElementWriter.GraphicInfo.ScatterFitlineType type, boolean includeOrder){
    
    String typeString = getFitlineText(type);
    String order = includeOrder && getFitlineOrder(type) != null?getFitlineOrder(type)+"":null;
    
    StringBuffer startStopMarkup = new StringBuffer();
    startStopMarkup.append("<c:trendline>\n");
    
    // Shape properties
    
startStopMarkup.append("<c:spPr>\n");
startStopMarkup.append("<a:ln w=\"19050\" cap=\"rnd\">\n");
startStopMarkup.append("<a:solidFill>\n");
startStopMarkup.append("<a:schemeClr val=\"accent1\"/>\n");
startStopMarkup.append("</a:solidFill>\n");
startStopMarkup.append("<a:prstDash val=\"sysDot\"/>\n");
startStopMarkup.append("</a:ln>\n");
startStopMarkup.append("<a:effectLst/>\n");
startStopMarkup.append("</c:spPr>\n");
    
    
    
    startStopMarkup.append("<c:trendlineType val=\""+ typeString +"\"/>\n");
    if(order != null){
      startStopMarkup.append("<c:order val=\""+order+"\"/>\n");
    }
    startStopMarkup.append("<c:dispRSqr val=\"0\"/>\n");
    startStopMarkup.append("<c:dispEq val=\"0\"/>\n");
    startStopMarkup.append("</c:trendline>");
    return startStopMarkup.toString();
    
  }
  
  public static String getFitlineText(BaseMGOElementWriter.GraphicInfo.ScatterFitlineType type){
    
    String result = null;
     // QUADRATIC and CUBIC_FIT both map to "poly"; they differ only by the order value. Any other
     // type yields null, written as val="null".
     if(type == BaseMGOElementWriter.GraphicInfo.ScatterFitlineType.QUADRATIC || type == BaseMGOElementWriter.GraphicInfo.ScatterFitlineType.CUBIC_FIT){
       result = "poly";
    }else if(type == BaseMGOElementWriter.GraphicInfo.ScatterFitlineType.LINEAR){
      result = "linear";
    }
     
     return result;
  }
  
  public static Integer getFitlineOrder(BaseMGOElementWriter.GraphicInfo.ScatterFitlineType type){
    
    Integer result = null;
     // LINEAR has no order, so no order element is written for it.
     if(type == BaseMGOElementWriter.GraphicInfo.ScatterFitlineType.CUBIC_FIT){
       result = 3;
    }else if(type == BaseMGOElementWriter.GraphicInfo.ScatterFitlineType.QUADRATIC){
      result = 2;
    }
     
     return result;
  }
  
  
  
  /**
   * Replace reserved HTML characters with their entity alternatives.<br>
   * The characters are:
   * '&': '&amp;' <br>
   * '<': '&lt;' <br>
   * '>': '&gt;' <br>
   * '"': '&quot;' <br>
   * '\u20AC': '&#8364;' <br>
   *
   * @param value The text to be escaped.
   * @return The original string with reserved HTML characters escaped.
   */
  protected static String escapeHTMLReservedChars(String value) {

    // Escape the HTML special characters with the appropriate
    // new strings.
    value = value.replace("&", "&amp;");
    value = value.replace("<", "&lt;");
    value = value.replace(">", "&gt;");
    value = value.replace("\"", "&quot;");
    value = value.replace("\u20AC", "&#8364;");

    return value;
  }
  
  protected static String createValueText(String valueAttributeName, String value){
    
    StringBuffer result = new StringBuffer();
    result.append(valueAttributeName);
    result.append(" val=");
    result.append(wrapTextDoubleQuotes(""+value));
    result.append("/>");
    
    return result.toString();
    
  }
  
  protected static String createDefaultCrossesAxis(){
    return createCrossesAxis("auto");
  }
  
  protected static String createCrossesAxisAtMin(){
    
    return createCrossesAxis("min");
     
  }
  
  protected static String createCrossesAxis(String value){
    
    StringBuffer result = new StringBuffer();
    result.append("<c:crosses val=");
    result.append(wrapTextDoubleQuotes(""+value));
    result.append("/>");
    
    
    return result.toString();
     
  }
  
  protected static String createCrossesAtAxis(String value){
    
    StringBuffer result = new StringBuffer();
    result.append("<c:crossesAt val=");
    result.append(wrapTextDoubleQuotes(""+value));
    result.append("/>");
    
    
    return result.toString();
     
  }
  
  protected static String createMinValueText(String min){
    
    StringBuffer result = new StringBuffer();
    result.append("<c:min val=");
    result.append(wrapTextDoubleQuotes(""+min));
    result.append("/>");

    return result.toString();
    
    
  }
  
  
  public static final String DEFAULT_LABEL_TEMPLATE = "<c:dLbls>\n"+
          "          <c:showLegendKey val=\"0\"/>\n"+
          "          <c:showVal val=\"0\"/>\n"+
          "          <c:showCatName val=\"0\"/>\n"+
          "          <c:showSerName val=\"0\"/>\n"+
          "          <c:showPercent val=\"0\"/>\n"+
          "          <c:showBubbleSize val=\"0\"/>\n"+
        "        </c:dLbls>\n";
  
  
  public static final String LABEL_TEMPLATE = "\n<c:dLbl>\n"+
                                              "####_IDX_VAL_####\n"+
                                              "                    <c:tx>\n"+
                                              "                        <c:rich>\n"+
                                              "                            <a:bodyPr/>\n"+
                                              "                            <a:lstStyle/>\n"+
                                              "                            <a:p>\n"+
                                              "                                <a:r>\n"+
                                              "                                    <a:rPr lang=\"en-US\"/>\n"+
                                              "####_LABEL_####\n"+
                                              "                                </a:r>\n"+
                                              "                            </a:p>\n"+
                                              "                        </c:rich>\n"+
                                              "                    </c:tx>\n"+
                                              "                </c:dLbl>";

	
	public static String createScatterLabels(String xmlMarkUp,
			ArrayList<String> labelList) {
		
		StringBuffer buffer = new StringBuffer();
		
		if(labelList != null && labelList.size() > 0){
			
		    buffer.append("<c:dLbls>");
		    
		    for(int x=0;x<labelList.size();x++){
		    	String label;
		    	// Each label gets idx equal to its list position and is escaped through
		    	// createMainTitle; a null label throws.
		    	label = MGOWriterHelper.LABEL_TEMPLATE.replace("####_IDX_VAL_####",
		    			MGOWriterHelper.createIDXValue(x))
		    			.replace("####_LABEL_####",MGOWriterHelper.createMainTitle(labelList.get(x)));
		    	
		    	buffer.append(label+"\n");
		    }

		    
		    buffer.append("</c:dLbls>");
			
		}else{
			// An empty or null list writes the template with every label display flag off.
			buffer.append(MGOWriterHelper.DEFAULT_LABEL_TEMPLATE);
		}
		
		return buffer.toString();
	}
  
  
}
