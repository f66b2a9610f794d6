/*
 * Plain holder that ties one text string to its TextMetrics and BoxStyle; each getter returns what
 * its setter last stored, or null if it was never set.
 */
package com.zenvatro.pdfutils.pdf2docx;

public class TextMeta {

	protected TextMetrics metrics;
	protected String m_utf8Text;
	protected BoxStyle style;

	public void TextMeta(){

	}

	public void setText(String text){
		this.m_utf8Text = text;
	}

	public String getText(){
		return this.m_utf8Text;
	}

	public void setTextMetrics(TextMetrics metrics){
		this.metrics = metrics;
	}

	public TextMetrics getTextMetrics(){
		return this.metrics;
	}

	public void setBoxStyle(BoxStyle style){
		this.style = style;
	}

	public BoxStyle getBoxStyle(){
		return this.style;
	}
}
