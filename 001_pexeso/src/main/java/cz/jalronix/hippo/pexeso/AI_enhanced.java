/*
 * Picks random cells until the playground accepts a turn, but only cells still on the board whose
 * id is -1.
 */
package cz.jalronix.hippo.pexeso;

/**
 * Random moves only reveal cards it has not seen yet.
 */
public class AI_enhanced extends AI_normal
{

	public AI_enhanced(Playground pg)
	{
		super(pg);
	}
	
	@Override
	public String getname()
	{
		return "Enhanced AI";
	}
	
	protected void random_move()
	{
		int x,y;
		while(m_killed==false && !m_pg.isEnd())
		{
			x = (int) (Math.random()*m_x);
			y = (int) (Math.random()*m_y);
			
			// An id of -1 means this player has never seen the card revealed.
			if(m_field[x][y].valid==true && m_field[x][y].id==-1)
			{
				if(m_pg.wantturn(this,x,y)==true)
					break;
				
			}
		}
	}
	
}
