package net.fenlanix.v2003.ppt.reader;

import java.awt.Rectangle;
import java.io.OutputStream;
import java.util.HashMap;

import net.fenlanix.util.ImageCache;
import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.PictureAdapter;
import net.fenlanix.v2003.ppt.util.PackageReader;

import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.poi.hslf.model.Picture;
import org.apache.poi.hslf.usermodel.PictureData;

/**
 * This is a class for the reading from the HSLF record objects and
 * writing them as X(HTML) elements.
 * The picture's data is written once as image_<index>.<type> and shown in a div placed at the
 * picture's anchor.
 */
public class PictureReader extends AbstractReader {

	private static final String[] EXTENSIONS = { "", "", "emf", "wmf", "pict", "jpeg", "png", "dib" };

	public void read(PictureAdapter pAdapter, MultiPartElement elem, HashMap params, Dispatcher dispatcher) {
		Picture picture = pAdapter.getPicture();
		String name = writePicture(picture, params);
		if (name == null)
			return;
		div div = new div();
		div.setStyle(getZIndex(params, pAdapter.isInShapeGroup()));
		Rectangle anchor = picture.getAnchor();
		if (pAdapter.isInShapeGroup() && pAdapter.getGroupRectangle() != null) {
			applyShapeDimensions(anchor, div, params, pAdapter.getGroupRectangle());
		} else {
			applyShapeDimensions(anchor, div, params);
		}
		img image = new img();
		image.setSrc(name);
		image.setStyle("width:100%;height:100%;");
		div.addElement(image);
		elem.addElementToRegistry(div);
	}

	/**
	 * @return the name the picture was written under, null when it has no data
	 */
	protected String writePicture(Picture picture, HashMap params) {
		PictureData data = picture.getPictureData();
		if (data == null)
			return null;
		int type = data.getType();
		String name = "image_" + picture.getPictureIndex() + "."
				+ (type >= 0 && type < EXTENSIONS.length ? EXTENSIONS[type] : "bin");
		if (!ImageCache.getCache().containsKey(name)) {
			PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
			try {
				OutputStream os = reader.getIOUnit().getStreamProvider().createFile(name);
				try {
					os.write(data.getData());
				} finally {
					os.close();
				}
				ImageCache.getCache().put(name, name);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return name;
	}
}
