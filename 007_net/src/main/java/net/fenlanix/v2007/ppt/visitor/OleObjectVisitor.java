package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.presentationml.x2006.main.CTOleObject;

/**
 * This class represents an OLE object block in the pptx file
 */
public class OleObjectVisitor extends AbstractReader {

    /**
     * Processes an OLE object
     *
     * @param oleObj     the OLE object
     * @param elem       the current XHTML element where to place the contents
     * @param params     extra parameter
     * @param dispatcher the Dispatcher
     * @return the given XHTML element that enclose the contents
     * @throws XHTMLConversionException if there's a processing error
     */
    public Element process(CTOleObject oleObj, Element elem,
                           final HashMap params, final Dispatcher dispatcher) throws XHTMLConversionException {

        return elem;
    }

    /**
     * Generates the img src
     */
    private String getImageSource(CTOleObject oleObj, String imageSrc, HashMap params) throws XHTMLConversionException {
        String imageLoc = null;
        if (imageLoc == null) {
            return null;
        }
        imageLoc = imageLoc.substring(imageLoc.lastIndexOf('/') + 1);

        return imageLoc;
    }

    /**
     * Generates image style
     */
    private String getImageStyle(CTOleObject oleObj, HashMap params) {

        StringBuffer buffer = new StringBuffer();
        // Unlike pictures, OLE images are positioned absolutely and get only a size, with no left
        // or top.
        buffer.append("position:absolute;");

        buffer.append("width:");
        buffer.append(getSize(oleObj.getImgW()) + "pt;");
        buffer.append("height:");
        buffer.append(getSize(oleObj.getImgH()) + "pt;");

        // header/footer
        boolean masterFlag = isRenderingSlideMaster(params);
        if (masterFlag) {
            buffer.append("z-index:2;");
        } else {
            buffer.append("z-index:10;");
        }

        return buffer.toString();
    }

}
