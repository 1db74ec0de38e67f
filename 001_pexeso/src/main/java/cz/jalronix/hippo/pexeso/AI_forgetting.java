/*
 * Computer player that remembers, for each cell, the last revealed id, the value of m_turn at that
 * reveal and how many times it was revealed, and uses this memory to pick pairs. onturn sets
 * my_turn to 1 and starts a delayed thread for the first card. revealed updates the memory and, if
 * my_turn is 1, sets it to 2 and starts another thread for the second card. try_turn may move the
 * chosen cell to a neighbour, so cards seen long ago and rarely are easier to misplace. ivalidate
 * marks removed cards so later scans skip them.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.Point;

public class AI_forgetting extends AI_random
{
	int m_x;
	int m_y;
	int m_turn;
	Piece m_field[][];
	int my_turn;
	/**
	 * Id of the most recent reveal; second_turn treats -1 as an error and moves at random.
	 */
	int m_lastID;

	class Piece
	{
		int id;
		int revc;
		int last;
		boolean valid = true;
		Piece()
		{
			id = -1;
			revc = 0;
			last = 0;
		}
		public void update(int id)
		{
			this.id = id;
			last = m_turn;
			revc++;
		}
	}
	
	public String getname()
	{
		return "Forgetting AI";
	}

	public AI_forgetting(Playground pg)
	{
		super(pg);
		m_x = pg.getX();
		m_y = pg.getY();
		m_field = new Piece[m_x][m_y];
		for (int x = 0; x < m_x; x++)
			for (int y = 0; y < m_y; y++)
				m_field[x][y] = new Piece();

		my_turn = 0;
		m_turn = 0;
		m_lastID = -1;
	}

	public void onturn()
	{
		my_turn = 1;
		thread_turn();
	}

	protected void thread_turn()
	{

		if (m_pg.isEnd() == true || m_killed==true)
		{
			println("Turn thread killed.");
			return;
		}
		println("Turn thread starting.");
		Thread tmp = new Thread()
		{
			public void run()
			{
				try
				{
					// Sleeping on the new thread lets onturn and revealed return at once; the end
					// and kill check is repeated after the sleep because the game may have changed
					// meanwhile.
					Thread.sleep(MOVESLEEP);
				}
				catch (InterruptedException e)
				{
				}
				;

				if (m_pg.isEnd() == true || m_killed==true)
				{
					println("Turn thread killed.");
					return;
				}

				if (my_turn == 1)
					first_turn();
				else if (my_turn == 2)
					second_turn();
				else
				{
					println("Invalid my_turn == " + my_turn);
				}
			}
		};
		tmp.start();
	}

	/**
	 * Tries to handle turn. Do not call m_pg.wantturn(...) by yourself.
	 * 
	 * @return true if turn was okay
	 */
	protected boolean try_turn(int x, int y)
	{
		double p;
		int a = x, b = y;
		// Example: a card seen once (cnt 1) five reveals ago gives p = random*5 - 1.9, which is
		// positive about 62% of the time; a card seen twice needs dlast above 7.6 before p can be
		// positive.
		int dlast = m_turn - m_field[x][y].last;
		int cnt = m_field[x][y].revc;
		while (true)
		{
			a = x;
			b = y;

			p = Math.random() * dlast - 1.9 * cnt * cnt;
			println("p=" + p);
			// Each axis moves by -1 with chance 0.3, by +1 with chance 0.3, or stays. A neighbour
			// off the board or removed starts a new try. A neighbour is kept only if it was not
			// seen in the last 5 reveals and was seen at most 5 times; otherwise p is drawn again.
			if (p > 0)
			{
				double cx = Math.random();
				if (cx < 0.3)
					a--;
				if (cx > 0.7)
					a++;

				double cy = Math.random();
				if (cy < 0.3)
					b--;
				if (cy > 0.7)
					b++;
				if (a < 0 || b < 0 || a >= m_x || b >= m_y
						|| m_field[a][b].valid == false)
				{
					println("invalid a,b");
					continue;
				}
				if (m_turn - m_field[a][b].last >= 5
						&& m_field[a][b].revc <= 5)
					break;
			}
			else
				break;

		}

		println("x=" + x + " y=" + y + " a=" + a + " b=" + b + " cnt=" + cnt
				+ " dlast=" + dlast);
		return m_pg.wantturn(this, a, b);
	}

	/**
	 * Turns a card of a known pair, otherwise falls back to a random move.
	 */
	protected void first_turn()
	{
		if(m_killed==true)
			return;
		// Scans ids 0 up to set-1 in order, looking for two remembered valid cells with each id.
		int set = (m_x * m_y) / 2;

		int cnt;
		Point tmp = new Point();
		for (int i = 0; i < set; i++)
		{
			cnt = 0;
			for (int x = 0; x < m_x; x++)
				for (int y = 0; y < m_y; y++)
				{
					if (m_field[x][y].id == i && m_field[x][y].valid == true)
					{
						if (cnt == 0)
						{
							cnt++;
							tmp.setLocation(x, y);
						}
						else
						{
							println("Found 2 same cards :-) ");
							// Either card of a known pair may be turned; if the turn is refused,
							// the scan goes on.
							if (Math.random() >= 0.5)
							{
								if (try_turn(x, y) == true)
									return;
							}
							else
							{
								if (try_turn(tmp.x, tmp.y) == true)
									return;
							}
							println("IGNORED!!!!! ");
						}
					}
				}

		}
		println("Random fallback in first turn :-( ");
		random_move();
	}

	protected void first_random_move()
	{
		random_move();
	}
	
	protected void second_random_move()
	{
		random_move();
	}
	
	protected void second_turn()
	{
		if(m_killed==true)
			return;
		int x = -1;
		int id = m_lastID;
		if(id==-1)
		{
			println("Some bad Error in second_turn()");
			second_random_move();
			return;
		}
		for (int a = 0; a < m_x; a++)
		{
			for (int b = 0; b < m_y; b++)
			{
				// The cell whose last equals m_turn is the card just revealed, so it is skipped to
				// find its partner.
				if (m_field[a][b].id == id 
						&& m_field[a][b].last != m_turn)
				{
					if (try_turn(a, b) == true)
					{
						println("Matched in second turn :-) ");
						return;
					}
				}
			}
		}
		println("Random fallback in second turn :-( ");
		second_random_move();
	}

	public void revealed(int x, int y, int id)
	{
		// m_turn counts every reveal reported to this player and is the clock behind the ages used
		// in try_turn.
		m_turn++;
		m_field[x][y].update(id);
		m_lastID = id;
		if (my_turn == 1)
		{
			my_turn = 2;
			thread_turn();
		}
	}

	public void ivalidate(int target, int target2)
	{
		m_field[target][target2].valid = false;

	}

}
