/*
 * Supplies per-stage level data: count, sizes and starts, grids, move limits, modes.
 */
package org.obvorio.game.simple.sokoban.control;

public interface Stage {

	public int getMaxStageNo();

	public int[][] getConf();

	public int[][][] getMapData();

	public int[] getMaxHp();

	public int[] getMode();

}
