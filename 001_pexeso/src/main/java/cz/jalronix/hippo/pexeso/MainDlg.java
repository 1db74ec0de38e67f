/*
 * Main game window. The constructor loads a default theme and prepares a playground of that
 * theme's size with two normal AI players. createGUI builds the frame around the playground view,
 * adds Game and Help menus handled by actionPerformed, and opens the new-game dialog straight
 * away.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainDlg implements ActionListener{
	JFrame frame;
	JMenuItem itmQuit;
	JMenuItem itmAbout;
	JMenuItem itmNew;
	Playground pg;
	PlaygroundComponent pgc;
	PGTheme theme;

	public MainDlg(){
		theme = new PGTheme("ahome.xml");
		pg = new Playground();
		pg.init(theme.getX(), theme.getY());
		pg.add_AI(new AI_normal(pg), new AI_normal(pg));
	}

	/**
	 * Dispatches by comparing the event source with each menu item; Quit ends the process, About
	 * and New open modal dialogs over the frame.
	 */
	public void actionPerformed(ActionEvent e){
		Object source = e.getSource();

		if (source.equals(itmQuit)){
			System.exit(0);
		}

		if (source.equals(itmAbout)){
			AboutDlg obj = new AboutDlg();
			obj.createGUI(frame);
		}

		if (source.equals(itmNew)){
			NewGameDlg tmp = new NewGameDlg();

			tmp.createGUI(frame, pg);
		}

	}

	public void createGUI()
	{
		frame = new JFrame("Pexeso");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Needs pg and theme, so the constructor must have run before createGUI.
		pgc = new PlaygroundComponent(pg, theme, frame);
		frame.getContentPane().add(pgc);

		JMenuBar mb = new JMenuBar();

		/* Game menu */
		JMenu gameMenu = new JMenu("Game");

		itmQuit = new JMenuItem("Quit");
		itmQuit.addActionListener(this);
		itmNew = new JMenuItem("New");
		itmNew.addActionListener(this);

		gameMenu.add(itmNew);
		gameMenu.add(itmQuit);
		mb.add(gameMenu);
		/* End of Game menu */

		/* Help menu */
		JMenu helpMenu = new JMenu("Help");

		itmAbout = new JMenuItem("About");
		itmAbout.addActionListener(this);
		helpMenu.add(itmAbout);
		mb.add(helpMenu);
		/* End of Help menu */

		frame.setJMenuBar(mb);

		frame.pack();
		frame.setVisible(true);

		// Passes the same Playground that the view was built on, so starting a game in the dialog
		// reinitialises it in place.
		new NewGameDlg().createGUI(frame, pg);
	}
}
