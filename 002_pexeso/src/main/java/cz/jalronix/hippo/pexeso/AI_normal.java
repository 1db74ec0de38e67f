/*
 * Extends AI_forgetting and overrides try_turn, so each attempted turn becomes a wantturn request
 * whose boolean result is returned.
 */
package cz.jalronix.hippo.pexeso;

public class AI_normal extends AI_forgetting 
{
    public String getname()
    {
        return "Normal AI";
    }

    protected boolean try_turn(int x,int y)
    {
        return m_pg.wantturn(this,x,y);
    }

    public AI_normal(Playground pg)
    {
        super(pg);
    }
}
