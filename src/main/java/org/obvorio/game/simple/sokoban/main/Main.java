/*
 * Starts the game by building a 540 by 480 GameFrame on the AWT event thread, then giving its game
 * a Sokoban control that starts from Stage1.
 */
package org.obvorio.game.simple.sokoban.main;

import java.awt.EventQueue;

import org.obvorio.game.simple.sokoban.GameCursor;
import org.obvorio.game.simple.sokoban.GameFrame;
import org.obvorio.game.simple.sokoban.control.Sokoban;
import org.obvorio.game.simple.sokoban.control.Stage1;

public class Main {

	public static void main(String[] args) {
		// Queues the setup on the event dispatch thread, where Swing expects its windows to be
		// built and changed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				GameFrame f = new GameFrame("Java版搬箱子游戏入门示例及源码-0.1.0",
						540, 480);
				// 游戏自定义鼠标
				f.setCursor(GameCursor.getCursor("image/cursor.png"));
				f.getGame().setControl(new Sokoban(new Stage1()));
				f.setFPS(true);
                f.setMaxFrames(60);
				f.mainLoop();
				f.showFrame();
			}
		});
	}

}
