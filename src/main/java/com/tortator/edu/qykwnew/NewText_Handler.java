/*
 * Builds a NewText_Feed from an XML document as a SAX content handler. startDocument creates the
 * feed and a first item, each item start tag begins a fresh NewText_Item, and each item end tag
 * adds that item to the feed. Between tags, startElement maps the element name to one of the int
 * state constants, characters appends the incoming text to the matching field of the current item,
 * and endElement clears the state. The feed is complete only after the parser has finished the
 * document, so getFeed is read after parsing; before startDocument it returns null.
 */
package com.tortator.edu.qykwnew;

import com.tortator.edu.utils.myStringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewText_Handler extends DefaultHandler {

	/**
	 * Holds the items collected so far; startDocument replaces it, so a handler reused for a
	 * second parse starts a new feed.
	 */
	NewText_Feed Nen_Feed;
	/**
	 * The item receiving text. It is also created in startDocument, so tracked text met before the
	 * first item tag lands in an object that is never added to the feed.
	 */
	NewText_Item Nen_Item;

	String lastElementName = "";
	/**
	 * State codes for currentstate; each matches one element name in startElement and one case in
	 * characters, and 0 stays free for ignored text.
	 */
	final int audioname = 1;
	final int picname = 2;
	final int phrases = 3;
	final int words = 4;
	final int textEN = 5;
	final int textCN = 6;
	final int titleEN = 7;
	final int titleCN = 8;
	final int bookno = 9;
	final int bookID = 10;

	/**
	 * 0 means text is ignored. A start tag sets a state and every end tag clears it, since the
	 * parser may hand an element's text over in several chunks.
	 */
	int currentstate = 0;
	/**
	 * Raw digits gathered for bookno or bookID across text chunks; cleared at every end tag so one
	 * number's text never carries into the next.
	 */
	String numberText = "";

	// Getter method for the NewText_Feed object.
	// Should be called when parsing is done to retrieve the feed data.
	public NewText_Feed getFeed() {
		return this.Nen_Feed;
	}

	@Override
	public void startDocument() throws SAXException {
		// Initialize the Nen_Feed object. This object will hold the data for the
		// feed.
		this.Nen_Feed = new NewText_Feed();
		this.Nen_Item = new NewText_Item();

	}

	// 文档结束
	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}

	/**
	 * Dispatches on localName only. Any name not listed sets state 0, so a child element nested
	 * inside a tracked element stops the rest of that element's text from being collected.
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {

		// channel元素：重置状态
		if (localName.equals("channel")) {
			this.currentstate = 0;
		}
		// 如果是item元素，则重新初始化一个Item对象
		else if (localName.equals("item")) {
			// Initialize the Nen_Item. This object will be filled with data from
			// the <item></item> section
			Nen_Item = new NewText_Item();

		}
		// 其余元素：将状态设置为对应字段
		else if (localName.equals("audioname")) {
			this.currentstate = this.audioname;
		}
		else if (localName.equals("picname")) {
			this.currentstate = this.picname;
		}
		else if (localName.equals("phrases")) {
			this.currentstate = this.phrases;
		}
		else if (localName.equals("words")) {
			this.currentstate = this.words;
		}
		else if (localName.equals("textEN")) {
			this.currentstate = this.textEN;
		}
		else if (localName.equals("textCN")) {
			this.currentstate = this.textCN;
		}
		else if (localName.equals("titleEN")) {
			this.currentstate = this.titleEN;
		}
		else if (localName.equals("titleCN")) {
			this.currentstate = this.titleCN;
		}
		else if (localName.equals("bookno")) {
			this.currentstate = this.bookno;
		}
		else if (localName.equals("bookID")) {
			this.currentstate = this.bookID;
		}

		else {
			// Not of interest for us
			currentstate = 0;
		}

	}

	/**
	 * Clearing the state on every end tag, not just tracked ones, keeps whitespace between
	 * elements from being appended to the last field.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		// 如果结束的元素为</item>，则说明一个Item元素结束了，我们将这个item放到feed中
		if (localName.equals("item")) {
			// The item object itself is stored, and startElement swaps in a new one for the next
			// item, so later text never alters an item already in the feed.
			this.Nen_Feed.addItem(this.Nen_Item);

		}
		this.currentstate = 0;
		this.numberText = "";

	}

	@Override
	public void characters(char[] ch, int start, int length) {


		// One chunk of text; an element's text can arrive in several chunks, so every case below
		// appends to what the item already holds.
		String theString = new String(ch, start, length);

		switch (this.currentstate) {
		case audioname:
			this.Nen_Item.setAudioname(myStringUtils.join(this.Nen_Item.getAudioname(), theString));
			break;
		case picname:
			this.Nen_Item.setPicname(myStringUtils.join(this.Nen_Item.getPicname(), theString));
			break;
		case phrases:
			// A null field starts fresh; otherwise the chunk goes after the earlier text, e.g.
			// chunks "Hello " and "world" give "Hello world".
			StringBuffer phrasesbuffer = new StringBuffer();
			if (this.Nen_Item.getPhrases() != null)
				phrasesbuffer.append(this.Nen_Item.getPhrases());
			phrasesbuffer.append(theString);
			this.Nen_Item.setPhrases(phrasesbuffer.toString());
			break;
		case words:
			StringBuffer wordsbuffer = new StringBuffer();
			if (this.Nen_Item.getWords() != null)
				wordsbuffer.append(this.Nen_Item.getWords());
			wordsbuffer.append(theString);
			this.Nen_Item.setWords(wordsbuffer.toString());
			break;
		case textEN:
			StringBuffer textENbuffer = new StringBuffer();
			if (this.Nen_Item.getTextEN() != null)
				textENbuffer.append(this.Nen_Item.getTextEN());
			textENbuffer.append(theString);
			this.Nen_Item.setTextEN(textENbuffer.toString());
			break;
		case textCN:
			StringBuffer textCNbuffer = new StringBuffer();
			if (this.Nen_Item.getTextCN() != null)
				textCNbuffer.append(this.Nen_Item.getTextCN());
			textCNbuffer.append(theString);
			this.Nen_Item.setTextCN(textCNbuffer.toString());
			break;
		case titleEN:
			this.Nen_Item.setTitleEN(myStringUtils.join(this.Nen_Item.getTitleEN(), theString));
			break;
		case titleCN:
			this.Nen_Item.setTitleCN(myStringUtils.join(this.Nen_Item.getTitleCN(), theString));
			break;
		case bookno:
			// Re-parsed on each chunk from all digits so far: chunks "1" and "2" give numberText
			// "12", and the second parse overwrites 1 with 12. Text that is not an integer after
			// trimming throws NumberFormatException out of characters.
			this.numberText = this.numberText.concat(theString);
			this.Nen_Item.setBookno(Integer.parseInt(this.numberText.trim()));
			break;
		case bookID:
			this.numberText = this.numberText.concat(theString);
			this.Nen_Item.setBookID(Integer.parseInt(this.numberText.trim()));
			break;
		}

	}

}
