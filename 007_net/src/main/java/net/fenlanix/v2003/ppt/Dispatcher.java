/*
 * Routes each visited adapter object to the reader for its type, handing every reader the current
 * output element, the parameter map and this dispatcher, so a reader can send nested content back
 * through visit. One current element is kept for all dispatches; it must be set with
 * setCurrentElement before visit does anything, and getCurrentElement exposes it.
 */
package net.fenlanix.v2003.ppt;

import java.util.HashMap;

import net.fenlanix.v2003.ppt.adapter.AutoShapeAdapter;
import net.fenlanix.v2003.ppt.adapter.MovieShapeAdapter;
import net.fenlanix.v2003.ppt.adapter.PictureAdapter;
import net.fenlanix.v2003.ppt.adapter.RichTextRunAdapter;
import net.fenlanix.v2003.ppt.adapter.ShapeGroupAdapter;
import net.fenlanix.v2003.ppt.adapter.SlideAdapter;
import net.fenlanix.v2003.ppt.adapter.SlideShowAdapter;
import net.fenlanix.v2003.ppt.adapter.TableAdapter;
import net.fenlanix.v2003.ppt.adapter.TableCellAdapter;
import net.fenlanix.v2003.ppt.adapter.TextBoxAdapter;
import net.fenlanix.v2003.ppt.adapter.TextRunAdapter;
import net.fenlanix.v2003.ppt.reader.AutoShapeReader;
import net.fenlanix.v2003.ppt.reader.MovieShapeReader;
import net.fenlanix.v2003.ppt.reader.PictureReader;
import net.fenlanix.v2003.ppt.reader.RichTextRunReader;
import net.fenlanix.v2003.ppt.reader.ShapeGroupReader;
import net.fenlanix.v2003.ppt.reader.SlideReader;
import net.fenlanix.v2003.ppt.reader.SlideShowReader;
import net.fenlanix.v2003.ppt.reader.TableCellReader;
import net.fenlanix.v2003.ppt.reader.TableReader;
import net.fenlanix.v2003.ppt.reader.TextBoxReader;
import net.fenlanix.v2003.ppt.reader.TextRunReader;
import net.fenlanix.v2003.visitor.Visitor;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;

public class Dispatcher extends Visitor {
    /**
     * Starts null, so visit does nothing until setCurrentElement has been called.
     */
    private MultiPartElement activeElem = null;

    /**
     * The checks run in order and the first matching instanceof branch wins. An object matching
     * none of the adapter types is ignored without any message. A new reader is created for each
     * call.
     */
    public void visit(VisitorObjectImpl object, HashMap params) {
        // With no current element, the stack trace of a locally built exception is printed and the
        // call returns without dispatching, so the caller sees no exception.
        if (activeElem == null) {
            try {
                throw new Exception("Active Element cannot be null");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        if (object instanceof SlideShowAdapter) {
            // Each reader receives this dispatcher, which lets it pass child adapters back through
            // visit.
            new SlideShowReader().read((SlideShowAdapter) object, activeElem,
                    params, this);
        } else if (object instanceof SlideAdapter) {
            new SlideReader().read((SlideAdapter) object, activeElem, params,
                    this);
        } else if (object instanceof TextBoxAdapter) {
            new TextBoxReader().read((TextBoxAdapter) object, activeElem,
                    params, this);
        } else if (object instanceof AutoShapeAdapter) {
            new AutoShapeReader().read((AutoShapeAdapter) object, activeElem,
                    params, this);
        } else if (object instanceof RichTextRunAdapter) {
            new RichTextRunReader().read((RichTextRunAdapter) object,
                    activeElem, params, this);
        } else if (object instanceof PictureAdapter) {
            new PictureReader().read((PictureAdapter) object, activeElem,
                    params, this);
        } else if (object instanceof PictureAdapter) {
            new PictureReader().read((PictureAdapter) object, activeElem,
                    params, this);
        } else if (object instanceof TableAdapter) {
            new TableReader().read((TableAdapter) object, activeElem, params,
                    this);
        } else if (object instanceof TableCellAdapter) {
            new TableCellReader().read((TableCellAdapter) object, activeElem,
                    params, this);
        } else if (object instanceof TextRunAdapter) {
            new TextRunReader().read((TextRunAdapter) object, activeElem,
                    params, this);
        } else if (object instanceof ShapeGroupAdapter) {
            new ShapeGroupReader().read((ShapeGroupAdapter) object, activeElem,
                    params, this);
        } else if (object instanceof MovieShapeAdapter) {
            new MovieShapeReader().read((MovieShapeAdapter) object, activeElem,
                    params, this);
        }
    }

    /**
     * The argument must be a MultiPartElement or null, since the cast throws ClassCastException
     * for any other Element; setting null makes later visit calls return early.
     */
    public void setCurrentElement(Element elem) {
        activeElem = (MultiPartElement) elem;
    }

    /**
     * Returns the element readers are given to write into; null before the first setCurrentElement
     * call.
     */
    public MultiPartElement getCurrentElement() {
        return activeElem;
    }
}
