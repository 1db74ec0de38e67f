/*
 * Builds a modal About dialog over the given frame, with an HTML label describing the game and a
 * Close button that dismisses it.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutDlg {
	JDialog dialog;

	public AboutDlg() {
	}

	public void createGUI(JFrame parentframe) {
		JLabel text;
		JButton button;
		JPanel container;

		// Swing renders text wrapped in html tags as HTML, so the br tags become line breaks in
		// the label.
		text = new JLabel(
				"<html> Pexeso<br>Is a really cool game :-) Your task is to <br>collect pictures. You need to find two same <br>Created by Karel Dvorak - karel@mail.example <br>Graphic by Tomas Marek - openclipart.org <br> GPL - 2005 </html>");
		text.setHorizontalAlignment(SwingConstants.CENTER);
		text.setVerticalAlignment(SwingConstants.TOP);

		button = new JButton("Close");
		// Close hides and disposes the dialog and clears the field; the window's own close button
		// disposes it too, through DISPOSE_ON_CLOSE.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
				dialog = null;
			}
		});

		container = new JPanel(new BorderLayout());
		container.add(text, BorderLayout.CENTER);
		container.add(button, BorderLayout.PAGE_END);
		container.setOpaque(true);

		// The dialog is modal, so setVisible(true) at the end of createGUI blocks the caller until
		// the dialog is closed.
		dialog = new JDialog(parentframe, "About Pexeso", true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setContentPane(container);
		dialog.setLocationRelativeTo(parentframe);
		dialog.pack();
		dialog.setVisible(true);
	}
}
