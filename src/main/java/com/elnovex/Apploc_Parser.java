/*
 * SAX handler that turns an app configuration XML into one AppLoc_XML. startDocument creates a
 * fresh object, and startElement copies attributes of the update, pay, sdkinfo, mm, unicom and
 * other elements into it by attribute name, ignoring names it does not list. Numeric attributes go
 * through Integer.parseInt, so a non-numeric value throws NumberFormatException out of the parse.
 */
package com.elnovex;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Apploc_Parser extends DefaultHandler{

	private AppLoc_XML appLoc_XML;
	/**
	 * Defaults for meid when update lacks gid or cid; as instance fields, values from an earlier
	 * update element carry over to later ones.
	 */
	private int gid =1 ;
	/**
	 * Shift width that places gid above cid in meid.
	 */
	private int val = 8;
	private int cid = 17;
	@Override
	public void startDocument() throws SAXException {
		appLoc_XML = new AppLoc_XML();
	}
	@Override
	public void endDocument() throws SAXException {
	}
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes attr) throws SAXException {
		
		if (localName.equals("root")){
			for(int i = 0; i < attr.getLength(); i++){
				if (attr.getLocalName(i).equals("ver")) {
				}	
			}
		}else if (localName.equals("update")){
			for(int i = 0; i < attr.getLength(); i++){
				if (attr.getLocalName(i).equals("gid")) {
					appLoc_XML.setGid(Integer.parseInt(attr.getValue(i)));
					gid = Integer.parseInt(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("sp")) {
					appLoc_XML.setSp(Integer.parseInt(attr.getValue(i)));
				}else if (attr.getLocalName(i).equals("cid")) {
					appLoc_XML.setCid(Integer.parseInt(attr.getValue(i)));
					cid = Integer.parseInt(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("qdid")) {
					appLoc_XML.setQdid(Integer.parseInt(attr.getValue(i)));
				}else if (attr.getLocalName(i).equals("ver")) {
					appLoc_XML.setVer(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("math")) {
					appLoc_XML.setMath(attr.getValue(i));
				}
			}
			// Computed after the loop, so attribute order does not matter: gid 1 and cid 3 give (1
			// << 8) + 3 = 259, and with neither attribute the defaults give 256 + 17 = 273.
			appLoc_XML.setMeid((gid << val ) + cid);
		}else if (localName.equals("pay")){
			for(int i = 0; i < attr.getLength(); i++){
				if (attr.getLocalName(i).equals("paytype")) {
					appLoc_XML.setPayType(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("vgameid")) {
					appLoc_XML.setvGameid(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("defualt_type")) {
					appLoc_XML.setType_Default(Integer.parseInt(attr.getValue(i)));
				}
			}
		}else if (localName.equals("sdkinfo")){
			for(int i = 0; i < attr.getLength(); i++){
				if (attr.getLocalName(i).equals("talkingdata")) {
					appLoc_XML.setTalkingdata(Integer.parseInt(attr.getValue(i)));
				}else if (attr.getLocalName(i).equals("thirdacccount")) {
					appLoc_XML.setThirdAcccount(Integer.parseInt(attr.getValue(i)));
				}else if (attr.getLocalName(i).equals("logtype")) {
					// Not stored in appLoc_XML: 0 clears the global InfoMation.LOG_TYPE and any
					// other number sets it, so parsing changes logging for the whole app.
					if (Integer.parseInt(attr.getValue(i))==0) {
						InfoMation.LOG_TYPE =false;
					}else {
						InfoMation.LOG_TYPE =true;
					}
				}else if (attr.getLocalName(i).equals("hall")) {
					appLoc_XML.setHall(Integer.parseInt(attr.getValue(i)));
				}else if (attr.getLocalName(i).equals("sdpath")) {
					appLoc_XML.setSDpath(attr.getValue(i));
				}
			}
		}else if (localName.equals("mm")){
			for(int i = 0; i < attr.getLength(); i++){
				if (attr.getLocalName(i).equals("mm_appid")) {
					appLoc_XML.setMM_APPID(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("mm_appkey")) {
					appLoc_XML.setMM_APPKEY(attr.getValue(i));
				}
			}
		}else if (localName.equals("unicom")){
			for(int i = 0; i < attr.getLength(); i++){
				if (attr.getLocalName(i).equals("cpid")) {
					appLoc_XML.setUN_cpid(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("cpcode")) {
					appLoc_XML.setUN_cpcode(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("cpkey")) {
					appLoc_XML.setUN_cpkey(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("company")) {
					appLoc_XML.setUN_company(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("comphone")) {
					appLoc_XML.setUN_comphone(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("cpqdid")) {
					appLoc_XML.setUN_cpqdid(Integer.parseInt(attr.getValue(i)));
				}
			}
		}else if (localName.equals("other")){
			for(int i = 0; i < attr.getLength(); i++){
				if (attr.getLocalName(i).equals("appid")) {
					appLoc_XML.setO_APP_ID(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("appkey")) {
					appLoc_XML.setO_APP_KEY(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("appsecret")) {
					appLoc_XML.setO_APP_SECRET(attr.getValue(i));
				}
			}
		}		
		
		
		
	}
	/**
	 * Returns null until startDocument has run; each new parse replaces the object.
	 */
	public AppLoc_XML getAppLoc_XML() {
		return appLoc_XML;
	}
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

	}
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

	}
}
