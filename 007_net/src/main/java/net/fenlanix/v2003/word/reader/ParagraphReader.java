/*
 * Converts one Word paragraph into XHTML, either as a plain paragraph or as an item in a nested
 * ordered list. read is the entry point. It updates the running character count that triggers the
 * preview, applies shading, then sends list entries to readListPara and other paragraphs to
 * readPara. Open lists are kept on a stack in params, together with CURRENT_LI_LEVEL and
 * CURRENT_LIST_NUMBER, so nesting and numbering carry across calls. Runs go back to the dispatcher
 * through CharacterRunAdapter or PictureAdapter, with the current element set to the paragraph or
 * list item that should receive them.
 */
package net.fenlanix.v2003.word.reader;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Stack;

import net.fenlanix.util.MultiDecimalCache;
import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.Handler;
import net.fenlanix.v2003.word.adapter.CharacterPropertiesAdapter;
import net.fenlanix.v2003.word.adapter.CharacterRunAdapter;
import net.fenlanix.v2003.word.adapter.ParagraphAdapter;
import net.fenlanix.v2003.word.adapter.ParagraphPropertiesAdapter;
import net.fenlanix.v2003.word.adapter.PictureAdapter;
import net.fenlanix.v2003.word.util.PackageReader;

import org.apache.ecs.ConcreteElement;
import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.li;
import org.apache.ecs.xhtml.ol;
import org.apache.ecs.xhtml.span;
import org.apache.poi.hwpf.model.ListLevel;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.LineSpacingDescriptor;
import org.apache.poi.hwpf.usermodel.ListEntry;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.ParagraphProperties;
import org.apache.poi.hwpf.usermodel.Picture;

public class ParagraphReader extends AbstractReader{

	public ParagraphReader() {

	}
	
	public void read(ParagraphAdapter pAdapter, Element elem, HashMap params,
			Dispatcher dispatcher) {
		
		Paragraph para = pAdapter.getParagraph();
		
		// Once more than 3000 characters are counted and no preview exists, the preview is written
		// once and preview mode is switched off; the paragraph that triggers this is not added to
		// the count.
		if(!dispatcher.isPreviewWritten() && dispatcher.getWordCount()>3000){	
			Handler handler = (Handler)params.get(Handler.class.getName());
			handler.writePreviewDocument();

			dispatcher.setPreviewWritten(true);	
			PackageReader reader = (PackageReader)params.get(PackageReader.class.getName());
			reader.setPreviewMode(false);			
		}
		else{
			// The count grows by characters of text, not words, so a paragraph of 120 characters
			// adds 120.
			dispatcher.setWordCount(dispatcher.getWordCount()+para.text().length());
		}
		
		addToProcessedList(params, para);
		
		// Shading becomes a CSS background-color appended to the element's existing style; a null
		// color leaves the style unchanged.
		if(para.cloneProperties()!=null && para.cloneProperties().getShd()!=null){
			
			String color = this.calculateColor(para.cloneProperties().getShd());
			
			if(color!=null){
				String style = getStyle((MultiPartElement)elem);
				((MultiPartElement)elem).setStyle(style + "background-color:" + color + ";");
			}
		}
		
		
		if(para instanceof ListEntry){
			ListEntry le = (ListEntry)para;
			readListPara(le, elem, params, dispatcher);
	 	}
	 	else{
		
			//If this is a regular paragraph then close all the UL
			//that may have been open and reset CURRENT_LI_LEVEL to null
			if(para.text()!=null && para.text().trim().length()!=0){
	
				// Only a paragraph with visible text closes open lists, so blank paragraphs
				// between items keep the lists and CURRENT_LI_LEVEL and numbering continues after
				// them.
				endAllUls(params);
					
					
				params.remove("CURRENT_LI_LEVEL");
			}
			
			readPara(para, elem, params, dispatcher);
	 	 }
	}
	
	
	/**
	 * Places a list entry in the open list stack by reusing the list at its level, nesting a new
	 * list for a deeper level, or closing lists until its level is on top, then appends a li and
	 * renders the runs into it. Entries with empty text are skipped and leave all counters
	 * unchanged.
	 */
	private void readListPara(ListEntry le, Element elem, HashMap params, Dispatcher dispatcher){

		if(le.text()==null || le.text().equals("")){
			return;
		}
		
		PackageReader reader = (PackageReader)params.get(PackageReader.class.getName());
		
		fontAlign(le, (ConcreteElement)elem);
		
		ParagraphProperties paraProps = le.cloneProperties();
		// ilfo selects the list override, its lsid selects the list, and ilvl selects the level
		// within it.
		ListLevel level = dispatcher.getWordDoc().getListTables().getLevel(
				dispatcher.getWordDoc().getListTables().getOverride(paraProps.getIlfo()).getLsid(), paraProps.getIlvl());
		String liStyle = getLiStyle(level, reader,params);


		int ilvl = paraProps.getIlvl();
		int numDefId = paraProps.getIlfo();
		
		IList ul, lastUL;
		
		Integer i = new Integer(ilvl);
		
		Stack<IList> stack = getULStack(params);
		
		ul = null;
		lastUL = this.getLastUL(params);
		
		// Last UL is null if this UL is the first one
		if(lastUL==null){
			lastUL = new MyUl(i);
			
			// If this ilfo was last used at this level or deeper, the list resumes: a stored
			// counter of 3 gives start=3 and CURRENT_LIST_NUMBER 4; otherwise numbering restarts
			// at 1.
			if(getLastLvlForIfo(params, paraProps.getIlfo())>=ilvl){
					
					int startNum = getOLCounter(params, paraProps.getIlfo(), ilvl);
					
					params.put("CURRENT_LIST_NUMBER", new Integer(startNum+1));
				
					((ol)lastUL).addAttribute("start", startNum);
				
			}
			else{	
				params.put("CURRENT_LIST_NUMBER", new Integer(1));
			}
				
			lastUL.setParent(elem);
			params.put("CURRENT_LI_LEVEL", i);
			stack.add(lastUL);
			
			
			
			elem.addElementToRegistry((ol)lastUL);
			ul = lastUL;
		}
		else if(lastUL.getLevel()!=ilvl){
			//This UL doesn't match current level. So create a new UL if required
			if(isNewULRequired(params, ilvl)){
				// A deeper level gets a list nested in the previous one and pushed on the stack,
				// so later entries at this level land in it.
				IList thisUL = new MyUl(i);
	
				if(getLastLvlForIfo(params, paraProps.getIlfo())>=ilvl){			
					((ol)thisUL).addAttribute("start", getOLCounter(params, paraProps.getIlfo(), ilvl));
				}
	
				stack.add(thisUL);
				((ol)lastUL).addElementToRegistry((ol)thisUL);
				
				ul = thisUL;
				params.put("CURRENT_LI_LEVEL", i);
			}	
			else{	
				// Going back to a shallower level pops lists until one at this level is on top;
				// CURRENT_LIST_NUMBER then follows its child count, so 2 children give 3.
				ul = getLastUL(params);
				
				while(ul.getLevel()!=ilvl){
					this.endLastUL(params);
					ul = this.getLastUL(params);
				}	
				
				params.put("CURRENT_LIST_NUMBER", new Integer(this.getUlElementsSize((ol)ul)+1));
				
				params.put("CURRENT_LI_LEVEL", i);
			}
		}
		else{
			//we are in the same level state
			ul = lastUL;
		}//end else
	
		dispatcher.setCurrentElement((ol)ul);
	
		int runs = le.numCharacterRuns();
			
		// Margins are zeroed so list paragraphs sit tightly; with an existing style and at least
		// one run, the top margin is pulled up by 18pt instead.
		if(runs==0){
	
				MultiPartElement para = (MultiPartElement)elem;	
				String style = para.getAttribute("style");
	
				style = (style!=null) ? style : "" ;
	
				if(style.trim().equals("")){
					para.setStyle("margin-top:0pt;margin-bottom:0pt;");
				}
				else{
					para.setStyle(style + ";margin-top:0pt;margin-bottom:0pt;");
				}
		}
		else{
				MultiPartElement para = (MultiPartElement)elem;
				
				String style = para.getAttribute("style");
				style = (style!=null) ? style : "";
				
				if(style.trim().equals("")){
					para.setStyle("margin-top:0pt;margin-bottom:0pt;");
				}
				else{
					para.setStyle(style + ";margin-top:-18pt;margin-bottom:0pt;");
				}
		}
	
		li li1 = new li();
		// For multi-level numbering the bullet is hidden and the number is written by hand in a
		// span before the item content.
		if(liStyle.equals("MULTI_LEVEL_NUMBER")){
				li1.setStyle("list-style-type:none");		
		
				String txt = level.getNumberText();
	
				byte[] bytes = txt.getBytes();
				String lookupStr = "";
				// Bytes 0 to 9 become level placeholders and other bytes are kept, so bytes {0,
				// '.', 1} give the lookup string %0.%1.
				for(byte b : bytes){
					
					if(b==46) // if char '.'	
						lookupStr+=".";
					else if(b<10 && b>-1)
						lookupStr+="%" + b;
					else{
						byte[] _b = new byte[1];
						_b[0] = b;
						lookupStr+=new String(_b);
					}
				}
							
				// The number span takes the formatting of the first run that has properties, so it
				// matches the text's font.
				span multilevelTextHolder = constuctMultilevelSpanText(le, dispatcher, params);
				// The cache turns the placeholder string into the next number text for this ilfo,
				// starting from the level's start value.
				String val = getMultiLevelVal(lookupStr,params, numDefId, level.getStartAt());
				
				multilevelTextHolder.addElement(val + "&#160;");
				li1.addElementToRegistry(multilevelTextHolder);
		}
		else{
			li1.setStyle(liStyle);
		}
			
		((MyUl)ul).addElementToRegistry(li1);
		
		// The counter and last level for this ilfo are stored after the item is added; the resume
		// check above reads them for the next entry of the same list.
		incrementOLCounter(params, paraProps.getIlfo(), ilvl);
		setLastLvlForIfo(params, paraProps.getIlfo(), ilvl);
		
		dispatcher.setCurrentElement(li1);
		setMargins(paraProps, li1);
		
		for(int z = 0; z < runs; z++) {
			 
			   CharacterRun run = le.getCharacterRun(z);
			   
			  if( dispatcher.getWordDoc().getPicturesTable().hasPicture(run)) {
				  
				 
				  Picture pic = dispatcher.getWordDoc().getPicturesTable().extractPicture(run, false);
				  PictureAdapter pictureAdapter = new PictureAdapter(pic);
				  pictureAdapter.accept(dispatcher, params);
			  }
			  else{
				  CharacterRunAdapter characterAdapter = new CharacterRunAdapter(run);
				  characterAdapter.accept(dispatcher, params);
			  }
		}
	}
	
	
	/**
	 * Counts a list's children by walking its enumeration; an empty list gives 0.
	 */
	private int getUlElementsSize(ol ul){
		int count = 0;
		Enumeration elems = ul.elements();
		
		while(elems.hasMoreElements()){
			elems.nextElement();
			count++;
		}
		
		return count;
	}
	
	
	private String getUlStyle(ol ul){
		Enumeration elems = ul.elements();
		
		if(elems.hasMoreElements()){
			Object next = elems.nextElement();
			
			if (!(next instanceof li)){
				return null;
			}
			else{
				li li1 = (li)next;
				
				String liStyle = li1.getAttribute("style");
				
				int idx = liStyle.indexOf("list-style");
				
				liStyle = liStyle.substring(idx, liStyle.indexOf(";", idx)+1);
				
				return liStyle;
			}
		}
		else{
			return null;
		}
	}
	
	
	private boolean isListStyleDifferent(IList lastUL, String liStyle){
		
		Enumeration enum1 = ((ol)lastUL).elements();

		while(enum1.hasMoreElements()){
			Object obj = enum1.nextElement();
			
			if(obj instanceof li){
				li li1 = (li)obj;
				
				String style = li1.getAttribute("style");
				
				if(style.trim().equals(liStyle)){
					return false;
				}
				else{
					return true;
				}
			
			}
		}
		
		return false;		
	}
	
	
	/**
	 * Indents the li by the left indent plus the hanging indent, converted from twentieths of a
	 * point to points.
	 */
	private void setMargins(ParagraphProperties paraProps, li li1){
		
		if(paraProps!=null){
			int left = paraProps.getDxaLeft();
				  
			paraProps.getDxaLeft1();
			paraProps.getIlvl();
			int handGingIndent = -paraProps.getDxaLeft1();
				  
			
			// For example, left 720 and first-line indent -360 give (720 + 360)/20 = 54pt; integer
			// division drops fractions.
			int tot = (left + handGingIndent)/20;

			//margin computation
			li1.setStyle( getStyle(li1) + ";margin-left:" + tot + "pt;");

		}	
	}
	
	/**
	 * Puts line spacing, alignment and margins on the element, passes paragraph properties through
	 * the dispatcher, then renders each run as a picture or text.
	 */
	private void readPara(Paragraph ctp, Element elem, HashMap params, Dispatcher dispatcher){
		
		ParagraphProperties paraProps = ctp.cloneProperties();
		
		
		setLineSpacing(paraProps, (MultiPartElement)elem);
		
		fontAlign(ctp, (ConcreteElement)elem); 
		marginTopAndBottom(paraProps, (MultiPartElement)elem);
		
		if(paraProps!=null){
			ParagraphPropertiesAdapter pPr = 
				  new ParagraphPropertiesAdapter(paraProps);
			pPr.accept(dispatcher, params);
			
			
		}
		
		int runs = ctp.numCharacterRuns();
		
		// SKIP_PARA, set by an earlier adapter, stops the remaining runs and is removed so the
		// next paragraph is unaffected.
		for(int z = 0; z < runs; z++) {
			
			//stop processing char runs once SKIP_PARA has been flagged
			if( params.get("SKIP_PARA")!=null){
				params.remove("SKIP_PARA");
				break;
			}
			
			CharacterRun run = ctp.getCharacterRun(z);
			
			if( dispatcher.getWordDoc().getPicturesTable().hasPicture(run)) {

				Picture pic = null;

				try{
					pic = dispatcher.getWordDoc().getPicturesTable().extractPicture(run, false);
				}
				catch(Exception e){
					//a picture that cannot be extracted is skipped
				}

				if(pic!=null){
					PictureAdapter pictureAdapter = new PictureAdapter(pic);
					pictureAdapter.accept(dispatcher, params);	
				}
			}
			else{
				CharacterRunAdapter characterAdapter = 
							new CharacterRunAdapter(run);
				characterAdapter.accept(dispatcher, params);	
			}
		}
	}
	
	
	/**
	 * Adds a line-height relative to single spacing; a missing descriptor or exactly single
	 * spacing adds nothing.
	 */
	private void setLineSpacing(ParagraphProperties paraProps, MultiPartElement elem){

		LineSpacingDescriptor lsd = paraProps.getLineSpacing();
		
		String style = elem.getAttribute("style");
		style = (style!=null) ? style : "";
		
		int l = 100;

		if(lsd!=null){
			//240 is single line spacing, which needs no style
			if((short)lsd.toInt()!=240){					
					// The value is cast to short before scaling, so 360 gives 360*100/240 = 150%.
					l =  (short)lsd.toInt()*100/240;					
					style += "line-height:" + l + "%;";
					elem.setStyle(style);
			}
		}
	}
	
	/**
	 * Justification 1 centers and 2 right-aligns; 3 inserts four non-breaking spaces, and any
	 * other value changes nothing.
	 */
	private void fontAlign(Paragraph ctp, ConcreteElement elem)
	{
		int j = ctp.getJustification();
		
		String style = elem.getAttribute("style");
		style = (style!=null) ? style : "";  
		
		if ((j == 1))
		{
			style += ";text-align:center";
			elem.setStyle(style);
		}
		else if ((j == 2))
		{
			style += ";text-align:right";
			elem.setStyle(style);
		}
		else if ((j == 3))
		{
			elem.addElementToRegistry("&nbsp;&nbsp;&nbsp;&nbsp;");
		}
	}
	
	/**
	 * Margins come from the spacing before and after divided by 20, so 240 gives 12pt, while zero
	 * or negative values give 0pt.
	 */
	private void marginTopAndBottom(ParagraphProperties props, MultiPartElement para){
		
		String style = getStyle(para);
		
		int before = (props.getDyaBefore()>0) ? props.getDyaBefore()/20 : 0;
		int after = (props.getDyaAfter()>0) ? props.getDyaAfter()/20 : 0;
		
		if(style.trim().equals("")){
			para.setStyle("margin-top:"+ before +"pt;margin-bottom:"+ after + "pt;");
		}
		else{	
			para.setStyle(style + ";margin-top:"+ before +"pt;margin-bottom:"+ after + "pt;");
		}
	}
		
	
	/**
	 * The dispatcher's current element is restored after styling so later runs still go into the
	 * li.
	 */
	private span constuctMultilevelSpanText(ListEntry le, Dispatcher dispatcher,
						  HashMap params){
			
		span multilevelTextHolder = new span();
		int count = 0;

		if(le.numCharacterRuns()==0)
			return multilevelTextHolder;
				
		while(count < le.numCharacterRuns()){
			CharacterRun r = le.getCharacterRun(count);
							
			if(r.cloneProperties()!=null){
				Element prev = dispatcher.getCurrentElement();
										
				dispatcher.setCurrentElement(multilevelTextHolder);
				CharacterPropertiesAdapter cra = 
					new CharacterPropertiesAdapter(r.cloneProperties());
				cra.accept(dispatcher, params);
										
				dispatcher.setCurrentElement(prev);
				break;
			}
				count++;
		}	
	
		return multilevelTextHolder;
	}
	
	/**
	 * The cache is created in params on first use, so all lists of the document share one cache.
	 */
	private String getMultiLevelVal(String val, HashMap params, int numdefId, int startLevel){
		MultiDecimalCache cache = (MultiDecimalCache)params.get(MultiDecimalCache.class.getName());
		
		if(cache==null){
			params.put(MultiDecimalCache.class.getName(), new MultiDecimalCache());
			cache = (MultiDecimalCache)params.get(MultiDecimalCache.class.getName());
		}
		
		return cache.getNext(val, numdefId + "", startLevel);
	}
	
}
