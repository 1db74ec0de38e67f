/*
 * Before each test a fresh MainDlg builds its window on the event thread, and the test waits until
 * its New Game dialog shows; after each test every window is disposed. The helpers find controls
 * by tooltip or text, change them on the event thread and then queue button clicks. A test can
 * then poll the game's state.
 */
package cz.jalronix.hippo.pexeso;

import static cz.jalronix.hippo.pexeso.Helpers.*;
import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The window tests that hold for both programs: each module's DialogTest
 * starts its own MainDlg through them.
 */
public abstract class Dialogs
{
	/** The player each choice of the player combo creates, by index. */
	private static final Class<?>[] KINDS = { AI_human.class, AI_random.class, AI_lhd.class, AI_lhd.class,
			AI_forgetting.class, AI_normal.class, AI_enhanced.class, AI_snc.class };

	/**
	 * Both are replaced before each test; start is the dialog shown at startup.
	 */
	protected MainDlg gui;
	protected JDialog start;

	@Before
	public void startProgram()
	{
		gui = new MainDlg();
		// Queued with invokeLater so the test thread does not wait on createGUI; dialog() polls
		// for the window instead.
		SwingUtilities.invokeLater(gui::createGUI);
		start = dialog("Start new game");
	}

	@After
	public void closeProgram() throws Exception
	{
		// Disposed windows no longer show, so the next test's dialog() cannot pick up a leftover
		// dialog with the same title.
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/**
	 * Returns null when no combo has this tooltip, so the caller fails on first use.
	 */
	protected static JComboBox<?> combo(JDialog d, String tip)
	{
		return find(d, JComboBox.class, c -> tip.equals(c.getToolTipText()));
	}

	/**
	 * Only ticks boxes; a box already ticked stays ticked, and none is ever cleared.
	 */
	protected static void check(JDialog d, String... boxes) throws Exception
	{
		onEdt(() -> {
			for (String box : boxes)
				find(d, JCheckBox.class, c -> box.equals(c.getText())).setSelected(true);
		});
	}

	/** Chooses the two players in a New Game dialog and presses one of its buttons. */
	protected static void choose(JDialog d, int first, int second, String button) throws Exception
	{
		// invokeAndWait finishes the selections before press() queues the click, so the button
		// sees both choices.
		onEdt(() -> {
			combo(d, "First player").setSelectedIndex(first);
			combo(d, "Second player").setSelectedIndex(second);
		});
		press(d, button);
	}

	protected JDialog newGame()
	{
		press(gui.itmNew);
		return dialog("Start new game");
	}

	@Test
	public void startOpensTheBoardWithMenusAndTheNewGameDialog()
	{
		assertEquals("Pexeso", gui.frame.getTitle());
		assertTrue(gui.frame.isShowing());
		JMenuBar mb = gui.frame.getJMenuBar();
		assertEquals("Game", mb.getMenu(0).getText());
		assertEquals("New", mb.getMenu(0).getItem(0).getText());
		assertEquals("Quit", mb.getMenu(0).getItem(1).getText());
		assertEquals("Help", mb.getMenu(1).getText());
		assertEquals("About", mb.getMenu(1).getItem(0).getText());
		assertSame(gui.frame, start.getOwner());
		assertEquals(6, gui.pg.getX());
		assertEquals(5, gui.pg.getY());
	}

	@Test
	public void startGameStartsTheChosenPlayersAndOptionsAndCancelNothing() throws Exception
	{
		JDialog d = start;
		// Both players get the same kind from each combo index; indexes 2 and 3 both make AI_lhd,
		// told apart by m_type 0 and 1.
		for (int i = 0; i < KINDS.length; i++)
		{
			// A fresh final copy is needed because d is reassigned and the lambda below captures
			// it.
			JDialog shown = d;
			choose(shown, i, i, "Start game");
			waitFor(() -> !shown.isShowing());
			assertSame(KINDS[i], player(gui.pg, 0).ai.getClass());
			assertSame(KINDS[i], player(gui.pg, 1).ai.getClass());
			if (i == 2 || i == 3)
				assertEquals(i - 2, ((AI_lhd) player(gui.pg, 0).ai).m_type);
			// Each pass opens the dialog for the next one, so after the loop d is still open and
			// serves the options check.
			d = newGame();
		}

		JDialog options = d;
		check(options, "Beast mode.", "Turn switch.");
		choose(options, 0, 1, "Start game");
		waitFor(() -> !options.isShowing());
		assertTrue(gui.pg.game_started);
		assertEquals(true, get(gui.pg, "m_beastmode"));
		assertEquals(true, get(gui.pg, "m_turnswitch"));

		JDialog cancelled = newGame();
		// Cancel keeps the players of the last started game: index 1 from the choice above makes
		// the second player AI_random.
		choose(cancelled, 5, 5, "Cancel");
		waitFor(() -> !cancelled.isShowing());
		assertSame(AI_random.class, player(gui.pg, 1).ai.getClass());
	}

	@Test
	public void aboutShowsTheCreditsUntilClosed()
	{
		// Cancelling the startup dialog leaves the game unstarted.
		press(start, "Cancel");
		waitFor(() -> !start.isShowing());
		assertFalse(gui.pg.game_started);
		press(gui.itmAbout);
		JDialog about = dialog("About Pexeso");
		assertTrue(find(about, JLabel.class, l -> true).getText().contains("Created by"));
		assertTrue("fits on a 1280 x 1024 screen", about.getWidth() < 1280 && about.getHeight() < 1024);
		press(about, "Close");
		waitFor(() -> !about.isShowing());
	}
}
