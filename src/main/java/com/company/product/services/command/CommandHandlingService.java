/*
 * Parses process arguments with Apache Commons CLI and sends each parsed line to one of several
 * branches: help, CLI version, exit, interactive mode, or a command handler. The outcome is then
 * turned into a process exit code. Command handlers are looked up by long option name in
 * OptionStorage, and a new instance is created for each run. Before running one, the service logs
 * in through LoginCommand unless an earlier login succeeded. The login flag, tenant id, host and
 * port stay in fields and act as defaults for later command contexts, so in interactive mode one
 * login serves many lines.
 */
package com.company.product.services.command;

import com.company.product.api.constants.ApiConstants;
import com.company.product.constants.CliConstants;
import com.company.product.api.services.multitenancy.dto.TenantDto;
import com.company.product.direct.client.ExtDirectAdaptorBuilder;
import com.company.product.direct.client.exception.RpcException;
import com.company.product.direct.client.exception.RpcNotLoggedException;
import com.company.product.services.command.base.Command;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.base.CommandResponse;
import com.company.product.services.command.base.OptionStorage;
import com.company.product.services.command.commands.LoginCommand;
import com.company.product.services.command.commands.mt.InfoTenantCommand;
import com.company.product.services.command.commands.mt.TenantManagementCommand;
import com.company.product.services.console.ConsoleService;
import com.company.product.services.console.ConsoleServiceImpl;
import com.company.product.services.i18n.Lang;
import com.company.product.services.version.VersionService;
import com.company.product.services.version.model.ProductVersion;
import com.company.product.ui.api.filter.ListResponse;
import com.company.product.utils.ObjectUtils;
import com.company.product.utils.Utils;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.UnrecognizedOptionException;
import org.joda.time.DateTime;

/**
 * Performs the command recognition and handling.
 *
 */
public class CommandHandlingService {


	/**
	 * Supplies the normal and interactive option sets, and the map from long option name to
	 * command class that findCommandHandler reads.
	 */
	private OptionStorage optionStorage;

	/**
	 * Set to true only by a successful doLogin and reset when a command reports not logged; while
	 * it is true, handleLine skips the login step.
	 */
	private boolean logged = false;
	/**
	 * Taken from the parsed arguments and, once true, never reset; it switches exception output
	 * from one-line descriptions to stack traces and is copied into every CommandContext.
	 */
	private boolean debug = false;
	/**
	 * Tenant id from the login response's result object; it is the default tenant for commands and
	 * decides in resolveTid whether the tenant option may be used.
	 */
	private String loggedTid = null;
	/**
	 * Host and port of the last successful login, with the port kept as text, used as fallbacks
	 * when a later line omits the host or port option.
	 */
	private String savedHost = null;
	private String savedPort = null;
	/**
	 * Created on the first createCommandContext call and shared by every later context, each of
	 * which overwrites its tenant, host and port.
	 */
	private ExtDirectAdaptorBuilder adaptorBuilder;


	private ConsoleService consoleService;

	public CommandHandlingService() {
		optionStorage = new OptionStorage();
		consoleService = new ConsoleServiceImpl();
	}

	/**
	 * Every path ends with System.exit. With no arguments it prints help and exits with
	 * EXIT_NO_ARGUMENTS_SUPPLIED; otherwise the RESULT from handleLine is mapped to an exit code.
	 * EXIT_REQUESTED and OK both count as normal, so an interactive session closed by exit or end
	 * of input exits normally, and FAILED falls to the default branch.
	 */
	public void handleCommandLine(String[] args) {
		int exitCode = CliConstants.EXIT_NORMAL;
		try {
			Options normalOptions = optionStorage.getNormalOptions();

			CommandResponse.RESULT result = null;
			if ( args == null || args.length == 0 ) {
				printHelp( normalOptions );
				exitCode = CliConstants.EXIT_NO_ARGUMENTS_SUPPLIED;
			} else {
				//regular command line input
				CommandLineParser parser = new DefaultParser();

				CommandLine line = parser.parse( normalOptions, args );
				// Debug is read before handleLine, so the login and any errors inside it already
				// use the chosen output style.
				this.debug = line.hasOption( CliConstants.DEBUG_MODE_CMD );
				result = handleLine( optionStorage, normalOptions, line, false );

				switch ( result ) {
				case EXIT_REQUESTED:
				case OK:
					exitCode = CliConstants.EXIT_NORMAL;
					break;
				case NOT_RECOGNIZED:
					exitCode = CliConstants.EXIT_UNKNOWN_COMMAND;
					break;
				case NOT_LOGGED:
					exitCode = CliConstants.EXIT_CANNOT_LOGIN;
					break;
				default:
					exitCode = CliConstants.EXIT_COMMAND_FAILED;
					break;
				}
			}

			System.exit( exitCode );
		} catch ( Exception e1 ) {
			// Any exception, including a parse error from DefaultParser, prints its description;
			// an unknown option exits with EXIT_UNKNOWN_COMMAND and anything else with
			// EXIT_INTERNAL_LOCAL_FAILURE.
			System.out.println( Utils.getDescription( e1 ) );
			if ( e1 instanceof UnrecognizedOptionException )
				System.exit( CliConstants.EXIT_UNKNOWN_COMMAND );
			else
				System.exit( CliConstants.EXIT_INTERNAL_LOCAL_FAILURE );
		}

	}


	/**
	 * Prompts with the current time until exit or quit is entered or the input ends. Empty lines are
	 * skipped, and a parse error only prints its message before the next prompt.
	 */
	private CommandResponse.RESULT goInteractive() throws IOException {
		BufferedReader br = new BufferedReader( new InputStreamReader( System.in ) );
		for ( ; ; ) {
			System.out.print( new DateTime().toLocalTime().toString( "HH:mm:ss" ) + ">" );

			String line = "";
			// The system console is used when one exists; otherwise the buffered stdin reader is
			// used, for example when input is piped.
			Console c = System.console();
			if ( c != null ) {
				line = c.readLine();
			} else {
				line = br.readLine();
			}
			if ( line == null )
				return CommandResponse.RESULT.EXIT_REQUESTED;
			if ( line.isEmpty() )
				continue;
			// Bare words become long options, so typing help is parsed as --help; lines that
			// already start with a dash pass unchanged.
			line = line.startsWith( "-" ) ? line : ("--" + line);
			CommandLine cmdLine = null;
			Options interactiveOptions = null;
			CommandResponse.RESULT result = null;
			try {
				interactiveOptions = optionStorage.getInteractiveOptions();
				// The line is split on single spaces only, so an argument cannot contain a space,
				// and two spaces in a row produce an empty token.
				cmdLine = new DefaultParser().parse( interactiveOptions, line.split( " " ) );

				result = handleLine( optionStorage, interactiveOptions, cmdLine, true );

				//loop until user types exit
				if ( CommandResponse.RESULT.EXIT_REQUESTED.equals( result ) ) {
					System.out.println( Lang.get( "common.bye" ) );
					return result;
				}
			} catch ( ParseException e ) {
				System.out.println( e.getMessage() );
				// For a missing required option the help text is printed as well, and any error
				// while printing it is swallowed so the loop continues.
				if ( e instanceof MissingOptionException ) {
					try {
						printHelp( interactiveOptions );
					} catch ( Throwable e1 ) {

					}
				}

			}
		}
	}

	/**
	 * Checks branches in a fixed order: help (also when no option was parsed), CLI version, exit
	 * or quit, interactive mode, and finally a registered command. Interactive mode is honoured
	 * only from the process arguments, so sessions cannot nest. For a command it logs in if needed
	 * and runs it; on a not-logged response it clears the login, logs in again and runs the
	 * command exactly once more.
	 */
	private CommandResponse.RESULT handleLine( OptionStorage optionStorage, Options options, CommandLine line, boolean interactive ) throws IOException {
		if ( line.getOptions().length == 0 || line.hasOption( CliConstants.HELP_CMD ) || line.hasOption( CliConstants.HELP_CMD2 ) ) {
			printHelp( options );
			return CommandResponse.RESULT.OK;
		} else if ( line.hasOption( CliConstants.CLI_VERSION_CMD ) ) {
			printCliVersion( options );
			return CommandResponse.RESULT.OK;
		} else if ( line.hasOption( CliConstants.EXIT_CMD ) || line.hasOption( CliConstants.QUIT_CMD ) ) {
			return CommandResponse.RESULT.EXIT_REQUESTED;
		} else if ( !interactive && line.hasOption( CliConstants.INTERACTIVE_MODE_CMD ) ) {
			// When a user option is given, a login is tried before the prompt starts; a failure
			// only prints its stack trace and the session still opens.
			if ( line.hasOption( CliConstants.USER_PROP ) ) {
				try {
					doLogin( line, true );
				} catch ( CommandException e ) {
					e.printStackTrace();
				}
			}
			return goInteractive();
		} else {

			// The handler lookup happens before any login, so an unrecognized line returns
			// NOT_RECOGNIZED without contacting the server.
			Class<? extends Command> handler = findCommandHandler( optionStorage, line );
			if ( !debug )
				debug = line.hasOption( CliConstants.DEBUG_MODE_CMD ); //ako se promeni u toku izvrsavanja

			if ( handler != null ) {
				try {
					if ( !logged )
						doLogin( line, interactive );

					if ( !logged ) {
						//no login - error message has been already displayed
						return CommandResponse.RESULT.NOT_LOGGED;
					}
					CommandResponse response = runCommand( line, handler, interactive );
					// After one re-login and retry, a second not-logged or failed response returns
					// the retry's own code, NOT_LOGGED or FAILED.
					if ( response.isNotLogged() ) {
						logged = false;
						doLogin( line, interactive );
						if ( !logged ) {
							//no login - error message has been already displayed
							return CommandResponse.RESULT.NOT_LOGGED;
						}
						response = runCommand( line, handler, interactive ); //again
						if ( response.isNotLogged() || response.isFailure() ) {
							return response.getErrorCode();
						}
					} else if ( response.isFailure() ) {
						return CommandResponse.RESULT.FAILED;
					}
				} catch ( Exception e ) {
					// Exceptions from login or from the command, including non-RPC errors rethrown
					// by runCommand, end as FAILED; debug chooses a stack trace over a one-line
					// description.
					if ( debug ) {
						e.printStackTrace();
					} else {
						System.out.println( Utils.getDescription( e ) );
					}
					return CommandResponse.RESULT.FAILED;
				}
				return CommandResponse.RESULT.OK;

			} else {
				return CommandResponse.RESULT.NOT_RECOGNIZED;
			}

		}
	}

	/**
	 * Prints the Commons CLI usage of the given option set under the application name, followed by
	 * a blank line and a localized closing line.
	 */
	private void printHelp( Options options ) {
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp( CliConstants.APP_NAME, options );
		System.out.println();
		System.out.println( Lang.get( "help.last.line" ) );
	}

	private void printCliVersion( Options options ) {
		ProductVersion version = VersionService.getProductVersion();
		System.out.println( version.getVersion() );
	}

	/**
	 * Invokes implementation of the command with the context information parsed from command line.
	 * @param line
	 * @param handler
	 * @param interactive
	 * @return
	 * @throws com.company.product.services.command.base.CommandException
	 */
	private CommandResponse runCommand( CommandLine line, Class<? extends Command> handler, boolean interactive ) throws CommandException {
		try {
			// The tenant check runs before any context is built, so a tenant management command
			// given the tenant option fails without a tenant lookup.
			assertTenantIdSupported( line, handler );
			CommandContext context = createCommandContext( line, interactive, false, savedHost, savedPort, loggedTid );
			// A new handler instance is created for each run through newInstance, so command
			// classes need an accessible no-argument constructor and keep no state between runs.
			return handler.newInstance().setConsoleService( consoleService ).run( context );
		} catch ( Exception e ) {
			// The root cause is inspected so that RPC errors wrapped in other exceptions still
			// become a response; everything else is rethrown as a CommandException.
			Throwable rootCause = Utils.getRootCause( e );
			if ( rootCause instanceof RpcException ) {
				return handleRpcException( (RpcException) rootCause );

			}

			throw new CommandException( e );
		}
	}

	/**
	 * Rejects a non-empty tenant option when the handler is a TenantManagementCommand subtype; a
	 * missing or empty option passes.
	 */
	private void assertTenantIdSupported( CommandLine line, Class<? extends Command> handler ) throws CommandException {
		String tenantId = line.getOptionValue( CliConstants.TENANT_PROP );
		if (tenantId!=null && !tenantId.isEmpty() && isTenantCommand( handler ) ) {

			throw new CommandException( Lang.get( "service.command.tenant.option.not.allowed.for.tenant.command" ) );
		}
	}

	private boolean isTenantCommand( Class commandHandlerClass ) {
		// A null class counts as not being a tenant command.
		return commandHandlerClass!=null && TenantManagementCommand.class.isAssignableFrom( commandHandlerClass );
	}

	/**
	 * Handling RpcException that can arise from Ext Direct layer
	 * @param e
	 */
	private CommandResponse handleRpcException( RpcException e ) {
		CommandResponse response;
		// Not-logged errors return quietly so handleLine can log in again; other RPC errors print
		// their message and become FAILED.
		if ( e instanceof RpcNotLoggedException ) {
			response = CommandResponse.fail( CommandResponse.RESULT.NOT_LOGGED );
		} else {
			System.out.println( e.getMessage() );
			response = CommandResponse.fail( CommandResponse.RESULT.FAILED );
		}
		return response;

	}

	/**
	 * Runs LoginCommand with a context that keeps the already logged tenant instead of resolving
	 * the tenant option. On success it records the login flag, the tenant id and the host and port
	 * actually used. A non-success response leaves all fields unchanged without throwing, so
	 * callers must check logged afterwards.
	 */
	private void doLogin( CommandLine line, boolean interactive ) throws CommandException {
		try {
			CommandContext context = createCommandContext( line, interactive, true, savedHost, savedPort, loggedTid );
			CommandResponse response = new LoginCommand().setConsoleService( consoleService ).run( context );
			if ( response.isSuccess() ) {
				logged = true;
				// The result object is cast to String, so LoginCommand has to return the tenant id
				// as a string or null.
				loggedTid = response.getResultObject() == null ? null : ((String) response.getResultObject());
				savedHost = context.getHost();
				// The port is kept as text because createCommandContext runs it through the same
				// firstNonNull chain as the option value.
				savedPort = String.valueOf( context.getPort() );
			}

		} catch ( Exception e ) {
			throw new CommandException( e );
		}
	}

	/**
	 * Host and port each come from the command-line option, else the last login, else the default;
	 * for example, a line without a port option after a login to 8080 reuses 8080. With
	 * ignoreTenant set, the logged tenant is used as is; otherwise resolveTid may call back into
	 * this method with ignoreTenant set.
	 */
	private CommandContext createCommandContext( CommandLine line, boolean interactive, boolean ignoreTenant, String loggedToHost, String loggedToPort, String loggedTid ) throws CommandException {
		try {
			String host = ObjectUtils.firstNonNull( line.getOptionValue( CliConstants.HOST_PROP ), loggedToHost, CliConstants.DEFAULT_HOST );

			// Integer.valueOf throws for a non-numeric port, which surfaces as a CommandException.
			int port = Integer.valueOf( ObjectUtils.firstNonNull( line.getOptionValue( CliConstants.PORT_PROP ), loggedToPort, CliConstants.DEFAULT_PORT ) );

			String tid = ignoreTenant ? loggedTid : resolveTid( line, interactive,loggedToHost,loggedToPort,loggedTid );
			if ( adaptorBuilder == null ) {
				// The first call fixes the client name and passes null for the remaining
				// constructor arguments. Later calls only change tenant, host and port on the same
				// builder, so contexts created earlier hold that same updated object.
				adaptorBuilder = new ExtDirectAdaptorBuilder( host, port, tid, ApiConstants.CLIENT_NAME.CLI.toString(),null, null, null, null, null );
			} else {
				adaptorBuilder.setTid( tid ).setHost( host ).setPort( port );
			}

			return new CommandContext().setLine( line )
					.setInteractive( interactive )
					.setHost( host )
					.setPort( port )
					.setTid( tid )
					.setDebug( debug )
					.setAdaptorBuilder( adaptorBuilder );
		} catch ( Throwable t ) {
			throw new CommandException( t );
		}
	}

	/**
	 * Returns the logged tenant when the tenant option is missing or empty. Otherwise only a
	 * session logged in as the master tenant may switch tenants: the option value is looked up
	 * with InfoTenantCommand, and the uuid of the first match is returned. The lookup context
	 * ignores the tenant option, so it runs under the logged tenant and does not recurse further.
	 */
	private String resolveTid( CommandLine line, boolean interactive,String loggedToHost, String loggedToPort, String loggedTid ) throws CommandException {
		String tenantId = line.getOptionValue( CliConstants.TENANT_PROP );
		if ( tenantId == null || tenantId.isEmpty() ) {
			return loggedTid; //if not provided defaults to the logged tid
		} else {
			if ( !CliConstants.MASTER_TENANT_UUID.equals( loggedTid ) ) {
				//only tenant with tid = 0 is allowed to provide the "tenant" option
				throw new CommandException( Lang.get( "service.command.tenant.option.not.allowed" ) );
			}
			//resolving tenantId (uuidPrefix) to uuid
			//executing infoTenant command
			CommandContext context = createCommandContext( line, interactive, true,loggedToHost,loggedToPort, loggedTid );
			InfoTenantCommand cmd = new InfoTenantCommand();
			cmd.setConsoleService(consoleService);
			CommandResponse response = cmd.run( context, tenantId );
			// A failed call, a null result or a result that is not a ListResponse fails with the
			// same message as an empty list; a disabled first match has its own message, and when
			// several tenants match only the first is used.
			if ( response.isSuccess() && response.getResultObject() != null && response.getResultObject() instanceof ListResponse ) {
				ListResponse<TenantDto> dto = (ListResponse<TenantDto>) response.getResultObject();
				if ( dto.getChildren() == null || dto.getChildren().isEmpty() ) {
					throw new CommandException( Lang.get("service.command.cannot.resolve.tid1" ) );
				}
				if (!dto.getChildren().get( 0 ).isEnabled() ) {
					throw new CommandException( Lang.get( "service.command.cannot.resolve.tid2" ) );
				}
				//extract uuid from the response
				return dto.getChildren().get( 0 ).getUuid();
			} else {
				throw new CommandException( Lang.get("service.command.cannot.resolve.tid1" ) );
			}
		}
	}

	/**
	 * Go through the options and returns the first found class handler.
	 * @param optionStorage
	 * @param line
	 * @return
	 */
	private Class<? extends Command> findCommandHandler( OptionStorage optionStorage, CommandLine line ) {
		// Options are checked in the order CommandLine returns them and those with no handler are
		// skipped, so when a line carries two command options the earlier one wins.
		for ( Option option : line.getOptions() ) {
			Class<? extends Command> handler = optionStorage.getCommandHandlers().get( option.getLongOpt() );
			if ( handler != null ) {
				return handler;
			}
		}
		return null;
	}


}
