/*
 * A computer player that, on its turn, reveals two cards at random positions on the playground
 * grid.
 */
package cz.jalronix.hippo.pexeso;

public class AI_random extends AI
{
	public AI_random(Playground pg)
	{
		super(pg);
	}
	
	public String getname()
	{
		return "Random AI";
	}
	
	public void onturn()
	{
		for(int i=0;i<2;i++)
			random_move();
	}


	/**
	 * Real random move
	 */
	protected void random_move()
	{
		int x,y;
		x = (int) (Math.random()*m_pg.getX());
		y = (int) (Math.random()*m_pg.getY());
		// Keeps drawing new coordinates while wantturn returns false, and gives up once this
		// player is killed or the game has ended.
		while(m_pg.wantturn(this,x,y)==false)
		{
			if(m_killed==true || m_pg.isEnd()==true)
				return;
			x = (int) (Math.random()*m_pg.getX());
			y = (int) (Math.random()*m_pg.getY());
			
		}
	}
}
