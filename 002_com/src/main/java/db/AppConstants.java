package db;

/**
 * Flow flag of the connector; false unless something sets it.
 */
public class AppConstants {

	public static boolean flag;
}
