package com.nortetix.shipping;

/**
  * An Address interface.  Only bean-type get methods here...
  */

public interface Address {
	/**
	 * All getters return String, including the zip code, so leading zeros are kept.
	 */
	public String getStreetAddress1();	// House number + street name
	public String getStreetAddress2();
	public String getCity();
	public String getState();
	public String getZip();
	public String getCountry();
}
