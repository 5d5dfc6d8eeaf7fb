/*
 * Paints its SimpleControl on every repaint and passes key presses to it, counting painted frames
 * to show a measured rate. setControl must come before the first paint or key press, since both
 * call the control directly.
 */
package org.obvorio.game.simple.sokoban;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

/**
 * The drawing area of GameFrame: paints its control and hands it every key pressed.
 */
public class GamePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private SimpleControl control;

	boolean showFPS;

	// Frames painted since second began, and the rate they last came at.
	private int frames;
	private int fps;
	private long second = System.nanoTime();

	GamePanel(int width, int height) {
		setPreferredSize(new Dimension(width, height));
		setFocusable(true);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				control.keyPressed(e);
			}
		});
	}

	public void setControl(SimpleControl control) {
		this.control = control;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		control.draw(g);
		frames++;
		long now = System.nanoTime();
		if (now - second >= 1000000000L) {
			// The rate is taken over the time that really passed. For example, 61 frames in 1.016
			// s gives round(60.04), which is 60.
			fps = (int) Math.round(frames * 1e9 / (now - second));
			frames = 0;
			second = now;
		}
		if (showFPS) {
			g.setColor(Color.white);
			g.setFont(new Font(LSystem.FONT, Font.PLAIN, 12));
			// Drawn after control.draw, so the counter sits on top, 60 pixels in from the right
			// edge and 12 up from the bottom.
			g.drawString("FPS " + fps, getWidth() - 60, getHeight() - 12);
		}
	}

}
