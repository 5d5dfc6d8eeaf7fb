/*
 * Drives a Sokoban control over Stage1 through a real GameFrame and GamePanel. Each test feeds
 * synthetic key events to the panel's listeners and paints the panel into a 540 x 480 image to
 * check colours at cells, in the status band and in the middle band. Most tests press Enter first,
 * because the title screen ignores every other key. Game frames advance only when the test paints,
 * so waits are counted in shots rather than time. Only the first test runs Main and its real loop.
 */
package org.obvorio.game.simple.sokoban.control;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;
import org.obvorio.game.simple.sokoban.GameFrame;
import org.obvorio.game.simple.sokoban.GamePanel;
import org.obvorio.game.simple.sokoban.SimpleControl;
import org.obvorio.game.simple.sokoban.main.Main;

/** Plays the game through the panel as Main joins it, and reads what it paints. */
public class SokobanTest {

	// The placeholder images' colours.
	private static final int WALL = 0x8B5A2B, FLOOR = 0xB4B4B4, MARK = 0x30C040, BOX = 0xE0A020,
			PLAYER = 0x2850FF;

	/**
	 * Key sequences that clear stage 2 and stage 5 from their starting positions, as the clearing
	 * tests confirm through getMode.
	 */
	private static final String STAGE2 = "ULRDDLLUUULLDRLDDRUUUDDDRRRUUULLRDRDDLLUU";
	private static final String STAGE5 = "DDRDDLUULLDLLURDRRURRDLLLLURDRRRUUULDDRDLLLURDRRUULDRDLL";

	/**
	 * A new Stage1 for each test, since JUnit creates a fresh instance per test method.
	 */
	private Stage1 stage = new Stage1();
	private GameFrame frame;
	private GamePanel panel;
	private Sokoban game;

	private void start() {
		frame = new GameFrame("test", 540, 480);
		panel = frame.getGame();
		game = new Sokoban(stage);
		panel.setControl(game);
	}

	@After
	public void close() {
		// Tests that never open a window leave frame null. dispose releases the window's native
		// resources.
		if (frame != null)
			frame.dispose();
	}

	private void press(int... codes) {
		for (int code : codes)
			for (KeyListener l : panel.getKeyListeners())
				l.keyPressed(new KeyEvent(panel, KEY_PRESSED, 0, 0, code, CHAR_UNDEFINED));
	}

	/** D, L, R, U as the arrow keys. */
	private void play(String moves) {
		for (char c : moves.toCharArray())
			press(new int[] { VK_DOWN, VK_LEFT, VK_RIGHT, VK_UP }["DLRU".indexOf(c)]);
	}

	private void play(String moves, int times) {
		for (int i = 0; i < times; i++)
			play(moves);
	}

	/** One frame, as the panel paints it. */
	private static BufferedImage shot(GamePanel panel) {
		// Same size as the frame built by start, so every pixel lookup stays in bounds. Each shot
		// calls control.draw once and so counts as one game frame.
		BufferedImage img = new BufferedImage(540, 480, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		panel.paint(g);
		g.dispose();
		return img;
	}

	private int[] pixels() {
		return shot(panel).getRGB(0, 0, 540, 480, null, 0, 540);
	}

	/** The tile, box or player in a cell, read beside the target mark. */
	private int at(int col, int row) {
		return shot(panel).getRGB(game.moveX(col) + 4, game.moveY(row) + 4) & 0xFFFFFF;
	}

	private int mark(int col, int row) {
		// Sixteen pixels in from the cell origin, where the target mark still shows under a box,
		// as the stage 3 push at cell 1, 3 checks.
		return shot(panel).getRGB(game.moveX(col) + 16, game.moveY(row) + 16) & 0xFFFFFF;
	}

	private static boolean shows(BufferedImage img, Color c, int x0, int y0, int x1, int y1) {
		// Scans the half-open rectangle x0 to x1 by y0 to y1, comparing colours with alpha masked
		// off, and returns true at the first exact match.
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if ((img.getRGB(x, y) & 0xFFFFFF) == (c.getRGB() & 0xFFFFFF))
					return true;
		return false;
	}

	private boolean status(Color c) {
		// Rows 415 to 434 hold the status line; the tests read hp level and stage result from its
		// colour.
		return shows(shot(panel), c, 0, 415, 540, 435);
	}

	private boolean middle(Color c) {
		// Rows 190 to 249 hold the centred messages, such as the game name and the end-of-stage
		// texts.
		return shows(shot(panel), c, 0, 190, 540, 250);
	}

	@Test
	public void startOpensTheTitleScreenWithCursorAndFpsAtMost60() throws Exception {
		Main.main(new String[0]);
		// Main shows its frame asynchronously, so the test polls up to 100 times at 50 ms, about 5
		// s, for a showing GameFrame.
		for (int i = 0; i < 100 && frame == null; i++) {
			Thread.sleep(50);
			for (Frame f : Frame.getFrames())
				if (f instanceof GameFrame && f.isShowing())
					frame = (GameFrame) f;
		}
		panel = frame.getGame();
		assertEquals(new Dimension(540, 480), panel.getSize());
		assertEquals(Cursor.CUSTOM_CURSOR, frame.getCursor().getType());
		// Waits past one second so the panel has measured a rate before the shot is taken.
		Thread.sleep(1200);
		BufferedImage[] img = new BufferedImage[1];
		// Painting on the event thread keeps the shot from overlapping the loop thread's paint of
		// the same panel.
		EventQueue.invokeAndWait(() -> img[0] = shot(panel));
		assertEquals(WALL, img[0].getRGB(5, 150) & 0xFFFFFF);
		assertTrue("name", shows(img[0], Color.orange, 0, 190, 540, 250));
		assertTrue("prompt", shows(img[0], Color.white, 100, 400, 440, 432));
		assertTrue("fps", shows(img[0], Color.white, 470, 450, 540, 480));

		int[] draws = new int[1];
		panel.setControl(new SimpleControl() {
			public void draw(Graphics g) {
				draws[0]++;
			}

			public void keyPressed(KeyEvent e) {
			}
		});
		Thread.sleep(2000);
		// Sixty frames a second over 2 s is 120, plus one frame that can straddle the start. More
		// than 60 shows the loop keeps painting.
		assertTrue(draws[0] + " frames in 2 s", draws[0] > 60 && draws[0] <= 121);
	}

	@Test
	public void enterAloneLeavesTheTitleForStageOne() {
		start();
		int[] title = pixels();
		// Arrows, a digit, Esc, S and Space all act during play but must leave the title image
		// unchanged.
		press(VK_UP, VK_2, VK_ESCAPE, VK_S, VK_SPACE);
		assertArrayEquals(title, pixels());
		press(VK_ENTER);
		// Stage 1 starts with the player at 5, 5, a target at 1, 1 and a wall at 0, 0.
		assertEquals(PLAYER, at(5, 5));
		assertEquals(MARK, mark(1, 1));
		assertEquals(WALL, at(0, 0));
	}

	@Test
	public void arrowsWalkAndEachStepCostsOneHp() {
		start();
		press(VK_ENTER);
		// Three down presses leave the player at 5, 5, so the cell below is blocked.
		play("DDD");
		assertEquals(PLAYER, at(5, 5));
		// The LR pairs end where they began. The extra L keeps the status white, and the following
		// R turns it yellow at exactly that step.
		play("LR", 49);
		play("L");
		assertEquals(PLAYER, at(4, 5));
		assertTrue(status(Color.white));
		assertFalse(status(Color.yellow));
		play("R");
		assertTrue(status(Color.yellow));
		assertFalse(status(Color.orange));
		// Fifty more steps move the status colour on to orange.
		play("LR", 25);
		assertTrue(status(Color.orange));
	}

	@Test
	public void pushesMoveOneBoxOntoFloorOrTargetButNotIntoWallOrBox() {
		start();
		press(VK_ENTER);
		play("UU");
		assertEquals(PLAYER, at(5, 4));
		assertEquals(BOX, at(5, 3));
		play("LUUU");
		assertEquals(PLAYER, at(4, 2));
		assertEquals(BOX, at(4, 1));
		assertEquals(FLOOR, at(4, 3));

		// In stage 3, six left presses leave the box on the target at 1, 3 with the player behind
		// it at 2, 3.
		press(VK_3);
		play("LLLLLL");
		assertEquals(PLAYER, at(2, 3));
		assertEquals(BOX, at(1, 3));
		assertEquals(MARK, mark(1, 3));
	}

	@Test
	public void sTakesBackTheLastStepWithItsBoxAndHp() {
		start();
		press(VK_ENTER);
		int[] fresh = pixels();
		// Undo with no step taken changes nothing.
		press(VK_S);
		assertArrayEquals(fresh, pixels());
		play("UL");
		play("LR", 48);
		play("UD");
		assertEquals(BOX, at(4, 2));
		assertTrue(status(Color.yellow));
		// Undoing D puts the player back at 4, 3 and returns its hp, so the status leaves yellow.
		// Undoing the U before it pulls the box back from 4, 2 to 4, 3.
		press(VK_S);
		assertEquals(PLAYER, at(4, 3));
		assertFalse(status(Color.yellow));
		press(VK_S);
		assertEquals(PLAYER, at(4, 4));
		assertEquals(BOX, at(4, 3));
		assertEquals(FLOOR, at(4, 2));
	}

	@Test
	public void escRestartsTheStageShown() {
		start();
		press(VK_ENTER);
		int[] fresh = pixels();
		play("ULU");
		press(VK_ESCAPE);
		assertArrayEquals(fresh, pixels());
	}

	@Test
	public void digitKeysSwitchStagesKeepingProgress() {
		start();
		press(VK_ENTER);
		play("U");
		press(VK_2);
		assertEquals(PLAYER, at(5, 5));
		assertEquals(MARK, mark(2, 2));
		play("R");
		press(VK_NUMPAD1);
		// The single U in stage 1 is kept after switching away and back.
		assertEquals(PLAYER, at(5, 4));
		int[] first = pixels();
		// Digits 6 and numpad 7 name no stage, so the image stays unchanged.
		press(VK_6);
		assertArrayEquals(first, pixels());
		press(VK_NUMPAD7);
		assertArrayEquals(first, pixels());
		press(VK_2);
		// Stage 2 keeps its R at 6, 5, and stage 3 opens at 8, 3.
		assertEquals(PLAYER, at(6, 5));
		press(VK_NUMPAD3);
		assertEquals(PLAYER, at(8, 3));
	}

	@Test
	public void clearingShowsGoodJobAndTheNextStageStartsAfter100Frames() {
		start();
		press(VK_ENTER, VK_2);
		play(STAGE2);
		// Index 1 is stage 2. The tests read 3 as cleared, 2 as out of hp and 1 as playing.
		assertEquals(3, stage.getMode()[1]);
		assertTrue(middle(Color.white));
		assertTrue(status(Color.magenta));
		int[] cleared = pixels();
		play("L");
		// Moves are ignored while the cleared screen shows.
		assertArrayEquals(cleared, pixels());
		// Four shots have been taken since clearing, so this loop brings the count to 99. The
		// hundredth shot still shows the cleared screen, and the next one shows stage 3 with the
		// player at 8, 3.
		for (int frame = 5; frame < 100; frame++)
			shot(panel);
		assertArrayEquals("frame 100", cleared, pixels());
		assertEquals(PLAYER, at(8, 3));
		assertTrue(status(Color.gray));
		assertFalse(middle(Color.white));
	}

	@Test
	public void escOrADigitDuringTheWaitCancelsTheNextStage() {
		start();
		press(VK_ENTER, VK_2);
		play(STAGE2);
		shot(panel);
		// Esc after one frame of the wait replays stage 2, and 100 more frames then leave that
		// image unchanged.
		press(VK_ESCAPE);
		int[] replay = pixels();
		for (int frame = 0; frame < 100; frame++)
			shot(panel);
		assertArrayEquals(replay, pixels());
		play(STAGE2);
		shot(panel);
		// Pressing 1 during the wait keeps the game on stage 1 even after 100 frames, so the U
		// lands at 5, 4.
		press(VK_1);
		play("U");
		for (int frame = 0; frame < 100; frame++)
			shot(panel);
		assertEquals(PLAYER, at(5, 4));
	}

	@Test
	public void clearingWithTheLastHpPointCountsAsCleared() {
		// Stage 2's hp equals the length of the solution, so the final push spends the last point.
		stage.setMaxHp(new int[] { 200, STAGE2.length(), 200, 200, 300 });
		start();
		press(VK_ENTER, VK_2);
		play(STAGE2);
		assertEquals(3, stage.getMode()[1]);
	}

	@Test
	public void theStageAfterTheLastIsTheFirst() {
		start();
		press(VK_ENTER, VK_5);
		play(STAGE5);
		// Index 4 is stage 5. After the 100-frame wait, stage 1 returns with the player at 5, 5
		// and the target at 1, 1.
		assertEquals(3, stage.getMode()[4]);
		for (int i = 0; i < 100; i++)
			shot(panel);
		assertEquals(PLAYER, at(5, 5));
		assertEquals(MARK, mark(1, 1));
	}

	@Test
	public void runningOutOfHpEndsTheStageUntilEsc() {
		start();
		press(VK_ENTER);
		play("LR", 100);
		// Two hundred steps use up stage 1's hp, which sets its mode to 2.
		assertEquals(2, stage.getMode()[0]);
		assertTrue(status(Color.red));
		assertTrue(middle(Color.red));
		int[] end = pixels();
		// Moves and undo are ignored once hp is gone. Only Esc restarts the stage, setting its
		// mode back to 1.
		press(VK_UP, VK_S);
		assertArrayEquals(end, pixels());
		press(VK_ESCAPE);
		assertEquals(1, stage.getMode()[0]);
		play("U");
		assertEquals(PLAYER, at(5, 4));
	}

}
