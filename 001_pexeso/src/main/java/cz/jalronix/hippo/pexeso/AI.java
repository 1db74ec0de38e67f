/*
 * Base player with empty hooks for user input, turn start, card reveals and card removal, which
 * subclasses override; kill sets a flag that subclasses check before acting.
 */
package cz.jalronix.hippo.pexeso;

public class AI 
{
	/**
	 * Delay in milliseconds before a computer player moves, shared by all instances and changed
	 * globally by setSleep.
	 */
	static protected int MOVESLEEP=1000;
	final static boolean DEBUG=false;
	
	static public void setSleep(int mv)
	{
		MOVESLEEP=mv;
	}
	
	protected Playground m_pg;
	protected boolean m_killed;
	
	public AI(Playground pg)
	{
		m_pg=pg;
		m_killed=false;
	}
	
	public void println(String v)
	{
		if(DEBUG) System.out.println(getname()+": "+v);
		
	}
	
	public String getname()
	{
		return "Base AI";
	}
	
	public void userinput(int x,int y)
	{
		
	}
	
	public void onturn()
	{
		
	}
	
	public void revealed(int x, int y, int id)
	{
		
	}

	public void ivalidate(int target, int target2) 
	{
		
	}
	
	public void kill()
	{
		m_killed=true;
	}
	
}
