/*
 * A text collection item of type "text" that holds its lines as TextMeta in the order added, a
 * bounding rectangle and a column ID, which defaults to -1.
 */
package com.zenvatro.pdfutils.pdf2docx;

import java.util.ArrayList;
import java.util.List;

public class TextBlock extends CollectBase  {
	
	public List<TextMeta> lines = new ArrayList<TextMeta>();
	public int rect_x1 = 99999999;
	public int rect_y1 = 99999999;
	public int rect_x2 = 0;
	public int rect_y2 = 0;
	
	// 这个text_block的列ID
	public int col_ID = -1;
	
	@Override
	public String getCollectType() {
		return "text";
	}

	public void addline(TextMeta textmeta) {
		lines.add(textmeta);
	}

}
