/*
 * Wraps one loaded PDF as a ScribeModel: it reads values by name (form fields, document-info
 * entries, XMP metadata, embedded images, attachments and signature summaries) and collects
 * changes to write out later. setInput must run first, because it opens the shared PdfReader that
 * every other method reads. Field writes are stored in the lazily built formValues map. Other
 * changes are queued as PdfStamperCallback objects. writeToOutput then stamps a copy of the
 * document: it applies encryption, runs the callbacks in the order they were queued, and finally
 * sets the field values. splice works on its own, building a new file from selected pages, and it
 * closes the shared reader.
 */
package com.nortetix.scribe4;

import com.google.gson.Gson;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfDate;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfFileSpecification;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfStream;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.TextField;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.types.FMBinary;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.IOUtils;
import com.nortetix.shared.CaseInsensitiveMap;
import com.nortetix.shared.StringUtils;

import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.security.SignatureException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;

import javax.activation.DataSource;
import javax.imageio.ImageIO;

import org.jetbrains.annotations.NotNull;

public class PdfModel implements ScribeModel {

    private static final Logger log = Logger.getLogger( PdfModel.class.getName() );

    /**
     * Value names that readValue and writeValue recognise; they are compared ignoring case.
     */
    private static final String METADATA = "PDFMetadata";
    private static final String ATTACHMENT = "PDFAttachment";
    private static final String ATTACHMENT_NAMES = "PDFAttachmentNames";
    /**
     * Settings consulted when a document is loaded. Only the "password" key is read here, and
     * setPassword writes that same key.
     */
    private Properties properties;
    private PdfReader reader;
    /**
     * Built on first use from the document's AcroForm and then updated by writeValue.
     * writeToOutput pushes every entry into the output form.
     */
    private HashMap<String, String> formValues; // name -> value
    /**
     * Source of the loaded document. setInput keeps it only so that close can close it again.
     */
    private InputStreamInfo stream;
    /**
     * Name reported by getFilename. It falls back to "file.pdf" when the input has no name.
     */
    private String name;
    /**
     * Cached result of getImageCount, computed once per loaded document.
     */
    private Integer imageCount;
    /**
     * Passed to the stamper in writeToOutput. When true, the filled form fields are flattened into
     * page content.
     */
    private boolean flatten = false;
    /**
     * Deferred edits that need a PdfStamper, run in insertion order by writeToOutput. The list is
     * never cleared, so each call to writeToOutput replays all of them.
     */
    private List<PdfStamperCallback> stamperCallbacks = new ArrayList<PdfStamperCallback>();

    public PdfModel( Properties properties )
    {
        this.properties = properties;
    }

    /**
     * Loads the document. An empty or missing "password" property opens it with no password, and a
     * wrong password becomes a FeedbackException rather than a library error.
     */
    public void setInput( InputStreamInfo stream ) throws IOException, FeedbackException
    {
        this.stream = stream;
        name = stream.getName();
        if ( name == null ) {
            name = "file.pdf";
        }

        String password = properties.getProperty( "password" );
        try
        {
            // The password is handed to the reader as UTF-8 bytes. An empty string is treated the
            // same as no password.
            reader = new PdfReader( new RandomAccessFileOrArray( stream.getStream() ), password == null || password.length() == 0 ? null : password.getBytes( "UTF-8" ) );
        } catch( BadPasswordException e )
        {
            throw new FeedbackException( "PDF Password was incorrect or missing." );
        }
        // The reader has consumed the stream at this point, so the stream is closed right away.
        stream.getStream().close();
    }

    /**
     * Returns a new list of field names in form order; changing it does not affect the model.
     */
    public List<String> getFieldList() throws FeedbackException
    {
        return new LinkedList<String>( getFormValues().keySet() );
    }

    /**
     * Gives an empty list when the document has no form or the form reports no signature names, so
     * callers can call contains without a null check.
     */
    private List<String> getSignatureNames()
    {
        if ( reader.getAcroFields() == null || reader.getAcroFields().getSignatureNames() == null ) {
            return Collections.emptyList();
        }
        return (List<String>) reader.getAcroFields().getSignatureNames();
    }

    /**
     * Builds the name-to-value map only once. Later calls return the same map, including any
     * values writeValue has put into it.
     */
    private HashMap<String, String> getFormValues()
    {
        if ( formValues == null ) {
            // A LinkedHashMap keeps the field order the library reports, which getFieldList and
            // writeToOutput both follow.
            formValues = new LinkedHashMap<String, String>();
            AcroFields fields = reader.getAcroFields();
            if ( fields != null ) {
                HashMap fieldMap = fields.getFields();
                for( Iterator iterator = fieldMap.keySet().iterator(); iterator.hasNext(); )
                {
                    String eachKey = (String) iterator.next();
                    // Fields with a null or empty name are left out, so they can be neither read
                    // nor written by name.
                    if ( eachKey == null || eachKey.length() == 0 ) {
                        continue;
                    }
                    formValues.put( eachKey, fields.getField( eachKey ) );
                }
            }
        }
        return formValues;
    }

    /**
     * Closes both the input stream and the reader. Each is skipped when it was never set.
     */
    public void close() throws IOException
    {
        if ( stream != null && stream.getStream() != null ) {
            stream.getStream().close();
        }
        if ( reader != null ) {
            reader.close();
        }
    }

    /**
     * Dispatches on the value name. Fixed names come first, then the image patterns, then
     * signature names, and finally form fields. The only extra key allowed is "filename", and any
     * other leftover key is rejected before any reading happens.
     */
    public Object readValue( String name, CaseInsensitiveMap<String> map, PluginContext pluginContext ) throws FeedbackException
    {
        // The key is removed first so that the emptiness check below only flags keys this method
        // does not understand.
        String filename = map.remove( "filename" );
        if ( !map.isEmpty() ) {
            throw new FeedbackException( "Unknown key(s): " + map.keySet() );
        }

        if ( "@imagecount".equalsIgnoreCase( name ) || "PDFImageCount".equalsIgnoreCase( name ) ) {
            try
            {
                return getImageCount();
            } catch( Exception e )
            {
                throw new FeedbackException( "Could not determine imageCount", e );
            }
        }
        else if ( name.matches( "\\@image\\s*\\[[0-9]+\\]" ) || name.matches( "PDFImage\\s*\\[[0-9]+\\]" ) ) {
            // The number between the brackets is a zero-based image index. For example,
            // "PDFImage[2]" becomes index 2, which is the third image getImage finds.
            int index = Integer.parseInt( name.substring( name.indexOf( '[' )+1, name.indexOf( ']' ) ) );
            try
            {
                return getImage( index );
            } catch( Exception e )
            {
                throw new FeedbackException( "Unable to read image at index " + index, e );
            }
        }
        else if ( "PDFPageCount".equalsIgnoreCase( name ) ) {
            // Counts pages straight from the reader; unlike the image count, this value is not
            // cached.
            return reader.getNumberOfPages();
        }
        else if ( "PDFTitle".equalsIgnoreCase( name ) ) {
            return getTitle();
        }
        else if ( "PDFAuthor".equalsIgnoreCase( name ) ) {
            return getAuthor();
        }
        else if ( "PDFSubject".equalsIgnoreCase( name ) ) {
            return getSubject();
        }
        else if ( "PDFKeywords".equalsIgnoreCase( name ) ) {
            return getKeywords();
        }
        else if ( "PDFCreator".equalsIgnoreCase( name ) ) {
            return getCreator();
        }
        else if ( "PDFProducer".equalsIgnoreCase( name ) ) {
            return getProducer();
        }
        else if ( "PDFCreationDate".equalsIgnoreCase( name ) ) {
            // Dates come back as formatted strings, not date objects, so the output depends on the
            // default locale.
            return getCreationDate();
        }
        else if ( "PDFModDate".equalsIgnoreCase( name ) ) {
            return getModDate();
        }
        else if ( PdfModel.METADATA.equalsIgnoreCase( name ) ) {
            try
            {
                byte[] metadata = getMetadata();
                // The XMP bytes are decoded as UTF-8. A document with no metadata stream gives
                // null here rather than an error.
                return metadata == null ? null : new String( metadata, "UTF-8" );
            } catch( IOException e )
            {
                throw new FeedbackException( "Unable to read PDF metadata", e );
            }
        }
        else if( ATTACHMENT_NAMES.equalsIgnoreCase( name ) ) {
            return getAttachmentNames();
        }
        else if ( ATTACHMENT.equalsIgnoreCase( name ) ) {
            try
            {
                // An attachment can only be found by name or by 1-based position, so a call
                // without a filename fails before the document is searched.
                if ( filename == null ) {
                    throw new FeedbackException( "You must specify an additional 'filename' parameter when calling ScribeDocRead(\"" + ATTACHMENT + "\") on a PDF.");
                }

                DataSource attachment = getAttachment( filename );
                // The DataSource is converted to whatever binary type the plugin context picks for
                // it.
                return FMBinary.bestTypeForJavaObject( pluginContext, attachment );
            } catch( IOException e )
            {
                throw new FeedbackException( "Could not get " + ATTACHMENT + " with name + " + filename + ": " + e.getMessage(), e );
            }
        }
        else if ( "PDFTextCoordinates".equalsIgnoreCase( name ) ) {
            throw new FeedbackException( "PDFTextCoordinates is not supported in this version of Scribe" );
        }
        else {
            // Signature names are checked before ordinary fields, so a signature field returns the
            // revision summary and not its field value.
            List<String> signatureNames = getSignatureNames();
            if ( signatureNames.contains( name ) ) {
                try
                {
                    return readSignature( name );
                } catch( SignatureException e )
                {
                    throw new FeedbackException( "Signature exception for signature field " + name, e );
                }
            }
            else {
                // Throws if no document is loaded or the name is not a known field.
                _checkFieldExists( name );
                return getFormValues().get( name );
            }
        }
    }

    /**
     * Returns a two-line text such as "Revision: 2\nCoversWholeDocument: false" built from the
     * form's signature data.
     */
    private Object readSignature( String name ) throws SignatureException, FeedbackException {
        AcroFields af = reader.getAcroFields();
        boolean coversWholeDocument = af.signatureCoversWholeDocument( name );
        int revision = af.getRevision( name );
        return "Revision: " + revision + "\n" +
            "CoversWholeDocument: " + coversWholeDocument;
    }

    /**
     * Routes a write by name: metadata, then attachment, then a function call, then a plain form
     * field. Nothing is written to the PDF here. Field values go into formValues and everything
     * else is queued or applied to the reader's objects, ready for writeToOutput.
     */
    public void writeValue( String name, Object value, @NotNull CaseInsensitiveMap<String> parameters ) throws FeedbackException
    {
        // "filename" is taken out before dispatch so that only keys specific to each branch remain
        // for the final check.
        String filename = parameters.remove( "filename" );

        // A non-null result means the name is treated as a call such as addText(...), unless a
        // field with that exact name exists.
        FunctionExpression fn = FunctionExpression.extractIfPossible( name );

        if ( METADATA.equalsIgnoreCase( name ) ) {
            // Any value is stored as its string form and queued as XMP metadata.
            setMetadata( String.valueOf( value ) );
        }
        else if ( ATTACHMENT.equalsIgnoreCase( name ) ) {
            try
            {
                byte[] bytes;
                // For a container value, the container's own name is used when no filename is
                // given.
                if ( value instanceof InputStreamInfo) {
                    InputStreamInfo container = (InputStreamInfo) value;
                    bytes = IOUtils.inputStreamAsBytes( container.getStream() );
                    if ( StringUtils.isEmpty( filename ) ) {
                        filename = container.getName();
                    }
                }
                else {
                    // A value that is not a container carries no name, so the filename parameter
                    // becomes mandatory.
                    if ( StringUtils.isEmpty( filename ) ) {
                        throw new FeedbackException( "You must specify an additional 'filename' parameter when calling ScribeDocWriteValue(\"" + ATTACHMENT + "\") with a non-container value" );
                    }
                    // Non-container values are embedded as the UTF-8 bytes of their string form.
                    bytes = String.valueOf( value ).getBytes( "UTF-8" );
                }

                writeAttachment( filename, bytes );
            } catch( IOException e )
            {
                throw new FeedbackException( "Unable to write attachment " + filename + ": " + e.getMessage(), e );
            }
        }
        else if ( fn != null && !fieldExists( name ) ) {
            // Function handling removes its own keys (x, y, width, and so on) from parameters, so
            // the leftover check below sees only unknown ones.
            try
            {
                handleFunction( fn, value, parameters );
            } catch( IOException e )
            {
                throw new RuntimeException( e );
            } catch( BadElementException e )
            {
                throw new RuntimeException( e );
            }
        }
        else {
            _checkFieldExists( name );

            // Container values cannot be placed in a text field as they are, so their bytes are
            // stored as a Base64 string.
            if ( value instanceof InputStreamInfo ) {
                try
                {
                    // read all bytes of the container, base64 encode them, then
                    // put that string into the form
                    byte[] bytes = IOUtils.inputStreamAsBytes( ( (InputStreamInfo) value ).getStream() );
                    String base64Encoded = new String( Base64.getEncoder().encode( bytes ) );
                    getFormValues().put( name, base64Encoded );
                } catch( IOException e )
                {
                    throw new FeedbackException( "Could not generate base64-encoded string for " + value, e );
                }
            }
            else {
                // Every other value is stored as String.valueOf. A null value therefore becomes
                // the text "null".
                getFormValues().put( name, String.valueOf( value ) );
            }
        }

        // Each branch has already applied or queued its write by the time leftover keys are
        // reported here.
        if ( !parameters.isEmpty() ) {
            throw new FeedbackException( "Unknown parameter(s): " + parameters.keySet() );
        }
    }

    /**
     * Reuses the checks in _checkFieldExists, turning its exception into false, including when no
     * document is loaded.
     */
    private boolean fieldExists( String name )
    {
        try
        {
            _checkFieldExists( name );
            return true;
        } catch( FeedbackException e )
        {
            return false;
        }
    }

    /**
     * Turns a function-style write into a queued stamper callback. Page, position and size are
     * read now and captured by the callback; most validation of the value, alignment and font
     * happens later, when writeToOutput runs the callback. Coordinates are in PDF points, with y
     * given as a distance from the top of the page.
     */
    private void handleFunction( FunctionExpression fn, final Object value, CaseInsensitiveMap<String> parameters ) throws IOException, BadElementException, FeedbackException
    {
        // Every numeric parameter is parsed with Integer.parseInt, so a non-integer value throws
        // NumberFormatException straight away.
        final int x = Integer.parseInt( parameters.removeOrDefault( "x", "0" ) );
        final int yParam = Integer.parseInt( parameters.removeOrDefault( "y", "0" ) );

        final int width = Integer.parseInt( parameters.removeOrDefault( "width", "0" ) );
        final int height = Integer.parseInt( parameters.removeOrDefault( "height", "0" ) );
        // Page numbers start at 1, and page 1 is the default.
        final int page = Integer.parseInt( parameters.removeOrDefault( "page", "1" ) );
        // Alignment is lower-cased here so the comparisons in the callback match regardless of the
        // case the caller used.
        final String align = parameters.removeOrDefault( "align", "left" ).toLowerCase();

        // Font settings stay as strings and are checked only when the text callback runs.
        String fontColor = parameters.remove( "fontColor" );
        String fontFamily = parameters.remove( "fontFamily" );
        String fontSize = parameters.remove( "fontSize" );
        String fontStyle = parameters.remove( "fontStyle" );

        // page height
        float pageHeight = 0.0f;
        try
        {
            // The page height is measured with rotation applied, so y is counted from the visible
            // top edge of the page.
            pageHeight = reader.getPageSizeWithRotation( page ).getHeight();
        } catch( Exception e )
        {
            pageHeight = 792f;
            log.log( Level.WARNING, "Unable to get page size for page 1, using default of "+ pageHeight, e );
        }
        // This flips the top-based y into PDF's bottom-based coordinates. For example, on a
        // 792-point page with y=100, the result is 692.
        final float y = pageHeight - yParam;

        // Inserts a blank page the size of page 1. An empty or null value appends it after the
        // last page; otherwise the value is the position for insertPage.
        if ( fn.getName().equalsIgnoreCase( "newPage" ) ) {
            stamperCallbacks.add( new PdfStamperCallback()
            {
                public void call( PdfStamper stamper ) throws DocumentException
                {
                    int newPageNumber;
                    // The page count is read from the stamper at run time, so any newPage calls
                    // queued earlier are already counted.
                    if ( value == null || "".equals( value ) ) {
                        newPageNumber = stamper.getReader().getNumberOfPages()+1;
                    }
                    else {
                        newPageNumber = Integer.parseInt( value.toString() );
                    }
                    stamper.insertPage( newPageNumber, stamper.getReader().getPageSize( 1 ) );
                }
            } );
        }
        else if ( fn.getName().equalsIgnoreCase( "xaddLink" ) ) {
            // Adds a highlighted link annotation on the given page. The value decides the target:
            // text containing "://" or starting with "file:" becomes a URI action, digits only
            // become a jump to that page, and anything else fails when writeToOutput runs.
            stamperCallbacks.add( new PdfStamperCallback()
            {
                public void call( PdfStamper stamper ) throws DocumentException, FeedbackException
                {
                    String valueString = String.valueOf( value );
                    // The link box spans x to x+width horizontally and y to y+height vertically,
                    // in bottom-based coordinates.
                    Rectangle rect = new Rectangle( x, y + height, x + width, y );
                    PdfAnnotation link;

                    if (    valueString.contains( "://" ) ||
                            valueString.startsWith( "file:" ) ) {
                        link = PdfAnnotation.createLink( stamper.getWriter(), rect, PdfName.HIGHLIGHT, new PdfAction( valueString ) );
                    }
                    else if ( valueString.matches( "[0-9]+" ) ) {
                        // The jump shows the target page with a FIT destination, so the whole page
                        // fits the window.
                        link = PdfAnnotation.createLink( stamper.getWriter(), rect, PdfName.HIGHLIGHT, PdfAction.gotoLocalPage( Integer.parseInt( valueString ), new PdfDestination( PdfDestination.FIT ), stamper.getWriter() ) );
                    }
                    else {
                        throw new FeedbackException( "addLink() called with unknown value " + value );
                    }
                    stamper.addAnnotation( link, page );
                }
            } );
        }
        else if ( fn.getName().equalsIgnoreCase( "addImage" ) ) {
            // Decodes the image now from one of four value types, re-encodes it, and queues a
            // callback that draws it over the page content. Any other type throws
            // IllegalArgumentException.
            RenderedImage valueAsImage;
            if ( value instanceof RenderedImage ) {
                valueAsImage = (RenderedImage) value;
            }
            else if ( value instanceof InputStreamInfo ) {
                valueAsImage = ImageIO.read( ( (InputStreamInfo) value ).getStream() );
            }
            else if ( value instanceof InputStream ) {
                valueAsImage = ImageIO.read( (InputStream) value );
            }
            else if ( value instanceof File ) {
                valueAsImage = ImageIO.read( (File) value ); 
            }
            else {
                throw new IllegalArgumentException( "Cannot addImage with parameter " + value );
            }
            // ImageIO.read returns null for formats it cannot decode.
            if ( valueAsImage == null ) {
                throw new FeedbackException( "Cannot addImage, the image format could not be read: " + value );
            }
    
            // Opaque images are re-encoded as JPEG, and images with any alpha as PNG so
            // transparency is kept. The cast assumes ImageIO produced a BufferedImage.
            String format = "jpg";
    
            if ( ((BufferedImage)valueAsImage).getTransparency() != Transparency.OPAQUE ) {
                format = "png";
            }
    
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write( valueAsImage, format, baos );
            baos.close();
    
            // The image is built once here and the same instance is reused each time the callback
            // runs.
            final Image image = Image.getInstance( baos.toByteArray() );
            stamperCallbacks.add( new PdfStamperCallback()
            {
                public void call( PdfStamper stamper ) throws DocumentException
                {
                    int pageRotation = stamper.getReader().getPageRotation( page );
                    PdfContentByte overContent = stamper.getOverContent( page );
                    // The image is scaled to exactly width by height points with its top-left
                    // corner at (x, y). For example, x=50, y=692, height=100 puts the lower-left
                    // corner at (50, 592).
                    overContent.addImage( image, width, 0, 0, height, x, y-height );
                }
            } );

            log.log( Level.INFO, "Adding image" );
        }
        else if ( fn.getName().equalsIgnoreCase( "addText" ) ) {
            log.log( Level.INFO, "Adding text" );

            // Draws one line of text over the page content, anchored at (x, y) in bottom-based
            // coordinates.
            stamperCallbacks.add( new PdfStamperCallback()
            {
                public void call( PdfStamper stamper ) throws DocumentException, FeedbackException
                {
                    PdfContentByte overContent = stamper.getOverContent( page );
                    int alignInt;
                    // Alignment decides which side of the text sits on x. Only left, right and
                    // center are accepted.
                    if ( "left".equals( align ) ) {
                        alignInt = PdfContentByte.ALIGN_LEFT;
                    }
                    else if ( "right".equalsIgnoreCase( align ) ) {
                        alignInt = PdfContentByte.ALIGN_RIGHT;
                    }
                    else if ( "center".equalsIgnoreCase( align ) ) {
                        alignInt = PdfContentByte.ALIGN_CENTER;
                    }
                    else {
                        throw new FeedbackException( "Unknown align parameter: " + align );
                    }

                    Font font = new Font();

                    if ( !StringUtils.isEmpty( fontColor ) ) {
                        // The colour text is converted by the plugin's own colour converter.
                        font.setColor( new FMType.ColorConverter().convertString( fontColor ) );
                    }

                    if ( !StringUtils.isEmpty( fontFamily ) ) {
                        font.setFamily( fontFamily );
                        // A family the font class does not know leaves the family index at -1, and
                        // that is reported as an error.
                        if ( font.getFamily() == -1 ) {
                            throw new FeedbackException( "Font family must be one of: Courier, Helvetica, Times-Roman, Symbol, ZapfDingbats" );
                        }
                    }

                    if ( !StringUtils.isEmpty( fontSize ) ) {
                        float v = Float.parseFloat( fontSize );
                        // The font size must be between 1 and 99 points inclusive; 0.5 and 100 are
                        // both rejected.
                        if ( v < 1 || v > 99 ) {
                            throw new FeedbackException( "Invalid font size " + fontSize );
                        }
                        font.setSize( v );
                    }

                    if ( !StringUtils.isEmpty( fontStyle ) ) {
                        font.setStyle( fontStyle );
                    }

                    // The value's toString is drawn with no rotation. A null value fails at this
                    // point.
                    ColumnText.showTextAligned( overContent, alignInt, new Phrase( value.toString(), font ), x, y, 0 );
                }
            } );
        }
        else {
            throw new FeedbackException( "Unknown function " + fn.getName() );
        }
    }

    /**
     * Checks in two steps: first that a document is loaded, then that the name is a key of
     * formValues. A field whose name was skipped as empty can never pass.
     */
    private void _checkFieldExists( String name ) throws FeedbackException
    {
        if ( reader == null ) {
            throw new FeedbackException( "You must load a document first using ScribeDocLoad(myPdf)" );
        }
        if ( !getFormValues().containsKey( name ) ) {
            throw new FeedbackException( "Unknown field name: "+name );
        }
    }

    /**
     * Reads a field's font size by decoding its first merged widget dictionary into a temporary
     * TextField. A result of 0 means automatic sizing.
     */
    float getFieldFont( AcroFields acroFields, String fldName ) throws IOException, DocumentException
    {
        AcroFields.Item item = acroFields.getFieldItem( fldName );
        PdfDictionary merged = item.getMerged( 0 );
        TextField fld = new TextField( null, null, null );
        acroFields.decodeGenericDictionary( merged, fld );
        return fld.getFontSize();
    }

    /**
     * Stamps a copy of the loaded document to out. The steps run in a fixed order: encryption
     * settings, then the queued callbacks, then every value in formValues. A field that fails to
     * be set stops the write with a FeedbackException; a field the form does not have is only
     * logged.
     */
    public void writeToOutput( OutputStream out, CaseInsensitiveMap<String> map ) throws IOException, FeedbackException
    {
        // Stamping a copy leaves the model's own reader unchanged, so values can still be read
        // afterwards.
        PdfReader copy = new PdfReader( reader );
        PdfStamper stamper = null;
        try
        {
            stamper = new PdfStamper( copy, out );
            stamper.setFormFlattening( flatten );

            if ( map == null ) {
                map = new CaseInsensitiveMap<String>();
            }
            // A plain "password" becomes the owner password. The user password is then a random
            // UUID, so the file opens only with that password, which also allows edits. Giving
            // userPassword explicitly overrides this.
            String password = map.remove( "password" );
            String userPassword = map.remove( "userPassword" );
            if ( userPassword == null ) {
                userPassword = StringUtils.isEmpty( password ) ? null : UUID.randomUUID().toString();
            }
            String ownerPassword = map.remove( "ownerPassword" );
            if ( ownerPassword == null ) {
                ownerPassword = password;
            }
            // Encryption is switched on when either password is non-empty. It uses 128-bit
            // standard encryption and allows printing only.
            if ( !StringUtils.isEmpty( userPassword ) || !StringUtils.isEmpty( ownerPassword ) ) {
                int permissions = PdfWriter.ALLOW_PRINTING;
                int encryptionType = PdfWriter.STANDARD_ENCRYPTION_128;
                stamper.setEncryption( userPassword == null ? null : userPassword.getBytes(), ownerPassword == null ? null : ownerPassword.getBytes(), permissions, encryptionType );
            }

            // Callbacks run before field values are set, so form fields are filled after any pages
            // or annotations have been added.
            for( PdfStamperCallback stamperCallback : stamperCallbacks )
            {
                stamperCallback.call( stamper );
            }

            AcroFields acroFields = stamper.getAcroFields();
            if ( formValues != null ) {
                for( Object o : formValues.entrySet() )
                {
                    Map.Entry eachEntry = (Map.Entry) o;
                    if ( eachEntry.getKey() == null ) {
                        continue;
                    }
                    try
                    {
                        // When a field's size is already automatic (0), the textsize property is
                        // set to 0 explicitly before its value is written.
                        if ( getFieldFont( acroFields, (String)eachEntry.getKey() ) == 0.0f ) {
                            acroFields.setFieldProperty( (String)eachEntry.getKey(), "textsize", new Float( 0.0f ), null );
                        }

                        // A null value clears the field by writing an empty string.
                        boolean didSet = acroFields.setField( (String)eachEntry.getKey(), (String)(eachEntry.getValue() == null ? "" : eachEntry.getValue()) );
                        if ( !didSet ) {
                            log.log( Level.WARNING, "Could not set the field '" + eachEntry.getKey() + "' to '" + eachEntry.getValue() + "' because the field does not exist in the form" );
                        }
                    } catch( Exception e )
                    {
                        // The value in the message is cut to 32 characters so long or Base64
                        // values stay readable in logs.
                        String msg = "Could not set the field '" + eachEntry.getKey() + "' to '" + truncate( eachEntry.getValue(), 32 ) + "'";
                        log.log( Level.WARNING, msg, e );
                        // The copy is closed before the error is raised.
                        copy.close();
                        throw new FeedbackException( msg, e );
                    }
                }
            }
        } catch( DocumentException e )
        {
            // Document errors from the stamping steps are turned into unchecked exceptions.
            throw new RuntimeException( e );
        }

        try
        {
            // Closing the stamper is what finishes writing the PDF. A failure here is only logged,
            // not thrown.
            stamper.close();
        } catch( DocumentException e )
        {
            log.log( Level.SEVERE, "Could not close stamper", e );
        }
    }

    /**
     * Shortens a value's string form. For example, with max 32, a 40-character string becomes its
     * first 32 characters followed by "...". Values exactly 32 characters long also get the "...".
     * Null stays null.
     */
    private String truncate( Object o, int max )
    {
        String value = o == null ? null : String.valueOf( o );
        if ( value != null && value.length() >= max ) {
            return value.substring( 0, max ) + "...";
        }
        return value;
    }

    public void replaceText( String textToFind, Object replacementText )
    {
        throw new AbstractMethodError( "This feature has not been implemented yet." );
    }

    public String getFilename()
    {
        return name;
    }

    /**
     * Extracts the text of every page in order, joining the pages with single newlines.
     */
    public Reader getText() throws IOException
    {
        StringBuilder sb = new StringBuilder( 1024*8 );
        for( int i = 0; i < reader.getNumberOfPages(); i++ )
        {
            // A newline is added only once some text exists, so empty leading pages add no blank
            // lines.
            if ( sb.length() != 0 ) {
                sb.append( "\n" );
            }
            // Page numbers in the library start at 1, while the loop counter starts at 0.
            String text = new PdfTextExtractor( reader ).getTextFromPage( i+1 );
            if ( text != null ) {
                sb.append( text );
            }
        }
        return new StringReader( sb.toString() );
    }

    /**
     * Builds the text index from the same extracted text that getText returns.
     */
    public Reader getIndex() throws IOException
    {
        return new IndexReader( this.getText() );
    }

    /**
     * This and the following info getters each read one key from the document-info dictionary, and
     * throw a FeedbackException when that key is missing.
     */
    public String getCreator() throws FeedbackException
    {
        HashMap info = reader.getInfo();
        String creator = (String) info.get( "Creator" );
        if ( creator == null ) {
            throw new FeedbackException( "This document does not contain a 'Creator' entry." );
        }
        return creator;
    }

    public String getCreationDate() throws FeedbackException
    {
        HashMap info = reader.getInfo();
        String creationDate = (String) info.get( "CreationDate" );
        if ( creationDate == null ) {
            throw new FeedbackException( "This document does not contain a 'CreationDate' entry." );
        }
        // The PDF date string is decoded and then formatted in the short date-time style of the
        // default locale.
        Calendar pdfCreationDate =  PdfDate.decode( creationDate );
        return DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT ).format( pdfCreationDate.getTime() );
    }

    public String getTitle() throws FeedbackException
    {
        HashMap info = reader.getInfo();
        String creator = (String) info.get( "Title" );
        if ( creator == null ) {
            throw new FeedbackException( "This document does not contain a 'Title' entry." );
        }
        return creator;
    }

    public String getModDate() throws FeedbackException
    {
        HashMap info = reader.getInfo();
        String moddate = (String) info.get( "ModDate" );
        if ( moddate == null ) {
            throw new FeedbackException( "This document does not contain a 'ModDate' entry." );
        }
        Calendar pdfModDate =  PdfDate.decode( moddate );
        return DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT ).format( pdfModDate.getTime() );
    }

    public String getAuthor() throws FeedbackException
    {
        HashMap info = reader.getInfo();
        String author = (String) info.get( "Author" );
        if ( author == null ) {
            throw new FeedbackException( "This document does not contain a 'Author' entry." );
        }
        return author;
    }

    public String getSubject() throws FeedbackException
    {
        HashMap info = reader.getInfo();
        String subject = (String) info.get( "Subject" );
        if ( subject == null ) {
            throw new FeedbackException( "This document does not contain a 'Subject' entry." );
        }
        return subject;
    }

    public String getKeywords() throws FeedbackException
    {
        HashMap info = reader.getInfo();
        String keywords = (String) info.get( "Keywords" );
        if ( keywords == null ) {
            throw new FeedbackException( "This document does not contain a 'Keywords' entry." );
        }
        return keywords;
    }

    public String getProducer() throws FeedbackException
    {
        HashMap info = reader.getInfo();
        String producer = (String) info.get( "Producer" );
        if ( producer == null ) {
            throw new FeedbackException( "This document does not contain a 'Producer' entry." );
        }
        return producer;
    }

    /**
     * Finds the n-th image by scanning every cross-reference object in order. Only streams with
     * /Subtype /Image are counted, and n starts at 0. The result is a BufferedImage when ImageIO
     * can decode the stored bytes; otherwise it is an InputStreamInfo holding those raw bytes.
     */
    public Object getImage( int n ) throws IOException, DataFormatException
    {
        int tmpCount = 0;
        // Object order follows the cross-reference table, so the index relates to storage order,
        // not to page order.
        for( int i=0; i<reader.getXrefSize(); i++ ) {
            PdfObject pdfobj = reader.getPdfObject( i );
            if( pdfobj != null && pdfobj.isStream() ) {
                PdfStream pdfdict = (PdfStream)pdfobj;
                PdfObject pdfsubtype = pdfdict.get( PdfName.SUBTYPE );
                if ( pdfsubtype != null && pdfsubtype.toString().equals( PdfName.IMAGE.toString() ) ) {
                    // The post-increment compares the count before it grows, so n=0 matches the
                    // first image found.
                    if ( tmpCount++ == n ) {
                        // Raw stream bytes are the stored, still-encoded data; formats such as
                        // JPEG can be read from them directly.
                        byte[] barr = PdfReader.getStreamBytesRaw( (PRStream)pdfdict );
                        float height=0;
                        float width=0;
                        float absx=0;
                        float absy=0;
                        float scaledWidth = 0;
                        float scaledHeight = 0;

                        try
                        {
                            Image image = Image.getInstance( barr );
                            height = image.getHeight();
                            width = image.getWidth();
                            absx = image.getAbsoluteX();
                            absy = image.getAbsoluteY();
                            scaledWidth = image.getScaledWidth();
                            scaledHeight = image.getScaledHeight();
                        } catch( BadElementException e )
                        {
                            log.log( Level.WARNING, "Unable to get image metadata", e );
                        }
                        BufferedImage result = null;
                        try
                        {
                            // ImageIO returns null for data it cannot decode, which sends the code
                            // to the fallback below.
                            result = ImageIO.read( new ByteArrayInputStream( barr ) );
                            log.log( Level.FINE, "Using BufferedImage for PDFImage[" + n + "]" );
                        } catch( IOException e )
                        {
                            log.log( Level.WARNING, "Could not read image " + n + ", will return DataSource instead", e );
                        }
                        if ( result == null ) {
                            // The content type is guessed from the leading bytes. For "image/png",
                            // the file name becomes "image.png"; when nothing can be guessed, it
                            // is "unknown_image_type".
                            String contentTypeFromStream = URLConnection.guessContentTypeFromStream( new ByteArrayInputStream( barr ) );
                            String filename = contentTypeFromStream == null ? "unknown_image_type" : contentTypeFromStream.replace( '/', '.' );
                            return new InputStreamInfo( new ByteArrayInputStream( barr ), filename, barr.length, contentTypeFromStream );
                        }
                        else {
                            return result;
                        }
                    }
                }
            }
        }
        // Reached when n is negative or not below the number of images, and the message includes
        // that number.
        throw new IndexOutOfBoundsException( "imageIndex: " + n + ", actual imageCount: " + tmpCount );
    }

    /**
     * Counts image streams with the same test getImage uses, so valid indexes run from 0 to this
     * count minus 1. The count is cached after the first call.
     */
    public int getImageCount() throws IOException, DataFormatException
    {
        if ( imageCount == null ) {
            int tmpCount = 0;
            for( int i=0; i<reader.getXrefSize(); i++ ) {
                PdfObject pdfobj = reader.getPdfObject( i );
                if( pdfobj != null && pdfobj.isStream() ) {
                    PdfStream pdfdict = (PdfStream)pdfobj;
                    PdfObject pdfsubtype = pdfdict.get( PdfName.SUBTYPE );
                    if ( pdfsubtype != null && pdfsubtype.toString().equals( PdfName.IMAGE.toString() ) ) {
                        tmpCount++;
                    }
                }
            }
            imageCount = new Integer( tmpCount );
        }
        return imageCount.intValue();
    }

    /**
     * Takes effect in the next call to writeToOutput.
     */
    public void setFlatten( boolean flatten )
    {
        this.flatten = flatten;
    }

    /**
     * Only affects loading, so it must be called before setInput to open an encrypted file.
     */
    public void setPassword( String password )
    {
        properties.put( "password", password );
    }

    /**
     * A deferred change that needs the stamper. Its exceptions propagate out of writeToOutput.
     */
    private interface PdfStamperCallback {
        void call( PdfStamper stamper ) throws DocumentException, FeedbackException;
    }

    /**
     * Returns the document's XMP metadata bytes, or null when there are none.
     */
    public byte[] getMetadata() throws IOException
    {
        return reader.getMetadata();
    }

    /**
     * Queues document-info entries that the stamper merges into the output.
     */
    public void setMetadata( final HashMap<String, Object> metadata )
    {
        stamperCallbacks.add( new PdfStamperCallback() {
            public void call( PdfStamper stamper ) throws DocumentException, FeedbackException
            {
                stamper.setMoreInfo( metadata );
            }
        } );
    }

    /**
     * Queues the given text, as UTF-8 bytes, as the output's XMP metadata.
     */
    public void setMetadata( final String text )
    {
        stamperCallbacks.add( new PdfStamperCallback() {
            public void call( PdfStamper stamper ) throws DocumentException, FeedbackException
            {
                byte[] bytes;
                try
                {
                    bytes = text.getBytes( "UTF-8" );
                } catch( UnsupportedEncodingException e )
                {
                    throw new RuntimeException( e );
                }
                stamper.setXmpMetadata( bytes );
            }
        } );
    }

    /**
     * Lists embedded file names from the catalog's Names, EmbeddedFiles and Names array, in stored
     * order. An empty list is returned when any level is missing.
     */
    @NotNull
    public List<String> getAttachmentNames()
    {
        List<String> result = new ArrayList<String>();

        PdfDictionary root = reader.getCatalog();
        if ( root == null ) {
            return result;
        }
        PdfDictionary names = root.getAsDict(PdfName.NAMES);
        if ( names == null ) {
            return result;
        }
        PdfDictionary embedded = names.getAsDict(PdfName.EMBEDDEDFILES);
        if ( embedded == null ) {
            return result;
        }
        PdfArray filespecs = embedded.getAsArray(PdfName.NAMES);
        if ( filespecs == null ) {
            return result;
        }
        int i = 0;
        // The array alternates between a name string and a file-spec dictionary, so each step
        // moves two entries.
        while (i < filespecs.size()) {
            PdfString name = filespecs.getAsString(i++);
            result.add( name.toUnicodeString() );

            // The file-spec entry is skipped over; only the names are collected.
            filespecs.getAsDict(i++);
        }

        return result;
    }

    /**
     * Finds an attachment by file name, ignoring case, or by 1-based position in the
     * embedded-files array. It returns the decoded bytes wrapped in a DataSource whose content
     * type is null and whose output stream is null.
     */
    public DataSource getAttachment( @NotNull final String filenameOrIndex ) throws FeedbackException, IOException
    {
        // validate to make sure that the filenameOrIndex is a filename (i.e. contains a '.') or an integer > 0
        validateFilenameOrIndex( filenameOrIndex );

        PdfDictionary root = reader.getCatalog();
        PdfDictionary names = root.getAsDict(PdfName.NAMES);
        PdfDictionary embedded = names.getAsDict(PdfName.EMBEDDEDFILES);
        PdfArray filespecs = embedded.getAsArray(PdfName.NAMES);
        // Counts name and file-spec pairs, starting at 1, to match the numeric form of
        // filenameOrIndex.
        int attachmentNumber = 1;
        for (int i = 0; i < filespecs.size();) {
            PdfString name = filespecs.getAsString(i++);
            PdfDictionary filespec = filespecs.getAsDict(i++);
            PdfDictionary refs = filespec.getAsDict(PdfName.EF);
            // Each key under /EF points to an embedded stream. The key's file name in the file
            // spec must equal the array's name for the entry to count.
            for( Object o : refs.getKeys() )
            {
                PdfName key = (PdfName) o;
                final String filename = filespec.getAsString(key).toString();
                if ( filename.equals( name.toUnicodeString() ) ) {
                    if ( filename.equalsIgnoreCase( filenameOrIndex ) || String.valueOf( attachmentNumber ).equals( filenameOrIndex ) ) {
                        PRStream stream = (PRStream)PdfReader.getPdfObject(refs.getAsIndirectObject(key));

                        byte[] bytes = PdfReader.getStreamBytes( stream );
                        // One stream instance is shared, so the DataSource's content can be read
                        // only once.
                        final ByteArrayInputStream bais = new ByteArrayInputStream( bytes );

                        return new DataSource()
                        {
                            public InputStream getInputStream() throws IOException
                            {
                                return bais;
                            }

                            public OutputStream getOutputStream() throws IOException
                            {
                                return null;
                            }

                            public String getContentType()
                            {
                                return null;
                            }

                            public String getName()
                            {
                                return filename;
                            }
                        };
                    }
                }
            }
            attachmentNumber++;
        }

        throw new FeedbackException( "No such attachment " + filenameOrIndex );
    }

    /**
     * Replaces the content of an existing attachment at once, or queues a new one. A match by name
     * or index changes the reader's stream object directly; otherwise the name needs a '.' and the
     * new file is embedded when writeToOutput runs.
     */
    public void writeAttachment( @NotNull final String filenameOrIndex, @NotNull final byte[] content ) throws FeedbackException
    {
        // validate to make sure that the filenameOrIndex is a filename (i.e. contains a '.') or an integer > 0
        validateFilenameOrIndex( filenameOrIndex );

        PdfDictionary root = reader.getCatalog();
        PdfDictionary names = root.getAsDict(PdfName.NAMES);
        PdfDictionary embedded = names == null ? null : names.getAsDict(PdfName.EMBEDDEDFILES);
        PdfArray filespecs = embedded == null ? null : embedded.getAsArray(PdfName.NAMES);
        // A document with no embedded-files array skips the search and goes straight to adding a
        // new attachment.
        if ( filespecs != null ) {
            int attachmentNumber = 1;
            for (int i = 0; i < filespecs.size();) {
                PdfString name = filespecs.getAsString(i++);
                PdfDictionary filespec = filespecs.getAsDict(i++);
                PdfDictionary refs = filespec.getAsDict(PdfName.EF);
                for( Object o : refs.getKeys() )
                {
                    PdfName key = (PdfName) o;
                    String filename = filespec.getAsString(key).toString();
                    if ( filename.equals( name.toUnicodeString() ) ) {
                        if ( filename.equalsIgnoreCase( filenameOrIndex ) || String.valueOf( attachmentNumber ).equals( filenameOrIndex ) ) {
                            PRStream stream = (PRStream)PdfReader.getPdfObject(refs.getAsIndirectObject(key));

                            log.log( Level.INFO, "Updating " + filename + " attachment with " + content.length + " bytes of content" );
                            // The new bytes are set on the reader's own object, so any stamped
                            // copy made afterwards already contains them.
                            stream.setData( content );
                            return;
                        }
                    }
                }
                attachmentNumber++;
            }
        }

        // A numeric index that matched nothing also ends here and fails, because it has no
        // extension.
        if ( filenameOrIndex.indexOf( '.' ) == -1 ) {
            throw new FeedbackException( "When adding attachments to a PDF, you must specify a filename with a valid extension" );
        }

        // if we got here, the filename doesn't exist, so we must create it
        log.log( Level.INFO, "Adding new attachment " + filenameOrIndex + " to pdf" );
        stamperCallbacks.add( new PdfStamperCallback() {
            public void call( PdfStamper stamper ) throws DocumentException, FeedbackException
            {
                PdfWriter writer = stamper.getWriter();
                try
                {
                    PdfFileSpecification fs = PdfFileSpecification.fileEmbedded( writer, null, filenameOrIndex, content );
                    // The attachment's description is the part of the name before the first dot.
                    // For example, "report.final.pdf" becomes "report".
                    writer.addFileAttachment( filenameOrIndex.substring( 0, filenameOrIndex.indexOf( '.' ) ), fs );
                } catch( IOException e )
                {
                    throw new FeedbackException( "Could not add attachment " + filenameOrIndex + " to PDF", e );
                }
            }
        } );
    }
    
    /**
     * Accepts any string containing a dot. Otherwise the string must parse as a positive integer.
     */
    private void validateFilenameOrIndex( String filenameOrIndex ) throws FeedbackException
    {
        if ( filenameOrIndex.indexOf( '.' ) != -1 ) {
            // valid, must be a filename
            return;
        }
        // try the integer
        int i = Integer.parseInt( filenameOrIndex );
        // A string with no dot that is not a number throws NumberFormatException from parseInt
        // before this check; zero and negative numbers reach the FeedbackException below.
        if ( i > 0 ) {
            // valid, must be an integer > 0
            return;
        }
        throw new FeedbackException( "Attachment name must be an integer > 0 or a filename with a valid extension" );
    }

    /**
     * Writes the listed source pages, in the given order, to a new temporary PDF and returns that
     * file. Pages are copied as templates onto pages sized like source page 1. A second pass then
     * copies each source page's rotation. The shared reader is closed on every path, so later
     * reads through this model need setInput again.
     */
    public File splice( String pageNumbers ) throws IOException, FeedbackException
    {
        // need to parse the pageNumbers string into a bunch of individual Integers
        Iterable<Integer> pages = parsePageNumbers( pageNumbers );

        // Maps each output page number (starting at 1) to the source page it came from, for the
        // rotation pass.
        HashMap<Integer, Integer> rotatedPageNumbers = new HashMap<Integer,Integer>();

        // validate these pages
        for( Integer eachPage : pages )
        {
            // Every page is checked before anything is written, so a bad number produces no output
            // file.
            if ( reader.getNumberOfPages() < eachPage ) {
                throw new FeedbackException( "The source PDF is only " + reader.getNumberOfPages() + " page(s) long, cannot generate stitched PDF for page #" + eachPage + "." );
            }
            if ( eachPage < 1 ) {
                throw new FeedbackException( "Page numbers must be greater than zero." );
            }
        }

        PdfWriter writer = null;
        FileOutputStream tmpOutputStream = null;
        FileInputStream rotInputStream = null;
        FileOutputStream rotOutputStream = null;
        try
        {
            Document document;
            try
            {
                // The output page size comes from source page 1. If that cannot be read, the
                // library's default document size is used.
                Rectangle pageSize = reader.getPageSize( 1 );
                document = new Document( pageSize );
            } catch( Exception e )
            {
                log.log( Level.WARNING,"Could not determine page size for source PDF", e );
                document = new Document();
            }

            // The first file receives the imported pages. The second receives the same pages with
            // rotation applied, and only the second is returned.
            File tmpFile = File.createTempFile( "ScribeSplicePDF_", ".pdf" );
            File rotFile = File.createTempFile( "ScribeSplicePDF_", ".pdf" );

            tmpFile.deleteOnExit();

            tmpOutputStream = new FileOutputStream( tmpFile );
            writer = PdfWriter.getInstance( document, tmpOutputStream );
            document.open();
            PdfImportedPage page;
            PdfContentByte cb = writer.getDirectContent();

            int index = 1;
            for( Integer eachPage : pages )
            {
                // A new page is started before each import, so each source page lands on its own
                // output page, duplicates included.
                if( !document.newPage() ) {
                    throw new DocumentException( "Could not create page" );
                }
                rotatedPageNumbers.put( index, eachPage );
                index++;

                page = writer.getImportedPage( reader, eachPage );
                // The template is placed at the origin with no scaling.
                cb.addTemplate( page, 0, 0 );
            }

            document.close();
            writer.close();

            // set the rotation
            rotInputStream = new FileInputStream( tmpFile );
            // The written file is read back so the /Rotate entry can be changed on its page
            // dictionaries.
            PdfReader rotReader = new PdfReader( rotInputStream );

            for( int i=1; i<=rotatedPageNumbers.size(); i++ )
            {
                Integer eachPage = rotatedPageNumbers.get( i );

                // set the rotation on page i to the same value as the source pdf's page #eachPage
                int rot;
                // Only non-zero rotations are written. For example, source page 3 with rotation 90
                // gives its output page /Rotate 90.
                if ( (rot = reader.getPageRotation( eachPage )) != 0 ) {
                    rotReader.getPageN( i ).put( PdfName.ROTATE, new PdfNumber( rot ) );
                }
            }
            rotOutputStream = new FileOutputStream( rotFile );
            // Stamping with no other changes saves the edited page dictionaries to the returned
            // file.
            PdfStamper stamper = new PdfStamper( rotReader, rotOutputStream );
            stamper.close();
            rotReader.close();
            rotInputStream.close();

            return rotFile;
        } catch( BadPasswordException e )
        {
            throw new FeedbackException( e.getMessage(), e );
        } catch( Throwable e )
        {
            // Every failure, including runtime errors, is reported as a FeedbackException carrying
            // the original message.
            throw new FeedbackException( e.getMessage(), e );
        }
        finally
        {
            // close the Reader and Writer instances
            try
            {
                // Closing the model's reader here means this instance cannot read the source again
                // afterwards.
                reader.close();
            } catch( Exception e )
            {
                log.log( Level.SEVERE, "Could not close reader in finally block", e );
            }
            if( writer != null) {
                try
                {
                    writer.close();
                } catch( Exception e )
                {
                    log.log( Level.SEVERE, "Could not close writer in finally block", e );
                }
            }
            IOUtils.closeQuietly( tmpOutputStream );
            IOUtils.closeQuietly( rotInputStream );
            IOUtils.closeQuietly( rotOutputStream );
        }
    }

    /**
     * Parses a comma-separated page list with inclusive ranges, keeping order and duplicates. For
     * example, "2, 4-6,,9" gives [2, 4, 5, 6, 9]; empty parts are skipped. Anything else,
     * including a negative number, throws.
     */
    private Iterable<Integer> parsePageNumbers( String pageNumbers ) throws FeedbackException
    {
        List<Integer> result = new LinkedList<Integer>();
        String[] parts = pageNumbers.split( "," );
        for( String eachPart : parts )
        {
            eachPart = eachPart.trim();

            // The parts were already split on commas, so a match here holds only digits on each
            // side of the dash.
            Pattern rangePattern = Pattern.compile( "([0-9,]+)\\s*\\-\\s*([0-9,]+)" );
            Matcher rangeMatcher = rangePattern.matcher( eachPart );

            if ( eachPart.length() == 0 ) {
                continue;
            }
            else if ( rangeMatcher.matches() ) {
                // A reversed range such as "5-3" adds no pages at all; the loop simply never runs.
                int from = Integer.parseInt( rangeMatcher.group( 1 ) );
                int to = Integer.parseInt( rangeMatcher.group( 2 ) );
                for( int i=from; i<=to; i++ )
                {
                    result.add( i );
                }
            }
            else if ( eachPart.matches( "[0-9]+" ) ) {
                result.add( Integer.parseInt( eachPart ) );
            }
            else {
                throw new FeedbackException( "Invalid page number '" + eachPart + "'" );
            }
        }
        return result;
    }

    /**
     * Returns the document-info entries plus PageCount and FileLength as one JSON object. The
     * reader's info map is copied first so the added keys do not change the reader's own map.
     */
    public String getPDFAttributes()
    {
        HashMap map = new HashMap<Object,Object>( reader.getInfo() );
        map.put( "PageCount", reader.getNumberOfPages() );
        map.put( "FileLength", reader.getFileLength() );
        return new Gson().toJson( map, HashMap.class );
    }
}
