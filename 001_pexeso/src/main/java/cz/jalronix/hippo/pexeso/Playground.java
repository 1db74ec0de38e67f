/*
 * Holds the state of a two-player memory game: a grid of paired cards, two players each driven by
 * an AI, and the turn rules. The expected order is init to deal and shuffle, add_AI to attach both
 * players, then start to give out the first turn; after that the AIs call wantturn to flip cards.
 * After a second card a separate thread runs nextturn, which waits so the cards can be seen, then
 * removes or hides them, may swap cards in beast mode and passes the turn on. A
 * PlaygroundComponent, if set, is asked to repaint and gets the AI on turn for routing clicks.
 */
package cz.jalronix.hippo.pexeso;

public class Playground
	{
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
	 * One grid cell: type is the pair number, and -1 marks a cell with no card. valid is false for
	 * that empty cell and for matched cards, and dirty starts true so the painter draws the cell
	 * at least once.
	 */
	class Piece
		{
		int type; // -1 - missing piece
		boolean revealed; // true if revealed
		boolean valid;
		boolean dirty;
		
		Piece( int type )
			{
			if ( type == -1 )
				{
				valid = false;
				this.type = -1;
				}
			else
				{
				valid = true;
				revealed = false;
				this.type = type;
				}
			
			dirty = true;
			}
		}
	
	class Player
		{
		int score;
		AI  ai;
		
		/**
		 * rev counts the 0 to 2 cards flipped this turn and indexes revs, which keeps those cards
		 * until nextturn compares them.
		 */
		int rev; //number of revealed cards in this turn
		Piece []revs; //array of actual revealed cards
		
		Player()
			{
			ai = null;
			revs = new Piece[2];
			}
		
		/**
		 * The previous AI is stopped before it is replaced, and the score and turn counter start
		 * again from 0.
		 */
		void reset( AI ai )
			{
			if ( this.ai != null )
				{
				this.ai.kill();
				}
			this.ai = ai;
			score = 0;
			rev = 0;
			}
		}

	private Player player[];
	private int actual; //pointer to actual player
	
	private boolean m_beastmode;
	private boolean m_turnswitch;
	
	private int m_sleep_turn;   // How long we show non-matching cards 
	private int m_sleep_switch; // How long we leave them switched
	private int m_sleep_couple; // How long we show matching cards
	
	private boolean m_keep_couples_visible; 
	
	private Piece m_field[][] ;
	private int m_x;
	private int m_y;
	
	/**
	 * Cards still in play; isEnd becomes true when this reaches 0.
	 */
	private int m_cards; //not yet revealed cards
	
	boolean game_started;
	
	PlaygroundComponent m_pgc;
	
	
	public Playground()
		{
		game_started = false;
		player = new Player[2];
		player[0] = new Player();
		player[1] = new Player();
		m_pgc = null;
		setBeastmode( false );
		setSwitchturn( false );
		setKeepCouples( false );
		}
	
	public void setPGC( PlaygroundComponent pg )
		{
		m_pgc = pg;
		}
	
	public PlaygroundComponent getPGC()
		{
		return m_pgc; 
		}
	
	/**
	 * Reports whether the cell needs repainting and clears the flag, so each change is painted
	 * once; cells off the board give false.
	 */
	public boolean checkDirty( int x , int y )
		{
		if ( x >= 0 && y >= 0 && x < m_x && y < m_y )
			{
			if ( m_field[x][y].dirty )
				{
				m_field[x][y].dirty = false;
				return true;
				}
			return false;
			}
		else
		return false;
		}
	
	public void init( int x , int y )
		{
		int count = 0;
		
		player[0].reset( null );
		player[1].reset( null );
		
		
		// Passing -1 keeps the previous width or height, so a new game can be dealt on the same
		// board size.
		if ( x != -1 )
			{
			m_x = x;
			}
		if ( y != -1 )
			{
			m_y = y;
			}
		
		// An odd cell count leaves one cell without a card: 5×3 gives 15/2=7 pairs and 14 cards,
		// and the last cell gets type -1. Types are count/2, so cells 0 and 1 share type 0, cells
		// 2 and 3 type 1, and so on.
		m_cards = (m_x * m_y/2)*2;
		m_field = new Piece[m_x][m_y];
		
		for( int i = 0; i < m_x; i++ )
			{
			for( int j = 0; j < m_y; j++ )
				{
				if ( count < m_cards )
					{
					m_field[i][j] = new Piece( count / 2 );
					}
				else
					{
					m_field[i][j] = new Piece( -1 );
					}
				count++;
				}
			}
		//Mix cards
		println( "Mixing cards" );
		// Each cell is swapped with a random cell anywhere on the board, the empty cell included.
		for( int i = 0; i < m_x; i++ )
			{
			for ( int j = 0; j < m_y; j++ )
				{
				int x_r = (int) (Math.random()*m_x );
				int y_r = (int) (Math.random()*m_y );
				println( i + " -> " + x_r + " "  + j + " -> "   + y_r );
				Piece pom = m_field[i][j];
				m_field[i][j] = m_field[x_r][y_r];
				m_field[x_r][y_r] = pom;
				}
			}
		game_started = false;
		}
	
	public void add_AI( AI A, AI B )
		{
		player[0].reset( A );
		player[1].reset( B );
		
		// The newly attached AIs are told at once which cells hold no card.
		updateinvalidAI();
		}
	
	public void start()
		{
		// Does nothing unless both AIs are attached and no game is already running.
		if ( player[0].ai == null || player[1].ai == null )
			{
			return;
			}
		
		if ( game_started )
			{
			return;
			}
		
		game_started = true;
		actual = 0;
		switchplayer( false );
		
		if ( m_pgc != null )
			{
			m_pgc.repaint_later( false );
			}
		}
	
	/**
	 * With change false the same player moves again, as after a matched pair. The AI on turn is
	 * registered with the component so mouse clicks reach it, and onturn is skipped once no cards
	 * remain.
	 */
	private void switchplayer( boolean change )
		{
		//zmen hrace
		if ( change )
			{
			if( actual == 0 )
				{
				actual = 1;
				}
			else
				{
				actual = 0;
				}
			}
		//resetuj jeho promenne
		player[actual].rev = 0;
		
		//promen ukazatel hrace na this hrace a zavolej mu kolo
		if ( m_pgc != null )
			{
			m_pgc.registerAI( player[actual].ai );
			}
		
		//zavolej mu ze je na radu
		if ( !isEnd() )
			{
			player[actual].ai.onturn();
			}
		}
	
	//Hra tohoto AI. Vrati true pokud si AI muze odhalit policko.
	public boolean wantturn( AI caller , int x , int y )
		{
		// An AI belonging to neither player is killed; this true, like the other early returns of
		// true below, does not mean a card was flipped.
		if ( player[0].ai != caller && player[1].ai != caller )
			{
			caller.kill();
			return true;
			}
		
		if ( this.isEnd() )
			{
			return true;
			}
		
		println( "AI wants turn to " + x + " " + y + "  isEnd():" + this.isEnd() + " cards = " + m_cards );
		// Only the player on turn may flip, and rev above 1 blocks a third card while nextturn is
		// still waiting.
		if ( caller != player[actual].ai || player[actual].rev > 1 )
			{
			println( "AI is trying to cheat :-)" );
			return true;
			}
		else
			{
			if ( x >= 0 && y >= 0 && x < m_x && y < m_y ) // Checkni jestli lezi na poli
				{
				// false is returned only for a cell off the board, already face up, or without a
				// card, so the caller can pick another.
				if(  m_field[x][y].revealed || !m_field[x][y].valid ) //check policko neni uz odhalene
					{
					println( "AI wants invalid or revealed position :-)" );
					return false;
					}
				
				int id = m_field[x][y].type;
				// Both AIs are told about every flipped card, so each can remember the opponent's
				// cards as well.
				player[0].ai.revealed( x, y, id );
				player[1].ai.revealed( x, y, id );
				player[actual].revs[player[actual].rev] = m_field[x][y];
				m_field[x][y].revealed = true;
				m_field[x][y].dirty = true;
				player[actual].rev++;
				if ( player[actual].rev == 2 ) //if actual player turned his second card
					{
					// nextturn sleeps for up to seconds, so it runs on its own thread and wantturn
					// returns at once; the repaint below shows the second card before that wait
					// ends.
					new Thread()
						{
						@Override
						public void run()
							{
							nextturn( caller ); //nextturn
							} }.start();
					}
				if ( m_pgc != null )
					{
					m_pgc.repaint_later( true );
					}				
				return true;
				}
			else
				{
				println( "AI missed the playground :-)" );
				return false;
				}
			}
		
		}
	
	private void updaterevealedAI()
		{
		if ( player[0].ai == null || player[1].ai == null )
			{
			return;
			}
			
		for( int i = 0; i < m_x; i++ )
			{
			for( int j = 0; j < m_y; j++ )
				{
				if ( m_field[i][j].revealed )
					{
					player[0].ai.revealed( i , j , m_field[i][j].type );
					player[1].ai.revealed( i , j , m_field[i][j].type );
					}
				}
			}
		}
	
	private void updateinvalidAI() //set invalid positions to both playes
		{
		if ( player[0].ai == null || player[1].ai == null )
			{
			return;
			}
			
		for( int i = 0; i < m_x; i++ )
			{
			for( int j = 0; j < m_y; j++ )
				{
				if ( !m_field[i][j].valid )
					{
					player[0].ai.ivalidate( i , j );
					player[1].ai.ivalidate( i , j );
					}
				}
			}
		}
	
	private void mysleep( int sleep )
		{
		try
			{
			Thread.sleep( sleep );
			}
		catch (InterruptedException ae)
			{
			println( "Sleep interrupted :-(" );
			}
		}
	private void nextturn( AI caller )
		{
		boolean changeplayer = true;
		boolean repaint = true;
		// Each branch sleeps and then checks that caller is still the AI on turn; if init or
		// add_AI replaced the AIs meanwhile, the old turn is dropped without touching the new
		// game.
		if ( player[actual].revs[0].type == player[actual].revs[1].type ) // Kdyz se uhodnul tak nemen hrace
			{
			mysleep( this.m_sleep_couple );
			if ( player[actual].ai != caller )
				{
				return;
				}
			// A matched pair leaves play: both cells become invalid, the player scores a point,
			// two cards are removed, and the same player moves again.
			player[actual].revs[0].valid = false;
			player[actual].revs[1].valid = false;
			player[actual].score++;
			m_cards -= 2;
			changeplayer = false;
			this.updateinvalidAI();
			}
		else // Kdyz se zmenil, sleep a zamen obrazky 
			{
			//Sleep for longer time
			mysleep( this.m_sleep_turn );
			if ( player[actual].ai != caller )
				{
				return;
				}
			
			// In switch-turn mode the two wrong cards trade types while face up, both AIs receive
			// the new values, and the cards stay shown for m_sleep_switch before being hidden.
			if ( this.m_turnswitch )
				{
				int pom = player[actual].revs[1].type; 
				player[actual].revs[1].type = player[actual].revs[0].type;
				player[actual].revs[0].type = pom;
				player[actual].revs[0].dirty = true;
				player[actual].revs[1].dirty = true;
				updaterevealedAI();
				if ( m_pgc != null )
					{
					m_pgc.repaint_later( repaint );
					}
				mysleep( this.m_sleep_switch );
				if ( player[actual].ai != caller )
					{
					return;
					}
				}
			}
		
		//Zamen zpet
		player[actual].revs[0].revealed = false;
		player[actual].revs[1].revealed = false;
		player[actual].revs[0].dirty = true;
		player[actual].revs[1].dirty = true;
		
		// Beast mode may swap two remaining cards after each turn, before the next player is asked
		// to move.
		this.beastswitch();
		
		//a preved hrace
		this.switchplayer( changeplayer );
		
		// At the end a full repaint is requested so the result screen replaces the board.
		if ( isEnd() ) // Knize vezi winner
			{
			repaint = false;
			}
		
		if ( m_pgc != null )
			{
			m_pgc.repaint_later( repaint );
			}
		}
	
	public int getX()
		{
		return m_x;
		}
	
	public int getY()
		{
		return m_y;
		}
	
	/**
	 * Returns -1 for any player index other than 0 or 1.
	 */
	public int getScore( int player )
		{
		
		if ( player >= 0 && player <= 1 )
			{
			return this.player[player].score;
			}
		return -1;
		}
	
	public boolean isEnd()
		{
		if ( m_cards == 0 )
			{
			return true;
			}
		else
			{
			return false;
			}
		}
	
	/**
	 * -1 while cards remain, 2 for a tie, otherwise the index of the player with more pairs.
	 */
	public int getWinner()
		{
		if ( !isEnd() )
			{
			return -1;
			}
		
		if ( player[0].score == player[1].score )
			{
			return 2;
			}
		else if ( player[0].score > player[1].score )
			{
			return 0;
			}
		else
			return 1;
		}
	
	public String getCPName()
		{
		// Appends the 1-based player number to the AI name, so player 0 gets the suffix 1.
		return player[actual].ai.getname() + ( actual + 1 );
		}
	
	/**
	 * Maps a cell to the picture index for PGTheme.getImage: -1 for nothing to draw, 0 for face
	 * down, and type+1 for face up, so type 3 shows image 4.
	 */
	public int getID( int x , int y )
		{
		if ( x >= m_x || y >= m_y || x < 0 || y < 0 )
			{
			return -1;
			}
		
		if ( m_field[x][y] == null )
			{
			return -1;
			}
		
		// With couples kept visible a matched card keeps showing its picture; otherwise matched
		// and empty cells draw nothing.
		if ( m_keep_couples_visible )
			{
			if ( !m_field[x][y].valid )
				{
				if ( m_field[x][y].type != -1 )
					{
					return m_field[x][y].type + 1;
					}
				else
					{
					return -1;
					}
				}
			}
		else if ( !m_field[x][y].valid )
				{
				return -1;
				}
		
		if ( !m_field[x][y].revealed )
			{
			return 0;
			}
		
		return m_field[x][y].type + 1;
		}
	
	public void setBeastmode( boolean beast )
		{
		m_beastmode = beast;
		}
	
	/**
	 * Matched cards stay on screen for 500 ms when couples remain visible, and 1000 ms otherwise.
	 */
	public void setKeepCouples( boolean couples )
		{
		m_keep_couples_visible = couples;
		if ( m_keep_couples_visible )
			{
			this.m_sleep_couple = 500;
			}
		else
			{
			this.m_sleep_couple = 1000;
			}
		}
	
	protected void beastswitch()
		{
		if ( !m_beastmode )
			{
			return;
			}
		
		if ( isEnd() )
			{
			return;
			}
		
		// Continues with a probability of about 0.6; a and b can be the same card, and then
		// nothing changes.
		if ( Math.random() > 0.6 )
			{
			return;
			}
		
		Piece a = getRandpiece();
		Piece b = getRandpiece();
		int pom = a.type;
		a.type = b.type;
		b.type = pom;
		}
	
	/**
	 * Draws random cells until it finds one still in play; the isEnd check in beastswitch keeps
	 * this from running with no cards left.
	 */
	private Piece getRandpiece()
		{
		if ( m_cards == 0 )
			{
			return null;
			}
		int x;
		int y;
		do
			{
			x = (int) (Math.random()*m_x);
			y = (int) (Math.random()*m_y);
			}
		while( !m_field[x][y].valid );
		return m_field[x][y];
		}

	/**
	 * In switch-turn mode wrong pairs show for 1 s and then 3 s after the swap; otherwise they
	 * show for 3 s with no swap phase.
	 */
	public void setSwitchturn( boolean switchturn )
		{
		m_turnswitch = switchturn;
		if ( m_turnswitch )
			{
			m_sleep_turn = 1000;
			m_sleep_switch = 3000;
			}
		else
			{
			m_sleep_turn = 3000;
			m_sleep_switch = 0;
			}
		}
	}
