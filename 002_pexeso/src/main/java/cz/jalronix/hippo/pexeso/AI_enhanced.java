/*
 * Changes the random pick so that it keeps drawing random coordinates until the playground accepts
 * a still-valid cell with id -1, or the game ends, or the AI is killed.
 */
package cz.jalronix.hippo.pexeso;

public class AI_enhanced extends AI_normal
{
    public String getname()
    {
        return "Enhanced AI";
    }

    protected void random_move()
    {
        while ((!m_killed) && (!m_pg.isEnd()))
        {
            int a=(int)(Math.random()*m_x);
            int b=(int)(Math.random()*m_y);
            if (m_field[a][b].valid && m_field[a][b].id == -1 && m_pg.wantturn(this,a,b))
                return;
        }
    }
    public AI_enhanced(Playground pg)
    {
        super(pg);
    }
}
