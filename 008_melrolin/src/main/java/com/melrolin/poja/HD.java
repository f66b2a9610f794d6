package com.melrolin.poja;

import java.awt.Dimension;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import lombok.SneakyThrows;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;

import com.melrolin.common.N;
import com.melrolin.common.Q;
import com.melrolin.common.T;
import com.melrolin.misc.Y;
import com.melrolin.poja.generalelmts.KI;
import com.melrolin.poja.generalelmts.LI;
import com.melrolin.poja.generalelmts.NI;
import com.melrolin.poja.generalelmts.NZ;
import com.melrolin.poja.script.D;
import com.melrolin.poja.script.Z;
import com.melrolin.ui.GZ;
import com.melrolin.ui.LZ;
import com.melrolin.ui.MZ;
import com.melrolin.ui.W;
import com.melrolin.ui.X;
import com.melrolin.util.V;

/**
 * <p>The PowerPoint Converter is the top-level class that drives the
 * conversion of PowerPoint files into player files.  Its functionality can be
 * thought to be divided into about five stages:
 * <li> recognize the PowerPoint file format
 * <li> create the appropriate renderer object
 * <li> create a destination graphical document
 * <li> write each slide's images and animations into the graphical document
 * <li> write out the "script" which describes the animation and narration
 *      (optional)
 */
public class HD implements KD, X, com.melrolin.poja.generalelmts.MI{

  static {
    // One-time initialization of DB.
    DB.I();
  }

  /**
   * Logger for this class.
   */
  private static final Logger log = Logger.getLogger(HD.class);

  private String path = null;
  private String fileName = null;
  private String baseName = null;
  String parentPath = null;

  private String message = null;
  private int slideCount = 0;
  private long width = 0;
  private long height = 0;
  private File inputFile;
  private File presentationFile;
  LD context = null;

  /** renderer for binary .ppt/.pps presentations */
  private FC pptRenderer = null;

  private NI slideRenderer = null;

  public static final String C =
    GF.Z("NO_SLIDES_MESSAGE");

  static final String EOF_MESSAGE =
    GF.Z("EOF_ENCOUNTERED");

  static final String PROBLEM_MESSAGE =
    GF.Z("PROBLEM_ENCOUNTERED");

  static final String WRONG_FORMAT_MESSAGE =
    GF.Z("WRONG_FILE_FORMAT_MESSAGE");

  static final String LINKED_AUDIO_NOT_FOUND_MESSAGE =
    GF.Z("LINKED_AUDIO_FILE_NOT_FOUND");

  static final String LINKED_AUDIO_CANNOT_READ_MESSAGE =
    GF.Z("LINKED_AUDIO_FILE_CANNOT_READ");

  static final String VIDEO_CANNOT_READ_MESSAGE =
    GF.Z("VIDEO_FILE_CANNOT_READ");

  static final String SHAPE_TRANSLATION_ERROR_MESSAGE =
    GF.Z("SHAPE_TRANSLATION_ERROR");

  static final String UNSUPPORTED_PICTURE_MESSAGE =
    GF.Z("UNSUPPORTED_PICTURE_FORMAT");

  static final String CANT_OVERWRITE_MESSAGE =
    GF.C("CANT_OVERWRITE_SCRIPT");
  private Vector listeners = new Vector();
  private com.melrolin.openxmldoc.C openXmlDoc;

  /** reporting flags; cleared for output types 2 and 3 */
  static int infoFlag = 23;

  /**
   * Instantiate the Converter.
   */
  public HD() {}

  public HD(LZ listener) {
    listeners.add(listener);
  }

  /**
   * Writes the converted document to the given stream, passing along the
   * message text set during conversion.
   * @param os the output stream to which the complete POJA graphical document
   * can be written
   */
  public final void I(OutputStream os) {
    if(slideRenderer != null) {
      slideRenderer.I(os, message);
    } else if(pptRenderer != null) {
      pptRenderer.L().I(os, message);
    }
  }

  /**
   *
   * @param result an instance of GZ meant to persist the operation's result
   *
   * @param name passed along unchanged; not used during conversion
   *
   * @param presTitle the title for the metadata
   *
   * @param presAuthor the author's name for the metadata
   *
   * @param keywords as a space-separated String, keywords to go into the
   * metadata
   *
   * @param embedded passed to the binary presentation renderer
   */
  public final Object I(GZ result, String name,
          String presTitle, String presAuthor,
          String keywords, boolean embedded) {
    return I(result, name, presTitle, presAuthor,
            keywords, embedded, true);
  }

  /**
   *
   * @param result an instance of GZ meant to persist the operation's result
   *
   * @param name passed along unchanged; not used during conversion
   *
   * @param presTitle the title for the metadata
   *
   * @param presAuthor the author's name for the metadata
   *
   * @param keywords as a space-separated String, keywords to go into the
   * metadata
   *
   * @param embedded passed to the binary presentation renderer
   *
   * @param renderSlides if true then all slide contents will be rendered
   * into visual elements
   */
  public final Object I(GZ result, String name,
          String presTitle, String presAuthor,
          String keywords, boolean embedded,
          boolean renderSlides) {
    Object returned = null;
    try {
      returned = process(result, name,
              presTitle, presAuthor, keywords, embedded, renderSlides,
              0, 0);
    } catch(Exception e) {
      // Any failure except an interruption still sends the "finished" event (102) so listeners can
      // close their progress display; the exception is then rethrown unchanged.
      if(!(e instanceof java.lang.InterruptedException))
        notifyFinished();
      throw e;
    }
    return returned;
  }

  private void reportInvalidFile() {
    I(0, null, WRONG_FORMAT_MESSAGE);
  }

  /**
   * Lets checked exceptions such as NF and IOException pass up from process without declaring
   * them, so the public I(...) overloads need no throws clause.
   */
  @SneakyThrows
  private Object process(GZ result, String name,
          String presTitle, String presAuthor,
          String keywords, boolean embedded,
          boolean renderSlides, int imageWidth, int imageHeight) {
    // keywords must be non-null; trim() runs before anything else, so null fails at once. The
    // title and author are needed non-null further down as well.
    keywords = keywords.trim();
    inputFile = (LD) result;
    presentationFile = ((LD) result).I();
    context = (LD) result;

    // Determine the quality to use on jpegs
    Object jpegQualityObject = ((LD) result)
            .I(102);

    // Every option read from the LD uses the same rule: a missing value (null) means the default
    // shown here. A value of the wrong type fails on the cast.
    int jpegQuality = jpegQualityObject != null ?
        ((Integer) jpegQualityObject).intValue() : 77;

    // Determine whether or not to recompress jpegs
    Object jpegRecompressingObject = ((LD) result)
            .I(103);

    boolean recompressJpegs = jpegRecompressingObject != null ?
        ((Boolean) jpegRecompressingObject).booleanValue() : true;

    Object soundWaitSlideObject = ((LD) result)
            .I(109);

    boolean includeSoundWaitSlide = soundWaitSlideObject != null ?
        ((Boolean) soundWaitSlideObject).booleanValue() : true;

    Object soundWaitAnimationObject = ((LD) result)
            .I(110);

    boolean includeSoundWaitAnimation = soundWaitAnimationObject != null ?
        ((Boolean) soundWaitAnimationObject).booleanValue() : true;

    // Should we incorporate the PowerPoint hyperlinks?
    Object hyperlinksObject = ((LD) result)
            .I(104);

    boolean incorporateHyperlinks = hyperlinksObject != null ?
        ((Boolean) hyperlinksObject).booleanValue() : true;

    // Should we incorporate the .ppt hyperlinks?
    Object pptHyperlinksObject = ((LD) result)
            .I(132);

    boolean useHTMLLinks = pptHyperlinksObject != null ?
        ((Boolean) pptHyperlinksObject).booleanValue() : false;
    
    // Extra option flag
    Object extraOptionObject = ((LD) result)
            .I(3);

    boolean extraFlag = extraOptionObject != null ?
        ((Boolean) extraOptionObject).booleanValue() : false;
    
    // now save off the metadata
    message = "";
    String productName = HF.A();
    boolean applyRights = true;
    boolean freeRights = !T.Z();
    N metadata = Q.I(
            presTitle, presAuthor, productName,
            HF.I(), keywords, applyRights, freeRights);
    int metadataResult = metadata.B();
    // retry with the alternate product tags
    if (metadataResult == 666568) {
      metadata = Q.I(
              presTitle, presAuthor, HF.M(),
              HF.I(), keywords, applyRights, freeRights);
      metadataResult = metadata.B();
    }
    if (metadataResult == 666568) {
      metadata = Q.I(
              presTitle, presAuthor, HF.N(),
              HF.I(), keywords, applyRights, freeRights);
      metadataResult = metadata.B();
    }

    Object outputTypeObject = ((LD) result)
            .I(116);

    int outputType = outputTypeObject != null ?
        ((Integer) outputTypeObject).intValue() :
        0;

    boolean mobile = outputType == 2;

    // Only in these cases is message set to the trimmed title, plus the author on a new line when
    // one is given. Otherwise message stays "" and that is what goes to the renderer and to
    // I(OutputStream).
    if ((metadataResult == 826971 &&
            !metadata.J())
            || (mobile && metadataResult == 667665 &&
            !metadata.J())) {
      message = presTitle.trim();
      message += (presAuthor.length() > 0) ? "\n" + presAuthor : "";
    }

    // check if "click" is enabled
    Object animateOnClickObject = ((LD) result)
            .I(106);

    // The stored option is inverted here: an option value of true turns animate-on-click off, and
    // a missing option also leaves it off.
    boolean animateOnClick = animateOnClickObject != null ?
        !((Boolean) animateOnClickObject).booleanValue() : false;

    Object writeScriptObject = ((LD) result)
            .I(111);

    boolean writeScript = writeScriptObject != null ?
        ((Boolean) writeScriptObject).booleanValue() : false;

    Object writeMultipleScriptFilesObject = ((LD) result)
            .I(112);

    boolean writeMultipleScriptFiles = writeMultipleScriptFilesObject != null ?
        ((Boolean) writeMultipleScriptFilesObject).booleanValue() : false;

    Object writeNotesPageAsHtmlFileObject = ((LD) result)
            .I(113);

    boolean writeNotesAsHtml = writeNotesPageAsHtmlFileObject != null ?
        ((Boolean) writeNotesPageAsHtmlFileObject).booleanValue() : false;

    Object writeNotesPageAsTextFileObject = ((LD) result)
            .I(114);

    boolean writeNotesAsText = writeNotesPageAsTextFileObject != null ?
        ((Boolean) writeNotesPageAsTextFileObject).booleanValue() : false;

    Object use2000TimingsObject = ((LD) result)
            .I(120);

    boolean use2000Timings = use2000TimingsObject != null ?
        ((Boolean) use2000TimingsObject).booleanValue() : false;

    Object soundFadeObject = ((LD) result)
            .I(123);

    boolean soundFadeInOut = soundFadeObject != null ?
        ((Boolean) soundFadeObject).booleanValue() : false;

    Object alwaysRecompressObject = ((LD) result)
            .I(124);

    boolean alwaysRecompress = alwaysRecompressObject != null ?
        ((Boolean) alwaysRecompressObject).booleanValue() : false;

    Object masBuffSizeObject = ((LD) result)
            .I(121);

    int masBuffSize = masBuffSizeObject != null ?
        ((Integer) masBuffSizeObject).intValue() : 256;

    Object masterQualityObject = ((LD) result)
            .I(122);

    int masterQualityInt;

    if(masterQualityObject != null) {
      String masterQuality = (String) masterQualityObject;
      // The option is held as a String. A non-numeric value throws NumberFormatException, which
      // ends the conversion.
      masterQualityInt = Integer.parseInt(masterQuality);
    } else {
      masterQualityInt = 15;
    }

    Object altTempoObject = ((LD) result).I(126);

    int altTempo = altTempoObject != null ?
        ((Integer) altTempoObject).intValue() : 15;

    Object linkedAudioFormatObject = ((LD) result)
            .I(8);

    int linkedAudioFormat = linkedAudioFormatObject != null ?
        ((Integer) linkedAudioFormatObject).intValue() :
        1;

    // Format 0 overrides both sound-wait options, whatever was set for 109 and 110.
    if(linkedAudioFormat == 0) {
      // With sound format 0, don't include sound wait slides
      // or animations
      includeSoundWaitSlide = false;
      includeSoundWaitAnimation = false;
    }

    Object jpegNotesObject = ((LD) result)
            .I(127);

    boolean renderNotes = jpegNotesObject != null ?
        ((Boolean) jpegNotesObject).booleanValue() : false;

    Object includeFilmstripObject = ((LD) result)
            .I(107);

    boolean includeFilmstrip = includeFilmstripObject != null ?
        ((Boolean) includeFilmstripObject).booleanValue() : false;

    Map alternatesMap = (Map) ((LD) result)
            .I(128);


    // These two options are unboxed directly with no default, so they must be present in the LD or
    // a NullPointerException follows.
    boolean includeShowmateSlideTextView = (Boolean) ((LD) result)
            .I(133);


    boolean includeShowmateSlideNotesView = (Boolean) ((LD) result)
            .I(134);

    int retval = 2;
    File inputFile = this.inputFile;
    path = inputFile.getAbsolutePath();
    fileName = inputFile.getName();
    parentPath = inputFile.getAbsoluteFile().getParent();
    // Only ".ppt" is stripped, four characters: "talk.ppt" becomes "talk". Any other name, such as
    // "talk.pptx", is kept whole as the base name.
    if (fileName.toLowerCase().endsWith(".ppt")) {
      baseName = new String(fileName.substring(0, fileName.length() - 4));
    } else {
      baseName = new String(fileName);
    }

    Dimension dimension = new Dimension();
		
    Hashtable hyperlinks = null;
    // .pptx files always take the HTML-link path. A .ppt file takes it only when option 132 is
    // set. Links already held by the LD are reused instead of being scanned again.
    if ((useHTMLLinks && fileName.toLowerCase().endsWith(".ppt")) ||
            fileName.toLowerCase().endsWith(".pptx")) {
      useHTMLLinks = true;

      hyperlinks = ((LD) result).K();
      
      if (hyperlinks == null) {
        try {
          com.melrolin.hyperlinks.I findHyperlinks = null;
          
          findHyperlinks = new com.melrolin.hyperlinks.I((LD) result);
          
          if (findHyperlinks != null) {
            hyperlinks = findHyperlinks.I();
            findHyperlinks.B();
          }
        } catch (IOException e) {
          e.printStackTrace();
          reportInvalidFile();
          // retval 1 maps to MZ(2) at the end, unless a renderer later overwrites retval.
          retval = 1;
        }
      }
    }

    log.info("Processing " + this.inputFile);
    // openPresentation sets slideCount as a side effect and returns null for binary files. A null
    // pptx therefore means the binary pptRenderer path below.
    KI pptx = (KI) openPresentation(this.inputFile);

    int slideCount = this.slideCount;

    if(slideCount <= 0) {
      closeOpenXmlDoc();
      I(0, null, C);
      throw new NF(C);
    }

    if(pptx != null) {
      width = pptx.E();
      height = pptx.G();
    } else {
      // The binary renderer's sizes are divided by 8, for example 5760 becomes 720.
      width = pptRenderer.B() / 8;
      height = pptRenderer.D() / 8;
    }

    dimension.setSize(width, height);

    int maxSlideWidth = ((LD) result).G();
    int maxSlideHeight = ((LD) result).E();

    int imageResolutionWidth = -1;
    int imageResolutionHeight = -1;

    // Output types 2 and 3 force an 800x600 slide box. The LD's own maximum size then becomes the
    // effective image resolution instead.
    boolean fixedSize = (outputType == 2) || (outputType == 3);
    boolean do16Bit = false;
    boolean limitImageSize = false;

    if(fixedSize) {
      // output types 2 and 3 render at 800x600 with 16 bit, size-limited
      // images
      maxSlideWidth = 800;
      maxSlideHeight = 600;

      imageResolutionWidth = ((LD) result).G();
      imageResolutionHeight = ((LD) result).E();

      // infoFlag is static, so once cleared it stays 0 for every later conversion in this JVM.
      infoFlag = 0;

      do16Bit = true;
      limitImageSize = true;
    }

    // -1 means no maximum was set, so the dimension falls back to the presentation's own size.
    if((maxSlideWidth != -1) &&
            (maxSlideHeight != -1)) {
      dimension.setSize(maxSlideWidth, maxSlideHeight);
    } else {
      dimension.setSize(this.width, this.height);
    }

    if (renderSlides) {
      if (includeFilmstrip && maxSlideHeight != -1) {
        // The filmstrip takes 24 rows from the image height only: 600 becomes 576. The dimension
        // set above keeps the full height.
        maxSlideHeight -= 24;
      }

      if (imageWidth != 0 && imageHeight != 0) {
        // if the requested image orientation differs from the slide
        // orientation, swap the requested width and height
        if (((width >= height) ^ (imageWidth >= imageHeight))) {
          int tmp = imageHeight;

          imageHeight = imageWidth;
          imageWidth = tmp;
        }
      } else {
        imageHeight = maxSlideHeight;
        imageWidth = maxSlideWidth;
      }
      Object hyperlinkSettings = null;

      // hyperlinkSettings is either the link Hashtable or a Boolean flag, and the renderer gets
      // whichever applies.
      if(useHTMLLinks && hyperlinks != null)
        hyperlinkSettings = hyperlinks;
      else
        hyperlinkSettings = new Boolean(incorporateHyperlinks);

      Hashtable destRenderingOptions = new Hashtable();

      destRenderingOptions.put("jpegQuality", jpegQuality);
      destRenderingOptions.put("recompressJpegs", recompressJpegs);
      destRenderingOptions.put("soundFormat", linkedAudioFormat);
      destRenderingOptions.put("tempo", altTempo);

      destRenderingOptions.put("includeSoundWaitSlide", includeSoundWaitSlide);
      destRenderingOptions.put("includeSoundWaitAnimation",
        includeSoundWaitAnimation);

      destRenderingOptions.put("maxSlideWidth", imageWidth);
      destRenderingOptions.put("maxSlideHeight", imageHeight);

      destRenderingOptions.put("effectiveImageResolutionWidth",
        imageResolutionWidth);

      destRenderingOptions.put("effectiveImageResolutionHeight",
        imageResolutionHeight);

      destRenderingOptions.put("do16BitImages", do16Bit);
      destRenderingOptions.put("dimension", dimension);
      destRenderingOptions.put("limitImageSize", limitImageSize);
      destRenderingOptions.put("includeShowmateSlideTextView", includeShowmateSlideTextView);
      destRenderingOptions.put("includeShowmateSlideNotesView", includeShowmateSlideNotesView);
      destRenderingOptions.put("use2000Timings", use2000Timings);
      destRenderingOptions.put("useAnimateOnClick", animateOnClick);
      destRenderingOptions.put("hyperlinkSettings", hyperlinkSettings);

      // The renderer reports warnings and slide problems back through this object's I(...)
      // methods.
      destRenderingOptions.put("warningTracker", this);
      destRenderingOptions.put("embedNotes", renderNotes);
          
      if(pptx != null) {
        slideRenderer = new QF(pptx,
                destRenderingOptions);

        slideRenderer.I(this);

        try {
          retval = slideRenderer.B();
        } catch(Exception e) {
          // The OOXML document is closed before rethrowing, so a failed render does not leave the
          // source file open.
          getName(0, e, PROBLEM_MESSAGE);

          if (openXmlDoc != null) {
            openXmlDoc.close();
            openXmlDoc = null;
          }

          log.debug("Exception during rendering: ", e);
          throw new NF(PROBLEM_MESSAGE);
        }

        if(writeScript) {
            writeScript(pptx, writeMultipleScriptFiles);
        }

        if(writeNotesAsHtml) {
          writeNotesHtml(pptx);
        }

        if(writeNotesAsText) {
          writeNotes(pptx);
        }
      } else {
        pptRenderer.I(destRenderingOptions);

        retval = pptRenderer.I(
            presentationFile,
            message, embedded, renderNotes);

        if(writeScript) {
          writeScript(writeMultipleScriptFiles);
        }

        if(writeNotesAsHtml) {
          writeNotesHtml();
        }

        if(writeNotesAsText) {
          writeNotesText();
        }
      }
    }

    // Pass the collected media clips back to the result.
    NI slideRenderer = this.slideRenderer != null ?
        this.slideRenderer : pptRenderer != null ?
        pptRenderer.L() : null;

		if (slideRenderer != null) {
			// Each collected media clip is handed to the LD, and the LD's flag is set once per
			// clip.
			ArrayList allMedia = (ArrayList) slideRenderer.Z();
			for (Iterator iter = allMedia.iterator(); iter.hasNext();) {
				NZ clip = (NZ) iter.next();
				((LD) result).I(clip
						.C(), clip.I(), clip.B(), clip
						.Z());
				((LD) result).I(true);
			}
		}
    // The finished event goes out before the OOXML document is closed. On success that document is
    // closed only here.
    notifyFinished();
    
    if (openXmlDoc != null) {
      openXmlDoc.close();
      openXmlDoc = null;
    }

    // retval 0 gives the rendered Dimension. 1 gives MZ(2), 3 gives MZ(0) and 4 gives MZ(5). Any
    // other value, including the initial 2, gives MZ(3).
    return ((retval == 0) ? dimension :
      (retval == 1 ? new MZ(2) :
      (retval == 3 ? new MZ(0) :
        (retval == 4 ? new MZ(5) :
          new MZ(3)))));
  }

  /**
   * Open a presentation represented by the given file
   *
   * @param file the presentation to be opened
   * @return the object representing the presentation
   * @throws com.melrolin.poja.NF if a problem was encountered in loading the presentation
   */
  private LI openPresentation(File file) throws NF {
    LI slideshow = null;

    if (file != null) {
      String lcName = file.getName().toLowerCase();

      // Simply check the lowercase filename for a .ppt
      // or .pps extension.  If found, load the binary presentation.
      if (lcName.endsWith(".ppt") || lcName.endsWith(".pps") ||
              (lcName.endsWith("") && 
                      !lcName.endsWith(".pptx") 
                              && !lcName.endsWith(".ppsx") 
                                      && T.Z())) {
        slideshow = openBinary(file);
      }

      else if (lcName.endsWith(".pptx") || lcName.endsWith(".ppsx")) {
        slideshow = openXml(file);

        if (slideshow instanceof KI) {
          // Five characters are stripped: "deck.pptx" becomes "deck". The name is already
          // lower-cased.
          String fName = lcName.substring(0, lcName.length() - 5);
          ((KI) slideshow).C(fName);
          this.slideCount =
            ((KI) slideshow).B();
          // Sends the first progress event (slide 0) once the slide count is known.
          I(0);
        } 
      }
    }

    return slideshow;
  }

  /**
   * Open an OOXML-based presentation represented by the given file
   *
   * @param file the OOXML-based presentation to be opened
   * @return the object representing the presentation
   * @throws com.melrolin.poja.NF if a problem was encountered in loading the presentation
   */
  private LI openXml(File file) throws NF {
    try {
      this.openXmlDoc = new com.melrolin.openxmldoc.C(file);
      com.melrolin.openxmldoc.pptx.slides.T reader =
        new com.melrolin.openxmldoc.pptx.slides.T(openXmlDoc);
      
      return reader.I();
    } catch (IOException e) {
      closeOpenXmlDoc();
      reportInvalidFile();
      throw new NF("The source presentation file is invalid.");
    } catch (XmlException e) {
      closeOpenXmlDoc();
      reportInvalidFile();
      throw new NF("The source presentation file is invalid.");
    }
  }

  @SneakyThrows
  private void closeOpenXmlDoc() {
    if (openXmlDoc != null) {
      openXmlDoc.close();
      openXmlDoc = null;
    }
  }

  @SneakyThrows
  private LI openBinary(File file) {
    LI slideShow = null;
    Y is = null;

    try {
      com.melrolin.misc.V ole;

      try {
        ole = new com.melrolin.misc.V(this.path);
      } catch (IOException ioe) {
        reportInvalidFile();
        throw new NF("The source presentation file is invalid.");
      }
      
      String streamName = "PowerPoint Document";
      ole.C();

      // Walks the OLE directory until Z() returns 0, taking the first entry named "PowerPoint
      // Document".
      for(int n = ole.Z(); n != 0; n = ole.Z()) {
        if(streamName.equals(ole.I())) {
          is = ole.I(n);

          break;
        }
      }

      if(is == null) {
        reportInvalidFile();
        throw new NF("The source presentation file is invalid.");
      }

      TF dis = new TF(is);

      // The first value read from the stream must be 1000. Anything else is rejected as an invalid
      // file.
      int magic_num_of_recent_document = dis.C();

      // The document must carry the expected ID 1000 (0x3e8).
        if (magic_num_of_recent_document != 1000) {
            reportInvalidFile();
            throw new NF("The source presentation file is invalid.");
        }

      // The stream is rewound to offset 0 before each pass: creating the renderer, counting
      // slides, then reading the content.
      MJ.I(is, 0L);
      pptRenderer = new FC(this, ole, baseName);

      MJ.I(is, 0L);
      slideCount = pptRenderer.Z(is);

      if(slideCount <= 0) {
        I(0, null, C);
        throw new NF(C);
      }

      I(0);

      MJ.I(is, 0L);

      try {
        pptRenderer.C(is);
      } catch(Exception e) {
        getName(pptRenderer.Z() + 1, e, PROBLEM_MESSAGE);

        throw e;
      }
    } catch(IOException ioe) {
      log.debug("File read problem while processing file.");
      log.debug("IOException: " + ioe.getMessage());

      // An EOFException is reported with the end-of-file message. Every IOException is rethrown
      // either way.
      if(ioe instanceof EOFException) {
        getName(0, ioe, EOF_MESSAGE);
        throw ioe;
      } else {
        throw ioe;
      }
    }

    // slideShow is never assigned, so the binary path always returns null and callers rely on
    // pptRenderer instead.
    return slideShow;
  }

  private void writeScript(boolean alternate) {
    String baseScriptName = context.F();
    String scriptFileName = V.I(baseScriptName,
      "-script.txt");

    // Write out the script file in the proper location.
    File scriptFile = new File(presentationFile.getParent(),
      scriptFileName);

    // An existing read-only script is not overwritten. Output goes to "<name>-script.new.txt" and
    // a warning is raised.
    if(scriptFile.exists() && !scriptFile.canWrite()) {
      // Show an overwrite warning
      scriptFileName = V.I(baseScriptName,
        "-script.new.txt");

      scriptFile = new File(presentationFile.getParent(),
        scriptFileName);

      I(new W(null,
        CANT_OVERWRITE_MESSAGE +
        scriptFileName,
        1));
    }

    Z.I(pptRenderer,
      scriptFile,
      alternate,
      presentationFile);
  }

  private void writeScript(KI slideshow,
    boolean alternate) {
    String baseScriptName = context.F();
    String scriptFileName = V.I(baseScriptName,
      "-script.txt");

    // Write out the script file in the proper location.
    File scriptFile = new File(presentationFile.getParent(),
      scriptFileName);

    if(scriptFile.exists() && !scriptFile.canWrite()) {
      // Show an overwrite warning
      scriptFileName = V.I(baseScriptName,
        "-script.new.txt");

      scriptFile = new File(presentationFile.getParent(),
        scriptFileName);

      I(new W(null,
        CANT_OVERWRITE_MESSAGE +
        scriptFileName,
        1));
    }

    Z.I(slideshow,
      scriptFile,
      alternate,
      presentationFile);
  }

  private void writeNotes(KI renderer) {
    String scriptFileName = context.F();
    scriptFileName = V.I(scriptFileName,
      "-notes.txt");

    // Write out the notes text file.
    File scriptFile = new File(presentationFile.getParent(),
      scriptFileName);

    D.I(renderer,
      new com.melrolin.poja.script.C(scriptFile));
  }

  private void writeNotesText() {
    // Write a notes text file from the binary presentation renderer
    String scriptFileName = context.F();
    scriptFileName = V.I(scriptFileName,
      "-notes.txt");

    // Write out the notes text file.
    File scriptFile = new File(presentationFile.getParent(),
      scriptFileName);

    D.I(pptRenderer,
      new com.melrolin.poja.script.C(scriptFile));
  }

  private void writeNotesHtml(KI renderer) {
    String scriptFileName = context.F();
    scriptFileName = V.I(scriptFileName,
      "-notes.html");

    // Write out the notes HTML file.
    File scriptFile = new File(presentationFile.getParent(),
      scriptFileName);

    D.I(renderer,
      new com.melrolin.poja.script.I(scriptFile));
  }

  private void writeNotesHtml() {
    // Write an HTML notes file from the binary presentation renderer
    String scriptFileName = context.F();
    scriptFileName = V.I(scriptFileName,
      "-notes.html");

    // Write out the notes HTML file.
    File scriptFile = new File(presentationFile.getParent(),
      scriptFileName);

    D.I(pptRenderer,
      new com.melrolin.poja.script.I(scriptFile));

  }

  public final boolean I(int finishedSlide) {
    return dispatch(new AF(this, 101, null,
      null, finishedSlide, slideCount, (int) width,
      (int) height));
  }

  private final boolean notifyFinished() {
    return dispatch(new AF(this, 102, null,
      null, slideCount, slideCount, (int) width,
      (int) height));
  }

  private final boolean dispatch(AF msg) {
    // all clients, multiple return implies some failures
    boolean result = true;
    // Iterates over a copy so listeners may add or remove themselves during dispatch. Every
    // listener is called even after one returns false.
    for (Iterator iter = ((Vector) listeners.clone()).iterator();
        iter.hasNext();) {
      if(!((LZ) iter.next()).I(msg)) {
        result = false;
      }
    }

    return result;
  }

  public final int I() {
    return slideCount;
  }

  /**
   * Reports are dropped until process has set context.
   */
  public final void I(int slideNum, Exception problem,
                      String reportString, int status) {
    if (context != null)
      context.I(new LF(slideNum, problem, reportString, status));
  }

  public final void I(W warning) {
    if (context != null)
      context.I(warning);
  }
  
  public final void I(int slideNum, Exception problem,
                      String reportString) {
    // Status 1 is used for ordinary reports and status 2 for problems reported through getName.
    I(slideNum, problem, reportString, 1);
  }

  public final void getName(int slideNum, Exception problem,
                      String reportString) {
    I(slideNum, problem, reportString, 2);
  }

  final static int getInfoFlag() {
    return infoFlag;
  }

  public final boolean Z(int status) {
    return I(status);
  }
}
