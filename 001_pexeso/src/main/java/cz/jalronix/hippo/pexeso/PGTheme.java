/*
 * Reads a card theme from an XML file: a SAX pass fills the tile size, spacing, offsets and a list
 * of image paths, then the constructor loads each path as an Image and shuffles every image after
 * the first. Image 0 stays in place because the board asks for id 0 for a face-down card and
 * type+1 for a face-up one, so the shuffle only changes which picture belongs to which pair. A
 * parse error or an unreadable theme file ends the process with exit code 1, while a missing image
 * is reported and skipped.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PGTheme extends DefaultHandler {
	
	
  	// Set this to true if you want to see in detail loading of the
    // images.
    static final boolean DEBUG = false;

    public void println( String text )
    	{
    	if ( DEBUG )
    		{
    		System.out.println( text );
    		}
    	}
    
    
    /**
     * Loaded images in file order, except that indices from 1 upward are shuffled by mixImages.
     */
    private Vector<Image> m_image;
    private int w;
    private int h;
    private int space;
    private int x;
    private int y;
    /**
     * Image paths collected by startElement, in document order.
     */
    private Vector<String> files;

    public PGTheme( String name )
    	{
    	println( "Theme file " + name );
    	files = new Vector<String>();
        m_image = new Vector<Image>();
        
    	SAXParserFactory spf = SAXParserFactory.newInstance();

    	try
    		{
    		// External general and parameter entities are not loaded, so only the theme text
    		// itself is parsed.
    		spf.setFeature( "http://xml.org/sax/features/external-general-entities", false );
    		spf.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    		SAXParser sp = spf.newSAXParser();
    		// The classpath copy under xml/themes/ is tried first, and a file on disk second.
    		InputStream is = getClass().getClassLoader().getResourceAsStream( "xml/themes/" + name );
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
    	
    	println( "Images: " + files.size() );
    	// Images are loaded only after parsing has collected every file attribute; a missing image
    	// is left out, so the images after it move down one index.
    	for( String fname : files )
    		{
    		Image image = this.loadImage( fname );
    		if ( image == null )
    			{
    			System.err.println( "Image: Unable to load " + fname );
    			}
    		else
    			{
    			m_image.add( image );
    			println( fname + " loaded" );
    			}
    		}
    	
    	this.mixImages();
    	println( "Theme loaded: w=" + w + " h=" + h + " space=" + space + " x=" + x + " y=" + y );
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
    
    public void mixImages()
    	{
    	// Each index from 1 to size-1 is swapped with a random index in that range:
    	// Math.random()*(size-1) gives 0..size-2, and the +1 moves it to 1..size-1, so index 0 is
    	// not touched. With one image or none the loop does nothing.
    	for( int i = 1; i < m_image.size(); i++ )
    		{
    		int n = (int) (Math.random() * (m_image.size()-1)) + 1;
    		Image temp = m_image.get( i );
    		Image pom = m_image.get( n );
    		m_image.set( i, pom );
    		m_image.set( n, temp );
    		}
    	}
    /**
     * Cards the theme can show with distinct pairs: every image except the face-down one gives two
     * cards, so 11 images allow 20 cards.
     */
    public int maxSize()
    	{
    	return (m_image.size()-1)*2;
    	}
    
    public int getW()
    	{
    	return w;
    	}
    
    public int getH()
		{
		return h;
		}
    
    public int getSpace()
		{
		return space;
		}
    
    public int getX()
		{
		return x;
		}
    
    public int getY()
		{
		return y;
		}
    
    public Image getImage( int id )
    	{
    	println( "Wanted image: " + id );
    	// An id outside the loaded images gives null, and the painter then writes the number
    	// instead.
    	if ( id >= m_image.size() || id < 0 )
    		{
    		return null;
    		}
    	
    	return m_image.get( id );
    	}
    
    //Load image
    public Image loadImage( String url )
    	{
    	println( "Loading '" + url + "'" );
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// Lookup order is classpath resource, then the path as given, then the path under images/;
		// the File checks decide which on-disk path counts as found.
		URL imgURL =  getClass().getClassLoader().getResource( url );
		Image pom;
		if ( imgURL != null )
			{
			pom = toolkit.getImage( imgURL );
			if ( pom != null )
				{
				return pom;
				}
			}
		
		pom = toolkit.getImage( url );
		if ( new File( url ).exists() )
			{
			return pom;
			}
		
		pom = toolkit.getImage( "images/"  + url );
		if ( new File( "images/"  + url ).exists() )
			{
			return pom;
			}
		
		System.out.println( "ERROR - " + url + " not found." ); 
		return null;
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
		// Attributes are read from every element whatever its name; a later w, h, x, y or space
		// replaces an earlier one, and each file attribute adds another path.
		if ( attributes != null )
			{
			for( int i = 0; i < attributes.getLength(); i++ )
				{
				String name = attributes.getLocalName( i );
				if ( "".equals( name ) )
					{
					name = attributes.getQName( i );
					}

				if ( "w".equals( name ) )
					{
					// A non-numeric value throws NumberFormatException out of parse, and the
					// constructor's catch then exits.
					w = Integer.valueOf( attributes.getValue( i ) );
					}
				if ( "h".equals( name ) )
					{
					h = Integer.valueOf( attributes.getValue( i ) );
					}
				if ( "x".equals( name ) )
					{
					x = Integer.valueOf( attributes.getValue( i ) );
					}
				if ( "y".equals( name ) )
					{
					y = Integer.valueOf( attributes.getValue( i ) );
					}
				if ( "space".equals( name ) )
					{
					space = Integer.valueOf( attributes.getValue( i ) );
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
