/*
 * Parses a pay configuration XML with SAX into three result lists: each opmoney element becomes a
 * Pay_SUPER, each money element becomes a Pay_Money_Info, and each ginfo element becomes a
 * Pay_Gift_Info. Nested stype and type elements are collected into type lists, and endElement
 * attaches them to the enclosing opmoney or money record; money type lists are first filtered by
 * RemoveMobile. The pinfo and c elements are not kept here but appended to the static lists
 * Utils.keyID_Infos and Utils.code_Infos. Callers read the results through the getters after
 * parsing, since startDocument replaces all three lists.
 */
package com.elnovex;

import com.elnovex.utils.Utils;
import com.elnovex.zpay.info.Pay_Gift_Info;
import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_SUPER;
import com.elnovex.zpay.info.Pay_Type_Info;
import com.elnovex.zpay.info.ZPay_Object;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Pay_Parser extends DefaultHandler {
	
	private ArrayList<Pay_Money_Info> lists;
	private ArrayList<Pay_SUPER> slists;
	/**
	 * Taken from the root element's ver attribute and copied into a money record only when that
	 * record's lddes attribute is read, so root must open before any money element or the copied
	 * value is null.
	 */
	private String   ver;
	/**
	 * Holds the type attribute of the most recent pinfo and is stamped onto every later c element;
	 * a c that comes before any pinfo gets the empty initial value.
	 */
	private String keyid_type="";
	
	@Override
	public void startDocument() throws SAXException {
		slists = new ArrayList<Pay_SUPER>();
		lists = new ArrayList<Pay_Money_Info>();
		gift_list=new ArrayList<Pay_Gift_Info>();
	}
	@Override
	public void endDocument() throws SAXException {
	}
	/**
	 * Records under construction between a start tag and its end tag; endElement sets them back to
	 * null so the next element of the same kind starts from a fresh object.
	 */
	Pay_SUPER pay_SUPER = null;
	Pay_Money_Info pay_Money_Info = null;
	ArrayList<Pay_Type_Info> stype_list = null;
	ArrayList<Pay_Type_Info> type_list = null;
	ArrayList<Pay_Gift_Info> gift_list=null;

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {
		// Elements and attributes are matched by SAX local name, which a SAX parser fills only
		// when namespace processing is on; unknown elements and attributes are ignored.
		if (localName.equals("root")) {
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("ver"))
					ver = attr.getValue(i);
			}
		} else if (localName.equals("opmoney")) {
			if (pay_SUPER == null)
				pay_SUPER = new Pay_SUPER();
			// val2 is parsed with Integer.parseInt, so non-numeric text throws
			// NumberFormatException and stops the whole parse.
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("rmb"))
					pay_SUPER.setRmb(attr.getValue(i));
				else if (attr.getLocalName(i).equals("st"))
					pay_SUPER.setSt(attr.getValue(i));
				else if (attr.getLocalName(i).equals("kefu"))
					pay_SUPER.setKefu(attr.getValue(i));
				else if (attr.getLocalName(i).equals("coin"))
					pay_SUPER.setCoin(attr.getValue(i));
				else if (attr.getLocalName(i).equals("coindes"))
					pay_SUPER.setCoindes(attr.getValue(i));
				else if (attr.getLocalName(i).equals("cointype"))
					pay_SUPER.setCointype(attr.getValue(i));
				else if (attr.getLocalName(i).equals("idx"))
					pay_SUPER.setIdx(attr.getValue(i));
				else if (attr.getLocalName(i).equals("val"))
					pay_SUPER.setVal(attr.getValue(i));
				else if (attr.getLocalName(i).equals("val2"))
					pay_SUPER.setVal2(Integer.parseInt(attr.getValue(i)));
			}
		} else if (localName.equals("stype")) {
			if (stype_list == null)
				stype_list = new ArrayList<Pay_Type_Info>();
			Pay_Type_Info Pay_Type_Info1 = new Pay_Type_Info();
			// The entry is added exactly once, when t is read, so a stype without t is dropped;
			// because the list holds the same object, an n attribute read after t still lands in
			// the stored entry.
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("n"))
					Pay_Type_Info1.setPay_Type_Info(attr.getValue(i));
				else if (attr.getLocalName(i).equals("t")) {
					Pay_Type_Info1.setPay_Type_Type(Integer.parseInt(attr
							.getValue(i)));
					stype_list.add(Pay_Type_Info1);
				}
			}
		} else if (localName.equals("money")) {
			if (pay_Money_Info == null)
				pay_Money_Info = new Pay_Money_Info();
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("lddes")) {
					pay_Money_Info.setPay_money_Ver(ver);
					pay_Money_Info.setPay_money_Des(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("ld2"))
					pay_Money_Info.setPay_money_Ld2(attr.getValue(i));
				else if (attr.getLocalName(i).equals("ld"))
					pay_Money_Info.setPay_money_Ld(attr.getValue(i));
				else if (attr.getLocalName(i).equals("rmb"))
					pay_Money_Info.setPay_money_Price(attr.getValue(i));
				else if (attr.getLocalName(i).equals("st"))
					pay_Money_Info.setPay_money_ST(attr.getValue(i));
			}
		} else if (localName.equals("type")) {
			if (type_list == null)
				type_list = new ArrayList<Pay_Type_Info>();
			Pay_Type_Info Pay_Type_Info1 = new Pay_Type_Info();
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("n"))
					Pay_Type_Info1.setPay_Type_Info(attr.getValue(i));
				else if (attr.getLocalName(i).equals("t")) {
					Pay_Type_Info1.setPay_Type_Type(Integer.parseInt(attr
							.getValue(i)));
					type_list.add(Pay_Type_Info1);
				}
			}
		} else if(localName.equals("pinfo")){
			// A pinfo entry is stored only when its type attribute appears, and only then is
			// keyid_type updated for the c elements that follow.
			ZPay_Object.KeyID_Info keyid_info=new ZPay_Object.KeyID_Info();
			for(int i=0;i<attr.getLength();i++){
				if(attr.getLocalName(i).equals("gname")){
					keyid_info.GNAME=attr.getValue(i);
				}
				else if(attr.getLocalName(i).equals("cid")){
					keyid_info.CID=attr.getValue(i);
				}
				else if(attr.getLocalName(i).equals("akey")){
					keyid_info.AKEY=attr.getValue(i);
				}
				else if(attr.getLocalName(i).equals("aid")){
					keyid_info.AID=attr.getValue(i);
				}
				else if(attr.getLocalName(i).equals("type")){
					keyid_info.TYPE=attr.getValue(i);
					keyid_type=attr.getValue(i);
					Utils.keyID_Infos.add(keyid_info);
				}
			}
		}else if(localName.equals("c")){
			// A c entry is stored only when price is read, and takes TYPE from whatever pinfo type
			// was last seen at that moment.
			ZPay_Object.Code_Info code_info=new ZPay_Object.Code_Info();
			for(int i=0;i<attr.getLength();i++){
				if(attr.getLocalName(i).equals("code")){
					code_info.CODE=attr.getValue(i);
				}
				else if(attr.getLocalName(i).equals("code2")){
					code_info.CODE2=attr.getValue(i);
				}
				else if(attr.getLocalName(i).equals("price")){
					code_info.PRICE=attr.getValue(i);
					code_info.TYPE=keyid_type;
					Utils.code_Infos.add(code_info);
				}
			}
		}else if(localName.equals("ginfo")){
			if (gift_list == null)
				gift_list = new ArrayList<Pay_Gift_Info>();
			// All five gift attributes are parsed as int; the gift is added to the list only when
			// dx is read.
			Pay_Gift_Info pay_Gift_Info=new Pay_Gift_Info();
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("money"))
					pay_Gift_Info.setGift_Money(Integer.parseInt(attr.getValue(i)));
				else if(attr.getLocalName(i).equals("t"))
					pay_Gift_Info.setGift_PayType(Integer.parseInt(attr.getValue(i)));
				else if(attr.getLocalName(i).equals("yd"))
					pay_Gift_Info.setGift_PayYD(Integer.parseInt(attr.getValue(i)));
				else if(attr.getLocalName(i).equals("lt"))
					pay_Gift_Info.setGift_PayLT(Integer.parseInt(attr.getValue(i)));
				else if(attr.getLocalName(i).equals("dx")) {
					pay_Gift_Info.setGift_PayDX(Integer.parseInt(attr.getValue(i)));
					gift_list.add(pay_Gift_Info);
				}
			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Filters the money element's type list in place, attaches it, stores the record and
		// clears both fields for the next money element.
		if (localName.equals("money")) {
			RemoveMobile(type_list);
			pay_Money_Info.setType_list(type_list);
			lists.add(pay_Money_Info);
			pay_Money_Info = null;
			type_list = null;
		} else if (localName.equals("opmoney")) {
			// Unlike money, the stype list is attached without passing through RemoveMobile.
			pay_SUPER.setType_list(stype_list);
			slists.add(pay_SUPER);
			pay_SUPER = null;
			stype_list = null;
		}
	}

	/**
	 * Text content is ignored; every value comes from attributes.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}
	/**
	 * Returns the live list built during parsing, not a copy.
	 */
	public List<Pay_Money_Info> getLists() {
		return lists;
	}
	public List<Pay_SUPER> getSlists() {
		return slists;
	}

	public List<Pay_Gift_Info> getGifts() {
		return gift_list;
	}
	
	//过滤掉手机支付
	public void RemoveMobile(List<Pay_Type_Info> types){
		// Removes type entries whose code is in a set chosen by comparing
		// Utils.AppInfo.getProvidersName() with three escaped strings; a null or empty name
		// removes codes 1, 2, 11, 12 and 13, and any other name leaves the list unchanged. Each
		// loop walks from the end so removing index z does not shift entries not yet visited.
		// Example: with the first name and types [1, 2, 11], z=2 removes 11, z=1 removes 2, z=0
		// keeps 1, giving [1].
		if("\u4e2d\u56fd\u79fb\u52a8".equals(Utils.AppInfo.getProvidersName())){
			for (int z = types.size() - 1; z >= 0; z--) {
				int type = types.get(z).getPay_Type_Type();
				if(2==type||13==type||11==type||12==type)
					types.remove(z);
			}
		}else if("\u4e2d\u56fd\u8054\u901a".equals(Utils.AppInfo.getProvidersName())){
			for (int z = types.size() - 1; z >= 0; z--) {
				int type = types.get(z).getPay_Type_Type();
				if(1==type||11==type||12==type)
					types.remove(z);
			}
		}else if("\u4e2d\u56fd\u7535\u4fe1".equals(Utils.AppInfo.getProvidersName())){
			for (int z = types.size() - 1; z >= 0; z--) {
				int type = types.get(z).getPay_Type_Type();
				if(1==type||2==type||13==type)
					types.remove(z);
			}
		}else if(Utils.AppInfo.getProvidersName()==null||Utils.AppInfo.getProvidersName().equals("")){
			for (int z = types.size() - 1; z >= 0; z--) {
				int type = types.get(z).getPay_Type_Type();
				if(1==type||2==type||13==type||11==type||12==type)
					types.remove(z);
			}
		}
	}
}
