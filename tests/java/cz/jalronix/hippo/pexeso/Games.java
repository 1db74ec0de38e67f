/*
 * Runs game rules against a Playground without any window. humans() builds a board with two
 * AI_human players, wraps it in the component from the module's show(), and starts it. Helpers
 * clicks go through the component's mouseClicked into the game, and endTurn() polls until the
 * game's threads end the turn. Tests that call humans() again replace pg and pgc.
 */
package cz.jalronix.hippo.pexeso;

import static cz.jalronix.hippo.pexeso.Helpers.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

/**
 * The game tests that hold for both programs; each module's GameTest
 * shows the board with its own PlaygroundComponent.
 */
public abstract class Games
{
	protected Playground pg;
	protected PlaygroundComponent pgc;

	/**
	 * The one hook each module fills in: the component must draw pg and pass its clicks on to it.
	 */
	protected abstract PlaygroundComponent show(Playground pg);

	/** Starts a game of two humans on an x * y board shown by a PlaygroundComponent. */
	protected void humans(int x, int y)
	{
		pg = new Playground();
		pg.init(x, y);
		pg.add_AI(new AI_human(pg), new AI_human(pg));
		pgc = show(pg);
		pg.start();
	}

	/**
	 * Concatenates the card types column by column; a 4 x 2 board gives eight digits, each type 0
	 * to 3 twice.
	 */
	private static String types(Playground pg)
	{
		StringBuilder s = new StringBuilder();
		for (Playground.Piece[] column : field(pg))
			for (Playground.Piece p : column)
				s.append(p.type);
		return s.toString();
	}

	@Test
	public void clicksTurnCardsForTheHumanOnTurn()
	{
		humans(3, 2);
		// a and a2 are the two cards of type 0; b and c are the first cards of types 1 and 2, so
		// they miss.
		int[] a = card(pg, 0, 0), a2 = card(pg, 0, 1), b = card(pg, 1, 0), c = card(pg, 2, 0);
		click(pgc, a);
		// Ids seen here: 0 for a hidden card, 1 once turned, -1 after it is matched.
		assertEquals(1, id(pg, a));
		assertEquals(0, id(pg, a2));
		click(pgc, a2);
		endTurn(pg);
		assertEquals(1, pg.getScore(0));
		assertEquals(-1, id(pg, a));
		// After a match the same player stays on turn; after the miss below, the turn passes to
		// Human2.
		assertEquals("Human1", pg.getCPName());

		turn(pg, pgc, b, c);
		assertEquals(0, id(pg, b));
		assertEquals(0, id(pg, c));
		// With turn switch off, a miss leaves the cards' types in place.
		assertEquals(1, field(pg)[b[0]][b[1]].type);
		assertEquals("Human2", pg.getCPName());
		assertEquals(0, pg.getScore(1));
		// -1 means the game is not finished yet.
		assertEquals(-1, pg.getWinner());
	}

	@Test
	public void newGameRightAfterATurnIsLeftUntouchedByIt() throws InterruptedException
	{
		humans(2, 2);
		click(pgc, card(pg, 0, 0));
		click(pgc, card(pg, 0, 1));
		// The board is restarted while the old turn's thread may still be running, to show that it
		// cannot change the new game's scores, turn or card count.
		pg.init(2, 2);
		pg.add_AI(new AI_human(pg), new AI_human(pg));
		pg.start();
		Thread.sleep(3500); // past the old turn's longest sleep
		assertEquals(0, pg.getScore(0));
		assertEquals(0, pg.getScore(1));
		assertEquals("Human1", pg.getCPName());
		assertEquals(4, get(pg, "m_cards"));
	}

	@Test
	public void wantturnRefusesBadCardsAndIgnoresThePlayerNotOnTurn()
	{
		humans(2, 2);
		AI first = player(pg, 0).ai, second = player(pg, 1).ai;
		int[] a = card(pg, 0, 0), a2 = card(pg, 0, 1), b = card(pg, 1, 0);
		// x 2 is outside a 2 x 2 board, and y -1 is below it.
		assertFalse(pg.wantturn(first, 2, 0));
		assertFalse(pg.wantturn(first, 0, -1));
		// The call returns true for the player not on turn, but the card stays hidden.
		assertTrue(pg.wantturn(second, b[0], b[1]));
		assertEquals(0, id(pg, b));
		assertTrue(pg.wantturn(first, a[0], a[1]));
		// Turning the same card twice in one turn is refused, as is turning a matched card later.
		assertFalse(pg.wantturn(first, a[0], a[1]));
		assertTrue(pg.wantturn(first, a2[0], a2[1]));
		endTurn(pg);
		assertFalse(pg.wantturn(first, a[0], a[1]));
		assertEquals(1, pg.getScore(0));
	}

	@Test
	public void finishedBoardShowsTheWinnerByTheScores()
	{
		// A 2 x 1 board holds one pair, so the first player's match ends the game at 1 to 0,
		// winner 0.
		humans(2, 1);
		turn(pg, pgc, card(pg, 0, 0), card(pg, 0, 1));
		assertEquals(0, pg.getWinner());
		assertEquals(Arrays.asList("First player won!", "score 1: 1 2: 0"), painted(pgc));

		humans(2, 2);
		// The first player misses types 0 and 1, then the second matches both pairs: winner 1, 0
		// to 2.
		turn(pg, pgc, card(pg, 0, 0), card(pg, 1, 0));
		turn(pg, pgc, card(pg, 0, 0), card(pg, 0, 1));
		turn(pg, pgc, card(pg, 1, 0), card(pg, 1, 1));
		assertEquals(1, pg.getWinner());
		assertEquals(Arrays.asList("Second player won!", "score 1: 0 2: 2"), painted(pgc));

		humans(4, 2);
		turn(pg, pgc, card(pg, 0, 0), card(pg, 1, 0));
		turn(pg, pgc, card(pg, 0, 0), card(pg, 0, 1));
		turn(pg, pgc, card(pg, 1, 0), card(pg, 1, 1));
		// The second player misses here, and the first then takes the last two pairs, so 2 to 2
		// gives winner 2, painted as no winner.
		turn(pg, pgc, card(pg, 2, 0), card(pg, 3, 0));
		turn(pg, pgc, card(pg, 2, 0), card(pg, 2, 1));
		turn(pg, pgc, card(pg, 3, 0), card(pg, 3, 1));
		assertEquals(2, pg.getWinner());
		assertEquals(Arrays.asList("No winner", "score 1: 2 2: 2"), painted(pgc));
	}

	@Test
	public void everyComputerPlayerFinishesAGame()
	{
		// Seven computer kinds, both seats filled with the same kind; all games run at once and
		// are only then awaited.
		List<Function<Playground, AI>> kinds = Arrays.asList(AI_random::new, g -> new AI_lhd(g, 0),
				g -> new AI_lhd(g, 1), AI_forgetting::new, AI_normal::new, AI_enhanced::new, AI_snc::new);
		List<Playground> games = new ArrayList<Playground>();
		for (Function<Playground, AI> kind : kinds)
		{
			Playground g = new Playground();
			g.init(2, 2);
			g.add_AI(kind.apply(g), kind.apply(g));
			g.start();
			games.add(g);
		}
		for (Playground g : games)
		{
			waitFor(g::isEnd);
			// A 2 x 2 board has two pairs, so a finished game's scores add up to 2.
			assertEquals(2, g.getScore(0) + g.getScore(1));
		}
	}

	@Test
	public void turnSwitchExchangesTheCardsOfAMiss()
	{
		humans(2, 2);
		pg.setSwitchturn(true);
		int[] a = card(pg, 0, 0), b = card(pg, 1, 0);
		// With turn switch on, a miss of types 0 and 1 swaps their types between the two
		// positions.
		turn(pg, pgc, a, b);
		assertEquals(1, field(pg)[a[0]][a[1]].type);
		assertEquals(0, field(pg)[b[0]][b[1]].type);
	}

	@Test
	public void beastModeMovesCardsButLeavesEachTypeOnTwo()
	{
		pg = new Playground();
		pg.init(4, 2);
		String before = types(pg);
		for (int i = 0; i < 50; i++)
			pg.beastswitch();
		assertEquals(before, types(pg));
		pg.setBeastmode(true);
		for (int i = 0; i < 50; i++)
			pg.beastswitch();
		char[] after = types(pg).toCharArray();
		assertNotEquals(before, new String(after));
		// Sorting shows the cards only moved: still two of each type from 0 to 3.
		Arrays.sort(after);
		assertEquals("00112233", new String(after));
	}
}
