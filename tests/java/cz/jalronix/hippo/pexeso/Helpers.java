package cz.jalronix.hippo.pexeso;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Test helpers shared by both programs' tests: the board's hidden state,
 * clicks on cards, waits for the game's threads and the program's windows.
 */
final class Helpers
{
	static Object get(Object o, String name)
	{
		try
		{
			// Only fields declared on the object's own class are found; a missing name fails the
			// test.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	static Playground.Piece[][] field(Playground pg)
	{
		return (Playground.Piece[][]) get(pg, "m_field");
	}

	static Playground.Player player(Playground pg, int n)
	{
		return ((Playground.Player[]) get(pg, "player"))[n];
	}

	/** Position {x, y} of the n-th card (0 or 1) of a type. */
	static int[] card(Playground pg, int type, int n)
	{
		Playground.Piece[][] f = field(pg);
		for (int x = 0; x < f.length; x++)
			for (int y = 0; y < f[x].length; y++)
				if (f[x][y].type == type && n-- == 0)
					return new int[] { x, y };
		throw new AssertionError("no card of type " + type);
	}

	static int id(Playground pg, int[] c)
	{
		return pg.getID(c[0], c[1]);
	}

	/** A player's click on the middle of a card of the 80 x 80 theme. */
	static void click(PlaygroundComponent pgc, int[] c)
	{
		// A 20 pixel left and 40 pixel top margin, 85 per card, plus 40 to reach the middle: card
		// {1, 1} is clicked at (145, 165).
		pgc.mouseClicked(new MouseEvent(pgc, MouseEvent.MOUSE_CLICKED, 0, 0,
				20 + c[0] * 85 + 40, 40 + c[1] * 85 + 40, 1, false));
	}

	/** Clicks two cards and waits until the next turn may begin. */
	static void turn(Playground pg, PlaygroundComponent pgc, int[] a, int[] b)
	{
		click(pgc, a);
		click(pgc, b);
		endTurn(pg);
	}

	static void endTurn(Playground pg)
	{
		// The turn is over once the rev of the player on turn is back to 0.
		waitFor(() -> player(pg, (Integer) get(pg, "actual")).rev == 0);
	}

	static void waitFor(BooleanSupplier condition)
	{
		// The game runs on its own threads, so conditions are polled every 20 ms for up to 90
		// seconds.
		long end = System.currentTimeMillis() + 90000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	/** The texts drawn when the board is painted. */
	static List<String> painted(PlaygroundComponent pgc)
	{
		List<String> texts = new ArrayList<String>();
		BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
		// Only drawString is recorded; the image just gives the graphics a target.
		pgc.paint_offscreen(false, new DebugGraphics(img.getGraphics())
		{
			public void drawString(String s, int x, int y)
			{
				texts.add(s);
			}
		});
		return texts;
	}

	/** Waits for the shown dialog with this title. */
	static JDialog dialog(String title)
	{
		// A lambda cannot assign a local, so the match is kept in an array; the last matching
		// window wins.
		JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					found[0] = (JDialog) w;
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Searches depth-first in component order and returns null when nothing matches.
	 */
	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && p.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container)
			{
				T t = find((Container) child, type, p);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Presses a button as a player would; a modal dialog it opens does not block the test. */
	static void press(AbstractButton b)
	{
		// doClick runs later on the event thread, so a modal dialog it opens does not block the
		// test.
		SwingUtilities.invokeLater(b::doClick);
	}

	static void press(Container c, String text)
	{
		press(find(c, AbstractButton.class, b -> text.equals(b.getText())));
	}

	static void onEdt(Runnable r) throws Exception
	{
		// Waits until r has run on the event thread; this must not be called from that thread.
		SwingUtilities.invokeAndWait(r);
	}
}
