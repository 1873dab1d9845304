/*
 * Tracks a 2D velocity from the most recent timestamped samples in a fixed-size ring buffer. add
 * stores points, compute derives the velocity from them, and the getters return the last computed
 * result. A fresh sample therefore has no effect on the reported velocity until compute runs
 * again.
 */
package com.obvavo;

public class VelocityTracker {
	
	private float CurrentVelocityX, CurrentVelocityY;
	private int HeadIndex = 0, TailIndex = 0;
	private int CurrentSize = 0;
	private int MaximumSize;
	private int[] ValuesX, ValuesY;
	private long[] ValuesT;
	
	public VelocityTracker () {
		this(10);
	}
	
	public VelocityTracker (int Size) {
		MaximumSize = Size;
		CurrentVelocityX = 0.0f;
		CurrentVelocityY = 0.0f;
		ValuesX = new int[MaximumSize];
		ValuesY = new int[MaximumSize];
		ValuesT = new long[MaximumSize];
	}
	
	/**
	 * The tail moves before the write, so the first sample lands at index 1. Once the buffer is
	 * full, the head moves too, leaving the oldest sample at HeadIndex+1.
	 */
	public void add (int x, int y, long t) {
		if(CurrentSize < MaximumSize) {
			CurrentSize++;
			TailIndex = (TailIndex + 1) % MaximumSize;
		}
		else {
			HeadIndex = (HeadIndex + 1) % MaximumSize;
			TailIndex = (TailIndex + 1) % MaximumSize;
		}
		
		ValuesX[TailIndex] = x;
		ValuesY[TailIndex] = y;
		ValuesT[TailIndex] = t;
	}
	
	public void clear () {
		HeadIndex = 0;
		TailIndex = 0;
		CurrentSize = 0;
		
		CurrentVelocityX = 0.0f;
		CurrentVelocityY = 0.0f;
	}
	
	/**
	 * Each pair of neighbouring samples gives a velocity of distance over time, multiplied by
	 * 1000, so millisecond timestamps yield units per second. The running value is halved with
	 * each new pair, so later pairs weigh more. For example, pair velocities of 100, 200 and 400
	 * give 100, then 150, then 275.
	 */
	public void compute () {
		int ThisIndex, LastIndex;
		float ThisVelocityX, ThisVelocityY;
		float VelocityX = 0.0f, VelocityY = 0.0f;
		boolean HasVelocity = false;
		
		int size = CurrentSize;
		for(int i = 0; i < size; i++) {
			ThisIndex = (HeadIndex + 1 + i) % MaximumSize;
			LastIndex = ThisIndex - 1;
			if(LastIndex < 0) LastIndex += CurrentSize;
			
			// The first sample has no predecessor, and pairs with equal timestamps are skipped to
			// avoid dividing by zero.
			if(i > 0 && (ValuesT[ThisIndex] - ValuesT[LastIndex]) != 0) {
				ThisVelocityX = (float)(ValuesX[ThisIndex] - ValuesX[LastIndex]) / (float)(ValuesT[ThisIndex]-ValuesT[LastIndex]) * 1000.0f;
						
				ThisVelocityY = (float)(ValuesY[ThisIndex] - ValuesY[LastIndex]) / (float)(ValuesT[ThisIndex]-ValuesT[LastIndex]) * 1000.0f;
				
				if(!HasVelocity) {
					VelocityX = ThisVelocityX;
				}
				else {
					VelocityX = (VelocityX + ThisVelocityX) * 0.5f;
				}
				
				if(!HasVelocity) {
					VelocityY = ThisVelocityY;
				}
				else {
					VelocityY = (VelocityY + ThisVelocityY) * 0.5f;
				}
				HasVelocity = true;
			}
		}
		
		// Stays 0 when fewer than two samples have distinct times.
		CurrentVelocityX = VelocityX;
		CurrentVelocityY = VelocityY;
	}
	
	public float getVelocityX () {
		return CurrentVelocityX;
			
	}

	public float getVelocityY () {
		return CurrentVelocityY;
	}
	
}
