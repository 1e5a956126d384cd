/*
 * Base URL for every request, read from the ignite.server property once, when the class loads.
 */
package app.network;

/**
 * Address part of every request URL: the Java system property "ignite.server", read once.
 */
public class Server {
	public static final String BASE = System.getProperty("ignite.server", "http://203.0.113.10/ignite/");
}
