/*
 * Static helpers for the game's painting: loading classpath images, making off-screen buffers,
 * switching rendering hints and drawing outlined text.
 */
package org.obvorio.game.simple.sokoban;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class GraphicsUtils {

	/** Reads an image from the classpath, fully loaded when it returns. */
	public static BufferedImage loadImage(String name) {
		try {
			// ImageIO.read decodes the whole image before returning. A missing resource gives a
			// null URL, which ImageIO.read rejects with IllegalArgumentException. An I/O failure
			// is rethrown unchecked, so callers need no throws clause.
			return ImageIO.read(GraphicsUtils.class.getClassLoader().getResource(name));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** An off-screen image, with an alpha channel if transparent. */
	public static BufferedImage createImage(int width, int height, boolean transparent) {
		return new BufferedImage(width, height,
				transparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
	}

	/** Turns anti-aliasing of text and shapes on or off. */
	public static void setAntialias(Graphics g, boolean on) {
		// The cast needs a Graphics2D, which both Swing painting and BufferedImage graphics
		// supply.
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				on ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	}

	/** Draws s at x, y in fill, outlined one pixel wide in border. */
	public static void drawStyleString(Graphics g, String s, int x, int y, Color border, Color fill) {
		g.setColor(border);
		// The border colour is drawn at all nine offsets from -1 to 1, the centre included. The
		// fill drawn last covers the centre copy, which leaves a one-pixel rim.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				g.drawString(s, x + dx, y + dy);
			}
		}
		g.setColor(fill);
		g.drawString(s, x, y);
	}

}
