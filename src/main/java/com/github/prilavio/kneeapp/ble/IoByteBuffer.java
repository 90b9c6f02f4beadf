/*
 * Byte FIFO kept as a queue of byte arrays: write fills the newest array and appends another when
 * it overflows, and read drains the oldest array, dropping each one once it is consumed. inpos and
 * outpos are the write and read offsets in those two arrays, and currentsize counts the bytes
 * held, capped by MaxSize.
 */
package com.github.prilavio.kneeapp.ble;

import java.util.LinkedList;

public class IoByteBuffer
{
	private LinkedList<byte[]> BufferList;
	private byte[] inbuf;
	private int inpos;
	private int outpos;
	private int currentsize;
	private int Granularity;
	private int MaxSize;
	private boolean LogIncreaze;
	private int semaphore = 0;


	public IoByteBuffer(int maxsize, int granularity, boolean logincease)
	{
		// Any granularity below 65536 is raised to 65536, so the arrays added later are never
		// smaller than 65536 bytes.
		if(granularity <= (Math.pow(2, 16) - 1) || granularity > Integer.MAX_VALUE)
			Granularity = (int) Math.pow(2, 16);
		else
			Granularity = granularity;

		// A cap smaller than two arrays falls back to eight arrays, e.g. 524288 bytes with the
		// minimum granularity.
		if(maxsize < 2*Granularity || maxsize > Integer.MAX_VALUE)
			maxsize = (8*Granularity);

		MaxSize = maxsize;
		LogIncreaze = logincease;
		
		BufferList = new LinkedList<byte[]>();
		// the first buffer keeps the requested size, later buffers use Granularity
		BufferList.add(inbuf = new byte[granularity]);
		inpos = 0;
		outpos = 0;
		currentsize = 0;
	}
	
	public int available()
	{
		return currentsize;
	}

	public int space()
	{
		return (MaxSize - currentsize);
	}

	private synchronized void incsize(int incriment)
	{
		currentsize += incriment;
	}

	public synchronized int write(byte[] data)
	{
		int result;
		// Free bytes left in the newest array; e.g. length 65536 with inpos 65000 leaves 536, so a
		// 1000-byte write copies 536 here and the other 464 into a new 65536-byte array.
		int copypointer = (inbuf.length - inpos);

		if(data.length > copypointer) {
			System.arraycopy(data, 0, inbuf, inpos, copypointer);
			incsize(copypointer);

			int locsize = currentsize;
			int newbufsize = (data.length - copypointer);
			if((locsize + newbufsize) <= MaxSize) {
				inpos = newbufsize;
				if(newbufsize < Granularity) {
					newbufsize = Granularity;
				}
				inbuf = new byte[newbufsize];
				System.arraycopy(data, copypointer, inbuf, 0, inpos);
				result = data.length;
			} else {
				// only the remaining room up to MaxSize is stored
				int room = Math.max(0, MaxSize - locsize);
				inpos = room;
				inbuf = new byte[room];
				System.arraycopy(data, copypointer, inbuf, 0, inpos);
				// The return value tells callers how many bytes were taken, which can be less than
				// data.length.
				result = copypointer + inpos;
			};
			BufferList.offer(inbuf);
			incsize(inpos);
		} else {
			System.arraycopy(data, 0, inbuf, inpos, data.length);
			incsize(data.length);
			inpos += data.length;
			result = data.length;
		}
		return result;
	}

	public synchronized byte[] read(int amount)
	{
		int size = amount;
		int copypointer = 0;
		int locsize = currentsize;
		// Requests beyond the stored byte count are clamped, so an empty buffer returns a
		// zero-length array.
		if(locsize < amount)
			size = locsize;

		byte[] curbuf;
		byte[] newbuf = new byte[size];
		while(copypointer < size) {
			curbuf = BufferList.peek();			// oldest buffer in the queue
			int chunk = (curbuf.length - outpos);
			if( chunk < (size - copypointer)) { // rest of this buffer is not enough
				System.arraycopy(curbuf, outpos, newbuf, copypointer, chunk);
				BufferList.remove();
				incsize(-chunk);
				copypointer += chunk;
				// The consumed array has been removed, so reading resumes at offset 0 of the next
				// one.
				outpos = 0;
			} else {
				chunk = (size - copypointer);
				System.arraycopy(curbuf, outpos, newbuf, copypointer, chunk);
				copypointer = size;
				incsize(-chunk);
				outpos += chunk;
			};
		}
		return newbuf;
	}

	public byte[] read()
	{
		return read(currentsize);
	}

}
