/*
 * Turns a classpath image, read through GraphicsUtils, into a default-toolkit custom cursor that
 * carries the resource path as its name.
 */
package org.obvorio.game.simple.sokoban;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;

public class GameCursor {

	/** A cursor made from the image on the classpath, pointing with its top left corner. */
	public static Cursor getCursor(String name) {
		return Toolkit.getDefaultToolkit().createCustomCursor(GraphicsUtils.loadImage(name),
				new Point(0, 0), name);
	}

}
