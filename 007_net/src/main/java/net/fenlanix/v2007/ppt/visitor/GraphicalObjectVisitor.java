package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObjectData;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTable;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTOleObjectImpl;
import org.w3c.dom.Node;

/**
 * Reader for graphical objects such as tables, OLE objects and embedded
 * pictures
 */
public class GraphicalObjectVisitor extends AbstractReader {

    /**
     * This method will process a table or dispatch the element to the necessary
     * elements reader
     *
     * @param graphicalObject the graphical object
     * @param elem            the XHTML element where the contents will be placed
     * @param params          a map with extra parameter
     * @param dispatcher      the dispatcher
     * @return the XHTML element where the contents will be placed
     * @throws XHTMLConversionException if there's a processing error
     */
    public Element process(CTGraphicalObject graphicalObject, final Element elem,
                           final HashMap params, final Dispatcher dispatcher) throws XHTMLConversionException {

        // Table
        CTGraphicalObjectData graphicalObjectData = graphicalObject.getGraphicData();
        // Each child of the graphic data is handled by its type; children of any other type are
        // skipped.
        XmlObject[] tablesList = XMLBeansUtil.getChildElements(graphicalObjectData);
        for (int count = 0; count < tablesList.length; count++) {
            if (tablesList[count] instanceof CTTable) {
                CTTable cttable = (CTTable) tablesList[count];
                // Tables and OLE objects go through the dispatcher with the same params; this
                // method does not place their output into elem.
                dispatcher.visit(cttable, params);
            } else if (tablesList[count] instanceof CTOleObjectImpl) {
                CTOleObjectImpl oleObject = (CTOleObjectImpl) tablesList[count];
                dispatcher.visit(oleObject, params);
            } else if (tablesList[count] instanceof XmlAnyTypeImpl) {
                XmlAnyTypeImpl anyType = (XmlAnyTypeImpl) tablesList[count];
                try {
                    // Any exception while reading the picture is caught here, so a picture missing
                    // an expected node or attribute is dropped without stopping the conversion.
                    parseAnyType(anyType, params, (MultiPartElement) elem);
                } catch (Exception e) {
                    // ignore for now
                }
            }
        }
        return elem;
    }

    /**
     * Expects p:pic holding a:blip with r:embed, and p:spPr/a:xfrm holding a:off (x, y) and a:ext
     * (cx, cy). A missing attribute makes getNamedItem return null and the getNodeValue call
     * throw.
     */
    private void parseAnyType(XmlAnyTypeImpl anyType, HashMap params, MultiPartElement elem) throws Exception {

        Node node = anyType.getDomNode();
        Node picNode = getChildByName(node, "p:pic");
        Node blipNode = getChildByName(picNode, "a:blip");
        String picId = blipNode.getAttributes().getNamedItem("r:embed").getNodeValue();

        Node spPrNode = getChildByName(picNode, "p:spPr");
        Node xfrmNode = getChildByName(spPrNode, "a:xfrm");
        Node offNode = getChildByName(xfrmNode, "a:off");
        String xText = offNode.getAttributes().getNamedItem("x").getNodeValue();
        String yText = offNode.getAttributes().getNamedItem("y").getNodeValue();
        Node extNode = getChildByName(xfrmNode, "a:ext");
        String cx = extNode.getAttributes().getNamedItem("cx").getNodeValue();
        String cy = extNode.getAttributes().getNamedItem("cy").getNodeValue();

        img image = new img();
        // layouts use a different scale than slides
        int factor = isRenderingLayout(params) ? 11 : IReaderConstants.EMU_TO_PT;
        // Integer division truncates. On a slide, x = 1269600 EMU / 12696 gives 100 pt; in a
        // layout, 1100 / 11 gives 100. A value above Integer.MAX_VALUE makes parseInt throw.
        long x = (Integer.parseInt(xText) / factor);
        long y = (Integer.parseInt(yText) / factor);
        long width = (Integer.parseInt(cx) / factor);
        long height = (Integer.parseInt(cy) / factor);
        String src = getImageSource(picId, params, width, height);

        image.setStyle(getImageStyle(x, y, width, height, params));
        image.setSrc(src);

        ((div) elem).addElement(image);

    }

    private String getImageSource(String imageSrc, HashMap params, long width, long height)
            throws XHTMLConversionException {
        String imageLoc = "";
        imageLoc = imageLoc.substring(imageLoc.lastIndexOf('/') + 1);

        return imageLoc;
    }

    /**
     * Builds the inline CSS: position, size in points, then a z-index that keeps master content
     * (2) below slide content (10).
     */
    private String getImageStyle(long x, long y, long width, long height, HashMap params) {

        StringBuffer buffer = new StringBuffer();
        // The left and top values are taken against the enclosing positioned container.
        buffer.append("position:absolute;");

        buffer.append("left:");
        buffer.append(x + "pt;");

        buffer.append("top:");
        buffer.append(y + "pt;");

        buffer.append("width:");
        buffer.append(width + "pt;");
        buffer.append("height:");
        buffer.append(height + "pt;");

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
