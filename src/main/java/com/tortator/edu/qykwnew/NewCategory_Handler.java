/*
 * Builds a NewCategory_Feed from category XML through SAX callbacks. startDocument creates the
 * feed, and each item start tag begins a fresh item. A start tag for a known field sets
 * currentstate, so characters knows which field the text belongs to. The item end tag sets
 * downstate to 0 and adds the item, so getFeed returns the full feed only after the parse has
 * finished.
 */
package com.tortator.edu.qykwnew;

import com.tortator.edu.utils.myStringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 文件名：NewCategory_Handler
 */
public class NewCategory_Handler extends DefaultHandler {

	NewCategory_Feed Nen_Feed;
	NewCategory_Item Nen_Item;

	String lastElementName = "";

	/**
	 * State codes that choose which field characters writes to; 0 is kept for text that is
	 * ignored.
	 */
	final int NEW_LINK = 1;
	final int NEW_CATEGORY = 2;
	final int NEW_IMAGELINK = 3;
	final int NEW_PICTUREDIRECTORY = 4;
	final int NEW_MP3DIRECTORY = 5;
	final int NEW_PRIOR = 6;
	final int bookno= 7;


	/**
	 * 0 means text is ignored. A start tag sets a state and every end tag clears it, since the
	 * parser may hand an element's text over in several chunks.
	 */
	int currentstate = 0;
	String numberText = "";

	public NewCategory_Handler() {

	}

	public NewCategory_Feed getFeed() {
		return Nen_Feed;
	}

	public void startDocument() throws SAXException {
		this.Nen_Feed = new NewCategory_Feed();
		// A placeholder, so that text in field elements before the first item has somewhere to go;
		// the first item start tag replaces it, and that text is dropped.
		this.Nen_Item = new NewCategory_Item();
	}

	public void endDocument() throws SAXException {
	}

	public void startElement(String namespaceURI, String localName,
							 String qName, Attributes atts) throws SAXException {
		// channel and any element not listed set state 0, so their text is ignored. The item tag
		// leaves the state alone, since the preceding end tag has already cleared it.
		if (localName.equals("channel")) {
			this.currentstate = 0;
		}

		else if (localName.equals("item")) {
			this.Nen_Item = new NewCategory_Item();
		} else if (localName.equals("category")) {
			this.currentstate = this.NEW_CATEGORY;
		} else if (localName.equals("link")) {
			this.currentstate = this.NEW_LINK;
		} else if (localName.equals("imagelink")) {
			this.currentstate = this.NEW_IMAGELINK;
		} else if (localName.equals("picturedirectory")) {
			this.currentstate = this.NEW_PICTUREDIRECTORY;
		} else if (localName.equals("mp3directory")) {
			this.currentstate = this.NEW_MP3DIRECTORY;
		} else if (localName.equals("prior")) {
			this.currentstate=this.NEW_PRIOR;
		} else if (localName.equals("bookno")) {
			this.currentstate=this.bookno;
		} else {
			this.currentstate = 0;
		}
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("item")) {
			// Every item built here gets downstate 0, whatever else the XML contains.
			this.Nen_Item.setDownstate(0);
			this.Nen_Feed.addItem(this.Nen_Item);
		}
		this.currentstate = 0;
		// Clearing numberText at each end tag keeps one number's digits from running into the
		// next.
		this.numberText = "";
	}

	public void characters(char[] ch, int start, int length) {

		// Each chunk is added to what the element has so far.
		String theString = new String(ch, start, length);
		switch (this.currentstate) {
		case NEW_LINK:
			// Text fields are built chunk by chunk, joining each new chunk to the field's current
			// value through myStringUtils.join.
			this.Nen_Item.setLink(myStringUtils.join(this.Nen_Item.getLink(), theString));
			break;
		case NEW_CATEGORY:
			this.Nen_Item.setCategory(myStringUtils.join(this.Nen_Item.getCategory(), theString));
			break;
		case NEW_IMAGELINK:
			this.Nen_Item.setImagelink(myStringUtils.join(this.Nen_Item.getImagelink(), theString));
			break;
		case NEW_PICTUREDIRECTORY:
			this.Nen_Item.setPicturedirectory(myStringUtils.join(this.Nen_Item.getPicturedirectory(), theString));
			break;
		case NEW_MP3DIRECTORY:
			this.Nen_Item.setMp3directory(myStringUtils.join(this.Nen_Item.getMp3directory(), theString));
			break;
		// Numbers are reparsed from all the text so far on each chunk: chunks "1" then "2" give 1
		// and then 12. Text that isn't a number throws NumberFormatException, which ends the parse
		// and makes the activity's getFeed return null.
		case NEW_PRIOR:
			this.numberText = this.numberText.concat(theString);
			this.Nen_Item.setPrior(Integer.parseInt(this.numberText.trim()));
			break;
		case bookno:
			this.numberText = this.numberText.concat(theString);
			this.Nen_Item.setBookno(Integer.parseInt(this.numberText.trim()));
			break;
		default:
			break;
		}

	}
}
