/*
 * Runs the shared Games tests on boards drawn in the ahome.xml theme, whose 80 x 80 cards and
 * 5-pixel spacing match the click positions in Helpers, and adds checks of keep-couples mode and
 * of theme loading.
 */
package cz.jalronix.hippo.pexeso;

import static cz.jalronix.hippo.pexeso.Helpers.*;
import static org.junit.Assert.*;

import java.awt.Image;

import javax.swing.ImageIcon;

import org.junit.Test;

public class GameTest extends Games
{
	private final PGTheme theme = new PGTheme("ahome.xml");

	protected PlaygroundComponent show(Playground pg)
	{
		return new PlaygroundComponent(pg, theme, null);
	}

	@Test
	public void keepCouplesLeavesAMatchedPairVisible()
	{
		humans(2, 2);
		pg.setKeepCouples(true);
		int[] a = card(pg, 0, 0);
		turn(pg, pgc, a, card(pg, 0, 1));
		// With keep couples on, a matched card stays at id 1 instead of going to -1.
		assertEquals(1, id(pg, a));
	}

	@Test
	public void themeListAndHomeThemeLoad()
	{
		ThemeList list = new ThemeList("themes.xml");
		assertEquals(1, list.size());
		assertEquals("ahome.xml", list.get(0));
		PGTheme home = new PGTheme(list.get(0));
		assertEquals(80, home.getW());
		assertEquals(80, home.getH());
		assertEquals(5, home.getSpace());
		assertEquals(6, home.getX());
		assertEquals(5, home.getY());
		assertEquals(30, home.maxSize());
		for (int i = 0; i < 16; i++)
			assertEquals(80, new ImageIcon(home.getImage(i)).getIconWidth());
		// Only indexes 0 to 15 hold pictures.
		assertNull(home.getImage(16));
		Image back = home.getImage(0);
		home.mixImages();
		assertSame(back, home.getImage(0));
	}
}
