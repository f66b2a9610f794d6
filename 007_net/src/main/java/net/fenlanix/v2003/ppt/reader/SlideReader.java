package net.fenlanix.v2003.ppt.reader;

import java.util.HashMap;

import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.AutoShapeAdapter;
import net.fenlanix.v2003.ppt.adapter.LineAdapter;
import net.fenlanix.v2003.ppt.adapter.MovieShapeAdapter;
import net.fenlanix.v2003.ppt.adapter.OLEShapeAdapter;
import net.fenlanix.v2003.ppt.adapter.PictureAdapter;
import net.fenlanix.v2003.ppt.adapter.ShapeGroupAdapter;
import net.fenlanix.v2003.ppt.adapter.SlideAdapter;
import net.fenlanix.v2003.ppt.adapter.TableAdapter;
import net.fenlanix.v2003.ppt.adapter.TextBoxAdapter;

import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.div;
import org.apache.poi.hslf.model.AutoShape;
import org.apache.poi.hslf.model.Line;
import org.apache.poi.hslf.model.MasterSheet;
import org.apache.poi.hslf.model.MovieShape;
import org.apache.poi.hslf.model.OLEShape;
import org.apache.poi.hslf.model.Picture;
import org.apache.poi.hslf.model.Shape;
import org.apache.poi.hslf.model.ShapeGroup;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.Table;
import org.apache.poi.hslf.model.TextBox;

/**
 * This is a class for the reading from the HSLF record objects and
 * writing them as X(HTML) elements.
 * The given slide is read, together with the shapes of its master sheet,
 * and rendered into a div that is added to the body element.
 */
public class SlideReader extends AbstractReader {

	/**
	 * Renders one slide into a new div: master sheet shapes first, then the slide's own, so slide
	 * shapes follow master shapes in document order. The div is added to elem, which must be a
	 * body.
	 */
	public void read(SlideAdapter sAdapter, MultiPartElement elem, HashMap params, Dispatcher disptr) {
		// params is shared by every slide of the show, so list continuation state left by the
		// previous slide is dropped here.
		params.remove("CONTINUE_LI");
		Slide slide = sAdapter.getSlide();
		div sdiv = new div();
		applySlideDimensions(slide, sdiv);
		disptr.setCurrentElement(sdiv);

		if (slide.getBackground()!=null){
			applyBackgroundFill(slide.getBackground().getFill(), elem, true, params);
		}
		// Read back through isRenderingMaster; TableReader, for one, puts master tables at z-index
		// 1, beneath slide content at 10.
		params.put("RENDERING_MASTER", true);
		//first shapes of the master slide..
		Shape shapes[]= slide.getMasterSheet().getShapes();
		for (int count=0; count< shapes.length; count++){
			Shape shape= shapes[count];
			
			// Cleared for every shape, so the flag reaches only the slide number placeholder that
			// sets it below.
			params.remove("SLIDE_NUMBER_SHAPE");
			slide.getMasterSheet();
			// of the master's placeholders only the slide number one is rendered
			if (MasterSheet.isPlaceholder(shape) && shape instanceof AutoShape){
				String txt = ((AutoShape)shape).getText();
				if ((txt == null) || !txt.trim().equals("#")){
					continue;
				}
				params.put("SLIDE_NUMBER_SHAPE", true);
			}
			// Adapters move the current element (TableReader points it at each td), so it is reset
			// before each shape.
			disptr.setCurrentElement(sdiv);
			
			// On the master, lines are skipped; on the slide they go to LineAdapter.
			if(shape instanceof Line) {
				// not supported yet
				continue;
			}
			
			if(shape instanceof TextBox) {
				TextBoxAdapter tbAdapter = new TextBoxAdapter(
						(TextBox) shape);
				tbAdapter.accept(disptr, params);
			
			} else if (shape instanceof Picture) {
				PictureAdapter picAdapter = new PictureAdapter(
						(Picture) shape);
				picAdapter.accept(disptr, params);

			} else if (shape instanceof AutoShape) {
				AutoShapeAdapter aAdapter = new AutoShapeAdapter(
						(AutoShape) shape);
				aAdapter.accept(disptr, params);
			} else if(shape instanceof Table) {
				TableAdapter tAdapter = new TableAdapter(
						(Table)shape);
				tAdapter.accept(disptr, params);
				
			} else if(shape instanceof ShapeGroup) {
				ShapeGroupAdapter sgAdapter = new ShapeGroupAdapter(
						(ShapeGroup)shape);
				sgAdapter.accept(disptr, params);
			}
		}
		// Removed before the slide's own shapes so they render as slide content.
		params.remove("RENDERING_MASTER");
		params.remove("SLIDE_NUMBER_SHAPE");
		// now the shapes of the slide itself..
		shapes= slide.getShapes();

		// Test order matters: in HSLF, MovieShape extends Picture and Table extends ShapeGroup, so
		// these subclasses are checked first. OLEShape also extends Picture and takes the Picture
		// branch, which shows its preview image; the Dispatcher has no reader for OLEShapeAdapter.
		// The master loop has no movie or OLE branch, so such shapes there take the Picture branch.
		for (int count=0; count< shapes.length; count++) {
			disptr.setCurrentElement(sdiv);
			Shape shape= shapes[count];

			if(shape instanceof Line) { 
				LineAdapter lAdapter= new LineAdapter((Line)shape);
				lAdapter.accept(disptr, params);

			} else if(shape instanceof TextBox) {
				TextBoxAdapter tbAdapter = new TextBoxAdapter(
						(TextBox)shape);			
				tbAdapter.accept(disptr, params);

			} else if(shape instanceof MovieShape) {
				MovieShapeAdapter mAdapter = new MovieShapeAdapter(
						(MovieShape)shape);			
				mAdapter.accept(disptr, params);

			} else if (shape instanceof Picture) {
				PictureAdapter picAdapter = new PictureAdapter(
						(Picture)shape);
				picAdapter.accept(disptr, params);
				
			} else if(shape instanceof OLEShape) {
				OLEShapeAdapter oleAdapter = new OLEShapeAdapter(
						(OLEShape)shape);
				oleAdapter.accept(disptr, params);

			} else if (shape instanceof AutoShape) {
				AutoShapeAdapter aAdapter = new AutoShapeAdapter(
						(AutoShape)shape);
				aAdapter.accept(disptr, params);

			} else if(shape instanceof Table) {
				TableAdapter tAdapter = new TableAdapter(
						(Table)shape);
				tAdapter.accept(disptr, params);
				
			}  else if(shape instanceof ShapeGroup) {
				ShapeGroupAdapter sgAdapter = new ShapeGroupAdapter(
						(ShapeGroup)shape);
				sgAdapter.accept(disptr, params);
			}
		}
		
		((body)elem).addElement(sdiv);

	}
}
