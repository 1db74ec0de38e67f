package cz.jalronix.hippo.pexeso;

import javax.swing.SwingUtilities;

/**
 *
 * Pexeso is a really cool game :-) Your task is 
 * to collect pictures. You need to find two same
 */

public class Main
{
    public static final boolean OLD_CP=true;
    public static void main(String[] argv)
    {        
        SwingUtilities.invokeLater(new Runnable()
        {
           public final void run()
           {
               MainDlg pe=new MainDlg();
               pe.createGUI();
           } 
        });        
    }
}
