package net.fenlanix.v2003.word.reader;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.span;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * <code>SpanAttributeHelper</code>.java
 *
 *This class sets required Style Attribute that comes under &lt;Span&gt; Tag
 */
public class SpanAttributeHelper extends AbstractAttributeHelper {
	
	
		/**
		 * @param elem element on which font-weight style is about to add.
		 * @param crr contains data required created Style Attribute
		 * @return&lt;&gt; elem containing "font-weight" Style
		 * 
		 */
		public Element  setElementFontWeight(Element elem,CharacterRun crr) {
				
				// Every setter casts elem to span, so any other element type throws
				// ClassCastException. The new fragment goes after the existing style, so a later
				// declaration of the same property takes effect. Nothing is put between the two,
				// so each fragment must bring its own ';'.
				span span1=(span)elem;
				StringBuffer sb=new StringBuffer();

				if(span1.getAttribute("style")!=null )
				{
					sb.append(span1.getAttribute("style"));
				
				}
					
				sb.append(setBold(crr));	
			
				// An empty fragment on an unstyled span leaves no style attribute at all.
				if(sb.length()>0){
					span1.setStyle(sb.toString());
				}
				return span1;
		
	}
		/**
		 * @param elem element on which font-style is about to add.
		 * @param crr
		 * @return &ltspan&gt containing "font-style" Style 
		 */
		public Element  setElementFontStyle(Element elem,CharacterRun crr) {
			
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();

			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
				
			// Only the fragment from setItalic is added. Earlier fragments stay.
			sb.append(setItalic(crr));
			
			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}
			
			return span1;
		}
		/**
		 * @param elem &laquo;&raquo; obj on which font-family style is about to add.
		 * @param crr object of type <code>CharacterRun</code> containing the font family.
		 * @return &laquo;span style="font-family:fontFamily;"&raquo;.
		 * 
		 */
		public Element  setElementFontFamily(Element elem,CharacterRun crr) {
			
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();

			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
				
			// A second call appends a second font-family, and the later one applies.
			sb.append(getFontFamily(crr));
			
			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}
			
			return span1;
		}
		
		/**
		 * @param elem &laquo;&raquo; obj on which color style is about to add.
		 * @param crr object of type <code>CharacterRun</code> containing data representing color.
		 * @return &laquo;span style="color:colorCode;"&raquo;.
		 */
		public Element  setElementColor(Element elem,CharacterRun crr) {
			
			
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();

			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
				
			// getFontColor's fragment is appended even when the style already holds a color.
			sb.append(getFontColor(crr));
			
			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}
			
			return span1;
		}
		/**
		 * @param elem &laquo;&raquo; obj on which text-decoration style is about to add.
		 * @param crr object of type <code>CharacterRun</code> containing data representing text-decoration.
		 * @return &laquo;span style="text-decoration:underline;"&raquo;.
		 * 
		 */
		public Element  setElementTextDecoration(Element elem,CharacterRun crr) {
			
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();
			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
				
			sb.append(getTextDecoration(crr));
			
			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}
			
			return span1;
		}
		/**
		 * @param elem &laquo;&raquo; obj on which vertical-align style is about to add.
		 * @param crr object of type <code>CharacterRun</code> containing data related to vertical alignment.
		 * @return &laquo;span style="vertical-align:vertical-align;"&raquo;.
		 * 
		 */
		public Element  setElementVerticalAlign(Element elem,CharacterRun crr) {
			
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();

			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
				
	
			// This is the same fragment setSuperSubScript appends, so calling both writes it
			// twice.
			sb.append(getVerticalAlign(crr));
			
			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}
			
			return span1;

		}
		
		/**
		 * @param elem &laquo;&raquo; obj on which font-size style is about to add.
		 * @param crr object of type <code>CharacterRun</code> containing data related to font size.
		 * 
		 * @return &laquo;span style="font-size:size;"&raquo;.
		 */
		public Element  setElementFontSize(Element elem,CharacterRun crr) {
			
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();

			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
				
			// The size fragment is appended as getFontSize returns it, with no conversion here.
			sb.append(getFontSize(crr));	

			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}
			
			return span1;
		
	}
		/**
		 * @param elem &laquo;&raquo; in which the style attribute data about to append
		 * @param crr object of type <code>CharacterRun</code> containing data related to background-color
		 * 
		 * @return &laquo;span style="background-color:code;"&raquo;
		 */
		public Element  setElementBackGroundColor(Element elem,CharacterRun crr) {
			
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();

			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
		
			// The span's own background color is appended after any paragraph shading copied into
			// its style.
			sb.append(getBackgroundColor(crr));	


			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}
			
			return span1;
		}
		/**
		 * @param elem &laquo;&raquo; on which text-transform style is about to add.
		 * @param crr object of type <code>CharacterRun</code> containing data related to text-transform.
		 * 
		 * @return &laquo;span style="text-transform:tt-form;"&raquo;.
		 */
		public Element  setElementTextTransform(Element elem,CharacterRun crr) {
			
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();
		
			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
				
			sb.append(getTextTransform(crr));

			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}

			
			return span1;
		}
		/**
		 * @param elem adds font-variant Style
		 * @param crr object of type <code>CharacterRun</code> containing data related to font-variant.
		 * 
		 * @return &laquo;span style="font-variant:font-variant;"&raquo;.
		 */
		public Element  setElementFontVariant(Element elem,CharacterRun crr) {
			
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();

			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
				
		

			sb.append(getFontVariant(crr));
			
			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}

			return span1;
		}

	
	
		public Element setSuperSubScript(Element elem, CharacterRun crr)
		{
			span span1=(span)elem;
			StringBuffer sb=new StringBuffer();

			if(span1.getAttribute("style")!=null )
			{
				sb.append(span1.getAttribute("style"));
			
			}
				
		

			// Uses getVerticalAlign, so the result equals setElementVerticalAlign.
			sb.append(getVerticalAlign(crr));
			
			if(sb.length()>0){
				span1.setStyle(sb.toString());
			}

			return span1;
		}

	
}
