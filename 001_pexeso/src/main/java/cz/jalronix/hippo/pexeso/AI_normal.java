package cz.jalronix.hippo.pexeso;

/**Same as AI_forgetting, but always turns the card it chose
 * instead of misremembering its position.
 */
public class AI_normal extends AI_forgetting
{

	public AI_normal(Playground pg)
	{
		super(pg);
	}

	public String getname()
	{
		return "Normal AI";
	}

	protected boolean try_turn(int x, int y)
	{
		return m_pg.wantturn(this, x, y);
	}

}
