/*
 * Plain data holder for one game object: type constants numbered 1001 to 1005 plus public fields
 * for frame, position, number, score, counter and status.
 */
package com.syrovia.jblq;

public class npcObject {
	public static final int MAX_BALL = 2;
	public static final int POLE = 1001;
	public static final int BOARD = 1002;
	public static final int WALL = 1003;
	public static final int COUNTER_A = 1004;
	public static final int COUNTER_B = 1005;
	public int npcType;
	public int npcFrame;
	public int npcX;
	public int npcY;
	public int npcNumber;
	public int npcScore;
	public int npcCounter;
	public int npcStatus;
	/**
	 * 是否获得奖励
	 */
	public int npcGetBonus;
}
