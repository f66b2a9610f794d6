package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.Rectangle;
import net.fenlanix.v2007.ppt.Dispatcher;
import net.fenlanix.v2007.ppt.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPicture;

/**
 * This class represents a picture block in the pptx file
 */
public class PictureVisitor extends AbstractReader {

    /**
     * Processes a picture
     *
     * @param pic        the picture object
     * @param elem       the current XHTML element where to place the contents
     * @param params     extra parameter
     * @param dispatcher the Dispatcher
     * @return the given XHTML element that enclose the contents
     * @throws XHTMLConversionException if there's a processing error
     */
    public Element process(CTPicture pic, Element elem,
                           final HashMap params, final Dispatcher dispatcher) throws XHTMLConversionException {

        // Only a MultiPartElement can hold children, so anything else is returned unchanged. The
        // cast below also requires elem to be a div.
        if (!(elem instanceof MultiPartElement)) {
            return elem;
        }
        img image = new img();

        String style = getImageStyle(pic.getSpPr(), params);
        // Layout sizes are divided by 8 and slide sizes by 12696. For example, cx 2201636 gives
        // 173 pt. Without an xfrm in spPr, both sizes are 0.
        int factor = isRenderingLayout(params) ? 8
                : IReaderConstants.EMU_TO_PT;
        long width = pic.getSpPr().getXfrm() == null ? 0 : (pic.getSpPr().getXfrm().getExt().getCx() / factor);
        long height = pic.getSpPr().getXfrm() == null ? 0 : (pic.getSpPr().getXfrm().getExt().getCy() / factor);
        String src = getImageSource(pic.getBlipFill(), params, width, height, image);

        image.setStyle(style);
        // Anything dispatched next is placed in the image until a caller resets the current
        // element.
        dispatcher.setCurrentElement(image);

        image.setSrc(src);

        ((div) elem).addElement(image);

        return elem;
    }

    /**
     * Generates image style
     */
    private String getImageStyle(CTShapeProperties props, HashMap params) {

        // When there is no enclosing group, the offset is zero.
        Rectangle r = peekGroupShapeRect(params);
        if (r == null) {
            r = new Rectangle(0, 0, 0, 0);
        }
        StringBuffer buffer = new StringBuffer();
        // most use the next tag: <a:ext cx="2201636" cy="1587500"/>
        // sometime pict
        // sometime off&ext: <p:grpSpPr><a:xfrm><a:off x="2270760" y="25296"/><a:ext cx="4602480" cy="3453360"/><a:chOff
        // x="2270760" y="25296"/><a:chExt cx="4603151" cy="3452863"/></a:xfrm></p:grpSpPr>
        double factor = isRenderingLayout(params) ? 8.0
                : IReaderConstants.EMU_TO_PT;
        if (props.getXfrm() != null) {
            // When both extents are under 12696 they are taken as small-unit coordinates and
            // divided by 8, even on a slide.
            if (props.getXfrm().getExt().getCx() < IReaderConstants.EMU_TO_PT
                    && props.getXfrm().getExt().getCy() < IReaderConstants.EMU_TO_PT) {
                factor = 8.0;
            }
            buffer.append("position:absolute;");

            buffer.append("left:");
            // The group rect is already in points, so it is combined after the conversion.
            buffer.append(getSize(props.getXfrm().getOff().getX() / factor) + r.getLeft() + "pt;");
            buffer.append("top:");
            buffer.append(getSize(props.getXfrm().getOff().getY() / factor) + r.getTop() + "pt;");
            buffer.append("width:");
            buffer.append(getSize(props.getXfrm().getExt().getCx() / factor) + "pt;");
            buffer.append("height:");
            buffer.append(getSize(props.getXfrm().getExt().getCy() / factor) + "pt;");
        }

        // header/footer
        boolean masterFlag = isRenderingSlideMaster(params);
        if (masterFlag) {
            buffer.append("z-index:2;");
        } else {
            buffer.append("z-index:10;");
        }

        return buffer.toString();
    }

    /**
     * Generates the img src
     *
     * @throws XHTMLConversionException if the image cannot be read
     */
    private String getImageSource(CTBlipFillProperties blipFillProperties, HashMap params, long width, long height,
                                  img image) throws XHTMLConversionException {
        String currSldId = (String) params.get(IReaderConstants.CURRENT_SLIDE_ID);
        PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());

        // The embed id is a relationship id, resolved against the current slide's part.
        String imageSrc = blipFillProperties.getBlip().getEmbed();
        String imageLoc = reader.getImage(reader.getSlideLocation(currSldId), imageSrc, params, width, height, image);
        // Keeps only the file name. With no '/', lastIndexOf gives -1 and the whole string is
        // kept.
        imageLoc = imageLoc.substring(imageLoc.lastIndexOf('/') + 1);

        return imageLoc;
    }

}
