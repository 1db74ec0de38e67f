package cz.jalronix.hippo.pexeso;

/**
 * Holds a board of m_x by m_y pieces and two players, and runs the turns. The second reveal of a
 * turn is resolved on a new thread after m_sleep_turn ms.
 */
public class Playground {

	// line printing
	static final boolean DEBUG = false;
	
	public void println(String s) {
		if(DEBUG) {
			System.out.println(s);
		}
	}
	
	/** piece
	 * represent one piece of playground
	 */
	class Piece {
		int type;
		boolean revealed;
		boolean valid;
		boolean dirty;// false = has been repainted, true = need repaint
	
		/**
		 * A type of -1 marks a filler cell that is never part of a pair. Its type stays 0 and
		 * revealed stays false, so getID reports it as -1.
		 */
		Piece(int ip_type) {
			if(ip_type == -1) {
				valid = false;
			}
			else {
				valid = true;
				revealed = false;
				type = ip_type;
			}
			dirty = true;
		};
	} // class Piece
		
	/** PGC */
	PlaygroundComponent m_pgc;
	
	public void setPGC(PlaygroundComponent ip_pgc) { m_pgc = ip_pgc; }
	
	/** checkDirty(int x, int y)
	 * check if field at [x,y] has been repainted after change
	 * @return 	true if has to be repainted
	 * 		false if we can hold on
	 * this function clear dirty flag to false,
	 * no consecutive calls needed (if used carefully)
	 * 
	 * the only place where this function is called is in
	 * paint_offscreen in PlaygroundComponent
	 */
	public boolean checkDirty(int x, int y) {
		// Coordinates off the board report "nothing to repaint" and do not throw.
		if(x<0 || y<0 || x>=m_x || y>=m_y)
			return false;
		// Reading the flag also clears it, so each change is reported to the painter once.
		if(m_field[x][y].dirty == true) {
			m_field[x][y].dirty = false;
			return true;
		}
		return false;
	}
	
	class Player {
		int score;
		AI ai;
		int rev;
		/**
		 * Holds the pieces revealed in the current turn. rev counts them and never exceeds 2,
		 * because wantturn refuses a third.
		 */
		Piece revs[] = new Piece[2];
	
		void reset(AI ai_ai) {
			// Kills the AI being replaced so that it stops calling wantturn.
			if(ai != null)
				ai.kill();
			ai = ai_ai;
			score = 0;
			rev = 0;    
		}

		Player() {
			ai = null;
		};
	} //class player
	
	public Playground() {
		player = new Player[2];
		player[0] = new Player();
		player[1] = new Player();
		m_pgc = null;
		setBeastmode(false);
		setSwitchturn(false);
	}

	/**
	 * init playground of x * y
	 */
	public void init(int ip_x, int ip_y) {
		player[0].reset(null);
		player[1].reset(null);
		m_x = ip_x; m_y = ip_y;
		// Rounds down to an even count. For example, 3 x 3 = 9 gives 8 cards and 1 invalid filler
		// cell. A 1 x 1 board gives 0 cards, so isEnd is true at once.
		m_cards = (m_x * m_y) / 2 * 2;
		int n = 0;
		m_field = new Piece[m_x][m_y];

		for(int i = 0; i < m_x; i++)
			for(int j = 0; j < m_y; j++) {
				if(n < m_cards) {
					// n / 2 gives consecutive cells the same type: n = 0,1 give type 0 and n = 2,3
					// give type 1. Every type therefore appears exactly twice.
					m_field[i][j] = new Piece(n / 2);
				}
				else {
					m_field[i][j] = new Piece(-1);
				}
				n++;
			}
		// shuffle the pieces
		println("Mixing cards");
		// Each cell is swapped with a random cell, which may be itself. Pairs stay intact because
		// only positions move.
		for(int i = 0; i<m_x; i++)
			for(int j = 0; j<m_y; j++) {
				int a, b;
				a = (int)(Math.random() * m_x);
				b = (int)(Math.random() * m_y);
				println(i + " -> " + a + " " + j + " -> " + b);
				Piece p;
				p = m_field[i][j];
				m_field[i][j] = m_field[a][b];
				m_field[a][b] = p;
			}
		game_started = false;
    }

	/** add_AI
	 * @param ip_ai1	AI instance to be registered as player 1
	 * @param ip_ai2	AI instance to be registered as player 2
	 */
	public void add_AI(AI ip_ai1, AI ip_ai2) {
		player[0].reset(ip_ai1);
		player[1].reset(ip_ai2);
		updateinvalidAI();
	}
	
	/** game_started
	 * true if game started ( start() called, not init() )
	 */
	boolean game_started;
	/** start
	 * inicialize actual variable and call switchPlayer 
	 * to notf AI that it is its turn
	 */
	public void start() {
		// Both AIs must be registered first. A second call after start does nothing until init
		// clears game_started.
		if(player[0].ai == null || player[1].ai == null)
			return;
		if(game_started)
			return;
		game_started = true;
		actual = 0;
		// Passing false keeps player 0 on turn and only notifies it.
		switchplayer(false);
		if(m_pgc != null)
			m_pgc.repaint_later(false);
	}
	
	/** switchplayer
	 * switch the player if needed and call the next player
	 * to tell him that it is proper time to move
	 * @param changeplayer	if true, turn is passed to another player
	 */
	private final void switchplayer(boolean changeplayer) {
		if(changeplayer) {
			if(actual == 0)
				actual = 1;
			else
				actual = 0; 
		}
		// Resets the reveal count so that the new player may reveal two pieces.
		player[actual].rev = 0;
		if(m_pgc != null)
			m_pgc.registerAI(player[actual].ai);
		if(!isEnd())
			player[actual].ai.onturn();
	}
	
	/** m_cards
	 * count of cards still in the game
	 * used to detect the end of the game
	 */
	private int m_cards;
	
	/** int actual
	 * index of player who is acting right now
	 */
	private int actual;
	
	/** player
	 *  array of players
	 */
	private Player[] player;

	/** wantturn
	 * ask if player can perform turn
	 * and do it if so
	 * 
	 * @param ip_ai		AI which wants to perform turn
	 * @param ip_x      x position of wanted turn
	 * @param ip_y      y position of wanted turn
	 * 
	 * @return true if input was ok, false otherwise 
	 */
	public boolean wantturn(AI ip_ai, int ip_x, int ip_y) {
		// An AI that is no longer registered is killed. The call still returns true, so the caller
		// sees no input error.
		if(player[0].ai != ip_ai && player[1].ai != ip_ai) {
			ip_ai.kill();
			return true;
		}
		if(isEnd())
			return true;
		println("AI wants turn to " + ip_x + ' ' + ip_y + "  isEnd():" + isEnd()
              + " cards = " + m_cards);
		if(ip_ai != player[actual].ai) {
			println("AI is trying to cheat :-)");
			return true;
		}
		// Two pieces are already shown and nextturn has not run yet, so the call is refused.
		if(player[actual].rev > 1) {
			println("AI is trying to cheat :-)");
			return true;
		}
		// check the input
		if(ip_x < 0 || ip_y < 0 || ip_x >= m_x || ip_y >= m_y) {
			println("AI missed the playground :-)");
			return false;
		}
		if(m_field[ip_x][ip_y].revealed == true || 
				!m_field[ip_x][ip_y].valid) {
			println("AI wants invalid or revealed position :-)");
			return false;
		}
		
		// tell both AIs what has been revealed
	    int t = m_field[ip_x][ip_y].type;
	    player[0].ai.revealed(ip_x, ip_y, t);
	    player[1].ai.revealed(ip_x, ip_y, t);
		player[actual].revs[player[actual].rev] = m_field[ip_x][ip_y];
		m_field[ip_x][ip_y].revealed = true;
		m_field[ip_x][ip_y].dirty = true;
		player[actual].rev++;
		// The pause lets both pieces stay visible before they are compared. The comparison then
		// runs on this new thread, not on the caller's.
		if(player[actual].rev == 2)
			(new Thread() {
				public final void run() {
					try {
						sleep(m_sleep_turn);
					} catch(InterruptedException e) {
						println("Sleep interrupted :-(");
					}
					nextturn(ip_ai);
				}
			}).start();

		if(m_pgc != null)
			m_pgc.repaint_later(true);
	    return true;
	}
	
	// resend all revealed pieces to both AIs
	private final void updaterevealedAI() {
		if(player[0].ai == null || player[1].ai == null)
			return;
		for(int i = 0; i < m_x; i++)
			for(int j = 0; j < m_y; j++)
				if (m_field[i][j].revealed) {
					player[0].ai.revealed(i, j, m_field[i][j].type);
					player[1].ai.revealed(i, j, m_field[i][j].type);
				}
	}
	
	private final void updateinvalidAI() {
		if(player[0].ai == null || player[1].ai == null)
			return;
		for(int i = 0; i < m_x; i++)
			for(int j = 0; j < m_y; j++)
				if (!m_field[i][j].valid) {
					player[0].ai.ivalidate(i, j);
					player[1].ai.ivalidate(i, j);
				}
	}
	
	/** m_sleep_turn
	 * time, in milliseconds, betwenn 2 turns 
	 */
	private int m_sleep_turn;
	/** m_sleep_switch
	 * time, in milliseconds, spend while switching pieces
	 */
	private int m_sleep_switch;
	
	/** nextturn
	 * Compare two cards revealed in actual move and makes
	 * the second switch to first if m_turnswitch=true,
	 * increase score if match is present, and invalidates
	 * these two cards, check whether game is end and notify
	 * everyone about it
	 */
	private final void nextturn(AI ip_ai) {
		// If the players were replaced during the sleep, a stale thread must not touch the new
		// game.
		if(player[actual].ai != ip_ai)
			return;
		boolean nextPlayer = true;
		boolean rpnt = true;
		if(player[actual].revs[0].type == player[actual].revs[1].type) {
			player[actual].revs[0].valid = false;
			player[actual].revs[1].valid = false;
			player[actual].score++;
			m_cards -= 2;
			// A match removes both cards and the same player keeps the turn.
			nextPlayer = false;
			rpnt = true;
			updateinvalidAI();
		}
		else {
			if(m_turnswitch) {
				int i = player[actual].revs[1].type;
				player[actual].revs[1].type = player[actual].revs[0].type;
				player[actual].revs[0].type = i;
				nextPlayer = true; rpnt = true;
				player[actual].revs[0].dirty = true;
				player[actual].revs[1].dirty = true;
				// After the types are swapped, both AIs receive the revealed pieces again so their
				// memory matches the board.
				updaterevealedAI();
				if(m_pgc != null) {
					m_pgc.repaint_later(rpnt);
				}

				try {
					Thread.sleep(m_sleep_switch);
				} catch(Exception e) {
				}
				// Checked again because the sleep above can outlast a reset of the players.
				if(player[actual].ai != ip_ai)
					return;
			}
		}
		// Matched pieces are hidden here too. They are already invalid, so getID reports them as
		// -1.
		player[actual].revs[0].revealed = false;
		player[actual].revs[1].revealed = false;
		player[actual].revs[0].dirty = true;
		player[actual].revs[1].dirty = true;
		beastswitch();
		switchplayer(nextPlayer);
		if(isEnd())
			rpnt = false;
		if(m_pgc != null)
			m_pgc.repaint_later(rpnt);
	}
	
	/** m_x x m_y
	 * playground size
	 */
	private int m_x, m_y;
	
	/** m_field
	 * playground
	 */
	private Piece[][] m_field;
	
	/** getX
	 * get size of playground in X direction
	 * @return  size of X direction
	 */
	public int getX() {
		return m_x;
	}
	/** getY
	 * get size of playground in Y direction
	 * @return  size of Y direction
	 */
	public int getY() {
		return m_y;
	}
	
	/** getScore
	 * return score of specified player or -1 if player is non-existent
	 * @param ip_n     index of player we need to get score of (0 - 1)
	 * @return         score of player
	 */
	public int getScore(int ip_n) {
		if(ip_n < 0 || ip_n > 1)
			return -1;
		return player[ip_n].score;
	}

	/** isEnd()
	 * True if all cards are removed
	 */
	public boolean isEnd() {
		if(m_cards == 0)
			return true;
		return false;
	}
		

	/** getWinner
	 * get winner of the match
	 * @return -1 if game is not finished, 0 if first player won,
	 * 1 if second player won, 2 if there is a draw
	 */
	public int getWinner() {
		if(!isEnd())
			return -1;
		if(player[0].score == player[1].score)
			return 2;
		if(player[0].score > player[1].score)
			return 0;
		return 1;
	}
	
	/** getCPName
	 * return string "playername n" ( n=1/2 )
	 * of a player who is acting right now
	 * @return player name
	 */
	public String getCPName() {
		// Appends 1 or 2 to the AI's name, for example "name2" for the second player.
		return player[actual].ai.getname() + (actual+1);
	}
	
	/** getID
	 * @param ip_x      x position of piece
	 * @param ip_y    	y position of piece
	 * @return 	0 - piece hidden
	 *       	n - piece contains type n-1
	 *       	-1 - piece doesn't exist or is already used
	 */
	public int getID(int ip_x, int ip_y) {
		if(ip_x >= m_x || ip_y >= m_y || ip_x < 0 || ip_y < 0)
			return -1;
		if(m_field[ip_x][ip_y] == null)
			return -1;
		if(m_field[ip_x][ip_y].valid == false)
			return -1;
		if(m_field[ip_x][ip_y].revealed == false)
			return 0;
		return m_field[ip_x][ip_y].type + 1;
	}
	
	
	/**
	 * m_beastmode
	 * randomly swap the types of two pieces after a turn
	 */
	private boolean m_beastmode;
	/**
	 * m_turnswitch
	 * swith cards on turn if they do not match
	 */
	private boolean m_turnswitch;
	
	public void setBeastmode(boolean b) {
		m_beastmode = b;
	}
	
	protected void beastswitch() {
		// isEnd guards getRandpiece, which would return null when no cards remain.
		if(!m_beastmode || isEnd())
			return;
		double d = Math.random();
		// A swap happens with a probability of about 0.6.
		if(d > 0.6)
			return;
		Piece p1 = getRandpiece();
		// Both picks may land on the same piece, and then the swap changes nothing.
		Piece p2 = getRandpiece();
		int t = p1.type;
		p1.type = p2.type;
		p2.type = t;
	}
	
	private final Piece getRandpiece() {
		int x,y;
		if(m_cards == 0)
			return null;
		do {
			x = (int)(Math.random() * m_x);
			y = (int)(Math.random() * m_y);
		} while(!m_field[x][y].valid);
		return m_field[x][y];
	} 
	
	public void setSwitchturn(boolean b) {
		m_turnswitch = b;
		
		if(m_turnswitch) {
			// With switching on, the turn delay is 1 s and the swap is shown for 3 s. With
			// switching off, the turn delay is 3 s and there is no swap.
			m_sleep_turn = 1*1000;
			m_sleep_switch = 3*1000;
		} else {
			m_sleep_turn = 3*1000;
			m_sleep_switch = 0;
		}
	}
} //class playground
