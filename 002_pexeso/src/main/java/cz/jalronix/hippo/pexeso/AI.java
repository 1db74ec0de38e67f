package cz.jalronix.hippo.pexeso;

public class AI
{
    final static boolean DEBUG = false;
    protected Playground m_pg;
    protected boolean m_killed;
    /**
     * Shared by every AI instance: setSleep changes the delay in milliseconds before each move of
     * all AIs at once.
     */
    protected static int MOVESLEEP = 1000;

    public static void setSleep(int p_sleep)
    {
        MOVESLEEP = p_sleep;
    }

    public void println(String p_s)
    {
    }

    /// returns ai name
    public String getname()
    {
        return "Base AI";
    }
    /// user clicked on a piece
    public void userinput(int x,int y){}
    /// it is this ai's turn
    public void onturn(){}
    /// revealed a piece
    public void revealed(int a,int b,int id){}
    /// somebody made a match - remove his pieces
    public void ivalidate(int a, int b){}
    /// stop thread
    public void kill()
    {
        // Only sets the flag. Move loops and turn threads check it and stop at their next check.
        m_killed=true;
    }
    /// creates new ai
    public AI(Playground pg)
    {
        m_pg = pg;
    }
}
