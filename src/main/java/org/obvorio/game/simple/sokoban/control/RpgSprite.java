/*
 * Keeps one still image per facing direction, cut from a sprite sheet. Only column 0 of each row
 * is kept.
 */
package org.obvorio.game.simple.sokoban.control;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.obvorio.game.simple.sokoban.GraphicsUtils;

/**
 * A character sheet cut into 4 x 4 frames, one row a direction: 0 down, 1 left, 2 right, 3 up.
 */
public class RpgSprite {

	private Image[] moves = new Image[4];

	public RpgSprite(String fileName) {
		BufferedImage sheet = GraphicsUtils.loadImage(fileName);
		// Integer division: a 128 x 192 sheet gives 32 x 48 frames, and any leftover pixels are
		// ignored.
		int width = sheet.getWidth() / 4;
		int height = sheet.getHeight() / 4;
		for (int dir = 0; dir < 4; dir++) {
			moves[dir] = sheet.getSubimage(0, dir * height, width, height);
		}
	}

	/** The first frame of the row for dir. */
	public Image getOnlyMove(int dir) {
		return moves[dir];
	}

}
