/*
 * Checked, so every method that can throw it must declare it. It is built either from a message or
 * around a cause.
 */
package com.company.product.services.command.base;

/**
 * Failure of a command; the message is what the user is shown.
 */
public class CommandException extends Exception {

	public CommandException( String message ) {
		super( message );
	}

	public CommandException( Throwable cause ) {
		super( cause );
	}
}
