/*
 * Parses an RSS feed through SAX callbacks into a VoaFeed that holds one VoaItem per item element.
 * startDocument creates the feed. startElement picks which field the following text belongs to,
 * and it reads enclosure and audio media URLs straight from attributes. characters appends each
 * text chunk to that field of the current item, and endElement numbers the finished item and
 * stores it. The state in currentstate, bFoundItem and bFindGroup is shared across these
 * callbacks, so the handler relies on the parser calling them in document order.
 */
package com.tortator.edu.voa;

import android.util.Log;

import com.tortator.edu.utils.myStringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VoaFeedHandler extends DefaultHandler
{	
    
    // ===========================================================
    // Fields
    // ===========================================================
    private VoaFeed feed;
    /**
     * Item being filled; a new one replaces it at each item start tag, and it is added to the feed
     * at its end tag.
     */
    private VoaItem item;
    /**
     * True between a group start tag and its end tag, so content tags are read for media URLs only
     * inside a group.
     */
    private boolean bFindGroup = false;
    
    /**
     * These are compared with each element's local name, so a prefixed element is matched by the
     * part after its colon.
     */
    private final String guidTag = "guid";
    private final String titleTag = "title";
    private final String linkTag = "link";
    private final String descriptionTag = "description";
    private final String pubdateTag = "pubDate";
    private final String itemTag = "item";
    private final String contentTag = "encoded";  
    private final String enclosureUrlTag = "enclosure";
    private final String groupTag = "group";
    private final String groupContentTag = "content";
    /**
     * Codes stored in currentstate; characters switches on them to choose which item field
     * receives the text.
     */
    final int RSS_guid = 1;
    final int RSS_title = 2;
    final int RSS_link = 3;    
    final int RSS_description = 4;
    final int RSS_pubDate = 5; 
    final int RSS_content = 6;
    final int RSS_enclosureUrl = 7;
    final int RSS_groupUrl = 8;
    final int RSS_groupContentUrl = 9;
    /**
     * Which item field the next text chunk goes to; 0 means the text is dropped. A start tag sets
     * it and every end tag clears it.
     */
    int currentstate = 0;
    
    /**
     * Set at an item start tag and cleared at its end tag.
     */
    boolean bFoundItem = false;

    VoaFeedHandler() {
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================
    VoaFeed getFeed() {
            return feed;
    }
    
    @Override
    public void startDocument() throws SAXException {
            // The feed must exist before the first item end tag adds to it; this first item
            // receives any enclosure or media URL that appears before the first item start tag.
            this.feed = new VoaFeed();
            this.item=new VoaItem();
            
    }

    @Override
    public void endDocument() throws SAXException {
            // Nothing to do
    }

    /** Gets be called on opening tags like:
     * <tag>
     * Can provide attribute(s), when xml was like:
     * <tag attribute="attributeValue">*/
    @Override
    public void startElement(String namespaceURI, String localName,
                    String qName, Attributes atts) 
                    throws SAXException {
            // Each start tag either sets the state for the text that follows or clears it to 0, so
            // the text of any element not listed here is ignored.
            if (localName.equals("channel")){   
            	currentstate= 0;
            }
            else if (localName.equals(itemTag)){
            	
            	// A fresh item per item element keeps the fields of one entry from leaking into
            	// the next.
            	this.item=new VoaItem();	
            	bFoundItem = true;
            }
            else if (localName.equals(guidTag)){
            	
            	currentstate= RSS_guid;
            	
            }
            else if (localName.equals(titleTag)){
            	
            	currentstate= RSS_title;

            }
            else if (localName.equals(linkTag)){
            	
            	currentstate= RSS_link;
            	
            } 
            else if (localName.equals(descriptionTag)){
            	
            	currentstate=RSS_description;
             
            } 
            else if (localName.equals(pubdateTag)){
             
            	currentstate = RSS_pubDate;
            }
 
            else if (localName.equals(contentTag)){

            	currentstate = RSS_content;
            }
            else if (localName.equals(enclosureUrlTag)){

            	currentstate = RSS_enclosureUrl;
            	// The enclosure's URL is an attribute, not element text, so it is stored here; a
            	// missing url attribute gives null.
            	String strUrl=atts.getValue("url");	
            	item.setEnclosureUrl(strUrl);
            }
            else if (localName.equals(groupTag)){
            	currentstate = RSS_groupUrl;
            	bFindGroup = true;
            	currentstate = RSS_groupUrl;
            }
            else if (bFindGroup && localName.equals(groupContentTag)){
                currentstate = RSS_groupContentUrl;
                String strmedia=atts.getValue("medium"); 
              if("audio".equals(strmedia)){
               String strurl=atts.getValue("url");  
               item.setMp3Url(strurl);
              }
            } 
            else
            {
              	currentstate = 0;
            }

    }

    /** Gets be called on closing tags like:
     * </tag> */
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
                    throws SAXException {
    	
    	// The id is the item's 1-based position: the first item sees an empty list and gets "1",
    	// and the third gets "3".
    	if (localName.equals(itemTag) ) {
    		
    		item.setId(String.valueOf(feed.getItemlist().size() + 1));
    		feed.addItem(item);
    		bFoundItem = false;
    	}
    	else if (localName.equals(enclosureUrlTag))
    	{
    		currentstate = 0;
    	}
    	else if (localName.equals(groupTag))
    	{
    		bFindGroup = false;
    		currentstate = 0;
    	}
    	// Clearing the state on every end tag stops whitespace or text after a closing tag from
    	// being appended to the last field.
    	currentstate = 0;
    }

    /** Gets be called on the following structure:
     * <tag>characters</tag> */
    @Override
    public void characters(char ch[], int start, int length) 
    {

    				// Text outside a wanted element, such as whitespace between tags, is skipped;
    				// an element's text may come in several chunks, each added to the field.
    				if (this.currentstate != 0)
    				{
    						String theString = new String(ch, start, length);
    	              
    		                Log.i("RSSReader", "characters[" + theString+"]");
    		                // Text is applied only inside an item, so the channel's own title and
    		                // link never reach an item's fields.
    		                if (bFoundItem)
    						{
    		                switch (this.currentstate) {
    		                case RSS_guid:
    		                	    this.item.setGuid(myStringUtils.join(this.item.getGuid(), theString));
    		                	break;
    		                case RSS_title:
    		                		// A null title is skipped, so the first chunk becomes the
    		                		// title and later chunks are appended to it.
    		                		StringBuffer bf = new StringBuffer();
    		                		if (this.item.getTitle() != null){
    		                			bf.append(this.item.getTitle());
    		                		}
    		                		bf.append(theString);
    		                		this.item.setTitle(bf.toString());
    		                	break;
    		                case RSS_link:	this.item.setLink(myStringUtils.join(this.item.getLink(), theString));
    		                	break;
    		               
    		                case RSS_pubDate:
    		                	this.item.setPubDate(myStringUtils.join(this.item.getPubDate(), theString));
    		                	break;
    		                	
    		                // Accumulates the same way as the title, so a long body split across
    		                // many chunks is rebuilt whole.
    		                case RSS_content:
    		                	StringBuffer sb = new StringBuffer();
    		                	if (this.item.getContent() != null) {
    		                		sb.append(this.item.getContent());
    		                	}
    		                	sb.append(theString);
    		                	this.item.setContent(sb.toString());
    		                	break;
    		                default:
    		                	break;
    		                }
    						}	
    						
    		
    		}
    }
  
}
