/*
 * Drives the theme program's New Game dialog that Dialogs opens. size() picks the board's width
 * and height by combo index on the event thread, then a button press starts the game and the
 * asserts read the resulting board and component.
 */
package cz.jalronix.hippo.pexeso;

import static cz.jalronix.hippo.pexeso.Helpers.*;
import static org.junit.Assert.*;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;

public class DialogTest extends Dialogs
{
	private static void size(JDialog d, int x, int y) throws Exception
	{
		onEdt(() -> {
			combo(d, "Width of playground").setSelectedIndex(x);
			combo(d, "Height of playground").setSelectedIndex(y);
		});
	}

	@Test
	public void sizeThemeAndKeepCouplesStartTheChosenBoard() throws Exception
	{
		// Indexes 2 and 1 give the 3 x 2 board asserted below.
		size(start, 2, 1);
		check(start, "Keep couples.");
		onEdt(() -> combo(start, "Theme for game").setSelectedItem("ahome.xml"));
		choose(start, 0, 0, "Start game");
		waitFor(() -> !start.isShowing());
		assertEquals(3, gui.pg.getX());
		assertEquals(2, gui.pg.getY());
		assertNotSame(gui.theme, gui.pgc.getTheme());
		// Each card takes 85 pixels, an 80-pixel picture plus 5 of space, so 3 columns and 2 rows
		// with the margins make 295 x 230.
		assertEquals(new Dimension(3 * 85 + 40, 2 * 85 + 60), gui.pgc.getPreferredSize());
		assertEquals(true, get(gui.pg, "m_keep_couples_visible"));
	}

	@Test
	public void sizeTheThemeCannotFillIsRefused() throws Exception
	{
		size(start, 13, 13);
		choose(start, 0, 0, "Start game");
		JDialog message = dialog("Message");
		JOptionPane pane = find(message, JOptionPane.class, p -> true);
		assertEquals("Size too lagre. Max is 30 for this theme.", pane.getMessage());
		onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
		waitFor(() -> !message.isShowing());
		// A refused size leaves the dialog open and the board at its starting width of 6.
		assertTrue(start.isShowing());
		assertFalse(gui.pg.game_started);
		assertEquals(6, gui.pg.getX());

		size(start, 0, 0);
		press(start, "Start game");
		waitFor(() -> !start.isShowing());
		assertTrue(gui.pg.game_started);
	}
}
