/*
 * Pairs a numbering definition id with a level index; the constructor takes numDefId first.
 */
package net.fenlanix.util.lists;

public class NumberingDef {

	private int lvlId;
	
	private int numDefId;
	
	
	public int getLvlId() {
		return lvlId;
	}
	
	
	
	public int getNumDefId() {
		return numDefId;
	}

	public NumberingDef(int numDefId, int lvlId){
		this.lvlId = lvlId;
		this.numDefId = numDefId;
	}

}
