package com.qualara.officeopenxml.excel2007;

import com.qualara.util.TemporaryObjects;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Converts a tab-separated data file, described column by column in a descriptor file, into an
 * XLSX worksheet, building each row as raw SpreadsheetML row XML.
 */
public class SPSSExcel2007Writer {

	/**
	 * Codes as they appear in the descriptor's type column; several constants share a value, so
	 * only getValue() is compared, never the constant itself.
	 */
	enum FormatType {
		FMTGEN(0),
		FMTNUM(1),
		FMTDOLLAR(2),
		FMTPCT(3),
		FMTDATE(4),
		FMTTIME(5),
		FMTDATETIME(6),
		FMTCUSTOM(7),
		ATTRNONE(0),
		ATTRCOMMASEP(1),
		ATTRDMMMYYYY(2),
		ATTRHHMMSS(4),
		DEFDECIMALS(2),
		MAXDECIMALS(30);
		
		String getValue() {
			return mValue;
		}

		FormatType(int value) {
			mValue = Integer.toString(value); 
		}

		private String mValue = "0";
	};
	/**
	 * The row and cell fragments below are joined in a fixed order to form "<row r=\"N\"
	 * spans=\"1:C\" ...>" and "<c r=\"A1\" ...>" elements.
	 */
	private final String ROW_START = 	"<row r=\"";
	private final String ROW_PART_01 = "\" spans=\"1:";
	private final String ROW_PART_02 = "\" s=\"0\" outlineLevel=\"0\">"; 
    private final String ROW_END = "</row>\n";
    private final String CELL_START = "<c r=\"";
    private final String CELL_TYPE_INLINESTR_START = "\" t=\"inlineStr\"><is><t>";
    private final String CELL_TYPE_INLINESTRPS_START = "\" t=\"inlineStr\"><is><t xml:space=\"preserve\">";
    private final String CELL_TYPE_INLINESTR_END = "</t></is>";
    private final String CELL_TYPE_NUMERIC_START = "\" t=\"n\"><v>";
    private final String CELL_TYPE_NUMERIC_END = "</v>";
    private final String CELL_TYPE_STYLE_START = "\" s=\"";
    private final String CELL_TYPE_STYLE_REF = "\"><v>";
    private final String CELL_TYPE_STYLE_END = "</v>";
    private final String CELL_END = "</c>";
    /**
     * Used to rejoin a data record that spanned several physical lines, so the embedded line break
     * is the platform's own separator.
     */
    private final String LINE_SEPERATOR = System.getProperty("line.separator");
    private StringBuffer fRowBuffer = new StringBuffer(1000);
    private StringBuffer fHeadingsBuffer = new StringBuffer(1000);    
    public final static int SUCCESS = 0;
    public final static int ERROR_INSUFFICIENT_ARGS = 1;
    public final static int ERROR_EXECUTION = 2;
	
    public static void setClassLoaderContext() {
    	if (Thread.currentThread().getContextClassLoader() == null) {
    		Thread.currentThread().setContextClassLoader(ClassLoader.getSystemClassLoader());    
    	}
    }

	/**
	 * @param outFileName the XLSX file to generate.
	 * @param descFileName the descriptor file.
	 * @param dataFileName the raw data file.
	 * @param qfield whether to write the column header row.
	 * @return returns true on success and false on error
	 * 
	 * Assumptions:
	 * -The data and description files do not have structural errors.  (this
	 * method will not examine the data for integrity or data format issues).
	 */
	public boolean generateXLSXFile(String outFileName, String descFileName, String dataFileName, boolean qfield){
		setClassLoaderContext();		
		// Seeds fRowBuffer with ROW_START so each data row can keep that prefix and truncate
		// everything after it.
		fRowBuffer.append(ROW_START).append(ROW_END);
	    try {

			//Create xlsx file
	        SPSSXLSXPackageWriter xlsxFile = new SPSSXLSXPackageWriter(new File(outFileName));
	                			                
		    int colIndex=0;		//column counter
		    int rowIndex=0;		//row counter
		    String lineStr = "";	//temp string for reading file

		    //process description file here

	        InputStreamReader desc = new InputStreamReader(new FileInputStream(descFileName), "UTF-8");
	        BufferedReader descFileReader = new BufferedReader(desc);
		    Vector<String> colType = new Vector<String>();		//column format types
		    Vector<String> colDec = new Vector<String>();		//column decimal counts

		    //read description file
	        while ((lineStr = descFileReader.readLine()) != null) {
	        	// Each descriptor line is heading, format type, an unread third field and decimal
	        	// count; lines with any other field count add no column type but still advance
	        	// colIndex.
	        	String[] cellData = lineStr.split("\t");
	        	if (cellData.length == 4) {
	        		//generate header cells
	        		fHeadingsBuffer.append(CELL_START);
			        //get column heading
			        fHeadingsBuffer.append(XlsxCellRangeHelper.excelColumnIndexToStr(colIndex)+Integer.toString(1));
			        // The heading is assumed to be wrapped in quotes; dropping the first and last
			        // characters strips them, so "\"Age\"" becomes Age.
			        if (cellData[0].length()>2) {
			        	fHeadingsBuffer.append(CELL_TYPE_INLINESTR_START);
			        	fHeadingsBuffer.append(xmlSafe(cellData[0].substring(1,cellData[0].length()-1)));
			        	fHeadingsBuffer.append(CELL_TYPE_INLINESTR_END);
			        } else {
			            //TODO: what if header cannot be retrieved?
			        	fHeadingsBuffer.append(CELL_TYPE_INLINESTR_START);
			        	fHeadingsBuffer.append(CELL_TYPE_INLINESTR_END);	        	
			        }
			        fHeadingsBuffer.append(CELL_END);    //header cell complete                 
			        colType.add(cellData[1]);
			        colDec.add(cellData[3]);
	        	}
	            // Counted for every descriptor line, so colIndex is both the next column letter
	            // and the total "spans" width.
	            colIndex++;
	        }
	        
			//write out headers and close file        
	        fHeadingsBuffer.append(ROW_END);     //headers row complete
	        // Inserts are done in reverse, since each goes at offset 0, producing "<row r=\"1\"
	        // spans=\"1:C\" s=\"0\" outlineLevel=\"0\">" ahead of the header cells.
	        fHeadingsBuffer.insert(0, ROW_PART_02);    
	        fHeadingsBuffer.insert(0, colIndex);    
	        fHeadingsBuffer.insert(0, ROW_PART_01);    
	        fHeadingsBuffer.insert(0, 1);
	        fHeadingsBuffer.insert(0, ROW_START);
	        
	        xlsxFile.setColumnHeaderCount(colIndex);
	        // With headers written, data rows start at row 2; without them, at row 1.
	        if (qfield) {
		        xlsxFile.setColumnHeaders(fHeadingsBuffer);
		        rowIndex++;		//next row index
	        }
	        
	        descFileReader.close();
	        
	        //open data file
	        InputStreamReader data = new InputStreamReader(new FileInputStream(dataFileName), "UTF-8");
	        BufferedReader dataFileReader = new BufferedReader(data);
	        try {
	        String previousLine = "";
	        //open and fetch lines of data
	        while ((lineStr = dataFileReader.readLine()) != null){
	        	
	        	// A previous fragment that had too few tabs is prepended here, so a value
	        	// containing a line break is joined back into one record.
	        	if(previousLine.length() > 0 ) {
	        		lineStr = previousLine + LINE_SEPERATOR + lineStr;
	        	}
	            // cell row start
	        	int start = ROW_START.length();
	            // Keeps the "<row r=\"" prefix and clears the previous row; the row number itself
	            // is not appended here.
	            fRowBuffer.delete(start, fRowBuffer.length());
	            fRowBuffer.append(ROW_PART_01).append(Integer.toString(colIndex));
	            fRowBuffer.append(ROW_PART_02);
	            	        	
	        	//split the lines by tabs
	        	String[] cellData = lineStr.split("\t", -1 * colType.size());
	        	// A complete record splits into one more piece than there are columns, so for 3
	        	// columns a complete line has 3 tabs and 4 pieces; otherwise it is held over and
	        	// joined with the next line.
	        	if(cellData.length - 1 != colType.size()) {
	        		// incomplete record: join it with the next line
	        		previousLine = lineStr;
	        		
	        	} else {
	        		previousLine = "";
		            for(int i=0;i<colType.size();i++){        		
		            	//start of cell printout here
		                fRowBuffer.append(CELL_START);
	
		                //get column letter and row number	
		                fRowBuffer.append(XlsxCellRangeHelper.excelColumnIndexToStr(i)+Integer.toString(rowIndex+1));
		                
		                //check for string and numeral type and remove the associated quotes
		                if ((colType.get(i).equalsIgnoreCase(FormatType.FMTNUM.getValue())) && !cellData[i].equals("")) {
		                	
		                    // A quoted value in a numeric column is written as text without its
		                    // quotes rather than as a number.
		                    if (cellData[i].charAt(0)=='"' && cellData[i].charAt(cellData[i].length()-1)=='"') {
		                    	//in many cases a string value will come in here.  Try to write it out.
		                        fRowBuffer.append(CELL_TYPE_INLINESTR_START);
		                        fRowBuffer.append(xmlSafe(cellData[i].substring(1,cellData[i].length()-1)));
		                        fRowBuffer.append(CELL_TYPE_INLINESTR_END);
		                    } else {
		                    	 fRowBuffer.append(CELL_TYPE_NUMERIC_START);                     
		                    	 // Pads with zeros up to the column's decimal count, for example
		                    	 // "3.1" with 3 decimals becomes "3.100" and "7" with 2 becomes
		                    	 // "7.00"; values with more decimals are left as they are.
		                    	 if (Integer.parseInt(colDec.get(i)) > 0) {
		                    		 //pad to the column's decimal count
		                    		 int decAdd = Integer.parseInt(colDec.get(i));                                          
		                    		 if (cellData[i].indexOf(".")>=0){
		                    			 decAdd = decAdd - (cellData[i].length() - cellData[i].lastIndexOf(".") - 1);
		                    		 } else {
		                    			 cellData[i] = cellData[i].concat(".");
		                    		 } 
		                    		 //fix decimal
		                    		 for(int k=0; k < decAdd; k++) {
		                    			 cellData[i] = cellData[i].concat("0");
		                    		 }	 
		                    		 //end decimal fix
		                    	 }
		                    	 fRowBuffer.append(cellData[i]);
		                    	 fRowBuffer.append(CELL_TYPE_NUMERIC_END); 
		                    }
		                } else if ((colType.get(i).equalsIgnoreCase(FormatType.FMTGEN.getValue())) && (cellData[i].length()>2)) {
		                    fRowBuffer.append(CELL_TYPE_INLINESTR_START);
		                    fRowBuffer.append(xmlSafe(cellData[i].substring(1,cellData[i].length()-1)));
		                    fRowBuffer.append(CELL_TYPE_INLINESTR_END);                
		                } 
		                else if (colType.get(i).equalsIgnoreCase(FormatType.FMTDATE.getValue())) {
							// Date, time, datetime, percent and currency cells reference a fixed
							// style index in the package's style sheet; "#NULL!", quoted or not,
							// is written as text instead.
							if (cellData[i].equals("#NULL!") || cellData[i].equals("\"#NULL!\"")) {
								// if the value is the SPSS null string, write it out as a string
								fRowBuffer.append(CELL_TYPE_INLINESTR_START);
								fRowBuffer.append("#NULL!");
								fRowBuffer.append(CELL_TYPE_INLINESTR_END);
							} else {
								fRowBuffer.append(CELL_TYPE_STYLE_START);
								fRowBuffer.append(StyleSheetData.DATE_STYLE);					
								fRowBuffer.append(CELL_TYPE_STYLE_REF);
								fRowBuffer.append(cellData[i]);
								fRowBuffer.append(CELL_TYPE_STYLE_END);
							}                    
		                } else if (colType.get(i).equalsIgnoreCase(FormatType.FMTDATETIME.getValue())) {
							if (cellData[i].equals("#NULL!") || cellData[i].equals("\"#NULL!\"")) {
								// if the value is the SPSS null string, write it out as a string
								fRowBuffer.append(CELL_TYPE_INLINESTR_START);
								fRowBuffer.append("#NULL!");
								fRowBuffer.append(CELL_TYPE_INLINESTR_END);
							} else {		        	
								fRowBuffer.append(CELL_TYPE_STYLE_START);
								fRowBuffer.append(StyleSheetData.DATETIME_STYLE);					
								fRowBuffer.append(CELL_TYPE_STYLE_REF);
								fRowBuffer.append(cellData[i]);
								fRowBuffer.append(CELL_TYPE_STYLE_END);
							}
		                }  
		                else if (colType.get(i).equalsIgnoreCase(FormatType.FMTTIME.getValue())) {
							if (cellData[i].equals("#NULL!") || cellData[i].equals("\"#NULL!\"")) {
								// if the value is the SPSS null string, write it out as a string
								fRowBuffer.append(CELL_TYPE_INLINESTR_START);
								fRowBuffer.append("#NULL!");
								fRowBuffer.append(CELL_TYPE_INLINESTR_END);
							} else {
								fRowBuffer.append(CELL_TYPE_STYLE_START);
								fRowBuffer.append(StyleSheetData.TIME_STYLE);					
								fRowBuffer.append(CELL_TYPE_STYLE_REF);
								fRowBuffer.append(cellData[i]);
								fRowBuffer.append(CELL_TYPE_STYLE_END);
							}
		                }  
		                else if (colType.get(i).equalsIgnoreCase(FormatType.FMTPCT.getValue())) {
							if (cellData[i].equals("#NULL!") || cellData[i].equals("\"#NULL!\"")) {
								// if the value is the SPSS null string, write it out as a string
								fRowBuffer.append(CELL_TYPE_INLINESTR_START);
								fRowBuffer.append("#NULL!");
								fRowBuffer.append(CELL_TYPE_INLINESTR_END);
							} else {
								fRowBuffer.append(CELL_TYPE_STYLE_START);
								fRowBuffer.append(StyleSheetData.PCT_STYLE);
								fRowBuffer.append(CELL_TYPE_STYLE_REF);
								fRowBuffer.append(cellData[i]);
								fRowBuffer.append(CELL_TYPE_STYLE_END);
							}
		                }  
		                else if (colType.get(i).equalsIgnoreCase(FormatType.FMTDOLLAR.getValue())) {
							if (cellData[i].equals("#NULL!") || cellData[i].equals("\"#NULL!\"")) {
								// if the value is the SPSS null string, write it out as a string
								fRowBuffer.append(CELL_TYPE_INLINESTR_START);
								fRowBuffer.append("#NULL!");
								fRowBuffer.append(CELL_TYPE_INLINESTR_END);
							} else {                	
								fRowBuffer.append(CELL_TYPE_STYLE_START);
								fRowBuffer.append(StyleSheetData.DOLLAR_STYLE);	
								fRowBuffer.append(CELL_TYPE_STYLE_REF);
								fRowBuffer.append(cellData[i]);
								fRowBuffer.append(CELL_TYPE_STYLE_END); 		
							}
		                }  	
		                else if ((cellData[i] != null) && (cellData[i].length() > 0) && (cellData[i].trim().length()<1)){
		                	// less than 1 non-whitespace character but more than zero characters so 
		                	//	write the characters so that the whitespace characters are preserved.
			                fRowBuffer.append(CELL_TYPE_INLINESTRPS_START);
		                	fRowBuffer.append(xmlSafe(cellData[i]));
		                	fRowBuffer.append(CELL_TYPE_INLINESTR_END);              			
		                }
		                else {
		                    if ((cellData[i] != null) && (!cellData[i].equals("")) && (!cellData[i].equals(" ")) && (!cellData[i].equals("\"\"")) && (!cellData[i].equals("\" \"")) ) {
		                        fRowBuffer.append(CELL_TYPE_INLINESTR_START);
		                        fRowBuffer.append(xmlSafe(cellData[i]));
		                        fRowBuffer.append(CELL_TYPE_INLINESTR_END);       
		                    } else {
		                        // blank or empty quoted values become an empty string cell
		                        if ((cellData[i] != null) && (cellData[i].length()!=0))
		                        {
		                            fRowBuffer.append(CELL_TYPE_INLINESTR_START);
		                            fRowBuffer.append(CELL_TYPE_INLINESTR_END);
		                        }
		                        else { 
		                            fRowBuffer.append(CELL_TYPE_NUMERIC_START);
		                            fRowBuffer.append(CELL_TYPE_NUMERIC_END); 
		                        }
		                    }
		                }
		                fRowBuffer.append(CELL_END);	//cell done
		            } //end column loop
	        		
		            this.fRowBuffer.append(ROW_END);  //row complete

		            // The package writer returns the new row count, and that count drives the row
		            // number of the next cell references.
		            rowIndex = xlsxFile.addWorksheetRow(this.fRowBuffer);
	        	} //end cell splitter
	        } //end write row

	        //only the header row was written
	        if (qfield && rowIndex == 1) {
	        	rowIndex = xlsxFile.addWorksheetRow(null);
	        }

	        } finally {
	        dataFileReader.close();
	        xlsxFile.close();
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	        return false;
	    }
	    return true;
	}

	/**
	 * Escapes the five XML special characters so cell text cannot break the surrounding markup.
	 */
	public String xmlSafe(String data) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (c == '<') {
				buffer.append("&lt;");
			} else if (c == '>') {
				buffer.append("&gt;");
			} else if (c == '&') {
				buffer.append("&amp;");
			} else if (c == '\"') {
				buffer.append("&quot;");
			} else if (c == '\'') {
				buffer.append("&apos;");
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	public static void main(String[] args) {
		if (args.length < 4) {
			System.err.println("SPSSExcel2007Writer: ERROR_INSUFFICIENT_ARGS");
			System.err.println("Parameters:");
			System.err.println("  outFileName  - name of the XSLX file to create.");
			System.err.println("  descFileName - name of the raw data file description file.");
			System.err.println("  datafileName - name of the raw data file.");
			System.err.println("  writeHeaders - yes|no whether or not to write column headers.");
			
			System.exit(ERROR_INSUFFICIENT_ARGS);
		}

		SPSSExcel2007Writer ew = new SPSSExcel2007Writer();
		// Sets the temporary directory used by the package writer for this command-line run.
		TemporaryObjects.getInstance().setUserSpecifiedTempDirectory("C:\\Temp\\Here");
		boolean headers = false;
		// Only "yes", in any case, turns headers on; anything else leaves them off.
		if (args[3].equalsIgnoreCase("yes")) {
			headers = true;
		}
		long start = System.currentTimeMillis();
		if (ew.generateXLSXFile(args[0], args[1], args[2], headers)) {
			long end = System.currentTimeMillis();
			System.out.println("SPSSExcel2007Writer: SUCCESS");
			System.out.println("Time taken: "+(end-start));
			System.exit(SUCCESS);
		}
		else {
			System.err.println("SPSSExcel2007Writer: ERROR_EXECUTION");
			System.exit(ERROR_EXECUTION);
		}
	}
}
