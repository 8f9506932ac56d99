/*
 * Orders NameValuePair objects by name, ignoring case, so signed parameters come out in a fixed
 * order; other object types fail the cast.
 */
package com.zenbevio.secure.util;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class ParamNameComparator implements Comparator
{

	public int compareByName(NameValuePair nameValuePair1,NameValuePair nameValuePair2) {
		return nameValuePair1.getName().compareToIgnoreCase(nameValuePair2.getName());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByName((NameValuePair)o1,(NameValuePair)o2);
	}

	
}
