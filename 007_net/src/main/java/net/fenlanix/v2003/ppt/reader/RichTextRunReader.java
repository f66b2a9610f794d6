package net.fenlanix.v2003.ppt.reader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.RichTextRunAdapter;
import net.fenlanix.v2003.ppt.util.IReaderConstants;
import net.fenlanix.v2003.ppt.util.LVLUtil;
import net.fenlanix.v2003.ppt.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.li;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.ul;
import org.apache.poi.hslf.usermodel.RichTextRun;

/**
 * Converts one PowerPoint text run into XHTML: bulleted runs become ul/li trees, other runs become
 * divs. Whether the last li or div stays open for the next run is tracked in params under
 * CONTINUE_LI and CONTINUE_DIV.
 */
public class RichTextRunReader extends AbstractReader
{
    
    public static final String BR = "<br/>";

    public void read(RichTextRunAdapter richTextRunAdapter, Element elem, HashMap params, Dispatcher dispatcher)
    {
        RichTextRun richTextRun =  richTextRunAdapter.getRichTextRun();
        PackageReader reader = (PackageReader)params.get(PackageReader.class.getName());
        String txt = richTextRun.getText();

        if (txt == null)
            return;

        // Escaping must happen before the line breaks become <br/>, or the inserted tags would be
        // escaped as well.
        txt = convertEscapeCharacters(txt);

        // line breaks become <br/>, a tab becomes 4 non-breaking spaces
        txt = txt.replaceAll("\\n", BR);
        // \r is converted separately from \n, so a "\r\n" pair yields two breaks.
        txt = txt.replaceAll("\\r", BR);
        if (txt.equals(BR) && params.get("CONTINUE_LI") == null)
            params.remove("CONTINUE_LI");

        txt = txt.replaceAll("\\t", "&#160;&#160;&#160;&#160;");
        // A run that ends up empty returns before any list or div state is changed.
        if (txt.equals(""))
            return;
        
        int lvl = richTextRun.getIndentLevel();
        Integer levelObj = new Integer(lvl);

        if (richTextRun.isBullet())
        {
            // A bulleted run ends any open plain paragraph, so later plain text starts a new div.
            params.remove("CONTINUE_DIV");
            // Leading breaks go into elem as br elements, outside any list, unless an li is still
            // open to absorb them.
            while (txt.startsWith(BR) && params.get("CONTINUE_LI") == null)
            {
                txt = txt.substring(BR.length(), txt.length());
                addBR((MultiPartElement) elem, richTextRun);
            }
            
            readBulletedTextRun(elem, params, dispatcher, richTextRun, reader, txt, lvl, levelObj);
        } else // read as non bulleted text
        {
            readNonBulletedTextRun(elem, params, dispatcher, richTextRun, txt);
        }

    }

    private void readBulletedTextRun(Element elem, HashMap params, Dispatcher dispatcher,
        RichTextRun richTextRun, PackageReader reader, String txt, int lvl, Integer levelObj)
    {
        Stack<IList> stack = getULStack(params);
        IList currentUL = null;
        IList lastUl = getLastUL(params);
        // A change of indent level ends the open li, so the text goes to the main branch and a new
        // li is created at the new level.
        if (lastUl != null && lastUl.getLevel() != lvl)
            params.remove("CONTINUE_LI");

        if (params.get("CONTINUE_LI") != null) {// For wrapped typically for text that appears on different line(s) in the designer
            li currLi = (li) params.get("CONTINUE_LI");
            
            // Adds a space between this text and the text already in the open li.
            txt = " " + txt;
            List<String> list = splitText(txt);
            // do for each element in list.
            boolean first = true;
            
            for(String str: list){
                MultiPartElement textSpan = getSpan(richTextRun, str, params, currLi);
                float spaceBefore = getMarginBefore(richTextRun, params);
                if (spaceBefore != -1)
                    currLi.setStyle(getStyle(currLi) + ";margin-top:" + spaceBefore + "pt;");
                
                float spaceAfter = getMarginAfter(richTextRun, params);
                if (spaceAfter != -1)
                    currLi.setStyle(getStyle(currLi) + "margin-bottom:" + spaceAfter + "pt;");
                // apply text align                
                applyTextAlign(currLi, richTextRun);
                
                // add origin element to current li.
                span para = new span();
                para.addElement(textSpan);
                
                // The first piece continues the li left open by the previous run. Later pieces
                // each start a new li in the last ul.
                if(first){
                    currLi.addElementToRegistry(para);
                    first = false;
                } else if(str.equals(BR)){ // every BR should be a separate li or another BR within current li
                    addBR((ul) lastUl, richTextRun);
                } else { // work on new li
                    // create new li
                    li newLi = new li();
                    newLi.setStyle(getStyle(newLi));
                    String lineSpacingValue = getLineSpacing(richTextRun);                  
                    if (lineSpacingValue != null)
                        newLi.setStyle(getStyle(newLi) + "line-height:" + lineSpacingValue);
                    // add this li to last ul
                    ((ul) lastUl).addElementToRegistry(newLi);
                    
                    // create span element for text.
                    MultiPartElement spanElem = getSpan(richTextRun, str, params, newLi);
                    span newPara = new span();
                    newPara.addElement(spanElem);
                    // add span to newLi
                    newLi.addElement(para);
                    currLi = newLi;
                }
            }
           
            // The li stays open for the next run unless this run ended with a line break.
            if (!txt.endsWith(BR))
                params.put("CONTINUE_LI", currLi);
            else
                // li is ended
                params.remove("CONTINUE_LI");            
        
        } else // This is the Main Li
        {
            /*
             * If there is no open ul, create a new one. If the level changed, either nest a new ul
             * in the last one or close the uls down to the requested level. Otherwise keep using the last ul.
             * Accomodating the following:
             *  <ul>
             *   <li>xx</li>
             *   <li>xx</li>
             *      <ul>
             *          <li>yy</li>
             *          <li>yy</li>
             *      </ul>
             *   <li>xx</li>
             *   <li>xx</li>
             *  </ul>
             */
            if (lastUl == null)
            {
                // First bulleted run: a new ul is attached to elem and becomes the bottom of the
                // ul stack.
                currentUL = new MyUl(levelObj);
                currentUL.setParent(elem);
                params.put("CURRENT_LI_LEVEL", levelObj);
                stack.add(currentUL);
                params.put("CURRENT_UL", stack);
                elem.addElementToRegistry((ul) currentUL);
            } else if (lastUl.getLevel() != lvl)
            {
                params.remove("CONTINUE_LI");

                // When a nested list is needed, the new ul goes inside the last ul and is pushed
                // so later runs at this level reuse it.
                if (isNewULRequired(params, lvl))
                {
                    currentUL = new MyUl(levelObj);
                    stack.add(currentUL);
                    params.put("CURRENT_UL", stack);
                    ((ul) lastUl).addElementToRegistry((ul) currentUL);
                    params.put("CURRENT_LI_LEVEL", levelObj);
                } else
                {
                    // close only the Uls
                    endULsUptoLevel(params, lvl);
                    
                    lastUl = getLastUL(params);
                    // If no ul is left after closing, the run is dropped without output.
                    if (lastUl == null)
                        return;

                    currentUL = lastUl;
                    params.put("CURRENT_LI_LEVEL", levelObj);
                }
            } else
            {
                currentUL = lastUl;
            }
            

            dispatcher.setCurrentElement((ul)currentUL);
            String listType = null;
            // Passes the stack size minus one, so a single open list passes 0.
            int lvlType = LVLUtil.getBulletType(richTextRun, lvl, getULStack(params).size()-1);
            
            // Example: "a<br/><br/>b" gives ["a", BR, "b"]; "<br/><br/>" gives [BR, ""].
            List<String> list = reOrder(txt);
            // do for each element in list.
            for(String text:list){
                
                if(text.equals(BR)){ // every BR should be a separate li or another BR within current li
                    addBR((ul) currentUL, richTextRun);
                } else { // work on new li
                    StringBuffer sb = new StringBuffer();
                    // create new li
                    li currLi = new li();
                    
                    // An empty piece, such as the trailing "" from "<br/><br/>", still gets an li
                    // so the line keeps its height.
                    if (text.equals("")) // empty text: hide the bullet
                        currLi.setStyle("list-style: none");
                    else
                    {
                        Color bulletColor = richTextRun.getBulletColor();
                        byte[] bulletClr = {(byte) bulletColor.getRed(), (byte) bulletColor.getGreen(), (byte) bulletColor.getBlue()};
                        sb.append("color:" + calculateColor(bulletClr) + ";");
                        String lvlListType = LVLUtil.getLvl(lvlType);
                        // Only logs the "unhandled" value; a non-null value is used below either
                        // way.
                        if (lvlListType != null && lvlListType.equals("unhandled"))
                            System.out.println("unhandled lvltype " + lvlType + " for text " + richTextRun.getText());

                        // A null list type means the bullet is a character, drawn by decorateLi.
                        // Only the low 8 bits of the bullet character are passed.
                        if (lvlListType != null)
                        {
                            listType = lvlListType;
                            sb.append("list-style-type:" + listType + ";");
                            
                            currLi.setStyle(sb.toString() + "font-size:" + richTextRun.getFontSize() + "pt;");
                        } else
                        {
                            byte bulletChar = (byte) richTextRun.getBulletChar();
                            decorateLi(bulletChar, currLi, reader);
                            String style = getStyle(currLi);
                            style = style + sb.toString();
                            currLi.setStyle(style);
                        }

                    }

                    String lineSpacingValue = getLineSpacing(richTextRun);                  
                    if (lineSpacingValue != null)
                        currLi.setStyle(getStyle(currLi) + ";line-height:" + lineSpacingValue);
                    
                    float spaceBefore = getMarginBefore(richTextRun, params);               
                    if (spaceBefore != -1)
                        currLi.setStyle(getStyle(currLi) + ";margin-top:" + spaceBefore + "pt;");
                    
                    float spaceAfter = getMarginAfter(richTextRun, params);             
                    if (spaceAfter != -1)
                        currLi.setStyle(getStyle(currLi) + "margin-bottom:" + spaceAfter + "pt;");
                    
                    richTextRun.getTextOffset();
                    
                    ((ul)currentUL).addElementToRegistry(currLi);
                    // create span element for text.
                    MultiPartElement spanElem = getSpan(richTextRun, text, params, currLi);
                    span para = new span();
                    para.addElement(spanElem);
                    // add span to newLi
                    currLi.addElement(para);
                    
                    // Each new li marks itself open, so the last li created is the one a following
                    // run continues.
                    if (!txt.endsWith(BR))
                        params.put("CONTINUE_LI", currLi);
                }
            }
            
            
            
        }
    }
    
    /**
     * Splits text at BR. A break directly after text only separates pieces; any further
     * consecutive break is kept as its own BR entry. Trailing breaks leave no entry. Example:
     * "x<br/>" gives ["x"].
     */
    private List<String> reOrder(String txt){
        List<String> list = new ArrayList<String>();
        
        while(txt.indexOf(BR) != -1){
            if(txt.startsWith(BR)){
                list.add(BR);
                // 5 is BR.length().
                txt = txt.substring(5, txt.length());
            }
            
            // if there is BR in text, get index of that.
            // get sub string from first till this BR index.
            // put it in the list.
            if(txt.indexOf(BR) != -1){
                int idx = txt.indexOf(BR);
                String pre = txt.substring(0, idx);
                list.add(pre);
                
                // now text is what is after this BR.
                txt = txt.substring(idx + 5, txt.length());
            }
        }
        // if remaining text is left, put it in list.
        if(txt.length() > 0){
            list.add(txt);
        }
        return list;        
    }

    private void readNonBulletedTextRun(Element elem, HashMap params, Dispatcher dispatcher,
        RichTextRun richTextRun, String txt)
    {
        // The outermost list is looked up before endAllUls below, so output resumes at the element
        // that held it.
        IList list = getFirstUL(params);
        
        if (list != null)
            dispatcher.setCurrentElement(list.getParent());
        elem = dispatcher.getCurrentElement();

        endAllUls(params);

        txt = txt != null ? txt.replaceAll("\\n", "<br/>") : "";
        
        // A run that is only a line break adds a br and ends the open div, so the next text starts
        // a new paragraph.
        if (txt.equals("<br/>"))
        {
            addBR((MultiPartElement) elem, richTextRun);
            params.remove("CONTINUE_DIV");
            return;
        }
        
        if (txt.trim().length() == 0)
            return;


        // split drops trailing empty strings: "a<br/>" gives ["a"], while "<br/>a" gives ["",
        // "a"].
        String[] pieces = txt.split("<br/>");
        
        MultiPartElement para = null;
        for (int count = 0; count < pieces.length; count++)
        {
            String next = pieces[count];
            StringBuffer styleBuf = new StringBuffer();
            // An empty line gets a non-breaking space so the div keeps a line's height.
            if (next.equals(""))
                next = "&#160;";
            
            span textSpan = new span();
            boolean isInGroupShape = (params.get(IReaderConstants.RENDERING_GROUP_SHAPE) != null);
            boolean isRenderingMaster = (params.get("RENDERING_MASTER") != null);
            // The filler space gets no font styling, but it still gets the size and line spacing
            // so the blank line matches the run's height.
            if (!next.equals("&#160;"))
                applyFont(richTextRun, styleBuf, isInGroupShape, isRenderingMaster);
            applyFontSizeAndLineSpacing(richTextRun, styleBuf, isInGroupShape, isRenderingMaster);
            textSpan.setStyle(styleBuf.length() != 0 ? styleBuf.toString() : "");
            textSpan.addElementToRegistry(next);
            // The first piece joins the div left open by the previous run, which is the same
            // paragraph. Every later piece follows a break and so starts a new div.
            if (count == 0)
            {
                if ((MultiPartElement) params.get("CONTINUE_DIV") == null)
                {
                    para = new div();
                    float spaceBefore = getMarginBefore(richTextRun, params);
                    if (spaceBefore != -1)
                        para.setStyle("margin-top:" + spaceBefore + "pt;");
                    
                    float spaceAfter = getMarginAfter(richTextRun, params);
                    if (spaceAfter != -1)
                        para.setStyle(getStyle(para) + "margin-bottom:" + spaceAfter + "pt;");
                    
                
                    if (richTextRun.getTextOffset() != 0)
                    {
                        para.setStyle(getStyle(para) + "padding-left:" + richTextRun.getTextOffset() + "pt;");
                    }
                    params.put("CONTINUE_DIV", para);
                } else
                {
                    para = (MultiPartElement) params.get("CONTINUE_DIV");
                }
            } else
            {
                para = new div();
                float spaceBefore = getMarginBefore(richTextRun, params);
                if (spaceBefore != -1)
                    para.setStyle("margin-top:" + spaceBefore + "pt;");
                
                float spaceAfter = getMarginAfter(richTextRun, params);
                if (spaceAfter != -1)
                    para.setStyle(getStyle(para) + "margin-bottom:" + spaceAfter + "pt;");
                if (richTextRun.getTextOffset() != 0)
                {
                    para.setStyle(getStyle(para) + "padding-left:" + richTextRun.getTextOffset() + "pt;");
                }
                params.put("CONTINUE_DIV", para);
            }
            applyTextAlign(para, richTextRun);
            para.addElementToRegistry(textSpan);
            elem.addElementToRegistry(para);
            
            // Text ending in a break closes the paragraph. Otherwise the last div stays open for
            // the next run. Trailing whitespace after the break is ignored.
            if (count == pieces.length-1 && txt.trim().endsWith("<br/>"))
                params.remove("CONTINUE_DIV");
        }

    }

    // returns a span for the passed text for a particular item represented by richTextRun
    private MultiPartElement getSpan(RichTextRun richTextRun, String text, HashMap params, MultiPartElement elem) {
        span textSpan = new span();
        StringBuffer styleBuf = new StringBuffer();
        // font configurations
        boolean isInGroupShape = (params.get(IReaderConstants.RENDERING_GROUP_SHAPE) != null);
        boolean isRenderingMaster = (params.get("RENDERING_MASTER") != null);
        applyFont(richTextRun, styleBuf, isInGroupShape, isRenderingMaster);
        
        // font size and line-height are both applied here
        applyFontSizeAndLineSpacing(richTextRun, styleBuf, isInGroupShape, isRenderingMaster);
        textSpan.setStyle(styleBuf.length() != 0 ? styleBuf.toString() : "");

        applyTextAlign(textSpan, richTextRun);
        
        textSpan.addElementToRegistry(text);
        return textSpan; 
    }
    
    /**
     * "&" must be replaced first, or the entities added below would be escaped again. Runs of
     * spaces keep their width: three spaces become " &nbsp; ", four become " &nbsp; &nbsp;".
     */
    private String convertEscapeCharacters(String str)
    {
        str = str.replaceAll("&", "&amp;");
        str = str.replaceAll("<", "&lt;");
        str = str.replaceAll(">", "&gt;");
        str = str.replaceAll("  ", " &nbsp;");
        return str;
    }
    
    // splits the text and returns the whole list of text + <br/>
    private List<String> splitText(String txt){
        List<String> list = new ArrayList<String>();
        while(txt.indexOf(BR) != -1){
            if(txt.startsWith(BR)){
                list.add(BR);
                txt = txt.substring(5, txt.length());
            }
            
            // if there is BR in text, get index of that.
            // get sub string from first till this BR index.
            // put it in the list.
            if(txt.indexOf(BR) != -1){
                int idx = txt.indexOf(BR);
                String pre = txt.substring(0, idx);
                list.add(pre);
                
                // now text is what is after this BR.
                txt = txt.substring(idx + 5, txt.length());
            }
        }
        // if remaining text is left, put it in list.
        if(txt.length() > 0){
            list.add(txt);
        }
        return list;        
    }
    
    /**
     * line-height equals the font size, so an empty line is as tall as the run's text. Example:
     * spaceBefore 20 at 18pt gives 20*18/100 = 3pt with integer division; spaceBefore -6 gives
     * 6pt.
     */
    private void addBR(MultiPartElement elem, RichTextRun richTextRun)
    {
        br brElem = new br();
        StringBuffer sb = new StringBuffer();
        int fontSize = richTextRun.getFontSize();
        sb.append("line-height:" + fontSize + "pt;");
        int spaceBefore = richTextRun.getSpaceBefore();
        // positive space before is a percentage of the font size, negative is in points
        if (spaceBefore > 0 && fontSize != 0)
            sb.append("margin-top:" + spaceBefore*fontSize/100 + "pt;");
        else if (spaceBefore < 0)
            sb.append("margin-top:" + (-spaceBefore) + "pt;");
        brElem.setStyle(sb.toString());
        elem.addElementToRegistry(brElem);
    }
}
