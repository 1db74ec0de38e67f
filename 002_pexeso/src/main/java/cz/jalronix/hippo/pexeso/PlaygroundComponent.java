/*
 * Draws a Playground board into a 550×500 image and turns mouse clicks into grid coordinates for
 * the current AI. Playground holds this component and, on each turn switch, passes in the AI whose
 * turn it is through registerAI; it also calls repaint_later after board changes. Painting reads
 * the board through getID, checkDirty, getScore and getWinner. Tiles start at pixel (20,40) and
 * step by the theme's width or height plus its spacing, and mouseClicked uses the same geometry to
 * map clicks back to cells.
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

public class PlaygroundComponent extends JComponent
    implements MouseListener {

    static final boolean DEBUG = false;
    public void println(String s) {
	if(DEBUG)
	    System.out.println(s);
    }
    
    private Playground m_pg;
    
    /**
     * Receives clicks; null until Playground registers the acting AI, and clicks are ignored while
     * null.
     */
    AI m_ai;
    
    public void registerAI(AI ip_ai) {
    	m_ai = ip_ai;
    }
    
    PGTheme m_theme;
    public void setTheme(PGTheme ip_theme) {
    	m_theme = ip_theme;
    }
    
    private VolatileImage m_back_vol;
    private Image m_back;
    
    /**
     * The fixed 550×500 size matches getPreferredSize and the clearRect calls in paint_offscreen.
     */
    public void createback() {
	m_back_vol = createVolatileImage(550, 500);

	if (m_back_vol == null) {
	    System.err.println("Unable to create accelerated buffer.");
		m_back = new BufferedImage(550, 500,
			                BufferedImage.TYPE_INT_RGB);
	}
	else {
	    m_back = m_back_vol;
	}

	if (m_back == null) {
	    System.err.println("Unable to create an offscreen image buffer!");
	    System.exit(1); // Unrecoverable error. Exit.
	}
	println("Back created");
    }
    
    PlaygroundComponent(Playground pg) {
		addMouseListener(this);
		m_ai = null;
		m_pg = pg;
		// Links back so Playground can call registerAI and repaint_later on this component.
		m_pg.setPGC(this);
	setTheme(new PGTheme());
	m_back = null;
	setOpaque(true);
    }
    
    public Dimension getPreferredSize() {
    	return new Dimension(550, 500);
    }

    public void paintComponent(Graphics g) {
	if (m_back_vol != null) {
	    // IMAGE_RESTORED means the accelerated contents were lost, and IMAGE_INCOMPATIBLE means
	    // the graphics configuration changed; either one forces a full redraw of the offscreen
	    // image.
	    int valCode = m_back_vol.validate(getGraphicsConfiguration());

	    if (valCode == VolatileImage.IMAGE_INCOMPATIBLE ||
		valCode == VolatileImage.IMAGE_RESTORED) {
		println("Invalidation");
		paint_offscreen(false, null);
	    }
	}
	
	paint_offscreen(false, g);
    }

public void paint_offscreen(boolean incremental, Graphics param_g) {
	if(m_back == null)
		createback();
		println("paint_offscreen");

		if (m_back_vol != null) {
			if (m_back_vol.contentsLost())
				incremental = false;
		}

		if (m_back_vol != null) {
			if (m_back_vol
			.validate(getGraphicsConfiguration()) == VolatileImage.IMAGE_INCOMPATIBLE) {
				createback();
				incremental = false;
			}
		}

		Graphics g;
		if(param_g != null)
			g = param_g;
		else
			g = m_back.getGraphics();
		if (!incremental) {
			g.clearRect(0, 0, 550, 500);
		}
		g.setColor(Color.red);
		if (!m_pg.isEnd()) {
			if (incremental)
				g.clearRect(0, 0, 550, 38);
			g
					.drawString("Score " + m_pg.getScore(0) + ':'
							+ m_pg.getScore(1) + "  On turn: "
							+ m_pg.getCPName(), 20, 25);
			// With a tile width of 60 and spacing of 5, column i starts at x = 20 + 65·i.
			for (int i = 0, x = 20; i < m_pg.getX(); i++, x += m_theme.getW()
					+ m_theme.getSpace())
				for (int j = 0, y = 40; j < m_pg.getY(); j++, y += m_theme.getH()
						+ m_theme.getSpace()) {
					int id = m_pg.getID(i, j);
					// checkDirty is the left operand, so it runs for every cell and clears its
					// dirty flag even on a full redraw; in a full redraw, cells with id -1 are
					// skipped.
					if (m_pg.checkDirty(i, j) || (!incremental && id != -1)) {
					if (incremental)
						g.clearRect(x, y, m_theme.getW(), m_theme.getH());
						// Following getID, id 0 is a hidden card and n is revealed type n-1;
						// removed or empty cells (-1) are only cleared.
						if (id != -1) {
							Image img = m_theme.getImage(id);
							if (img != null)
								drawImage_true(g, img, x, y);
							else { // we don't have image -> drawString id ;)
								g.drawString(Integer.toString(id), x, y + 20);
							}
						}
				}
			}
		} // _isEnd()
		else {
			switch (m_pg.getWinner()) {
			case 0:
				g.drawString("First player won!", 20, 25);
				break;
			case 1:
				g.drawString("Second player won!", 20, 25);
				break;
			case 2:
				g.drawString("No winner", 20, 25);
				break;
			default:
	    }
	    g.drawString("score 1: " + m_pg.getScore(0) +
			 " 2: " + m_pg.getScore(1),
			 20, 50);
	}
	if (param_g == null)
	    g.dispose();
    }
    
    /**
     * The flag is not used; every call schedules a full Swing repaint, and Swing allows repaint to
     * be called from Playground's worker threads.
     */
    public void repaint_later(boolean repaint) {
    repaint();
    }
    
    private final void drawImage_true(Graphics g, Image im, int x, int y) {
	if (g == null || im == null)
	    return;

	// drawImage returns false while the image is not fully available, so this retries every 10 ms;
	// an interrupt restores the thread's flag and gives up.
	while (!g.drawImage(im, x, y, null)) {
	    println("drawfail!");
	    try {
		Thread.sleep(10);
	    } catch (InterruptedException e) {
		Thread.currentThread().interrupt();
		return;
	    }
	}
    }
    
    public void mouseClicked(MouseEvent e) {
    	println("Clicked: " + e.getPoint());
    	if(m_ai == null)
    		return;
		int u = e.getX();
		int v = e.getY();
		// what piece is under cursor?
		for(int i = 0, x = 20; i < m_pg.getX(); i++,x += m_theme.getW() + m_theme.getSpace())
			for(int j = 0, y = 40; j < m_pg.getY(); j++, y += m_theme.getH() + m_theme.getSpace()) {
				// The bounds are strict, so with x=20 and width 60 only u from 21 to 79 hits
				// column 0; clicks on an edge or in the spacing select nothing.
				if(x < u && y < v &&
					x + m_theme.getW() > u && y + m_theme.getH() > v) {
					m_ai.userinput(i,j);
					println("input " + i + ' ' + j);
				}
			}
    }
		
	public void mouseEntered(MouseEvent arg0) {
	}
	
	public void mouseExited(MouseEvent arg0) {
	}
	
	public void mousePressed(MouseEvent arg0) {
	}

	public void mouseReleased(MouseEvent arg0) {
	}
	
} // PlaygroundComponent
