/*
 * IOException subtype that carries only a message and adds no behaviour.
 */
package com.free.framework.security;

import java.io.IOException;

public  class Base64DataException extends IOException
{
	private static final long serialVersionUID = -4620524010987098486L;

	public Base64DataException(String paramString)
	{
		super(paramString);
	}
}
