/*
 * Carries one parsed command line to a command, together with the connection settings chosen for
 * it: host, port, tenant, debug, interactive flag and the shared adaptor builder. Setters return
 * the context so it can be built in one chain. Option lookups delegate to the stored CommandLine,
 * so setLine must be called before any of them.
 */
package com.company.product.services.command.base;

import com.company.product.direct.client.ExtDirectAdaptorBuilder;
import com.company.product.utils.ObjectUtils;

import org.apache.commons.cli.CommandLine;

public class CommandContext {

	private ExtDirectAdaptorBuilder adaptorBuilder;
	private CommandLine line;
	private boolean interactive;
	private String host;
	private int port;
	private String tid;
	private boolean debug;

	public String getOptionValue( String name ) {
		return line.getOptionValue( name );
	}

	public String[] getOptionValues( String name ) {
		return line.getOptionValues( name );
	}

	/**
	 * Returns defaultValue only when the command line gives null for the option, i.e. it is absent
	 * or has no value.
	 */
	public String getOptionValue( String name, String defaultValue ) {
		return ObjectUtils.firstNonNull( line.getOptionValue( name ), defaultValue );
	}

	public boolean isOptionPresent( String name ) {
		return line.hasOption( name );
	}

	public boolean isDebug() {
		return debug;
	}

	public CommandContext setDebug( boolean debug ) {
		this.debug = debug;
		return this;
	}

	public boolean isInteractive() {
		return interactive;
	}

	public CommandContext setInteractive( boolean interactive ) {
		this.interactive = interactive;
		return this;
	}

	public CommandContext setLine( CommandLine line ) {
		this.line = line;
		return this;
	}

	public CommandContext setHost( String host ) {
		this.host = host;
		return this;
	}

	public CommandContext setPort( int port ) {
		this.port = port;
		return this;
	}

	public CommandContext setTid( String tid ) {
		this.tid = tid;
		return this;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {

		return port;
	}

	public String getTid() {
		return tid;
	}

	public ExtDirectAdaptorBuilder getAdaptorBuilder() {
		return adaptorBuilder;
	}

	/**
	 * The builder is shared, not copied; the handling service re-points the same object for later
	 * contexts.
	 */
	public CommandContext setAdaptorBuilder( ExtDirectAdaptorBuilder adaptorBuilder ) {
		this.adaptorBuilder = adaptorBuilder;
		return this;
	}
}
