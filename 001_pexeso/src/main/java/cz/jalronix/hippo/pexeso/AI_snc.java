/*
 * Variant whose random second card prefers remembered, valid cells.
 */
package cz.jalronix.hippo.pexeso;

/**
 * In the second turn prefers cards it has already seen.
 */
public class AI_snc extends AI_enhanced
{
	public AI_snc(Playground pg)
	{
		super(pg);
	}
	
	public String getname()
	{
		return "Still not cheating :-) AI";
	}

	protected void second_random_move()
	{
		int x,y;
		int cnt = 0;
		while(m_killed==false && !m_pg.isEnd())
		{
			x = (int) (Math.random()*m_x);
			y = (int) (Math.random()*m_y);
			println(".");
			cnt++;
			
			// From the fifth draw on, any cell the playground accepts will do, so the loop can
			// still finish when no remembered card is left.
			if(((cnt>=5) || (m_field[x][y].valid==true && m_field[x][y].id!=-1) )
					&& m_pg.wantturn(this,x,y)==true)
				break;
				
			
		}
	}
}
