/*
 * Changes only the second pick. The first four draws skip cells that are invalid or never
 * revealed; from the fifth draw on, any coordinates are offered to the playground until it accepts
 * or play stops.
 */
package cz.jalronix.hippo.pexeso;

public class AI_snc extends AI_enhanced
{
    public String getname()
    {
        return "Sill not cheating :-) AI";
    }

    protected void second_random_move()
    {
        int count=0;
        while ((!m_killed) && (!m_pg.isEnd()))
        {
            int a=(int)(Math.random()*m_x);
            int b=(int)(Math.random()*m_y);
            println(".");
            count++;
            if ((count<5) && (!m_field[a][b].valid || m_field[a][b].id==-1))
                continue;
            if (m_pg.wantturn(this,a,b))
                return;
        }
    }

    public AI_snc(Playground pg)
    {
        super(pg);
    }
}
