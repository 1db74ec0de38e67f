/*
 * Starts the game by building the main window on the Swing event dispatch thread.
 */
package cz.jalronix.hippo.pexeso;

import javax.swing.SwingUtilities;

public class Main
{
	public static final boolean OLD_CP=false;
	
	/**
	 * Launch new instance :-)
	 */
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				MainDlg gui = new MainDlg();
				gui.createGUI();
			}
		});
	}
}
