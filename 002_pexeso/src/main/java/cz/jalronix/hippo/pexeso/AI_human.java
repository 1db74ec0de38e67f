/*
 * Player driven by the user, whose clicks at x,y go to the playground's wantturn as its move.
 */
package cz.jalronix.hippo.pexeso;

public class AI_human extends AI 
{
    public String getname()
    {
        return "Human";
    }

    public void userinput(int x,int y)
    {
        m_pg.wantturn(this,x,y);
    }
    public AI_human(Playground pg)
    {
        super(pg);
    }
}
