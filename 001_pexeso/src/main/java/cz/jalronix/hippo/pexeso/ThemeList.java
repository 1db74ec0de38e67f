/*
 * Reads an XML list of theme files and keeps every file attribute value in document order, which
 * size and get expose. The classpath copy under xml/ is tried before a file on disk, and any parse
 * failure ends the process with exit code 1.
 */
package cz.jalronix.hippo.pexeso;

import java.io.File;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ThemeList extends DefaultHandler {
	
	
  	// Set this to true if you want to see in detail loading of the
    // theme list.
    static final boolean DEBUG = false;

    public void println( String text )
    	{
    	if ( DEBUG )
    		{
    		System.out.println( text );
    		}
    	}
    
    private Vector<String> files;
    
    int size()
    	{
    	return files.size();
    	}
    
    /**
     * n must be within 0..size()-1, otherwise Vector.get throws.
     */
    String get( int n )
		{
		return files.get( n );
		}

    public ThemeList( String name )
    	{
    	println( "Theme list file " + name );
    	files = new Vector<String>();
        
    	SAXParserFactory spf = SAXParserFactory.newInstance();

    	try
    		{
    		// External entities are not loaded, so only the list file itself is read.
    		spf.setFeature( "http://xml.org/sax/features/external-general-entities", false );
    		spf.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    		SAXParser sp = spf.newSAXParser();
    		InputStream is = getClass().getClassLoader().getResourceAsStream( "xml/" + name );
    		if ( is != null )
    			{
    			sp.parse( is , this);
    			}
    		else
    			{
    			File file = locateXML( name );
    			
    			if ( file == null )
    				{
    				System.err.println( "Unable to load file " + name );
    				System.exit( 1 );
    				}
    			
    			sp.parse( file , this);
    			}
    		}
    	catch( Throwable t )
    		{
    		t.printStackTrace();
    		System.exit( 1 );	
    		}
    	
    	println( "Theme list loaded" );
    	}
    
    /**
     * Returns name if that file exists, otherwise xml/name without checking it, so a missing file
     * shows up as an exception from parse.
     */
    public static File locateXML( String name )
		{
		File file = new File( name );
		
		if ( !file.exists() )
			{
			file = new File( "xml/" + name);
			}
		return file;
		}
    
    // XML PARSER  ******************************************************
	@Override
	public void startDocument() throws SAXException 
		{
		}
	
	@Override
	public void endDocument() throws SAXException 
		{
		}
	
	@Override
	public void startElement( String uri , String localName , String qName, Attributes attributes ) throws SAXException {
		// Every element is searched, so a file attribute counts wherever it appears, and
		// duplicates are kept.
		if ( attributes != null )
			{
			for( int i = 0; i < attributes.getLength(); i++ )
				{
				String name = attributes.getLocalName( i );
				if ( "".equals( name ) )
					{
					name = attributes.getQName( i );
					}

				if ( "file".equals( name ) )
					{
					files.add(attributes.getValue( i ) );
					}
				}
			}
	}
	
	@Override
	public void endElement( String uri , String localName , String qName ) throws SAXException {
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException 
	    {
	}
}
