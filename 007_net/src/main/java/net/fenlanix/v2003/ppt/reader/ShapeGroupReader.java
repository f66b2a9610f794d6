/*
 * Renders a grouped shape as one div and hands each child shape to the matching adapter with that
 * div as the dispatcher's current element. Children read shared state from params: the group flag
 * and the group anchor under "SHAPE_GROUP_OFFSET". Both are put back after a nested group returns,
 * because a nested read removes them at its end. The div is appended to the passed element, which
 * must be a div because of the cast, and both keys are removed afterwards.
 */
package net.fenlanix.v2003.ppt.reader;

import java.awt.Rectangle;
import java.util.HashMap;

import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.AutoShapeAdapter;
import net.fenlanix.v2003.ppt.adapter.PictureAdapter;
import net.fenlanix.v2003.ppt.adapter.ShapeGroupAdapter;
import net.fenlanix.v2003.ppt.adapter.TableAdapter;
import net.fenlanix.v2003.ppt.adapter.TextBoxAdapter;
import net.fenlanix.v2003.ppt.util.IReaderConstants;

import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.apache.poi.hslf.model.AutoShape;
import org.apache.poi.hslf.model.Line;
import org.apache.poi.hslf.model.Picture;
import org.apache.poi.hslf.model.Shape;
import org.apache.poi.hslf.model.ShapeGroup;
import org.apache.poi.hslf.model.Table;
import org.apache.poi.hslf.model.TextBox;

public class ShapeGroupReader extends AbstractReader
{

    public void read(ShapeGroupAdapter grpShapeAdapter, MultiPartElement elem, HashMap params, Dispatcher dispatcher)
    {
        // Text readers check this flag when they build span styles, so fonts inside a group are
        // styled differently.
        params.put(IReaderConstants.RENDERING_GROUP_SHAPE, true);

        // in case a list was started before the group we need to end it
        if (params.get("CONTINUE_LI") != null)
            params.remove("CONTINUE_LI");
        // Dropping CONTINUE_LI and closing lists keeps a bulleted run inside the group from being
        // appended to an li or ul opened before it.
        endAllUls(params);
        
        ShapeGroup grpShape = grpShapeAdapter.getAutoShape();
        
        div div = new div();
        div.setStyle(getZIndex(params, grpShapeAdapter.isInShapeGroup()));
        boolean masterRendering = isRenderingMaster(params);
         applyBackgroundFill(grpShape.getFill(),
        div, masterRendering);
        Boolean inTable = (Boolean) params.get("IN_TABLE");
        // dimensions are only applied outside of tables
        if (( inTable == null) || (!inTable) ) {
            
            // if shape-group is inside shape-group
            if( grpShapeAdapter.isInShapeGroup() ) {
                // A nested group is sized against its parent group's rectangle; a top-level group
                // is sized from its own anchor alone.
                applyShapeDimensions(grpShape.getAnchor(), div, params, grpShapeAdapter.getGroupRectangle());
            }
            else {
                applyShapeDimensions(grpShape.getAnchor(), div, params);
            }
        }

        dispatcher.setCurrentElement(div);

        Rectangle rectangle = grpShape.getAnchor();
        // Put before the loop so every child sees the anchor of the group it is in.
        params.put("SHAPE_GROUP_OFFSET", rectangle);
        Shape[] sShapes = grpShape.getShapes();
        for (int i = 0; i < sShapes.length; i++)
        {
            // Reset on each pass because a child reader may move the current element, for example
            // into a ul for bulleted text.
            dispatcher.setCurrentElement(div);
            Shape shape = sShapes[i];

            // Lines produce no output.
            if (shape instanceof Line)
            {
                // lines are skipped
            }
            else if (shape instanceof TextBox)
            {
                TextBoxAdapter adaptor = new TextBoxAdapter((TextBox) shape);
                adaptor.setInShapeGroup(true);
                adaptor.accept(dispatcher, params);
            } else if (shape instanceof Picture)
            {
                PictureAdapter picAdapter = new PictureAdapter((Picture) shape);
                picAdapter.setInShapeGroup(true);
                // Pictures get the raw group anchor, while autoshapes get the offset from
                // calulateGroupOffset.
                picAdapter.setGroupRectangle(grpShape.getAnchor());
                picAdapter.accept(dispatcher, params);
            } else if (shape instanceof AutoShape)
            {
                AutoShapeAdapter adaptor = new AutoShapeAdapter((AutoShape) shape);
                adaptor.setInShapeGroup(true);
                adaptor.setGroupRectangle(calulateGroupOffset(grpShape));

                adaptor.accept(dispatcher, params);
            }else if (shape instanceof ShapeGroup && !(shape instanceof Table)){
                ShapeGroupAdapter adaptor = new ShapeGroupAdapter((ShapeGroup)shape);
                adaptor.setInShapeGroup(true);
                adaptor.setGroupRectangle( grpShape.getAnchor() );
                adaptor.accept( dispatcher, params );
                // The nested read removed both keys when it finished, so they are restored for the
                // remaining siblings.
                params.put(IReaderConstants.RENDERING_GROUP_SHAPE, true);
                params.put("SHAPE_GROUP_OFFSET", rectangle);
                
            } else if (shape instanceof Table)
            {
                // handled by the table reader
                TableAdapter adaptor = new TableAdapter((Table) shape);
                // Tables are given no in-group flag or group rectangle.
                adaptor.accept( dispatcher, params );
            }
        }
        ((div) elem).addElement( div );
        
        params.remove(IReaderConstants.RENDERING_GROUP_SHAPE);
        params.remove("SHAPE_GROUP_OFFSET");
    }
    
    /**
     * Picks the child with the smallest x, keeping the earlier child on ties. It then returns the
     * group x and y minus that child's x and y, with the group's width and height. For a group at
     * (100,50,200,80) and children at (120,60) and (110,90), the result is (-10,-40,200,80). The y
     * offset comes from the child chosen by x.
     */
    private Rectangle calulateGroupOffset(ShapeGroup grpShape)
    {
        Rectangle grpRect = grpShape.getAnchor();

        Shape[] shapes = grpShape.getShapes();
        if (shapes == null || shapes.length == 0)
            return grpRect;

        Rectangle baseRect = shapes[0].getAnchor();
        for (int count = 1; count < shapes.length; count++)
        {
            Rectangle thisRect = shapes[count].getAnchor();
            if (thisRect.getX() < baseRect.getX())
                baseRect = thisRect;

        }
        
        return new Rectangle(toInt(grpRect.getX() - baseRect.getX()), toInt(grpRect.getY() - baseRect.getY()),
            toInt(grpRect.getWidth()), toInt(grpRect.getHeight()));
    }

    private int toInt(double d)
    {
        // intValue truncates toward zero, so -10.7 becomes -10.
        return (new Double(d)).intValue();
    }

}
