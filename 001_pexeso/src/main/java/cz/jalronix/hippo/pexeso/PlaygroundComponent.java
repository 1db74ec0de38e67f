/*
 * Swing view of a Playground: it renders the board and scores into an offscreen image, copies that
 * image to the screen in paintComponent, and turns mouse clicks into cell coordinates for the AI
 * on turn. The game calls repaint_later from its own threads, and with incremental set only the
 * header strip and dirty cells are redrawn. The grid starts at x 20 and y SY, with cells one tile
 * plus the spacing apart, and painting and hit-testing use the same arithmetic.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class PlaygroundComponent extends JComponent implements MouseListener {
	
	// Set this to true if you want to see debug output.
    static final boolean DEBUG = false;

    public void println( String text )
    	{
    	if ( DEBUG )
    		{
    		System.out.println( text );
    		}
    	}
	
	/**
	 * Height kept above the grid for the score line, 40 pixels.
	 */
	private static int SY = 60-20; //place for text
	
	/**
	 * Board width plus 40 pixels of margin: 4 columns of 80-pixel tiles with spacing 10 give
	 * 4*90+40=400.
	 */
	public int getW()
		{
		return m_pg.getX()*(m_theme.getW()+m_theme.getSpace())+60-20;
		}
	
	/**
	 * Board height plus SY and 20 more pixels.
	 */
	public int getH()
		{
		return m_pg.getY()*(m_theme.getH()+m_theme.getSpace())+SY+40-20;
		}
	
	private Playground m_pg;
	JFrame m_parent;
	
	AI m_ai;
	
	private PGTheme m_theme;
	
	private VolatileImage m_back_vol;
	private Image m_back;
	
	PlaygroundComponent( Playground p, PGTheme th, JFrame fr )
		{
		super();
		addMouseListener( this );
		m_ai = null;
		m_parent = fr;
		m_pg = p;
		m_pg.setPGC( this );
		m_theme = th;
		m_back = null;
		setOpaque(true);
		}
	
	public void registerAI( AI who )
		{
		m_ai = who;
		}
	
	/**
	 * The buffer is rebuilt for the new tile size, and toggling visibility and packing the frame
	 * let it take the new preferred size.
	 */
	public void setTheme( PGTheme th )
		{
		m_theme = th;
		createback();
		setVisible( false );
		setVisible( true );
		
		if ( m_parent != null )
			{
			m_parent.pack();
			}
		}
	
	public PGTheme getTheme()
		{
		return m_theme;
		}
	
	public void createback()
		{
		// If no accelerated image is returned, a BufferedImage of the same size is used instead,
		// and m_back points to whichever one exists.
		m_back_vol = createVolatileImage( getW(), getH() );
		if ( m_back_vol == null )
			{
			System.err.println( "Unable to create accelerated buffer." );
			m_back = new BufferedImage( getW() , getH() , BufferedImage.TYPE_INT_RGB );
			}
		else
			{
			m_back = m_back_vol;
			}
		
		if ( m_back == null )
			{
			 System.err.println( "Unable to create an offscreen image buffer!" );
			 System.exit( 1 );
			}
		
		println( "Back created" );
		}
	
	@Override
	 public Dimension getPreferredSize() {
		println( "getPreferredSize: w=" + getW() + " h=" + getH() );
	     return new Dimension( getW() , getH());
	    }
	 
	@Override
	 public void paintComponent( Graphics g ) {
		if ( m_back_vol != null )
			{
			// A restored or incompatible volatile image has lost its contents, so the whole board
			// is drawn again before it is copied.
			int state = m_back_vol.validate( getGraphicsConfiguration() );
			if ( state == VolatileImage.IMAGE_INCOMPATIBLE || state == VolatileImage.IMAGE_RESTORED )
				{
				println( "Invalidation" );
				this.paint_offscreen( false , null );
				}
			}
		
		if ( m_back == null )
			{
			this.paint_offscreen( false , null );
			}
		
		g.drawImage( m_back , 0, 0 , this );
	 }
	
	public void paint_offscreen( boolean incremental, Graphics gr )
		{
		if ( m_back == null )
			{
			this.createback();
			}
		println( "paint_offscreen" );
		
		// Lost contents or a changed graphics configuration force a full redraw, and the second
		// also rebuilds the buffer.
		if ( m_back_vol != null && m_back_vol.contentsLost() )
			{
			incremental = false;
			}
		
		if ( m_back_vol != null && m_back_vol.validate( getGraphicsConfiguration() ) == VolatileImage.IMAGE_INCOMPATIBLE )
			{
			this.createback();
			incremental = false;
			}
		
		Graphics g = null;
		// A Graphics passed in is drawn on and left for its caller to dispose; otherwise the
		// buffer's own is used and disposed at the end.
		if ( gr != null )
			{
			g = gr;
			}
		else
			{
			g = m_back.getGraphics();
			}
		
		if ( !incremental )
			{
			//Clear it
			g.clearRect( 0, 0, getW(), getH() );
			}
		
		
		g.setColor( Color.black );
		if ( m_pg.isEnd() )
			{
			//Winner
			switch ( m_pg.getWinner() )
				{
				case 0: g.drawString( "First player won!"  , 20 , 25 );
					break;
				case 1: g.drawString( "Second player won!" , 20 , 25 );
					break;
				case 2: g.drawString( "No winner" , 20 , 25 );
					break;
				}
			//Score
			g.drawString( "score 1: " + m_pg.getScore( 0 ) + " 2: " + m_pg.getScore( 1 ) , 20 , 50 );
			}
		else
			{
			//Field
			if ( incremental )
				{
				g.clearRect( 0, 0, getW(), SY-1);
				}
			
			//Info
			g.drawString( "Score " + m_pg.getScore( 0 ) + ":" + m_pg.getScore( 1 ) + "  On turn: " + m_pg.getCPName(), 20 , 25 );
			
			int x = 20;
			for( int i = 0; i < m_pg.getX(); i++ )
				{
				int y = SY;
				for( int j = 0; j < m_pg.getY(); j++ )
					{
					int id = m_pg.getID( i, j );
					// checkDirty runs first, so dirty flags are cleared even on a full redraw. In
					// incremental mode a dirty cell is cleared before drawing, and one with id -1
					// stays blank, which is how a matched pair disappears.
					if ( m_pg.checkDirty( i , j ) || (!incremental && id != -1) )
						{
						if ( incremental )
							{
							g.clearRect( x , y, m_theme.getW(), m_theme.getH() );
							}
						
						if ( id != -1 )
							{
							Image im = m_theme.getImage( id  );
							
							if ( im != null )
								{
								drawImage_true( g, im, x, y );
								}
							else
								{
								// If the theme has no picture for this id, its number is written
								// in the cell.
								g.drawString( id + "" , x , y + 20 );
								}
							}
						}
					y += m_theme.getH() + m_theme.getSpace();
					}
				x += m_theme.getW() + m_theme.getSpace();
				}
			}
		
		if ( gr == null )
			{
			g.dispose();
			}
		}
	
	/**
	 * Draws into the buffer on the caller's thread, then queues a screen repaint that copies it.
	 */
	public void repaint_later( boolean incremental )
		{
		paint_offscreen( incremental, null );
		repaint();
		}
	
	private void drawImage_true( Graphics g, Image im, int x, int y )
		{
		if ( g == null || im == null )
			{
			return;
			}
		
		// drawImage returns false while the image is not fully loaded; 200 tries 10 ms apart wait
		// about 2 seconds before giving up, and an interrupt restores the flag and stops waiting.
		int safe = 200;
		
		while ( !g.drawImage( im, x, y , null ) )
			{
			if ( safe <= 0 )
				{
				break;
				}
			println( "drawfail!" );
			try
				{
				Thread.sleep( 10 );
				}
			catch (InterruptedException e)
				{
				Thread.currentThread().interrupt();
				break;
				}
			safe--;
			}
		}
	
	public void mouseClicked(MouseEvent event) 
		{
		println( "Clicked: " + event.getPoint() );
		// Clicks are ignored until an AI has been registered.
		if ( m_ai == null )
			{
			return;
			}
		
		int x_click = event.getX();
		int y_click = event.getY();
		
		int x = 20;
		for( int i = 0; i < m_pg.getX(); i++ )
			{
			int y = SY;
			for( int j = 0; j < m_pg.getY(); j++ )
				{
				// Strict comparisons make tile edges and gaps ignore clicks: with x starting at
				// 20, width 80 and spacing 10, column 1 covers 110 < x < 190.
				if ( x < x_click )
					{
					if ( y < y_click )
						{
						if ( x+m_theme.getW() > x_click )
							{
							if ( y+m_theme.getH() > y_click )
								{
								//Feed AI
								m_ai.userinput( i , j );
								println( "input " + i + " " + j );
								}
							}
						}
					}
				y += m_theme.getH() + m_theme.getSpace();
				}
			x += m_theme.getW() + m_theme.getSpace();
			}
		}
  
	public void mouseEntered(MouseEvent event)
		{
		}
	
	public void mouseExited(MouseEvent event)
		{
		}
	
	public void mousePressed(MouseEvent event)
		{
		}
	
	public void mouseReleased(MouseEvent event) 
		{
        // Unused.  Required for MouseListener interface.
		}
	}
