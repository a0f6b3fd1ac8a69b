/*
 * Serializable title and body of a push alert.
 */
package com.taltalia.qvfun.push.payload;

import java.io.Serializable;

public class Alert implements Serializable{
	private static final long serialVersionUID = 338345599901643267L;
	
	public String body;
	public String title;
	
}
