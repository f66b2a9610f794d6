package net.fenlanix.v2003.excel.reader;

import java.awt.Color;
import java.util.Observable;

import net.fenlanix.v2003.word.reader.helper.ColorHelper;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.b;
import org.apache.ecs.xhtml.del;
import org.apache.ecs.xhtml.font;
import org.apache.ecs.xhtml.i;
import org.apache.ecs.xhtml.u;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * Abstract class containing common properties and functionality from which all
 * Reader classes may inherit
 * 
 */
public abstract class AbstractReader extends Observable
{

	/**
	 * Check for "&lt;/b&gt;"
	 * 
	 * @param elem
	 * @param rpr
	 * @return Element
	 */
	protected Element bold(Element elem, CharacterProperties rpr)
	{
		// A null property set leaves the element unwrapped; italic, underline and strike-through
		// follow the same rule.
		if (rpr != null && rpr.isBold())
		{
			b bold = new b();
			bold.addElement(elem);
			return bold;
		}
		else
		{
			return elem;
		}
	}

	/**
	 * Check for "&lt;/i&gt;"
	 * 
	 * @param elem
	 * @param rpr
	 * @return
	 */
	protected Element italic(Element elem, CharacterProperties rpr)
	{
		if (rpr != null && rpr.isItalic())
		{
			i italic = new i();
			italic.addElement(elem);
			return italic;
		}
		else
		{
			return elem;
		}
	}

	/**
	 * Checks for &lt;u&gt;
	 * 
	 * @param elem
	 * @param rpr
	 * @return
	 */
	protected Element underline(Element elem, CharacterProperties rpr)
	{
		// Any nonzero underline code wraps the element, whatever underline style it names.
		if (rpr != null && rpr.getUnderlineCode() > 0)
		{
			u underLine = new u();
			underLine.addElement(elem);
			return underLine;
		}
		else
		{
			return elem;
		}
	}

	/**
	 * Checks for "&lt;del&gt;"
	 * 
	 * @param elem
	 * @param rpr
	 * @return
	 */
	protected Element striken(Element elem, CharacterProperties rpr)
	{
		if (rpr != null && rpr.isStrikeThrough())
		{
			del striken = new del();
			striken.addElement(elem);
			return striken;
		}
		else
		{
			return elem;
		}
	}

	/**
	 * Reads the font and color attributes from <code>CharacterRun</code> and
	 * constructs a XHTML &lt;font&gt;&lt;/font&gt; respecting font size and
	 * color.
	 * 
	 * @param elem
	 * @param cr
	 * @return
	 */
	protected Element fontAndColor(Element elem, CharacterRun cr)
	{

		if (cr == null)
		{
			return elem;
		}

		// A non-null run always gets a font wrapper, even when neither a color nor a size applies.
		String color = "";
		font fontElement = new font();
		// Color index 0 and size 0 are treated as unset and add no attribute.
		if (cr.getColor() > 0)
		{
			color = ColorHelper.poiColorToColor(cr.getColor());
		}
		if (cr.getFontSize() > 0)
		{
			fontElement.setSize(cr.getFontSize());
		}

		if (color != null && color.length() > 1)
		{
			fontElement.setColor(color);
		}
		fontElement.addElement(elem);
		return fontElement;

	}

	/**
	 * Creates HEX color code.
	 * 
	 * @param theColor
	 * @return
	 */
	public String calculateColor(byte[] theColor)
	{
		String color = "";
		// Masking turns signed bytes into 0 to 255, and each channel is padded to two hex digits,
		// so bytes -1, 16, 5 give "#ff1005". The array needs at least three entries.
		int iRed = theColor[0] & 0xFF;
		int iGre = theColor[1] & 0xFF;
		int iBlu = theColor[2] & 0xFF;
		if (iRed != -1)
		{
			if (iGre != -1)
			{
				if (iBlu != -1)
				{
					Color currColor = new Color(iRed, iGre, iBlu);
					String red = Integer.toHexString(currColor.getRed());
					String green = Integer.toHexString(currColor.getGreen());
					String blue = Integer.toHexString(currColor.getBlue());
					if (red.length() == 1)
					{
						red = "0" + red;
					}
					if (green.length() == 1)
					{
						green = "0" + green;
					}
					if (blue.length() == 1)
					{
						blue = "0" + blue;
					}
					color = "#" + red + green + blue;
				}
			}
		}
		return color;
	}

	/**
	 * Performs some necessary conversion on character strings that can cause
	 * problems within the XML tags
	 * 
	 * @param text
	 * @return text String to be cleaned of various characters
	 */
	protected String cleanText(String text)
	{
		// Ampersands are escaped first so the entities added next are not escaped again; that pass
		// also turns "&#160;" into "&amp;#160;", which the last replacement catches.
		text = text.replaceAll("&", "&amp;");
		text = text.replaceAll(">", "&gt;");
		text = text.replaceAll("<", "&lt;");
		text = text.replaceAll("&amp;#160;", " ");
		return text;
	}

}
