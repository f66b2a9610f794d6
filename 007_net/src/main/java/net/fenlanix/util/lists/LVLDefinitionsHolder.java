/*
 * Caches numbering level definitions keyed by a numbering id and level index, and resolves a level
 * straight from the document's numbering part. lookUpLVL maps a num id to its abstract numbering,
 * follows its numbering style link when one is set, and returns the level whose ilvl matches, or
 * null.
 */
package net.fenlanix.util.lists;

import java.util.HashMap;
import java.util.Map;

import net.fenlanix.v2007.word.util.PackageReader;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumbering;

public class LVLDefinitionsHolder {
	
	
	/**
	 * NumberingDef keys compare by identity because they do not override equals or hashCode, so
	 * getValue scans the keys instead of calling map.get.
	 */
	private Map<NumberingDef, CTLvl> map = new HashMap<NumberingDef, CTLvl>();
	
	
	/**
	 * Puts in the map if the record is still not present
	 */
	
	public void put(int numDefId, int lvlId, CTLvl lvl){
		// Only the first level stored for a pair is kept; later puts for the same pair are
		// ignored.
		if(getValue(numDefId, lvlId) == null){
			map.put(new NumberingDef(numDefId, lvlId), lvl);
		}
	}
	
			
	public CTLvl getValue(int numDefId, int lvlId){
		for(NumberingDef def : map.keySet()){
			if(def.getLvlId() == lvlId && def.getNumDefId() == numDefId){
				return map.get(def);
			}
		}
		return null;
	}
	
	
	
	
	public static CTLvl lookUpLVL(int numDefId, int ilvlId, HashMap params) throws Exception{
		// params must hold a PackageReader under its class name.
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		CTNumbering numbering = reader.getNumbering();
		
		CTNum[] numArray = numbering.getNumArray();
		int abstratcNumId = -1;
		for(CTNum num : numArray){
			if(num.getNumId().intValue() == numDefId){
				abstratcNumId = num.getAbstractNumId().getVal().intValue();
				break;
			}
			if (abstratcNumId != -1){
				break;
			}
		}
		CTAbstractNum[] abstractNumArray = numbering.getAbstractNumArray();
		
		CTAbstractNum abstractNum = null;
		//Loop the first time to find the abstratcNum
		for(CTAbstractNum _abstractNum : abstractNumArray){
			if(_abstractNum.getAbstractNumId().intValue() == abstratcNumId){
				abstractNum = _abstractNum;
				break;
			}
		}
		if (abstractNum == null){
			return null;
		}
		// A numStyleLink redirects to the abstract numbering whose styleLink has the same name; if
		// none does, the one found first is kept.
		if(abstractNum.isSetNumStyleLink()){
			String linkStykle = abstractNum.getNumStyleLink().getVal();
			for(CTAbstractNum _abstractNum : abstractNumArray){
				if(_abstractNum.isSetStyleLink() && _abstractNum.getStyleLink().getVal().equals(linkStykle) ){
					abstractNum = _abstractNum;
					break;
				}
			}	
		}
		
		//Loop to find the ilvl
		CTLvl[] ctlvls = abstractNum.getLvlArray();
			for(CTLvl ctlvl : ctlvls){
					if(ctlvl.getIlvl().intValue() == ilvlId){
						return ctlvl;
					}
			}
		
		return null;
	}
}
