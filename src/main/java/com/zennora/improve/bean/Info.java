/*
 * Plain mutable record of bytes finished, total bytes and a speed.
 */
package com.zennora.improve.bean;

public class Info {
	public int hadfinishByte;
	public int totalByte;
	public double speed;
	
}
