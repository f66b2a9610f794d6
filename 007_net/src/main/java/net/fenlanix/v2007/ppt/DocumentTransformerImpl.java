/*
 * Implements a conversion job by handing the XHTML transformation and observer registration to a
 * single Handler. It also builds a JPEG preview from the HTML slide files that the Handler reads
 * back from the output directory. createPreviewImage renders only the first stream found and
 * stores it in the unit as "preview.jpg". The private helpers read an HTML file, swap list-style
 * image references for a disc bullet and strip characters XML does not allow. The renderer then
 * gets the result as an in-memory UTF-8 stream.
 */
package net.fenlanix.v2007.ppt;

import java.awt.image.RenderedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import javax.imageio.ImageIO;

import net.fenlanix.common.IConversionJob;
import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageRenderer;
import net.fenlanix.util.Utils;
import net.fenlanix.v2003.ppt.util.FormatUtil;

public class DocumentTransformerImpl extends IConversionJob {
    /**
     * One Handler per job, shared by transformDocument, addObserver and createPreviewImage.
     */
    Handler handler = new Handler();

    @Override
    public void transformDocument(IOUnit unit) throws XHTMLConversionException {
        handler.transformDocument(unit);
    }

    @Override
    public void addObserver(Observer observer) {
        handler.addObserver(observer);
    }

    private RenderedImage createImage(IOUnit source, float dpi) throws Exception {
        // Always renders slide1.html from the output directory and sets the renderer's base URL to
        // that directory.
        File f = new File(FileUtilities.getOutDir() + "/slide1.html");
        InputStream is = getCleansedStream(f);
        ImageRenderer renderer = new ImageRenderer(is, dpi);
        renderer.setBaseUrl(FileUtilities.getOutDir());
        return renderer.renderPage();
    }

    private InputStream getCleansedStream(File f) throws PreviewCreationException {
        try {
            // Reads the file as UTF-8 line by line and rebuilds it with "\n" endings. Any failure
            // in reading, replacing or encoding becomes a PreviewCreationException.
            FileInputStream fis = new FileInputStream(f);
            DataInputStream in = new DataInputStream(fis);
            BufferedReader bReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String str = null;
            StringBuffer contents = new StringBuffer();
            while ((str = bReader.readLine()) != null) {
                // replaceLiImageRef rewrites one occurrence per call, so the loop repeats until no
                // "list-style-image:url(" is left on the line.
                while (str.indexOf("list-style-image:url(") != -1) {
                    str = replaceLiImageRef(str);
                }
                contents.append(str + "\n");
            }
            String _final = Utils.stripNonValidXMLCharacters(contents.toString());
            return new ByteArrayInputStream(_final.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new PreviewCreationException("failed in getting document preview stream", e);
        }
    }

    private String replaceLiImageRef(String str) {
        // The search for "')" starts at the matched property, so a quote-paren earlier on the line
        // is not used as the end.
        int idx = str.indexOf("list-style-image:url(");
        int idx1 = str.indexOf("')", idx);
        str = str.substring(0, idx) + "list-style-type:disc" + str.substring(idx1 + 1);
        return str;
    }

    private RenderedImage createImage(ByteArrayInputStream bis, float dpi) throws Exception {
        // This overload first passes the stream through FormatUtil's cleansing before rendering.
        ImageRenderer renderer = new ImageRenderer(FormatUtil.getCleansedStream(bis), dpi);
        return renderer.renderPage();
    }

    @Override
    public void createPreviewImage(IOUnit source, float dpi) throws PreviewCreationException {
        // Count starts at 1, so the temporary file prefix is "pageImage1".
        int count = 1;
        try {
            // If the Handler finds no slide files, the list is empty and no preview is added,
            // without an error.
            List<ByteArrayInputStream> biss = handler.getPreviewStreams();
            Iterator iterator = biss.iterator();
            // only the first slide is rendered as the preview
            if (iterator.hasNext()) {
                ByteArrayInputStream bis = (ByteArrayInputStream) iterator.next();
                RenderedImage image = createImage(bis, dpi);
                File imageFile = File.createTempFile("pageImage" + count, ".jpg");
                ImageIO.write(image, "jpeg", imageFile);
                FileUtilities.addFile("preview.jpg", imageFile, source);
                count++;
            }
        } catch (Exception e) {
            throw new PreviewCreationException("error in rendering image", e);
        }
    }
}
