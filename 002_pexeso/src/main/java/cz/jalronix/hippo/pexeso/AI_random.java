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
        double q,w;
        q=(int)(Math.random()*((double)m_pg.getX()));
        w=(int)(Math.random()*((double)m_pg.getY()));
        a=(int)q;b=(int)w;
        while (!m_pg.wantturn(this,a,b) && !m_killed && !m_pg.isEnd())
        {
            q=(int)(Math.random()*((double)m_pg.getX()));
            w=(int)(Math.random()*((double)m_pg.getY()));
            a=(int)q;b=(int)w;
        }
    }

    public AI_random(Playground pg)
    {
        super(pg);
    }
}
