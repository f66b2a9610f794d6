/*
 * Routes each parsed PresentationML or DrawingML object to the visitor class that converts it into
 * XHTML under one shared target element. The caller sets the target with setCurrentElement and
 * then calls visit. visit compares the object's schema type name with a fixed list of generated
 * types and builds a fresh visitor for the match. Each visitor gets the cast object, the current
 * element, the shared params map and this dispatcher. The target element lives only in this
 * object, so whatever element is current when visit runs receives the output.
 */
package net.fenlanix.v2007.ppt;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.ooxml.visitor.Visitor;
import org.apache.xmlbeans.XmlObject;
import net.fenlanix.v2007.ppt.visitor.BackgroundVisitor;
import net.fenlanix.v2007.ppt.visitor.CommonSlideDataVisitor;
import net.fenlanix.v2007.ppt.visitor.GraphicalObjectFrameVisitor;
import net.fenlanix.v2007.ppt.visitor.GraphicalObjectVisitor;
import net.fenlanix.v2007.ppt.visitor.GroupShapeVisitor;
import net.fenlanix.v2007.ppt.visitor.OleObjectVisitor;
import net.fenlanix.v2007.ppt.visitor.PictureVisitor;
import net.fenlanix.v2007.ppt.visitor.PresentationVisitor;
import net.fenlanix.v2007.ppt.visitor.ShapeVisitor;
import net.fenlanix.v2007.ppt.visitor.SlideIdListVisitor;
import net.fenlanix.v2007.ppt.visitor.SlideMasterIdListVisitor;
import net.fenlanix.v2007.ppt.visitor.SlideVisitor;
import net.fenlanix.v2007.ppt.visitor.TableVisitor;
import net.fenlanix.v2007.ppt.visitor.TblGridVisitor;
import net.fenlanix.v2007.ppt.visitor.TextBodyVisitor;
import net.fenlanix.v2007.ppt.visitor.TextListStyleVisitor;
import net.fenlanix.v2007.ppt.visitor.TextParagraphPropertiesVisitor;
import net.fenlanix.v2007.ppt.visitor.TextParagraphVisitor;
import net.fenlanix.v2007.ppt.visitor.TextSpacingVisitor;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTable;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableGrid;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextSpacing;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackground;
import org.openxmlformats.schemas.presentationml.x2006.main.CTCommonSlideData;
import org.openxmlformats.schemas.presentationml.x2006.main.CTGraphicalObjectFrame;
import org.openxmlformats.schemas.presentationml.x2006.main.CTGroupShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTOleObject;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPicture;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPresentation;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlide;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideIdList;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMasterIdList;

public class Dispatcher extends Visitor {

    /**
     * Target element that every visitor call gets as its parent. It stays null until
     * setCurrentElement is called.
     */
    private Element activeElem = null;

    @Override
    public void visit(XmlObject object, HashMap params) throws XHTMLConversionException {
        if (activeElem == null) {
            try {
                throw new Exception("Active Element cannot be null");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Matching is by the schema type's qualified name, not by Java class. The first branch
        // whose name equals the object's type name handles it, and each branch casts to that type.
        // An object whose type matches no branch falls through every test and produces no output.
        if (object.schemaType().getName().equals(CTPresentation.type.getName())) {
            // Each branch makes a new visitor instance, so no visitor state carries from one call
            // to the next. The dispatcher passes itself as the last argument so the visitor holds
            // a reference to it.
            new PresentationVisitor().process((CTPresentation) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTSlideMasterIdList.type.getName())) {
            new SlideMasterIdListVisitor().process((CTSlideMasterIdList) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTBackground.type.getName())) {
            new BackgroundVisitor().process((CTBackground) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTSlideIdList.type.getName())) {
            new SlideIdListVisitor().process((CTSlideIdList) object, activeElem, params, this);

        } else if (object.schemaType().getName().equals(CTSlide.type.getName())) {
            new SlideVisitor().process((CTSlide) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTCommonSlideData.type.getName())) {
            new CommonSlideDataVisitor().process((CTCommonSlideData) object, activeElem, params, this);
        
        } else if (object.schemaType().getName().equals(CTGroupShape.type.getName())) {
            new GroupShapeVisitor().process((CTGroupShape) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTShape.type.getName())) {
            new ShapeVisitor().process((CTShape) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTTextBody.type.getName())) {
            new TextBodyVisitor().process((CTTextBody) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTTextParagraph.type.getName())) {
            new TextParagraphVisitor().process((CTTextParagraph) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTPicture.type.getName())) {
            new PictureVisitor().process((CTPicture) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTTextParagraphProperties.type.getName())) {
            new TextParagraphPropertiesVisitor().process((CTTextParagraphProperties) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTTextListStyle.type.getName())) {
            new TextListStyleVisitor().process((CTTextListStyle) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTGraphicalObject.type.getName())) {
            new GraphicalObjectVisitor().process((CTGraphicalObject) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTTable.type.getName())) {
            new TableVisitor().process((CTTable) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTGraphicalObjectFrame.type.getName())) {
            new GraphicalObjectFrameVisitor().process((CTGraphicalObjectFrame) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTTableGrid.type.getName())) {
            new TblGridVisitor().process((CTTableGrid) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTOleObject.type.getName())) {
            new OleObjectVisitor().process((CTOleObject) object, activeElem, params, this);
        } else if (object.schemaType().getName().equals(CTTextSpacing.type.getName())) {
            new TextSpacingVisitor().process((CTTextSpacing) object, activeElem, params, this);
        }
    }

    /**
     * Replaces the element that later visit calls pass to visitors. The Handler sets this to its
     * body before starting the walk.
     */
    public void setCurrentElement(Element elem) {
        activeElem = elem;
    }

    public Element getCurrentElement() {
        return activeElem;
    }

    private void debug(String s) {
      
    }
}
