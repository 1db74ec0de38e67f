package cz.jalronix.hippo.pexeso;

/**
 * Pro line revelation shuffle some pieces
 * 
 */
public class AI_lhd extends AI_forgetting
{
	int m_type;

	public String getname()
	{
		return "Cursed AI";
	}

	/**
	 * 
	 * @param pg
	 * Devil kicks in 
	 * 	type==0 first of pair
	 * 	type==1 second of pair
	 */
	public AI_lhd(Playground pg, int type)
	{
		super(pg);
		m_type = type;
	}

	protected boolean try_turn(int x, int y)
	{
		if (m_type == 1)
			little_hell_deamon();
		return m_pg.wantturn(this, x, y);
	}

	public void onturn()
	{
		super.onturn();
	}

	public void revealed(int x, int y, int id)
	{
		if (m_type == 0)
			little_hell_deamon();
		super.revealed(x, y, id);

	}

	protected void little_hell_deamon()
	{
		if (m_pg.isEnd() == true || m_killed == true)
			return;
		boolean cursed = false;
		int cx, cy;
		while (m_pg.isEnd() == false && m_killed == false)
		{
			cx = (int) (Math.random() * m_x);
			cy = (int) (Math.random() * m_y);
			if (m_field[cx][cy].valid == true)
			{
				// stops at the first neighbour that could be switched
				cursed = switchpieces(cx, cy, cx + 1, cy)
						|| switchpieces(cx, cy, cx, cy + 1)
						|| switchpieces(cx, cy, cx - 1, cy)
						|| switchpieces(cx, cy, cx, cy - 1)
						|| switchpieces(cx, cy, cx + 1, cy + 1)
						|| switchpieces(cx, cy, cx - 1, cy + 1)
						|| switchpieces(cx, cy, cx + 1, cy - 1)
						|| switchpieces(cx, cy, cx - 1, cy - 1);
				if (cursed == true)
					println("Little hell deamon cursed the AI");
				return;
			}
		}
	}

	/**
	 * Switches pieces if possible
	 * 
	 * @return true if switched, otherwise false
	 */
	protected boolean switchpieces(int x1, int y1, int x2, int y2)
	{
		if (x1 < 0 || y1 < 0 || x2 < 0 || y2 < 0 || x1 >= m_x || y1 >= m_y
				|| x2 >= m_x || y2 >= m_y)
			return false;
		if (m_field[x1][y1].valid == false)
			return false;
		if (m_field[x2][y2].valid == false)
			return false;

		int tmp = m_field[x1][y1].id;
		m_field[x1][y1].id = m_field[x2][y2].id;
		m_field[x2][y2].id = tmp;

		return true;
	}
}
