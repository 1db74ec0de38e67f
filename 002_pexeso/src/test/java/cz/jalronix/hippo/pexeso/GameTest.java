/*
 * Runs the shared Games tests on the classic program's board, built with the one-argument
 * PlaygroundComponent, and checks that its built-in theme gives sixteen 80-pixel pictures.
 */
package cz.jalronix.hippo.pexeso;

import static org.junit.Assert.*;

import javax.swing.ImageIcon;

import org.junit.Test;

public class GameTest extends Games
{
	protected PlaygroundComponent show(Playground pg)
	{
		return new PlaygroundComponent(pg);
	}

	@Test
	public void classicThemeLoadsItsSixteenPictures()
	{
		PGTheme home = new PGTheme();
		for (int i = 0; i < 16; i++)
			assertEquals(80, new ImageIcon(home.getImage(i)).getIconWidth());
		assertNull(home.getImage(16));
	}
}
