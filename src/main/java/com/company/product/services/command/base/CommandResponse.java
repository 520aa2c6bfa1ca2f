/*
 * Pairs a RESULT code with an optional result object. Instances come only from the static
 * factories: successes carry OK, and failures carry the given code and no object.
 */
package com.company.product.services.command.base;

public class CommandResponse {

	public enum RESULT {
		OK, EXIT_REQUESTED, NOT_RECOGNIZED, FAILED, NOT_LOGGED
	}

	/**
	 * Holds OK for successes as well as the code of a failure.
	 */
	private RESULT errorCode;
	private Object resultObject;

	private CommandResponse( RESULT errorCode, Object resultObject ) {
		this.errorCode = errorCode;
		this.resultObject = resultObject;
	}

	public static CommandResponse success( Object response ) {
		return new CommandResponse( RESULT.OK, response );
	}

	public static CommandResponse success() {
		return new CommandResponse( RESULT.OK, null );
	}

	public static CommandResponse fail( RESULT result ) {
		return new CommandResponse( result, null );
	}

	public RESULT getErrorCode() {
		return errorCode;
	}

	public Object getResultObject() {
		return resultObject;
	}

	/**
	 * Each check compares against a single code, so EXIT_REQUESTED or NOT_RECOGNIZED counts as
	 * none of success, failure or not logged.
	 */
	public boolean isSuccess() {
		return RESULT.OK.equals( errorCode );
	}

	public boolean isFailure() {
		return RESULT.FAILED.equals( errorCode );
	}

	public boolean isNotLogged() {
		return RESULT.NOT_LOGGED.equals( errorCode );
	}
}
