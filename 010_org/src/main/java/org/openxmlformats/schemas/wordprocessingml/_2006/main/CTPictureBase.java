package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * ============================
 * 附录 L.4.1.46   CT_PictureBase 抽象类型描述了图片
 * 0.这个抽象类描述了结构通常用来定义word-processiongML文档件中的图形对象
 * 1.当前文档中的当前图形对象
 * * [ Example：
 * Consider the following example of an ALTERNATIVE CONTENT (section 2.17.3)
 * block.
 * <mc:AlternateContent>
 * 		<mc:Choice Requires=”w14”>
 * 			<w14:Picture const=”CT_Picture”/>
 * 		</mc:Choice>
 * 		<mc:Fallback>
 * 			<w:drawing const=”CT_Drawing”/>
 * 		</mc:Fallback>
 * </mc:AlternateContent>
 * End example]
 * The AlternateContent‘s Choice‘s Requires attribute denotes that this
 * fragment requires the w14 prefix-to-namespace mapping in order for all
 * elements to be understood. If this mapping is known by the producer and
 * w14:Picture is understood, then the w14:Picture element must be processed.
 * If, however, the mapping is not known or w14:Picture is not understood, the
 * Fallback element must be processed and the mc:drawing element must be
 * processed.
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_PictureBase", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
		"anyAndAny"
})
@javax.xml.bind.annotation.XmlSeeAlso({CTPicture.class, CTBackground.class, CTObject.class})
public class CTPictureBase {

	// With lax = true, child elements that match a known JAXB class are unmarshalled into that
	// class. Any other child is kept as a DOM Element, so the list can hold objects of mixed
	// types.
	@javax.xml.bind.annotation.XmlAnyElement(lax = true)
	protected java.util.List<Object> anyAndAny;

	// The list is created on first access and never returns null. Callers add and remove children
	// through the returned live list, and no setter exists for it.
	public java.util.List<Object> getAnyAndAny() {
		if (anyAndAny == null) {
			anyAndAny = new java.util.ArrayList<Object>();
		}
		return this.anyAndAny;
	}

}
