/*
 * Converts one numbering level definition into list styling on the given element. Bullet formats
 * map to a CSS list-style-type or to a bullet image file, while decimal, letter and roman formats
 * map to the matching CSS list types. It also records in params whether the level is a simple
 * bulleted list. It visits the level's paragraph properties before and after styling, and ends by
 * making the element current. The PackageReader must be stored in params under its class name,
 * because image bullets use its IO unit.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.Utils;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.word.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.img;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;

public class LvlVisitor extends AbstractVisitor
{
    public LvlVisitor()
    {
    }

    public void read(CTLvl ctLvl, Element elem, HashMap params, Dispatcher dispatcher)
        throws XHTMLConversionException
    {
        if(ctLvl == null)
            return;
        PackageReader reader = (PackageReader)params.get(PackageReader.class.getName());
        Utils utils = new Utils();
        // This is cleared on every call so that a value from an earlier level does not carry over.
        // It is set again only for one-character bullet text.
        params.put("BULLET_LIST_STYLE", null);
        String listStyleStr = null;
        img listStyleImage = null;
        CTPPr ppr = ctLvl.getPPr();
        if(ppr != null)
            dispatcher.visit(ppr, params);
        // A level without a number format returns here. Its paragraph properties have already been
        // visited, but no style is written and the element is not made current.
        if(ctLvl.getNumFmt() == null)
            return;
        if(ctLvl.getNumFmt().getVal().toString().equals("bullet"))
        {
            listStyleImage = new img();
            listStyleImage.setStyle("vertical-align:middle");
            // Only single-character bullet text is examined; longer text leaves listStyleStr null
            // and sets no src on the image.
            if(ctLvl.getLvlText().getVal().length() == 1)
            {
                params.put("BULLET_LIST_STYLE", "BULLET_LIST_STYLE_UL");
                // The cast keeps only the low eight bits of the character, so the tests below
                // compare signed byte values from -128 to 127. Characters that share a low byte
                // take the same branch, and any value not listed falls back to disc.
                byte bulletChar = (byte)ctLvl.getLvlText().getVal().charAt(0);
                if(bulletChar == 111)
                    listStyleStr = "circle";
                else
                if(bulletChar == -89)
                    listStyleStr = "square";
                else
                if(bulletChar == 113)
                    listStyleStr = "square";
                else
                if(bulletChar == 118)
                {
                    // Each image bullet sets src and also copies the file of the same name through
                    // the reader's IO unit, which keeps the style's url and the copied file in
                    // step.
                    listStyleImage.setSrc("star-bullets.gif");
                    utils.copyBulletImage("star-bullets.gif", reader.getIOUnit());
                } else
                if(bulletChar == -40)
                {
                    listStyleImage.setSrc("arrow.gif");
                    utils.copyBulletImage("arrow.gif", reader.getIOUnit());
                } else
                if(bulletChar == -4)
                {
                    listStyleImage.setSrc("checkmark.gif");
                    utils.copyBulletImage("checkmark.gif", reader.getIOUnit());
                } else
                if(bulletChar == 63)
                    listStyleStr = "disc";
                else
                if(bulletChar == -106 || bulletChar == -83)
                {
                    listStyleImage.setSrc("dash.gif");
                    utils.copyBulletImage("dash.gif", reader.getIOUnit());
                } else
                {
                    listStyleStr = "disc";
                }
            }
        } else
        if(ctLvl.getNumFmt().getVal().toString().equals("decimal"))
        {
            listStyleStr = "decimal";
            // When the level text is not set, the style stays plain decimal.
            if(ctLvl.getLvlText().isSetVal())
            {
                String lvlVal = ctLvl.getLvlText().getVal();
                // Text of zero or one character is shown as a dash image instead of numbers; text
                // of two or more characters takes the multi-level path.
                if(lvlVal.length() < 2)
                {
                    listStyleStr = null;
                    listStyleImage = new img();
                    listStyleImage.setStyle("vertical-align:middle");
                    listStyleImage.setSrc("dash.gif");
                    utils.copyBulletImage("dash.gif", reader.getIOUnit());
                } else
                if(ctLvl.getLvlText().isSetVal())
                {
                    // isMultiLevelDecimal returns true for any text. The raw level text is
                    // therefore stored as the MULTI_LEVEL_NUMBER_VALUE attribute, and the CSS
                    // numbering is switched to none.
                    boolean isMultiLevelDecimal = isMultiLevelDecimal(lvlVal);
                    if(isMultiLevelDecimal)
                    {
                        String multiDdecimalVal = ctLvl.getLvlText().getVal();
                        ((MultiPartElement)elem).addAttribute("MULTI_LEVEL_NUMBER_VALUE", multiDdecimalVal);
                        listStyleStr = "none";
                    }
                }
            }
        } else
        if(ctLvl.getNumFmt().getVal().toString().equals("upperLetter"))
            listStyleStr = "upper-alpha";
        else
        if(ctLvl.getNumFmt().getVal().toString().equals("upperRoman"))
            listStyleStr = "upper-roman";
        else
        if(ctLvl.getNumFmt().getVal().toString().equals("lowerLetter"))
            listStyleStr = "lower-alpha";
        else
        if(ctLvl.getNumFmt().getVal().toString().equals("lowerRoman"))
            listStyleStr = "lower-roman";
        // A style keyword takes precedence over an image. The keyword is appended to the element's
        // current style, together with a left margin taken from the level's left indent in
        // twentieths of a point; for example, 1440 gives margin-left:72pt.
        if(listStyleStr != null)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getStyle((MultiPartElement)elem));
            sb.append("list-style-type:" + listStyleStr + ";");
            if(ctLvl.getPPr() != null && ctLvl.getPPr().getInd() != null && ctLvl.getPPr().getInd().getLeft() != null)
                sb.append("margin-left:" + ctLvl.getPPr().getInd().getLeft().intValue() / 20 + "pt;");
            ((MultiPartElement)elem).setStyle(sb.toString());
            // The start value is written only for plain decimal lists that start above 1. A start
            // of 3 yields value="3", while a multi-level level, which is styled none, gets no
            // value attribute.
            int startVal = 1;
            if(ctLvl.getStart() != null)
                startVal = ctLvl.getStart().getVal().intValue();
            if("decimal".equals(listStyleStr) && startVal > 1)
                ((MultiPartElement)elem).addAttribute("value", startVal);
        } else
        if(listStyleImage != null)
        {
            // Unlike the keyword branch, this replaces the whole style with only the image entry.
            StringBuffer sb = new StringBuffer();
            sb.append("list-style-image:url('" + listStyleImage.getAttribute("src") + "');");
            ((MultiPartElement)elem).setStyle(sb.toString());
        }
        // The paragraph properties are visited a second time, now after the list style has been
        // written.
        if(ppr != null)
            dispatcher.visit(ppr, params);
        dispatcher.setCurrentElement(elem);
    }

    /**
     * Returns true for every input.
     */
    private boolean isMultiLevelDecimal(String lvlVal)
    {
        return true;
    }
}
