/*
 * Builds the main window. The constructor prepares a playground with two AI_normal players, and
 * createGUI, which needs that playground, wraps it in a PlaygroundComponent. It then adds Game and
 * Help menus whose items all report to actionPerformed, shows the frame and opens the new-game
 * dialog.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainDlg implements ActionListener
{
    JFrame frame;
    JMenuItem itmQuit;
    JMenuItem itmAbout;
    JMenuItem itmNew;
    Playground    pg;
    PlaygroundComponent pgc;

    public void actionPerformed(ActionEvent _evt)
    {
        Object o = _evt.getSource();
        // The source is matched against items created in createGUI, and Quit ends the process at
        // once.
        if (o.equals(itmQuit))
        {
            System.exit(0);
        }
        if (o.equals(itmAbout))
        {
            AboutDlg about=new AboutDlg();
            about.createGUI(frame);
        }
        if (o.equals(itmNew))
        {
            NewGameDlg ngd=new NewGameDlg();
            ngd.createGUI(frame,pg);
        }
    }
    public void createGUI()
    {
        frame = new JFrame("Pexeso");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        pgc=new PlaygroundComponent(pg);
        Container cp=frame.getContentPane();
        cp.add(pgc);

        JMenuBar mb=new JMenuBar();
        JMenu mnGame = new JMenu("Game");
        itmQuit = new JMenuItem("Quit");
        itmQuit.addActionListener(this);
        itmNew = new JMenuItem("New");
        itmNew.addActionListener(this);
        mnGame.add(itmNew);
        mnGame.add(itmQuit);
        mb.add(mnGame);

        JMenu mnHelp = new JMenu("Help");
        itmAbout = new JMenuItem("About");
        itmAbout.addActionListener(this);
        mnHelp.add(itmAbout);
        mb.add(mnHelp);

        frame.setJMenuBar(mb);
        frame.pack();
        frame.setVisible(true);

        // The new-game dialog is shown at startup as well as from Game > New, and both are given
        // the same playground.
        NewGameDlg ngd=new NewGameDlg();
        ngd.createGUI(frame,pg);
    }

    public MainDlg()
    {
        pg=new Playground();
        pg.init(6,5);
        pg.add_AI(new AI_normal(pg),new AI_normal(pg));
    }
}
