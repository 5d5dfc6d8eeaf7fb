/*
 * Holds five built-in levels as literal arrays. The getters return the arrays themselves, so
 * Sokoban's writes to the mode array change this object.
 */
package org.obvorio.game.simple.sokoban.control;

public class Stage1 implements Stage {

	public int getMaxStageNo() {
		return maxStageNo;
	}

	public Stage1() {
		// Cell codes as Sokoban reads them: 0 outside, 1 wall, 2 box on target, 3 box, 4 target, 5
		// floor. Each grid's rows and columns match its conf height and width.
		mapData = new int[][][] {
				{
						{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 },
						{ 1, 4, 4, 1, 5, 5, 5, 5, 5, 1 },
						{ 1, 4, 4, 1, 5, 3, 5, 3, 5, 1 },
						{ 1, 4, 4, 1, 3, 3, 3, 3, 5, 1 },
						{ 1, 5, 5, 5, 5, 5, 5, 5, 5, 1 },
						{ 1, 5, 5, 5, 5, 5, 5, 5, 5, 1 },
						{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 } },

				{
						{ 1, 1, 1, 1, 1, 1, 1, 1 },
						{ 1, 5, 5, 5, 5, 5, 5, 1 },
						{ 1, 5, 4, 4, 5, 1, 5, 1 },
						{ 1, 5, 4, 4, 3, 5, 5, 1 },
						{ 1, 5, 3, 5, 3, 5, 5, 1 },
						{ 1, 5, 3, 5, 1, 5, 5, 1 },
						{ 1, 5, 5, 5, 5, 5, 5, 1 },
						{ 1, 1, 1, 1, 1, 1, 1, 1 } },

				{
						{ 1, 1, 1, 0, 0, 0, 0, 0, 0, 0 },
						{ 1, 4, 1, 1, 1, 1, 1, 1, 1, 1 },
						{ 1, 4, 5, 5, 3, 5, 3, 5, 5, 1 },
						{ 1, 4, 3, 5, 5, 5, 5, 5, 5, 1 },
						{ 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 } },

				{
						{ 1, 1, 1, 1, 1, 1, 1, 0, 0 },
						{ 1, 4, 1, 5, 5, 5, 1, 0, 0 },
						{ 1, 4, 1, 5, 3, 5, 1, 1, 1 },
						{ 1, 4, 5, 3, 5, 3, 5, 5, 1 },
						{ 1, 5, 5, 5, 1, 5, 5, 5, 1 },
						{ 1, 1, 1, 1, 1, 1, 1, 1, 1 } },

				{
						{ 0, 0, 0, 0, 1, 1, 1, 1 },
						{ 0, 0, 0, 0, 1, 5, 5, 1 },
						{ 1, 1, 1, 1, 1, 5, 5, 1 },
						{ 1, 5, 3, 5, 5, 5, 5, 1 },
						{ 1, 4, 4, 4, 3, 3, 5, 1 },
						{ 1, 1, 1, 1, 1, 5, 5, 1 },
						{ 0, 0, 0, 0, 1, 1, 1, 1 } } };

		// Example: stage 0 is 10 wide and 7 high with the player at column 5, row 5, which is a
		// floor cell in its grid.
		conf = new int[][] {
				{ 10, 7, 5, 5 },
				{ 8, 8, 5, 5 },
				{ 10, 5, 8, 3 },
				{ 9, 6, 7, 3 },
				{ 8, 7, 5, 1 } };
	}

	// 游戏关卡最大数（从0开始）
	private int maxStageNo = 5;

	// 各个关卡的人物HP（人物的移动值）
	private int maxHp[] = { 200, 200, 200, 200, 300 };

	// 游戏模式 1:slove game 2:the end 3:good job
	private int[] mode = { 1, 1, 1, 1, 1 };

	// 使用默认关卡静态数据
	private int mapData[][][];

	// 各个关卡的宽、高以及主角的坐标
	private int[][] conf;

	public int[][] getConf() {
		return conf;
	}

	public void setConf(int[][] conf) {
		this.conf = conf;
	}

	public int[][][] getMapData() {
		return mapData;
	}

	public void setMapData(int[][][] mapData) {
		this.mapData = mapData;
	}

	public int[] getMaxHp() {
		return maxHp;
	}

	public void setMaxHp(int[] maxHp) {
		this.maxHp = maxHp;
	}

	/**
	 * Returns the live array, in which Sokoban sets entries to 1, 2 or 3 as stages are played.
	 */
	public int[] getMode() {
		return mode;
	}

	public void setMode(int[] mode) {
		this.mode = mode;
	}

	/**
	 * Sets only the count that Sokoban uses to size its arrays and loop over stages; the data
	 * arrays are left as they are.
	 */
	public void setMaxStageNo(int maxStageNo) {
		this.maxStageNo = maxStageNo;
	}
}
