/*
 * Reads worksheets and workbook settings out of an XLSX package. open() must run first: it opens
 * and validates the zip package and builds the style data, and every later lookup reads from that
 * package. The workbook part and the sheet list are loaded lazily on first use and then cached in
 * fields shared by all lookups. A sheet, picked by name or by 1-based position, is resolved
 * through the workbook relationships to a zip entry path. That entry is then either unmarshalled
 * whole, scanned as header text for its dimension element, or streamed row by row.
 */
package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.OpenXMLPackageReader;
import com.qualara.util.XMLEncoding;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.openxmlformats.schemas._package._2006.relationships.Relationship;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Sheet;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Sheets;
import org.openxmlformats.schemas.spreadsheetml._2006.main.Worksheet;

public abstract class AbstractPackageReader {

    /**
     * Set only by open(); every method that reads worksheet data dereferences it, so they all
     * require open() to have been called.
     */
    protected OpenXMLPackageReader fPackageFile       = null; // The package file for this active reader.

    /**
     * Lazily created by getRootWorkbook(), or by getWorksheetsInformation() when the sheet list is
     * first built.
     */
    protected XLXSWorkbook         fWorkbook          = null; // XML data for the workbook XLSX file.

    /**
     * Null until getWorksheetsInformation() first runs. After that it keeps the workbook's sheet
     * order, and the positional worksheet ids index into it.
     */
    protected ArrayList<Sheet>     fAvailableWorksheets = null; // Array of Sheet objects, each of
                                                               // which contains the sheetId,
                                                               // worksheet name, and relId.

    protected StyleSheetData       fStyleSheetData    = null; // Styles data for active sheet.

    /**
     * Opens the package file, validates it and loads its style sheet data.
     * 
     * @param pFile the package file to open
     * @throws ZipException
     * @throws IOException
     */

    protected void open( File pFile ) throws ZipException, IOException {
        fPackageFile = new OpenXMLPackageReader( pFile );
        // Validation runs before the style data is read, so a package that fails the check never
        // reaches StyleSheetData.
        fPackageFile.checkForValidPackageFile();

        fStyleSheetData = new StyleSheetData( fPackageFile );
    }

    /**
     * Builds the sheet list once and returns the cached list on later calls. Building it also
     * guarantees that fWorkbook is set, which the file-name lookups below depend on.
     */
    protected ArrayList<Sheet> getWorksheetsInformation() {
        if ( fAvailableWorksheets == null ) {
            fAvailableWorksheets = new ArrayList<Sheet>();

            if ( fWorkbook == null ) {
                fWorkbook = this.getRootWorkbook();
            }

            Sheets sheets = fWorkbook.getSheets();
            Sheet[] sheetList = sheets.getSheet();

            // Sheets are copied in document order, so list index i corresponds to worksheet id i +
            // 1.
            for ( int i = 0 ; i < sheetList.length ; i++ ) {
                fAvailableWorksheets.add( sheetList[ i ] );
            }

        }
        return fAvailableWorksheets;
    }

    /**
     * Returns null when the name is null, the entry is missing, or parsing fails. Errors are
     * printed rather than thrown.
     */
    private Worksheet getWorksheetByFilename( String wsFilename ) {
        Worksheet rtnVal = null;

        if ( wsFilename != null ) {
            ZipEntry ze = fPackageFile.getEntry( wsFilename );

            if ( ze != null ) {

                InputStreamReader isr = null;
                try {

                    isr = new InputStreamReader( fPackageFile.getInputStream(ze) );
                    Unmarshaller um = new Unmarshaller();
                    um.setValidation( false );
                    um.setWhitespacePreserve( false );
                    um.setReuseObjects( true );

                    // The entry is read through a reader that uses the platform default charset,
                    // unlike the row iterators, which honour the declared XML encoding.
                    rtnVal = (Worksheet)Unmarshaller.unmarshal( Worksheet.class, isr );
                }
                catch ( IOException e ) {
                    e.printStackTrace();
                }
                catch ( MarshalException e ) {
                    e.printStackTrace();
                }
                catch ( ValidationException e ) {
                    e.printStackTrace();
                }
                finally {
                    // The reader is closed on every path, including after a parse failure.
                    if ( isr != null ) {
                        try {
                            isr.close();
                        }
                        catch ( IOException e ) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            else {
                System.out.println( "XLSXPackageReader.getActiveWorksheet(): Item '" + wsFilename
                            + "' not found in XLSX file." );
            }

        }

        return rtnVal;
    }

    public boolean isWorkbookPasswordProtected() {
        return getRootWorkbook().isWorkbookPasswordProtected();
    }

    /**
     * Creates the workbook wrapper on the first call and caches it, so later calls share one
     * instance.
     */
    public XLXSWorkbook getRootWorkbook() {

        if ( fWorkbook == null ) {
            fWorkbook = new XLXSWorkbook( fPackageFile );
        }

        return fWorkbook;
    }

    public String[] getWorksheetNames() {
        ArrayList<String> names = new ArrayList<String>();

        // This assignment also fills the cache on first use, so a later getWorkbookSheets() call
        // no longer returns null.
        fAvailableWorksheets = getWorksheetsInformation();
        Iterator iter = fAvailableWorksheets.iterator();

        Sheet s;
        while ( iter.hasNext() ) {
            s = (Sheet)iter.next();
            names.add( s.getName() );
        }

        // Returns null rather than an empty array when the workbook lists no sheets.
        return ( names.size() > 0 ) ? names.toArray( new String[ 0 ] ) : null;
    }

    /**
     * Returns the cached list without loading it, so this is null until one of the name, id or
     * information lookups has run.
     */
    public ArrayList<Sheet> getWorkbookSheets() {
        return fAvailableWorksheets;
    }

    public String getActiveWorksheetName() {
        int aws = getActiveWorksheetId();

        // if the worksheet ID is zero - increase it by one and pull from the first worksheet...
        if ( aws == 0 ) {
            aws++;
        }

        // The id is treated as a 1-based position, not a sheetId attribute. With two sheets, an
        // active id of 3 gives null, and an active id of 0 (bumped to 1) gives the first sheet's
        // name.
        return ( aws <= getWorksheetsInformation().size() ) ? fAvailableWorksheets.get( aws - 1 ).getName() : null;
    }

    public int getActiveWorksheetId() {
        // Go find out which worksheet is the active worksheet.
        return getRootWorkbook().getActiveWorksheetId();
    }

    public Worksheet getActiveWorksheet() {
        int aws = getActiveWorksheetId();

        // if the worksheet ID is zero - increase it by one and pull from the first worksheet...
        if ( aws == 0 ) {
            aws++;
        }

        // Like getActiveWorksheetName(), an active id of 0 falls back to the first sheet.
        return getWorksheetById( aws );
    }

    /**
     * worksheetId is a 1-based position in the sheet list. It returns null when the position is
     * past the end or the sheet's file cannot be found or parsed.
     */
    public Worksheet getWorksheetById( int worksheetId ) {
        Worksheet rtnVal = null;

        String wsFilename = getWorksheetFileNameBySheetId( worksheetId );

        if ( wsFilename != null ) {
            rtnVal = getWorksheetByFilename( wsFilename );
        }

        return rtnVal;
    }

    public Worksheet getWorksheetByName( String worksheetName ) {

        Worksheet rtnVal = null;

        String wsFilename = getWorksheetFileNameBySheetName( worksheetName );
        if ( wsFilename != null ) {
            rtnVal = getWorksheetByFilename( wsFilename );
        }
        return rtnVal;
    }

    /**
     * Only the header before <sheetData is scanned, so the sheet body is never read in order to
     * get the dimension.
     */
    public String getWorksheetDimensionByWorksheetName( String worksheetName ) {
        String rtnVal = null;
        String wsFilename = getWorksheetFileNameBySheetName( worksheetName );

        if ( wsFilename != null ) {
            rtnVal = getWorksheetHeaderByFileName( wsFilename );
            if ( rtnVal != null ) {
                if ( rtnVal.contains( "<dimension" ) ) {
                    // Cuts from "<dimension" through the first "/>" after it. The +2 keeps the
                    // closing "/>", so for example `<dimension ref="B2:D5"/>` is returned intact.
                    rtnVal = rtnVal.substring( rtnVal.indexOf( "<dimension" ),
                            rtnVal.indexOf( "/>", rtnVal.indexOf( "<dimension" ) ) + 2 );
                }
                else {
                    rtnVal = null;
                }
            }
        }

        return rtnVal;
    }

    public String getWorksheetDimensionByWorksheetId( int worksheetId ) {
        String rtnVal = null;
        String wsFilename = getWorksheetFileNameBySheetId( worksheetId );
        if ( wsFilename != null ) {
            rtnVal = getWorksheetHeaderByFileName( wsFilename );
            if ( rtnVal != null ) {
                if ( rtnVal.contains( "<dimension" ) ) {
                    int start = rtnVal.indexOf( "<dimension" );
                    // The search for "/>" starts just past the element start. The substring end
                    // includes "/>", so this returns <dimension ref="A1:C10"/> with the
                    // closing characters.
                    int end = rtnVal.indexOf( "/>", ( start + 2 ) );
                    rtnVal = rtnVal.substring( start, end + 2 );
                }
                else {
                    rtnVal = null;
                }
            }
        }

        return rtnVal;
    }

    /**
     * The returned iterator streams rows from a reader that stays open after this method returns.
     * It returns null when the sheet name is unknown, the entry is missing, or an I/O error
     * occurs.
     */
    public Iterator getWorksheetRowIteratorByWorksheetName( String worksheetName ) {
        Iterator rtnVal = null;
        String wsFilename = getWorksheetFileNameBySheetName( worksheetName );

        if ( wsFilename != null ) {
            ZipEntry ze = fPackageFile.getEntry( wsFilename );

            if ( ze != null ) {

                try {
                    // read the XML declaration first to find the encoding
                    InputStreamReader isr = new InputStreamReader( fPackageFile.getInputStream(ze) );
                    BufferedReader br = new BufferedReader( isr );
                    // The first line is expected to hold the XML declaration, from which the
                    // encoding name is taken.
                    String lineData = br.readLine();
                    String encoding = XMLEncoding.getEncodingFromXMLString( lineData );

                    // This first reader has already consumed bytes, so the entry is opened a
                    // second time to restart from byte 0 with the proper charset.
                    br.close();
                    isr.close();

                    // Now read the file again using the correct encoding.
                    isr = new InputStreamReader( fPackageFile.getInputStream(ze),
                        encoding );

                    // WorksheetRows receives the open reader; nothing here closes the second
                    // reader.
                    WorksheetRows wsRows = new WorksheetRows( isr );
                    rtnVal = wsRows.iterator();

                }
                catch ( IOException e ) {
                    e.printStackTrace();
                }

            }
            else {
                System.out.println( "XLSXPackageReader.getWorksheetRowIteratorByWorksheetName(): Item '" + wsFilename
                            + "' not found in XLSX file." );
            }

        }

        return rtnVal;
    }

    /**
     * This is the same two-pass, encoding-aware read as the by-name variant, but the sheet is
     * chosen by 1-based position in the sheet list.
     */
    public Iterator getWorksheetRowIteratorByWorksheetId( int worksheetId ) {
        Iterator rtnVal = null;
        String wsFilename = getWorksheetFileNameBySheetId( worksheetId );

        if ( wsFilename != null ) {
            ZipEntry ze = fPackageFile.getEntry( wsFilename );

            if ( ze != null ) {

                try {
                    // read the XML declaration first to find the encoding
                    InputStreamReader isr = new InputStreamReader( fPackageFile.getInputStream(ze) );
                    BufferedReader br = new BufferedReader( isr );
                    String lineData = br.readLine();
                    String encoding = XMLEncoding.getEncodingFromXMLString( lineData );

                    br.close();
                    isr.close();

                    // Now read the file again using the correct encoding.
                    isr = new InputStreamReader( fPackageFile.getInputStream(ze),
                        encoding );

                    WorksheetRows wsRows = new WorksheetRows( isr );
                    rtnVal = wsRows.iterator();

                }
                catch ( IOException e ) {
                    e.printStackTrace();
                }

            }
            else {
                System.out.println( "XLSXPackageReader.getWorksheetRowIteratorByWorksheetId(): Item '" + wsFilename
                            + "' not found in XLSX file." );
            }

        }

        return rtnVal;
    }

    /**
     * Subclasses supply the shared string count for the package.
     */
    public abstract long getSharedStringTableCount();

    /**
     * This closes the underlying package, after which entry reads through fPackageFile are no
     * longer expected to work.
     */
    public void close() throws IOException {

        fPackageFile.close();
    }

    public StyleSheetData getStyleSheetData() {

        return fStyleSheetData;
    }

    public boolean isWorkbookIn1904Mode() {
        return getRootWorkbook().isWorkbookIn1904Mode();
    }

    // Reads the worksheet XML from <worksheet up to the start of <sheetData.

    private String getWorksheetHeaderByFileName( String wsFilename ) {
        // Returns the text from "<worksheet" up to, but not including, "<sheetData".
        String rtnVal = null;
        if ( wsFilename != null ) {
            ZipEntry ze = fPackageFile.getEntry( wsFilename );
            if ( ze != null ) {
                try {
                    // open the worksheet
                    InputStreamReader isr = new InputStreamReader( fPackageFile.getInputStream(ze) );

                    StringBuffer data = new StringBuffer( 1000 );

                    char[] cbuf = new char[ 500 ];
                    int rLen;

                    // The entry is read in 500-character chunks and reading stops as soon as
                    // "<sheetData" has appeared. A large sheet is therefore read only as far as
                    // its header plus at most one chunk.
                    while ( ( rLen = isr.read(cbuf, 0, 500) ) > 0 ) {
                        data.append( cbuf, 0, rLen );

                        if ( data.indexOf( "<sheetData" ) > 0 )
                            break;

                    }

                    // Any part of the sheet data read in the last chunk is dropped by ending the
                    // substring at "<sheetData".
                    rtnVal = data.substring( data.indexOf( "<worksheet" ), data.indexOf( "<sheetData" ) );
                    isr.close();

                }
                catch ( IOException e ) {
                    e.printStackTrace();
                }
            }
            else {
                System.out.println( "XLSXPackageReader.getWorksheetHeaderByFilename(): Item '" + wsFilename
                            + "' not found in XLSX file." );
            }

        }
        return rtnVal;
    }

    /**
     * The sheet's relationship id is matched against the workbook relationships to find the part
     * it points to. fWorkbook is used directly because getWorksheetsInformation() has set it by
     * this point.
     */
    private String getWorksheetFileNameBySheetName( String worksheetName ) {
        String rtnVal = null;
        // The first sheet whose name matches exactly wins.
        Iterator iter = getWorksheetsInformation().iterator();
        Sheet s;
        while ( iter.hasNext() ) {
            s = (Sheet)iter.next();

            // Names are compared exactly and case-sensitively. If two sheets share a name, the
            // first in document order wins.
            if ( s.getName().equals(worksheetName) ) {
                Relationship[] rels = fWorkbook.getWorkbookRelationships();
                for ( int i = 0 ; i < rels.length ; i++ ) {
                    Relationship rel = rels[ i ];
                    if ( rel.getId().equals(s.getId()) ) {
                        // Relationship targets are relative to the workbook part, so a target such
                        // as "worksheets/sheet2.xml" becomes the zip entry
                        // "xl/worksheets/sheet2.xml".
                        rtnVal = "xl/" + rel.getTarget();
                        break;
                    }

                    if ( rtnVal != null )
                        break;

                }
            }

            if ( rtnVal != null )
                break;

        }

        return rtnVal;
    }

    private String getWorksheetFileNameBySheetId( int worksheetId ) {
        String rtnVal = null;
        // Only the upper bound is checked. Callers pass positions starting at 1, which
        // getActiveWorksheet() ensures by mapping an id of 0 to 1.
        if ( worksheetId <= getWorksheetsInformation().size() ) {
            // Position n maps to list index n - 1. For example, worksheet id 1 reads the
            // relationship id of the first sheet in the list.
            String rId = fAvailableWorksheets.get( worksheetId - 1 ).getId();
            Relationship[] rels = fWorkbook.getWorkbookRelationships();
            for ( int i = 0 ; i < rels.length ; i++ ) {
                Relationship rel = rels[ i ];
                if ( rel.getId().equals(rId) ) {
                    rtnVal = "xl/" + rel.getTarget();
                    break;
                }

            }
        }

        return rtnVal;
    }

}
