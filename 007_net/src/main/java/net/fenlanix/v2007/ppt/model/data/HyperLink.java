/*
 * A changeable holder for one link target string, which stays null until setHref is called.
 */
package net.fenlanix.v2007.ppt.model.data;

public class HyperLink {

	private String href;
	
	public HyperLink(){
		
	}

	public String getHref() {
		return href;
	}

	public void setHref(String link) {
		this.href = link;
	}
	
	
}
