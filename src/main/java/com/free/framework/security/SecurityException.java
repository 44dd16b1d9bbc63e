/*
 * Checked exception with only a message; inside this package its simple name shadows
 * java.lang.SecurityException.
 */
package com.free.framework.security;

public class SecurityException extends Exception
{
	private static final long serialVersionUID = -3202413031409210197L;

	public SecurityException(String paramString)
	{
		super(paramString);
	}
}
