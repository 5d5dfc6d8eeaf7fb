/*
 * Base class for whatever GamePanel runs. Because it is Serializable, a subclass's non-transient
 * fields must also be serializable for it to be written out.
 */
package org.obvorio.game.simple.sokoban;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * What the game panel runs: it calls draw once each frame and hands on every key pressed.
 */
public abstract class SimpleControl implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract void draw(Graphics g);

	public abstract void keyPressed(KeyEvent e);

}
