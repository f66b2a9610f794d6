package com.nortetix.shared;

import com.nortetix.beans.BeanUtils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

 /**
   * An ordered group of PropertyDescriptors from a bean.  The group
   * can contain a master list of properties, plus a list of disabled
   * properties (which may be empty).  The getEnabledProperties()
   * method returns the list of enabled properties.
   */
public class PropertyDescriptorGroup {
	/**
	 * Kept so addProperty(String, ...) can look up descriptors by name after construction.
	 */
	private BeanInfo beanInfo;
	private List properties;
	private List enabledProperties;
	/**
	 * Compared by PropertyDescriptor equality; a disabled entry stays here even after the property
	 * is dropped by setProperties only if the same set is reused, which it never is.
	 */
	private Set disabledProperties;
	
	/**
	 * Construct for a bean with the given BeanInfo.
	 *
	 * @param beanInfo		BeanInfo for the bean for which we will create
	 *			property descriptors
	 * @param addAllProperties 	If true, add all PropertyDescriptors for the
	 *			bean associated with beanInfo as children
	 */
	public PropertyDescriptorGroup(BeanInfo beanInfo, boolean addAllProperties) {
		this.beanInfo = beanInfo;
		// Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to let
		// addProperty(PropertyDescriptor) add to a group built with addAllProperties true.
		if (addAllProperties)
			setProperties(new ArrayList(Arrays.asList(beanInfo.getPropertyDescriptors())));
		else
			setProperties(new ArrayList());
	}
	
	/**
	 * Return the list of properties
	 */
	public List getProperties() {
		return properties;
	}
	
	/**
	 * Replaces the current set of properties with the specified set.
	 */
	public void setProperties(List input) {
		// The caller's list is kept, not copied, so later changes to it by the caller show up here
		// but do not clear the cached enabled list.
		properties = input;
		// Replacing the list also forgets every earlier disableProperty call.
		disabledProperties = new HashSet();
		enabledProperties = null;		// Force recomputation of enabled properties
	}

	/**
	 * Adds a property to the properties list.
	 */
	public void addProperty(PropertyDescriptor prop) {
		properties.add(prop);
		enabledProperties = null;		// Force recomputation of enabled properties
	}

	/**
	 * Looks up the property descriptor for the specified property name (see
	 * BeanUtils.getPropertyNamed()), optionally sets the property's name 
	 * (via setDisplayName()), adds the property to the list, and returns
	 * the property.  (Any errors thrown while calling these methods are
	 * thrown out of this method.)
	 */
	public PropertyDescriptor addProperty(String propertyName, String
			userPresentableName, Format formatter) throws IntrospectionException {
		// If getPropertyNamed returns null, the next lines throw NullPointerException before
		// anything is added.
		PropertyDescriptor prop = BeanUtils.getPropertyNamed(beanInfo, propertyName);
		if (userPresentableName != null)
			prop.setDisplayName(userPresentableName);
		if (formatter != null)
			prop.setValue("format", formatter);
		addProperty(prop);
		return prop;
	}
	
	/**
	 * Tell consumers to not consider the specified property.
	 */
	public void disableProperty(PropertyDescriptor whichProperty) {
		disabledProperties.add(whichProperty);
		enabledProperties = null;		// Force recomputation of enabled properties
	}

	/**
	 * Allow consumers to consider the specified property.
	 */
	public void enableProperty(PropertyDescriptor whichProperty) {
		disabledProperties.remove(whichProperty);
		enabledProperties = null;		// Force recomputation of enabled properties
	}
	
	/**
	 * Returns true if the specified property is enabled (i.e., if it has
	 * *not* been disabled)
	 */
	public boolean isPropertyEnabled(PropertyDescriptor whichProperty) {
		// Only checks the disabled set, so a property never added to the group still reports as
		// enabled.
		return(!disabledProperties.contains(whichProperty));
	}
	
	/**
	 * Returns the list of enabled properties (i.e., the properties not
	 * in the disabled properties set).
	 */
	public List getEnabledProperties() {
		if (enabledProperties == null) {
			// A copy, so removing disabled entries never touches the master list.
			enabledProperties = new ArrayList(properties);
			enabledProperties.removeAll(disabledProperties);
		}
		// The same cached list is returned until the next change; callers that modify it alter
		// what later callers see.
		return enabledProperties;
	}

}
