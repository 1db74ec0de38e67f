/*
 * Simulates a player whose memory fades. Each turn is two picks, and each pick runs on a new
 * thread after a MOVESLEEP pause. onturn sets the phase to 1 and starts the first thread. revealed
 * records each reported piece in the per-cell memory and counts it as a turn; if the phase was 1,
 * it switches to 2 and starts the second thread. Picks go through try_turn, which may drift to a
 * neighbouring cell. If nothing known matches, the pick falls back to random_move. These threads
 * and the callers of revealed share the memory grid, the turn counter and the phase.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.Point;

public class AI_forgetting extends AI_random
{
    class Piece
    {
        int id;
        /**
         * The reveal count and the turn counter at the last reveal together decide how likely
         * try_turn is to drift away from this cell.
         */
        int revc;
        int last;
        boolean valid;

        public void update(int id)
        {
            this.id=id;
            last=m_turn;
            revc++;
        }
        Piece()
        {
            valid=true;
            id=-1;
            revc=0;
            last=0;
        }
    }
    Piece[][] m_field;
    int m_lastID;
    /**
     * Pick phase: 0 before the first turn, 1 while the first pick is pending, and 2 after it;
     * onturn resets it to 1.
     */
    int my_turn;
    int m_turn;
    int m_x,m_y;

    public String getname()
    {
        return "Forgetting AI";
    }

    public void onturn()
    {
        my_turn=1;
        thread_turn();
    }

    protected void thread_turn()
    {
        if (m_pg.isEnd() || m_killed)
        {
            println("Turn thread killed.");
            return;
        }
        println("Turn thread starting.");
        Thread th=new Thread()
                    {
                        public final void run()
                        {
                            try
                            {
                                sleep(MOVESLEEP);
                            } catch(InterruptedException ie){};
                            if (m_pg.isEnd() || m_killed)
                            {
                                println("Turn thread killed.");
                                return;
                            }
                            if (my_turn==1)
                            {
                                first_turn();
                            } else
                                if (my_turn==2)
                                {
                                    second_turn();
                                }
                                else
                                {
                                    println("Invalid my_turn == "+my_turn);
                                }
                        }
                    };
        th.start();
    }

    /**
     * Worked case: cnt 1 and dlast 10 give p between -1.9 and 8.1, so about 81% of draws drift,
     * while cnt 3 subtracts 17.1, so no drift happens unless dlast exceeds 17.1. A drift moves
     * each axis by -1, 0 or +1 with odds 0.3, 0.4 and 0.3. It is kept only for an in-board valid
     * cell seen at least 5 turns ago and at most 5 times; otherwise the loop redraws starting from
     * the original cell.
     */
    protected boolean try_turn(int x,int y)
    {
        int a,b;
        int dlast=m_turn-m_field[x][y].last;
        int cnt=m_field[x][y].revc;
        double p;
        // the longer ago and the less often the piece was seen, the more likely a neighbour is picked instead
        while (true)
        {
            a=x;
            b=y;
            p=Math.random()*dlast-1.9*cnt*cnt;
            println("p="+p);
            if (!(p>0))
                break;
            double cx=Math.random();
            if (cx<0.3)
                a--;
            if (cx>0.7)
                a++;
            double cy=Math.random();
            if (cy<0.3)
                b--;
            if (cy>0.7)
                b++;
            if (a<0 || b<0 || a>=m_x || b>=m_y || !m_field[a][b].valid)
            {
                println("invalid a,b");
                continue;
            }
            if ((m_turn-m_field[a][b].last>=5) && (m_field[a][b].revc<=5))
                break;
        }

        println("x="+x+" y="+y+" a="+a+" b="+b+" cnt="+cnt+" dlast="+dlast);
        return m_pg.wantturn(this,a,b);
    }

    protected void first_turn()
    {
        if (m_killed)
            return;
        int i,j,k;
        boolean touched;
        Point test=new Point();

        // Scans ids 0 to m_x*m_y/2-1 for two remembered valid cells with the same id. The first
        // hit is stored in test, and each later hit triggers a try on a randomly chosen member of
        // the pair.
        for (i=0;i<m_x*m_y/2;i++)
        {
            touched=false;
            for (j=0;j<m_x;j++)
                for (k=0;k<m_y;k++)
                    if ((m_field[j][k].id==i) && m_field[j][k].valid)
                        if (!touched)
                        {
                            touched=true;
                            test.setLocation(j,k);
                        }
                        else
                        {
                            println("Found 2 same cards :-) ");
                            if (Math.random()>=0.5)
                            {
                                if (try_turn(j,k))
                                    return;
                            }
                            else
                            {
                                if (try_turn(test.x,test.y))
                                    return;
                            }
                            // Reached when the playground refused the pick, after which scanning
                            // continues with the remaining cells and ids.
                            println("IGNORED!!!!! ");
                        }
        }

        println("Random fallback in first turn :-( ");
        random_move();
    }

    protected void first_random_move()
    {
        random_move();
    }

    protected void second_random_move()
    {
        random_move();
    }

    protected void second_turn()
    {
        if (m_killed)
            return;

        int search=m_lastID;

        if (search==-1)
        {
            println("Some bad Error in second_turn()");
            second_random_move();
            return;
        }

        for (int i=0;i<m_x;i++)
            for (int j=0;j<m_y;j++)
            {
                // last != m_turn excludes the cell just revealed, because revealed stamps that
                // cell with the already incremented turn counter.
                if ((m_field[i][j].id==search) && (m_field[i][j].last!=m_turn))
                    if (try_turn(i,j))
                    {
                        println("Matched in second turn :-) ");
                        return;
                    }
            }

        println("Random fallback in second turn :-( ");
        second_random_move();
    }

    public void revealed(int a,int b,int id)
    {
        // Each call advances the counter that try_turn uses to age memories.
        m_turn++;
        m_field[a][b].update(id);
        m_lastID=id;
        // Only the reveal from the first pick schedules the second pick; reveals in phase 0 or 2
        // just update memory.
        if (my_turn==1)
        {
            my_turn=2;
            thread_turn();
        }
    }

    public void ivalidate(int a,int b)
    {
        m_field[a][b].valid=false;
    }

    public AI_forgetting(Playground pg)
    {
        super(pg);
        m_x=pg.getX();
        m_y=pg.getY();
        m_field=new Piece[m_x][m_y];
        int i,j;
        for (i=0;i<m_x;i++)
            for (j=0;j<m_y;j++)
                m_field[i][j]=new Piece();
        my_turn=0;
        m_lastID=-1;
        m_turn=0;
    }
}
