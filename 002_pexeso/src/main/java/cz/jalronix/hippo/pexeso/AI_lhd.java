/*
 * A cursed player that corrupts its own memory by swapping the remembered ids of a random valid
 * cell and its first valid neighbour. It does this on each reveal for type 0 or before each pick
 * for type 1; other types never curse.
 */
package cz.jalronix.hippo.pexeso;

/// CURSED AI
public class AI_lhd extends AI_forgetting
{
    // 0-cursed when a piece is revealed, 1-cursed before a turn
    int m_type;
    public String getname()
    {
        return "Cursed AI";
    }

    /**
     * Requests the cell directly, so unlike the parent there is no drift to neighbours.
     */
    protected boolean try_turn(int x,int y)
    {
        if (m_type==1)
            little_hell_deamon();
        return m_pg.wantturn(this,x,y);
    }

    public void onturn()
    {
        super.onturn();
    }

    /**
     * Cursing first means the new id is recorded after the swap, so that id stays correct.
     */
    public void revealed(int a,int b,int id)
    {
        if (m_type==0)
            little_hell_deamon();
        super.revealed(a,b,id);
    }

    protected void little_hell_deamon()
    {
        if ((m_pg.isEnd() || m_killed))
            return;
        
        while (m_pg.isEnd() == false && m_killed == false)
        {
            int a=(int) (Math.random()*m_x);
            int b=(int)(Math.random()*m_y);
            if (m_field[a][b].valid)
            {
                // Because of short-circuiting, only the first in-board valid neighbour in this
                // order is swapped.
                if (switchpieces(a,b,a+1,b) || switchpieces(a,b,a,b+1)
                    || switchpieces(a,b,a-1,b) || switchpieces(a,b,a,b-1)
                    || switchpieces(a,b,a+1,b+1) || switchpieces(a,b,a-1,b+1)
                    || switchpieces(a,b,a+1,b-1) || switchpieces(a,b,a-1,b-1))
                    println("Little hell deamon cursed the AI");
                // Returns after the first valid cell, even if no neighbour could be swapped.
                return;
            }
        }
    }

    /**
     * Only ids move; reveal counts and turn stamps stay with their position.
     */
    protected boolean switchpieces(int x1,int y1,int x2, int y2)
    {
        if (x1<0 || y1<0 || x2<0 || y2<0 || x1>=m_x || y1>=m_y || x2>=m_x || y2>=m_y)
            return false;
        if (!m_field[x1][y1].valid || !m_field[x2][y2].valid)
            return false;

        int tmp;
        tmp = m_field[x1][y1].id;
        m_field[x1][y1].id = m_field[x2][y2].id;
        m_field[x2][y2].id = tmp;
        return true;
    }

    public AI_lhd(Playground pg,int type)
    {
        super(pg);
        m_type=type;
    }
}
