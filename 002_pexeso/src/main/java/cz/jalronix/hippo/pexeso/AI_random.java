/*
 * Plays entirely at random: onturn makes two picks on the calling thread, and each pick draws
 * coordinates until the playground accepts one, the AI is killed or the game ends.
 */
package cz.jalronix.hippo.pexeso;

public class AI_random extends AI
{ 
    public String getname()
    {
        return "Random AI";
    }

    public void onturn()
    {
        for (int i=0;i<2;i++)
            random_move();
    }

    protected void random_move()
    {
        int a,b;
        a=(int)(Math.random()*m_pg.getX());
        b=(int)(Math.random()*m_pg.getY());
        while (!m_pg.wantturn(this,a,b) && !m_killed && !m_pg.isEnd())
        {
            a=(int)(Math.random()*m_pg.getX());
            b=(int)(Math.random()*m_pg.getY());
        }
    }

    public AI_random(Playground pg)
    {
        super(pg);
    }
}
