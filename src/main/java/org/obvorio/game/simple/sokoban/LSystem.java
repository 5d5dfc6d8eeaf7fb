/*
 * Static values shared by the game. WIDTH and HEIGHT stay 0 until a GameFrame is constructed.
 */
package org.obvorio.game.simple.sokoban;

/**
 * Values the game shares: the size of the drawing area, set by GameFrame, and the font family of
 * the status line. The logical family "Dialog" shows Chinese wherever the system has a CJK font.
 */
public class LSystem {

	public static int WIDTH;

	public static int HEIGHT;

	public static final String FONT = "Dialog";

}
