/*
 * Base class for commands that print their outcome and return a CommandResponse, with helpers for
 * success, failure, received files, e-mail notices and numeric option lists. The file helper moves
 * a received file into a given folder, first with Files.move and then, on Linux only, by running
 * cp. If both fail it reports the file's original location instead of failing. It also holds the
 * ConsoleService that the caller injects before run.
 */
package com.company.product.services.command.base;

import com.company.product.services.console.ConsoleService;
import com.company.product.services.core.annotations.Nullable;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.OsUtils;
import com.company.product.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.environment.EnvironmentUtils;
import org.apache.commons.lang3.SystemUtils;

public abstract class AbstractExtDirectCommand implements Command {

	/**
	 * Set through setConsoleService, which the handling service calls before every run; it is null
	 * until then.
	 */
	private ConsoleService consoleService;

	/*------------------------------------------- RESPONSE HANDLING--------------------------------------------*/

	protected CommandResponse handleSuccess() {
		// Success prints the localized ok text and carries no result object.
		System.out.println( Lang.get( "common.ok" ) );
		return CommandResponse.success();
	}

	protected CommandResponse handleFailure( String reason ) {
		System.out.println( reason ); //printed as is, without translation
		return CommandResponse.fail( CommandResponse.RESULT.FAILED );
	}

	/**
	 * Moves the received file to the optional target folder and prints the outcome.
	 * @param result        File object stream
	 * @param targetFile    optional target file path where the file should be moved to
	 * @param debug 		boolean if true the info log will the printed
	 * @return
	 */
	protected CommandResponse handleFileResponse( File result, String targetFile, boolean debug ) {
		// A null file is a failure, but a failed move later is not: the command still succeeds and
		// reports where the file was received.
		if ( result == null ) {
			System.out.println( Lang.get( "common.file.fail" ) );
			return CommandResponse.fail( CommandResponse.RESULT.FAILED );
		}
		File destFile;

		if ( targetFile != null ) {

			//we will try to move the file to the target location
			//the worst case it won't succeed and we just return the original result File

			boolean wasRenamed = false;
			File target = new File( targetFile );
			// A target path that does not exist or is not a directory fails before any move is
			// attempted.
			if ( !target.exists() ) {
				System.out.println( Lang.get( "common.target.path.does.not.exist" ) );
				return CommandResponse.fail( CommandResponse.RESULT.FAILED );
			} else if ( !target.isDirectory() ) {
				System.out.println( Lang.get( "common.target.path.is.not.folder" ) );
				return CommandResponse.fail( CommandResponse.RESULT.FAILED );
			} else {
				//target exists and it is a directory
				destFile = new File( target, result.getName() );
				try {
					// REPLACE_EXISTING overwrites any file of the same name already in the target
					// folder.
					Files.move( result.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING );
					wasRenamed = true;
					if ( debug ) {
						System.out.println( Lang.get( "common.file.copy.using.java.command.success" ) );
					}
				} catch ( Throwable t ) {
					logException( debug, t );
					// Only Linux gets the cp fallback; on any other OS a failed move goes straight
					// to reporting the original path.
					if ( SystemUtils.IS_OS_LINUX ) {
						System.out.println( Lang.get( "common.file.copy.using.linux.command" ) );
						try {
							OsUtils.ExecCommandResponse response = copyFileUsingLinuxCommand( result, destFile, debug );
							wasRenamed = response.isSuccess();
						} catch ( IOException exception ) {
							logException( debug, exception );
							wasRenamed = false;
						}
					} else {
						wasRenamed = false;
					}

				}

				if ( !wasRenamed ) {
					System.out.println( Lang.get( "common.file.cannot.rename", destFile.getAbsolutePath() ) );
					// Falling back to the source file makes the success message point at the
					// received file rather than the destination.
					destFile = result;
				}

			}
		} else {
			destFile = result;
		}
		System.out.println( Lang.get( "common.file.success", destFile.getAbsolutePath() ) );
		return CommandResponse.success();

	}

	private void logException( boolean debug, Throwable t ) {
		if ( debug ) {
			t.printStackTrace();
		} else {
			System.out.println( Utils.getDescription( t ) );
		}
	}

	/**
	 * Each path is added with quote handling turned off, so it is passed as given. cp runs with
	 * the current process environment. A non-zero exit makes DefaultExecutor throw
	 * ExecuteException, which becomes a response here; other IOExceptions reach the caller.
	 */
	private OsUtils.ExecCommandResponse copyFileUsingLinuxCommand( File result, File destFile, boolean debug ) throws IOException {
		CommandLine commandline = new CommandLine( "cp" );
		commandline.addArgument( result.toPath().toString(), false ); //full file path
		commandline.addArgument( destFile.toPath().toString(), false ); //destination file path
		if ( debug ) {
			System.out.println( commandline );
		}

		try {
			DefaultExecutor exec = new DefaultExecutor();
			Map<String, String> env = EnvironmentUtils.getProcEnvironment();
			int exitCode = exec.execute( commandline, env );

			return new OsUtils.ExecCommandResponse( exitCode );
		} catch ( ExecuteException e ) {
			return new OsUtils.ExecCommandResponse( e );
		}

	}


	protected CommandResponse handleEmailResponse( @Nullable String toEmail ) {
		// A null address prints the localized default recipient text instead.
		String toEmailStr = toEmail == null ? Lang.get( "common.send.email.default" ) : toEmail;
		System.out.println( Lang.get( "common.send.email", toEmailStr ) );
		return CommandResponse.success();
	}

	/**
	 * Each entry goes through Long.valueOf, so a non-numeric string throws NumberFormatException,
	 * and a null array throws before the loop.
	 */
	protected Long[] toLongArray( String[] stringList ) {
		Long[] longList = new Long[stringList.length];
		for ( int i = 0; i < stringList.length; i++ ) {
			String param = stringList[i];
			longList[i] = Long.valueOf( param );
		}
		return longList;
	}

	@Override
	public Command setConsoleService( ConsoleService consoleService ) {
		this.consoleService = consoleService;
		return this;
	}


	public ConsoleService getConsoleService() {
		return consoleService;
	}



}
