package com.taltalia.qvfun.push.payload;

import java.io.Serializable;

public class Aps implements Serializable{
	/**
	 * A fixed id keeps serialized forms readable after the class changes.
	 */
	private static final long serialVersionUID = 7911065643097681072L;

	public Alert alert; // iOS title & message
	public String sound; // iOS notification sound
	public int badge; // iOS badge unread number
}
