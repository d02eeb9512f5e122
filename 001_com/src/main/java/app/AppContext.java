package app;

import java.util.Vector;

import com.ixravik.service.Hub;

/**
 * The application context of the command window: {@link #tree} hands the
 * check tree the names it shows (the names service.Hub knows).
 */
public class AppContext {

	public static AppContext tree;

	public static AppContext getInstance() {
		if (tree == null)
			tree = new AppContext();
		return tree;
	}

	public Vector getNative() {
		return Hub.getItems();
	}
}
