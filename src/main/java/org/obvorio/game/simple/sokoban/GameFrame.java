/*
 * Builds the window around one GamePanel and drives its repaints from a background thread. The
 * constructor publishes the size to LSystem and lets pack size the frame to the panel's preferred
 * size. Callers set maxFrames before mainLoop, since the frame period divides by it. showFrame
 * then gives the panel focus so its key listener receives presses.
 */
package org.obvorio.game.simple.sokoban;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;

/**
 * The game window: a GamePanel of the given size, repainted by a loop of at most maxFrames frames
 * a second.
 */
public class GameFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private GamePanel game;

	private int maxFrames;

	public GameFrame(String title, int width, int height) {
		super(title);
		// Set before the panel is built, so anything reading LSystem.WIDTH and HEIGHT sees the
		// drawing size.
		LSystem.WIDTH = width;
		LSystem.HEIGHT = height;
		game = new GamePanel(width, height);
		add(game);
		pack();
	}

	public GamePanel getGame() {
		return game;
	}

	/** Shows the frames per second the panel really reaches. */
	public void setFPS(boolean show) {
		game.showFPS = show;
	}

	public void setMaxFrames(int maxFrames) {
		this.maxFrames = maxFrames;
	}

	/**
	 * Starts the loop and returns at once. Each frame is painted on the event thread and waited
	 * for, so the control draws exactly once a frame.
	 */
	public void mainLoop() {
		// Nanoseconds per frame: with maxFrames 60 this is 16666666, about 16.7 ms. A maxFrames of
		// zero throws ArithmeticException here.
		long frame = 1000000000L / maxFrames;
		Thread loop = new Thread(() -> {
			long next = System.nanoTime();
			while (true) {
				try {
					EventQueue.invokeAndWait(
							() -> game.paintImmediately(0, 0, game.getWidth(), game.getHeight()));
					next += frame;
					long wait = next - System.nanoTime();
					if (wait > 0) {
						// Thread.sleep takes milliseconds plus fewer than a million nanoseconds,
						// so 16666666 splits into 16 ms and 666666 ns.
						Thread.sleep(wait / 1000000, (int) (wait % 1000000));
					} else {
						// Behind: start counting anew rather than catch up with faster frames.
						next = System.nanoTime();
					}
				} catch (InterruptedException | InvocationTargetException e) {
					// An interrupt or an exception thrown while painting ends the loop thread
					// unchecked.
					throw new IllegalStateException(e);
				}
			}
		}, "game loop");
		// A daemon thread does not keep the JVM running once every other thread has ended.
		loop.setDaemon(true);
		loop.start();
	}

	/** Shows the window, which ends the program when closed, with the keyboard on the panel. */
	public void showFrame() {
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setVisible(true);
		game.requestFocusInWindow();
	}

}
