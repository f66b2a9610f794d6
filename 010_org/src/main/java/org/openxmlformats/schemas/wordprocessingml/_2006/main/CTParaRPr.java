/*
 * Holds the run formatting attached to a paragraph mark as a JAXB-bound bean, with one protected
 * field per optional child element. Because the access type is FIELD, JAXB reads and writes the
 * fields directly, and the getter and setter pairs exist only for calling code. On unmarshal, each
 * matching child element fills its field and the rest stay null. On marshal, non-null fields are
 * written in propOrder sequence and null ones produce no element. Revision marks lead the sequence
 * and rPrChange closes it. No accessor checks or copies values, so callers drop an element by
 * setting its field to null.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.39   CT_ParaRPr 运行属性
 * 指定段落标记的运行属性。
 * <enumeration value="ins">表示此属性存在可能已插入到此属性中的内容。如果删除此内容，则删除将显示为跟踪更改。然而，不要与insrprop混淆，后者描述了段落属性部分更改的插入。
 * <maxOccurs value="1"/>
 * [示例：
 * <w:p>
 * 	<w:pPr>
 * 		<w:rPr>
 * 			<w:ins w:id="0">表示行的新边框</w:ins>
 * 			<w:b />
 * 		</w:rPr>
 * 	</w:pPr>
 * </w:p>
 * 本例中，运行属性中包含的w:ins元素指示运行属性中包含的内容（本例中为粗体）已被添加。
 * 注意，并不是所有的修订内容都会被跟踪（比如插入书签）
 *
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_ParaRPr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
		"ins",
		"del",
		"moveFrom",
		"moveTo",
		"rStyle",
		"rFonts",
		"b",
		"bCs",
		"i",
		"iCs",
		"caps",
		"smallCaps",
		"strike",
		"dstrike",
		"outline",
		"shadow",
		"emboss",
		"imprint",
		"noProof",
		"snapToGrid",
		"vanish",
		"webHidden",
		"color",
		"spacing",
		"w",
		"kern",
		"position",
		"sz",
		"szCs",
		"highlight",
		"u",
		"effect",
		"bdr",
		"shd",
		"fitText",
		"vertAlign",
		"rtl",
		"cs",
		"em",
		"lang",
		"eastAsianLayout",
		"specVanish",
		"oMath",
		"rPrChange"
})
public class CTParaRPr {

	// The first four fields share CTTrackChange and lead propOrder, so when present their elements
	// are written ahead of every formatting element. None is marked required, so any mix of them
	// may be null.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTTrackChange ins;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTTrackChange del;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTTrackChange moveFrom;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTTrackChange moveTo;
	// Typed as the shared CTString wrapper, the same type that CTPlaceholder uses for its docPart
	// element.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTString rStyle;
	// A single CTFonts object carries this setting, so setRFonts replaces the whole object;
	// nothing merges old and new values.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTFonts rFonts;
	// With no name given in XmlElement, the element name is the field name, so b maps to b and bCs
	// to bCs. These are separate elements with separate fields, so setting one leaves the other
	// untouched, as with i and iCs.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff b;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff bCs;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff i;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff iCs;
	// Every CTOnOff field has three states here: null means the element is absent, while a
	// non-null object means it is present with whatever that CTOnOff instance holds.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff caps;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff smallCaps;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff strike;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff dstrike;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff outline;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff shadow;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff emboss;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff imprint;
	// These fields, and the later rtl, cs, specVanish and oMath, all use CTOnOff. Assigning one
	// instance to several of them makes those fields share it, and a change to it shows in every
	// element written from it.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff noProof;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff snapToGrid;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff vanish;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff webHidden;
	// Reordering names in the propOrder list changes the order in which elements are written. JAXB
	// expects propOrder to name every bound field exactly once, so adding a field means adding it
	// there too.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTColor color;
	// spacing uses CTSignedTwipsMeasure and position uses CTSignedHpsMeasure, whereas kern, sz and
	// szCs all share CTHpsMeasure. A measure object built for one of those three therefore fits
	// either of the others.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTSignedTwipsMeasure spacing;
	// Maps to an element named w in the main namespace; the prefix seen in a written document
	// comes from the namespace mapping, not from this field name.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTTextScale w;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTHpsMeasure kern;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTSignedHpsMeasure position;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTHpsMeasure sz;
	// Partner of sz in the same Cs pattern as bCs and iCs, held in its own field and written right
	// after sz.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTHpsMeasure szCs;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTHighlight highlight;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTUnderline u;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTTextEffect effect;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTBorder bdr;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTShd shd;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTFitText fitText;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTVerticalAlignRun vertAlign;
	// rtl and cs sit apart from the earlier CTOnOff block in propOrder, so they are written after
	// vertAlign even though they share that type.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff rtl;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff cs;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTEm em;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTLanguage lang;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTEastAsianLayout eastAsianLayout;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff specVanish;
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTOnOff oMath;
	// Holds a CTParaRPrChange, which extends CTTrackChange and adds a required rPr of type
	// CTParaRPrOriginal. As the last name in propOrder, it follows all formatting elements when
	// written.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected CTParaRPrChange rPrChange;

	// Returns the stored object itself, not a copy, so edits made through the result show up in
	// this bean and in the next marshal. Null means there is no ins element.
	public CTTrackChange getIns() {
		return ins;
	}

	// Stores the given reference without checking it; passing null removes the ins element from
	// the next marshal.
	public void setIns(CTTrackChange value) {
		this.ins = value;
	}

	public CTTrackChange getDel() {
		return del;
	}

	public void setDel(CTTrackChange value) {
		this.del = value;
	}

	public CTTrackChange getMoveFrom() {
		return moveFrom;
	}

	public void setMoveFrom(CTTrackChange value) {
		this.moveFrom = value;
	}

	public CTTrackChange getMoveTo() {
		return moveTo;
	}

	public void setMoveTo(CTTrackChange value) {
		this.moveTo = value;
	}

	// Accessor names capitalise the field name's first letter, giving getRStyle and getBCs. Since
	// binding goes through the fields, renaming an accessor changes nothing in the XML.
	public CTString getRStyle() {
		return rStyle;
	}

	public void setRStyle(CTString value) {
		this.rStyle = value;
	}

	public CTFonts getRFonts() {
		return rFonts;
	}

	public void setRFonts(CTFonts value) {
		this.rFonts = value;
	}

	public CTOnOff getB() {
		return b;
	}

	public void setB(CTOnOff value) {
		this.b = value;
	}

	public CTOnOff getBCs() {
		return bCs;
	}

	public void setBCs(CTOnOff value) {
		this.bCs = value;
	}

	public CTOnOff getI() {
		return i;
	}

	public void setI(CTOnOff value) {
		this.i = value;
	}

	public CTOnOff getICs() {
		return iCs;
	}

	public void setICs(CTOnOff value) {
		this.iCs = value;
	}

	public CTOnOff getCaps() {
		return caps;
	}

	public void setCaps(CTOnOff value) {
		this.caps = value;
	}

	public CTOnOff getSmallCaps() {
		return smallCaps;
	}

	public void setSmallCaps(CTOnOff value) {
		this.smallCaps = value;
	}

	public CTOnOff getStrike() {
		return strike;
	}

	public void setStrike(CTOnOff value) {
		this.strike = value;
	}

	public CTOnOff getDstrike() {
		return dstrike;
	}

	public void setDstrike(CTOnOff value) {
		this.dstrike = value;
	}

	public CTOnOff getOutline() {
		return outline;
	}

	public void setOutline(CTOnOff value) {
		this.outline = value;
	}

	public CTOnOff getShadow() {
		return shadow;
	}

	public void setShadow(CTOnOff value) {
		this.shadow = value;
	}

	public CTOnOff getEmboss() {
		return emboss;
	}

	public void setEmboss(CTOnOff value) {
		this.emboss = value;
	}

	public CTOnOff getImprint() {
		return imprint;
	}

	public void setImprint(CTOnOff value) {
		this.imprint = value;
	}

	public CTOnOff getNoProof() {
		return noProof;
	}

	public void setNoProof(CTOnOff value) {
		this.noProof = value;
	}

	public CTOnOff getSnapToGrid() {
		return snapToGrid;
	}

	public void setSnapToGrid(CTOnOff value) {
		this.snapToGrid = value;
	}

	public CTOnOff getVanish() {
		return vanish;
	}

	public void setVanish(CTOnOff value) {
		this.vanish = value;
	}

	public CTOnOff getWebHidden() {
		return webHidden;
	}

	public void setWebHidden(CTOnOff value) {
		this.webHidden = value;
	}

	public CTColor getColor() {
		return color;
	}

	public void setColor(CTColor value) {
		this.color = value;
	}

	public CTSignedTwipsMeasure getSpacing() {
		return spacing;
	}

	public void setSpacing(CTSignedTwipsMeasure value) {
		this.spacing = value;
	}

	public CTTextScale getW() {
		return w;
	}

	public void setW(CTTextScale value) {
		this.w = value;
	}

	public CTHpsMeasure getKern() {
		return kern;
	}

	public void setKern(CTHpsMeasure value) {
		this.kern = value;
	}

	public CTSignedHpsMeasure getPosition() {
		return position;
	}

	public void setPosition(CTSignedHpsMeasure value) {
		this.position = value;
	}

	// Returns the live object. Because sz and szCs share CTHpsMeasure, passing this result to
	// setSzCs makes both fields hold the same instance, so a later edit changes both sizes.
	public CTHpsMeasure getSz() {
		return sz;
	}

	public void setSz(CTHpsMeasure value) {
		this.sz = value;
	}

	public CTHpsMeasure getSzCs() {
		return szCs;
	}

	public void setSzCs(CTHpsMeasure value) {
		this.szCs = value;
	}

	public CTHighlight getHighlight() {
		return highlight;
	}

	public void setHighlight(CTHighlight value) {
		this.highlight = value;
	}

	public CTUnderline getU() {
		return u;
	}

	public void setU(CTUnderline value) {
		this.u = value;
	}

	public CTTextEffect getEffect() {
		return effect;
	}

	public void setEffect(CTTextEffect value) {
		this.effect = value;
	}

	public CTBorder getBdr() {
		return bdr;
	}

	public void setBdr(CTBorder value) {
		this.bdr = value;
	}

	public CTShd getShd() {
		return shd;
	}

	public void setShd(CTShd value) {
		this.shd = value;
	}

	public CTFitText getFitText() {
		return fitText;
	}

	public void setFitText(CTFitText value) {
		this.fitText = value;
	}

	public CTVerticalAlignRun getVertAlign() {
		return vertAlign;
	}

	public void setVertAlign(CTVerticalAlignRun value) {
		this.vertAlign = value;
	}

	// Returns null when no rtl element was read or set, so callers must treat null as the element
	// being absent, which is distinct from a present CTOnOff.
	public CTOnOff getRtl() {
		return rtl;
	}

	public void setRtl(CTOnOff value) {
		this.rtl = value;
	}

	public CTOnOff getCs() {
		return cs;
	}

	public void setCs(CTOnOff value) {
		this.cs = value;
	}

	public CTEm getEm() {
		return em;
	}

	public void setEm(CTEm value) {
		this.em = value;
	}

	public CTLanguage getLang() {
		return lang;
	}

	public void setLang(CTLanguage value) {
		this.lang = value;
	}

	public CTEastAsianLayout getEastAsianLayout() {
		return eastAsianLayout;
	}

	public void setEastAsianLayout(CTEastAsianLayout value) {
		this.eastAsianLayout = value;
	}

	public CTOnOff getSpecVanish() {
		return specVanish;
	}

	public void setSpecVanish(CTOnOff value) {
		this.specVanish = value;
	}

	public CTOnOff getOMath() {
		return oMath;
	}

	public void setOMath(CTOnOff value) {
		this.oMath = value;
	}

	// Returns null unless an rPrChange element was read or set, so check for null before reaching
	// the earlier formatting through getRPr on the result.
	public CTParaRPrChange getRPrChange() {
		return rPrChange;
	}

	// Replaces the whole change record in one step, including its rPr and whatever it inherits
	// from CTTrackChange. Passing null removes the rPrChange element.
	public void setRPrChange(CTParaRPrChange value) {
		this.rPrChange = value;
	}

}
