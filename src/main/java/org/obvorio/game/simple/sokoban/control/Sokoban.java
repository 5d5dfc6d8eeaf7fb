/*
 * Runs a tile-based box-pushing game on an off-screen image. The constructor loads every stage
 * from a Stage, keeping per-stage copies of the grid, player position, remaining moves and move
 * history, and then paints the title screen. Key presses lead to reset, stage switching, moves and
 * undo through nextStep, which edits the grid and calls execute to set the stage's mode to cleared
 * (3) or out of moves (2). After each change, background repaints the base, drawScreen redraws the
 * board and status bar, and draw copies the image out, counting calls after a clear before loading
 * the next stage.
 */
package org.obvorio.game.simple.sokoban.control;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;

import org.obvorio.game.simple.sokoban.GraphicsUtils;
import org.obvorio.game.simple.sokoban.LSystem;
import org.obvorio.game.simple.sokoban.SimpleControl;

public class Sokoban extends SimpleControl {

	private static final long serialVersionUID = 1L;

	private Image backImage = GraphicsUtils.loadImage("image/back1.jpg");
	// 用于显示图像，CS为一个图像的像素数
	private Image screenImage;
	// 地图图像
	private Image floorImage[];
	// 主角动画
	private RpgSprite sprite;
	private Graphics screen;

	// 信息
	private String message = "按下 [Enter] 开始进行游戏";
	private String[] m_stageName = {
			"关卡1",
			"关卡2",
			"关卡3",
			"关卡4",
			"关卡5",
			"关卡6",
			"关卡7",
	};

	/**
	 * Tile edge in pixels; moveX and moveY multiply grid cells by it, and the buffer size is
	 * derived from it.
	 */
	private int CS = 32;
	// 地图横向最大
	private int maxX;
	// 地图纵向最大
	private int maxY;
	// 关卡情况
	private int comps;

	// 游戏相关
	private int stageNo;
	/**
	 * Set by execute when a stage has no uncovered target, and never cleared, so a restarted stage
	 * stays marked as done in the stage-name bar.
	 */
	private boolean complete[];

	/**
	 * Per stage, whether the move stored at that hp index pushed a box; undo reads it to decide
	 * whether to pull the box back. Its 1500 slots, like those of moveDir, bound the largest
	 * usable max HP.
	 */
	private boolean[][] boxMove;
	/**
	 * Moves left per stage, counting down from the stage's max HP; it also indexes moveDir and
	 * boxMove for the latest move.
	 */
	private int hp[];
	/**
	 * Cell codes per stage: 0 outside the map, 1 wall, 2 box on target, 3 box, 4 empty target, 5
	 * floor. A push adds 2 to the box cell and subtracts 2 from the cell beyond, so box and target
	 * combine arithmetically.
	 */
	private int stageStates[][][];
	/**
	 * Direction of each recorded move (0 down, 1 left, 2 right, 3 up), stored at the hp value
	 * reached after that move.
	 */
	private int moveDir[][];
	/**
	 * Facing index passed to the sprite, taken from the last recorded or undone direction.
	 */
	private int [] role;
	private int[] rolex;
	private int[] roley;
	private int[] mapx;
	private int[] mapy;
	
	/**
	 * Calls of draw counted since a cleared stage was shown; succeed turns the counting on.
	 */
	private int sleep = 0;
	private boolean succeed = false;
	private Stage stage;

	public Sokoban(Stage stage) {

		this.stage = stage;

		floorImage = new Image[4];

		sprite = new RpgSprite("image/role1.gif");

		maxX = 16;
		maxY = 13;

		comps = 0;

		// 游戏相关
		complete = new boolean[stage.getMaxStageNo()];
		boxMove = new boolean[stage.getMaxStageNo()][1500];
		moveDir = new int[stage.getMaxStageNo()][1500];
		hp = new int[stage.getMaxStageNo()];
		// Every grid is allocated at the full 13 by 16 capacity, so a conf width or height larger
		// than that cannot be loaded by setupStage.
		stageStates = new int[stage.getMaxStageNo()][maxY][maxX];
		role = new int[stage.getMaxStageNo()];
		rolex = new int[stage.getMaxStageNo()];
		roley = new int[stage.getMaxStageNo()];
		mapx = new int[stage.getMaxStageNo()];
		mapy = new int[stage.getMaxStageNo()];

		for (int i = 0; i < 4; i++){
			floorImage[i] = GraphicsUtils.loadImage("image/back" + (i + 1) + ".gif");
		}		

		// With CS 32 the buffer is 544 by 480 px: one spare column past the 16 map columns, and
		// one row plus 32 px below the 13 map rows.
		screenImage = GraphicsUtils.createImage(CS * maxX + CS, CS * (maxY + 1) + 32, true);
		screen = screenImage.getGraphics();

		// 插入关卡数据
		for (stageNo = 0; stageNo < stage.getMaxStageNo(); stageNo++) {
			// setupStage reads the stageNo field, so the field itself is the loop variable; each
			// stage is loaded here so the bar and HP have data before play.
			setupStage();
		}

		// -1 marks the title screen: keyPressed then acts only on Enter, and setupDisplay shows
		// the start message.
		stageNo = -1;
		openDraw();

	}

	/** 重置地图 */
	public synchronized void reset(int stageNo) {
		this.stageNo = stageNo;
		// The mode array belongs to the Stage object, so writing 1 makes the stage playable again
		// after a clear or a game over.
		stage.getMode()[stageNo] = 1;
		message = null;
		setupStage();
		// background must run first because drawScreen only paints over cells and the sprite;
		// otherwise the previous sprite and box images would stay visible.
		background();
		drawScreen();
	}

	/** 背景处理 */
	public synchronized void background() {
		screen.drawImage(backImage, 0, 0, null);
		screen.setColor(Color.black);
		screen.fillRect(0,LSystem.HEIGHT-40, LSystem.WIDTH, 40);
	}

	/** 开始绘图 */
	public synchronized void drawScreen() {

		// 全局环境，防止值溢出（开始）
		if (stageNo >= stage.getMaxStageNo()) stageNo = 0;

		// 描绘地板
		for (int y = 0; y < mapy[stageNo]; y++) {
			for (int x = 0; x < mapx[stageNo]; x++) {
				// First pass lays floor under every walkable code (2 to 5) so boxes and markers
				// drawn next sit on floor; code 0 cells keep the background.
				switch (stageStates[stageNo][y][x]) {
				case 2:
				case 3:
				case 4:
				case 5:
					screen.drawImage(floorImage[1], moveX(x), moveY(y), null);
					break;
				}
			}
		}

		// 绘图
		for (int y = 0; y < mapy[stageNo]; y++) {
			for (int x = 0; x < mapx[stageNo]; x++) {
				switch (stageStates[stageNo][y][x]) {
				case 1: // 障碍物
					screen.drawImage(floorImage[0], moveX(x), moveY(y), null);
					screen.setColor(new Color(0x20, 0, 0));
					// Dark line along the wall tile's bottom edge; moveY(y + 1) is the top of the
					// next row.
					screen.drawLine(moveX(x), moveY(y + 1), moveX(x) + CS - 1,
							moveY(y + 1));

					// Lighter left edge only where the wall meets a non-wall cell or the map's
					// left border; the right edge below follows the same rule in a darker shade.
					if (x == 0
							|| (x > 0 && (stageStates[stageNo][y][x - 1] != 1))) {
						screen.setColor(new Color(0xa0, 0x80, 0x60));
						screen.drawLine(moveX(x), moveY(y) + 1, moveX(x), moveY(y)
								+ CS - 2);
					}

					if (x == mapx[stageNo] - 1
							|| (x < mapx[stageNo] - 1 && (stageStates[stageNo][y][x + 1] != 1))) {
						screen.setColor(new Color(0x48, 0x40, 0x40));
						screen.drawLine(moveX(x) + CS - 1, moveY(y), moveX(x)
								+ CS - 1, moveY(y) + CS - 2);

					}
					break;

				case 2: // 目的地上的箱子
				case 3: // 箱子
				case 4: // 目的地
					// Codes 2 and 3 get the box image, then codes 2 and 4 get the target marker on
					// top, so a box on a target shows both; the marker is drawn again over the
					// player standing on a code 4 cell.
					switch (stageStates[stageNo][y][x]) {
					case 2:
					case 3:
						screen.drawImage(floorImage[3], moveX(x), moveY(y), null);
						break;
					}
					if (stageStates[stageNo][y][x] != 3)
						screen.drawImage(floorImage[2], moveX(x), moveY(y), null);
					break;
				}
			}
		}
		// 描绘主角
		screen.drawImage(sprite.getOnlyMove(role[stageNo]), moveX(rolex[stageNo]), moveY(roley[stageNo]),null);
		// 停在目的地
		if (stageStates[stageNo][roley[stageNo]][rolex[stageNo]] == 4)
			screen.drawImage(floorImage[2], moveX(rolex[stageNo]), moveY(roley[stageNo]), null);

		setupDisplay();

	}

	/** 从地图数据算出主角的横坐标 */
	public int moveX(int col) {
		// Centres the map horizontally. For a map 10 wide the offset is 32 * 7 / 2 = 112, so
		// column 0 starts at x 112 and column 3 at 208.
		return CS * (maxX - mapx[stageNo] + 1) / 2 + CS * col;
	}

	/** 从地图数据算出主角的纵坐标 */
	public int moveY(int row) {
		// Same centring vertically; a map 7 rows high also gives 112 for row 0.
		return CS * (maxY - mapy[stageNo] + 1) / 2 + CS * row;
	}

	/** 是否过关 */
	public synchronized void execute() {

		// This local shadows the field, hence this.complete below; the stage counts as cleared
		// when no code 4 cell is left.
		boolean complete = true;
		for (int y = 0; y < mapy[stageNo]; y++) {
			for (int x = 0; x < mapx[stageNo]; x++) {
				if (stageStates[stageNo][y][x] == 4)
					complete = false;
			}
		}

		// The clear is tested before the HP check, so a last move that places the final box gives
		// mode 3 even at hp 0.
		if (complete) {
			stage.getMode()[stageNo] = 3;
			this.complete[stageNo] = true;
		} else if (hp[stageNo] == 0)
			stage.getMode()[stageNo] = 2;

		// Recounted from scratch, so repeated clears of one stage count once.
		comps = 0;
		for (int i = 0; i < stage.getMaxStageNo(); i++) {
			if (this.complete[i])
				comps++;
		}


	}

	/** 各方向移动响应 */
	public void keyPressed(KeyEvent e) {

		// 回车
		if (e.getKeyCode() == KeyEvent.VK_ENTER && stageNo == -1)
			reset(0);
		else if (stageNo < 0)
			return;

		// 数字键转关
		if (e.getKeyCode() == KeyEvent.VK_NUMPAD1 || e.getKeyCode() == KeyEvent.VK_1)
			stageNo = 0;
		else if (e.getKeyCode() == KeyEvent.VK_NUMPAD2 || e.getKeyCode() == KeyEvent.VK_2)
			stageNo = 1;
		else if (e.getKeyCode() == KeyEvent.VK_NUMPAD3 || e.getKeyCode() == KeyEvent.VK_3)
			stageNo = 2;
		else if (e.getKeyCode() == KeyEvent.VK_NUMPAD4 || e.getKeyCode() == KeyEvent.VK_4)
			stageNo = 3;
		else if (e.getKeyCode() == KeyEvent.VK_NUMPAD5 || e.getKeyCode() == KeyEvent.VK_5)
			stageNo = 4;
		else if (e.getKeyCode() == KeyEvent.VK_NUMPAD6 || e.getKeyCode() == KeyEvent.VK_6)
			stageNo = 5;
		else if (e.getKeyCode() == KeyEvent.VK_NUMPAD7 || e.getKeyCode() == KeyEvent.VK_7)
			stageNo = 6;
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			// 重来一次
			reset(stageNo);
		else {

			// 已做游戏无视
			if (stage.getMode()[stageNo] != 1)
				return;

			// 推动箱子
			if (e.getKeyCode() == KeyEvent.VK_S)
				nextStep(-1);
			else if (e.getKeyCode() == KeyEvent.VK_DOWN)
				nextStep(0);
			else if (e.getKeyCode() == KeyEvent.VK_LEFT)
				nextStep(1);
			else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
				nextStep(2);
			else if (e.getKeyCode() == KeyEvent.VK_UP)
				nextStep(3);
			else
				return;
		}

		// Digit keys only switch which stage is shown, keeping its progress, and drawScreen draws
		// numbers past the stage count as stage 0. Moves and undo (S) act only while the stage is
		// in mode 1. A switch or restart cancels the countdown to the next stage; drawing a cleared
		// stage starts it again.
		succeed = false;
		sleep = 0;
		// Blocked moves reach this repaint too, although nextStep changed nothing.
		background();
		drawScreen();
	}

	/** 下一步动作 */
	public synchronized void nextStep(int dir) {

		// Clears the flag for the move about to be recorded, at hp-1, which is the index moveDir
		// uses once hp has dropped. An undo reads index hp, so this never wipes the flag being undone.
		boxMove[stageNo][hp[stageNo]-1] = false;

		// 按方向移动主角
		switch (dir) {
		case 0: // 向下
			// Codes 0 and 1 block; the return comes before hp changes, so a blocked move costs
			// nothing and leaves the facing as it was.
			if (stageStates[stageNo][roley[stageNo]+1][rolex[stageNo]] < 2)
				return;
			else if (stageStates[stageNo][roley[stageNo]+1][rolex[stageNo]] < 4) {
				// Codes 2 and 3 hold a box, which moves only onto 4 or 5, so a wall, an outside
				// cell or a second box stops the push.
				if (stageStates[stageNo][roley[stageNo]+2][rolex[stageNo]] < 4)
					return;
				// Example: box 3 pushed onto floor 5 leaves 3+2=5 behind and makes 5-2=3 ahead; a
				// box on target 2 pushed onto target 4 gives 4 and 2.
				stageStates[stageNo][roley[stageNo]+1][rolex[stageNo]] += 2;
				stageStates[stageNo][roley[stageNo]+2][rolex[stageNo]] -= 2;
				boxMove[stageNo][hp[stageNo]-1] = true;
			}
			roley[stageNo]++;
			break;

		// Left, right and up mirror the down case along the other axis or sign.
		case 1: // 向左
			if (stageStates[stageNo][roley[stageNo]][rolex[stageNo]-1] < 2)
				return;
			else if (stageStates[stageNo][roley[stageNo]][rolex[stageNo]-1] < 4) {
				if (stageStates[stageNo][roley[stageNo]][rolex[stageNo]-2] < 4)
					return;
				stageStates[stageNo][roley[stageNo]][rolex[stageNo]-1] += 2;
				stageStates[stageNo][roley[stageNo]][rolex[stageNo]-2] -= 2;
				boxMove[stageNo][hp[stageNo]-1] = true;
			}
			rolex[stageNo]--;
			break;

		case 2: // 向右
			if (stageStates[stageNo][roley[stageNo]][rolex[stageNo]+1] < 2)
				return;
			else if (stageStates[stageNo][roley[stageNo]][rolex[stageNo]+1] < 4) {
				if (stageStates[stageNo][roley[stageNo]][rolex[stageNo]+2] < 4)
					return;
				stageStates[stageNo][roley[stageNo]][rolex[stageNo]+1] += 2;
				stageStates[stageNo][roley[stageNo]][rolex[stageNo]+2] -= 2;
				boxMove[stageNo][hp[stageNo]-1] = true;
			}
			rolex[stageNo]++;
			break;

		case 3: // 向上
			if (stageStates[stageNo][roley[stageNo]-1][rolex[stageNo]] < 2)
				return;
			else if (stageStates[stageNo][roley[stageNo]-1][rolex[stageNo]] < 4) {
				if (stageStates[stageNo][roley[stageNo]-2][rolex[stageNo]] < 4)
					return;
				stageStates[stageNo][roley[stageNo]-1][rolex[stageNo]] += 2;
				stageStates[stageNo][roley[stageNo]-2][rolex[stageNo]] -= 2;
				boxMove[stageNo][hp[stageNo]-1] = true;
			}
			roley[stageNo]--;
			break;

		default: // 往回动作
			// Nothing to undo while hp is still full. Otherwise the last recorded move sits at
			// moveDir[hp] and boxMove[hp], and is reversed below.
			if (hp[stageNo] == stage.getMaxHp()[stageNo])
				return;

			// Replays the last move backwards: the player stands where the box was and the box is
			// one cell further on. Undoing a push down turns the box cell at y+1 from 3 to 5 and
			// the player's cell from 5 to 3, then the player steps up.
			switch (moveDir[stageNo][hp[stageNo]]) {
			case 0:
				if (boxMove[stageNo][hp[stageNo]]) {
					stageStates[stageNo][roley[stageNo]+1][rolex[stageNo]] += 2;
					stageStates[stageNo][roley[stageNo]][rolex[stageNo]] -= 2;
				}
				roley[stageNo]--;
				break;

			case 1:
				if (boxMove[stageNo][hp[stageNo]]) {
					stageStates[stageNo][roley[stageNo]][rolex[stageNo]-1] += 2;
					stageStates[stageNo][roley[stageNo]][rolex[stageNo]] -= 2;
				}
				rolex[stageNo]++;
				break;

			case 2:
				if (boxMove[stageNo][hp[stageNo]]) {
					stageStates[stageNo][roley[stageNo]][rolex[stageNo]+1] += 2;
					stageStates[stageNo][roley[stageNo]][rolex[stageNo]] -= 2;
				}
				rolex[stageNo]--;
				break;

			default:
				if (boxMove[stageNo][hp[stageNo]]) {
					stageStates[stageNo][roley[stageNo]-1][rolex[stageNo]] += 2;
					stageStates[stageNo][roley[stageNo]][rolex[stageNo]] -= 2;
				}
				roley[stageNo]++;
				break;
			}

			break;

		}

		// Only real moves spend hp and record a direction; undo gives hp back after the facing is
		// read.
		if (dir != -1) {
			hp[stageNo]--;
			moveDir[stageNo][hp[stageNo]] = dir;
		}

		// For a move this is the direction just taken; for an undo it is the undone move's
		// direction, read before hp rises, so the player keeps facing that way.
		role[stageNo] = moveDir[stageNo][hp[stageNo]];

		if (dir == -1)
			hp[stageNo]++;

		// Runs after every completed move or undo; the mode it sets is what blocks further moves.
		execute();

	}

	/** 开场画面绘图 */
	public synchronized void openDraw() {
		background();
		// 背景
		for (int i = 0; i < 5; i++) {
			// Five rows of wall tiles across all 17 columns form the title band; with CS 32 the
			// top row is at 16 * 13 - 64 = 144 px.
			for (int j = 0; j < maxX + 1; j++) {
				screen.drawImage(floorImage[0], CS * j, CS * i + CS / 2 * maxY - CS * 2, null);
			}
		}

		// Antialiasing is turned off again at the end so later board tiles and lines are drawn
		// unsmoothed.
		GraphicsUtils.setAntialias(screen, true);

		// 打印游戏名(1)
		String mes = "怪蜀黍传说 - 勇者推魔王";
		screen.setFont(new Font("华文新魏", Font.BOLD,35));
		GraphicsUtils.drawStyleString(
				screen, 
				mes,
				(CS * maxX - screen.getFontMetrics()
						.stringWidth(mes))
				/ 2 + 13, 
				CS * maxY / 2
				+ 25, 
				Color.BLACK,
				Color.orange);

		// 打印游戏细目
		mes = "Java版搬箱子游戏开发入门示例 - 0.1.0";
		screen.setFont(new Font("华文新魏", Font.PLAIN,30));
		GraphicsUtils.drawStyleString(
				screen, 
				mes,
				(CS * maxX - screen.getFontMetrics()
						.stringWidth(mes))
				/ 2 + 13,
				CS * (maxY + 2) / 2
				- 55, 
				Color.BLACK,
				Color.white);

		GraphicsUtils.setAntialias(screen, false);
		// message is still set here, so setupDisplay draws the centred prompt box rather than the
		// bar.
		setupDisplay();
	}

	/** 描画处理 */
	public synchronized void draw(Graphics g) {
		// State changes draw only into screenImage; this copy is where it reaches the given
		// Graphics.
		g.drawImage(screenImage, 0, 0, null);

		if (succeed) {
			sleep++;
			// On the 100th call after a clear, loads the next stage with reset, wrapping from the
			// last to 0.
			if (sleep == 100) {
				// 最后一关之后回到第一关
				stageNo = stageNo + 1 < stage.getMaxStageNo() ? stageNo + 1 : 0;
				reset(stageNo);
				succeed = false;
				sleep = 0;
			}
		}
	}

	/** 设置关卡 */
	public void setupStage() {

		// 状态地图，每次生成都会被初始化
		for (int y = 0; y < maxY; y++)
			for (int x = 0; x < maxX; x++)
				stageStates[stageNo][y][x] = 0;

		// 从配置地图上读取地图宽,高
		mapx[stageNo] = stage.getConf()[stageNo][0];
		// conf rows are {width, height, start column, start row}; the grid was zeroed above, so
		// cells outside a smaller map read as 0 and block moves.
		mapy[stageNo] = stage.getConf()[stageNo][1];
		// 从配置地图上读取人物x,y坐标
		rolex[stageNo] = stage.getConf()[stageNo][2];
		roley[stageNo] = stage.getConf()[stageNo][3];

		// 从地图数据复原地图
		for (int y = 0; y < mapy[stageNo]; y++)
			for (int x = 0; x < mapx[stageNo]; x++)
				stageStates[stageNo][y][x] = stage.getMapData()[stageNo][y][x];

		// 复原HP
		hp[stageNo] = stage.getMaxHp()[stageNo];
		// Facing 0 is the down direction; the history below is cleared only up to max HP, the
		// range hp can index.
		role[stageNo] = 0;
		// 复原动作
		for (int j = 0; j < stage.getMaxHp()[stageNo]; j++)
			moveDir[stageNo][j] = 0;

		// 初始化动作关系
		for (int m = 0; m < stage.getMaxHp()[stageNo]; m++)
			boxMove[stageNo][m] = false;

	}

	/** 游戏画面的框图、图文显示 */
	public void setupDisplay() {

		// 正常情况下显示的小框
		if (message == null) {

			// 显示关卡名
			screen.setFont(new Font(LSystem.FONT, Font.PLAIN, 12));
			// Ends as the x of the last name drawn, which places the HP text after the bar.
			int size = 0;
			for (int i = 0; i < stage.getMaxStageNo(); i++) {
				// Cleared stages are grey, others white; the current stage shows magenta if
				// cleared, cyan if not.
				if (complete[i])
					screen.setColor(Color.gray);
				else
					screen.setColor(Color.white);

				if (i == stageNo) {
					if (complete[i])
						screen.setColor(Color.magenta);
					else
						screen.setColor(Color.cyan);
				}

				screen.drawString(m_stageName[i], 
						size = 10 + (screen.getFontMetrics().stringWidth("关卡0") + 20)
						* i, LSystem.HEIGHT-50);
			}


			// 绘图
			screen.setColor(Color.white);

			if (stageNo == -1)
				return;

			// 绘图HP
			if (hp[stageNo] == 0)
				screen.setColor(Color.red);
			else if (hp[stageNo] <= stage.getMaxHp()[stageNo] / 4)
				screen.setColor(Color.orange);
			else if (hp[stageNo] <= stage.getMaxHp()[stageNo] / 2)
				screen.setColor(Color.yellow);
			// Colour set above: red at 0, orange up to a quarter, yellow up to half, otherwise
			// white. With max 200, hp 50 is orange, 100 yellow, 101 white.
			screen.drawString("主角 HP " + hp[stageNo] + "/" + stage.getMaxHp()[stageNo], size + 50,
					LSystem.HEIGHT-50);

			
			// Mode 1 adds nothing; 2 shows the end text, 3 the success text.
			switch (stage.getMode()[stageNo]) {
			// 游戏结束
			case 2:

				// The y below is halved as a whole, since >> binds looser than + and -: (448 +
				// ascent - descent) / 2 centres the text on the board area.
				screen.setFont(new Font(LSystem.FONT, Font.BOLD, 30));

				screen.setColor(Color.red);
				// 打开反锯齿
				GraphicsUtils.setAntialias(screen, true);

				// 显示失败信息
				screen.drawString("The End!", (CS * maxX - screen
						.getFontMetrics().stringWidth("The End!"))
						/ 2 + 14, CS * (maxY + 1)
						+ screen.getFontMetrics().getAscent()
						- screen.getFontMetrics().getDescent()
						>> 1);

				// 关闭反锯齿
				GraphicsUtils.setAntialias(screen, false);
				break;

				// 过关场面
			case 3:

				// 显示成功信息
				screen.setFont(new Font(LSystem.FONT, Font.ITALIC, 40));
				screen.setColor(Color.darkGray);
				GraphicsUtils.drawStyleString(screen,
						"Good job!",
						(CS * maxX - screen.getFontMetrics()
								.stringWidth("Good job!"))
								/ 2 + 14, 
								CS * (maxY + 1)
								+ screen.getFontMetrics().getAscent()
								- screen.getFontMetrics().getDescent()
								>> 1, Color.black,
								Color.white);
				// Starts draw's 100-call countdown to the next stage.
				succeed = true;
				break;

			}

			// 这里是画供提示之用的小框图
		} else {

			// 显示文字信息
			screen.setFont(new Font(LSystem.FONT, Font.PLAIN, 12));

			// 文字尺寸
			int width = screen.getFontMetrics().stringWidth(message) + 8 * 2;
			int height = screen.getFontMetrics().getAscent()
					+ screen.getFontMetrics().getDescent() + 4 * 2;
			// The box is the text plus 8 px each side and 4 px above and below, centred across 544
			// px and vertically on y 417 (CS * maxY + 1).
			int boxX = (CS * (maxX + 1) - width) / 2;
			int boxY = CS * maxY + 1 - height / 2;
			int textX = boxX + 8;
			// Baseline lowered by half of ascent minus descent so the text sits centred on the
			// box's middle line.
			int textY = CS * maxY + 1
					+ (screen.getFontMetrics().getAscent() - screen.getFontMetrics()
							.getDescent())
							/ 2;

			// 重置描绘区域
			screen.setColor(Color.black);
			// Filling first erases whatever was drawn in that area.
			screen.fillRect(boxX, boxY, width, height);

			// 显示文字
			screen.setColor(Color.white);
			screen.drawString(message, textX, textY);
		}
	}

}
