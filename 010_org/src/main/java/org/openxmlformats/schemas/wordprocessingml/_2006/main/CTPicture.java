/*
 * Extends CTPictureBase, whose lax anyAndAny list takes arbitrary child elements, with two
 * optional typed children. JAXB writes the inherited content first, then movie, then control, in
 * propOrder sequence.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.45   CT_Picture 描述了位图
 * *2.如果没有movie和控件，那appPicture的父类型CT_PicturBase可以使用
 * *以下是一个包含可选movie和control子元素的CT_Picture类型。
 * 注意DrawingML和VML图形类型可以被使用。看2.1节
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_Picture", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
		"movie",
		"control"
})
public class CTPicture
		extends CTPictureBase {

	// movie holds a CTRel and control holds a CTControl; each is null when its element is absent.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTRel movie;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTControl control;

	public CTRel getMovie() {
		return movie;
	}

	public void setMovie(CTRel value) {
		this.movie = value;
	}

	public CTControl getControl() {
		return control;
	}

	public void setControl(CTControl value) {
		this.control = value;
	}

}
