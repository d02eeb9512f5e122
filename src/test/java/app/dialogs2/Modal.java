package app.dialogs2;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.Timer;

/** Test helper: runs a block that shows a modal dialog, hides each modal dialog that shows and hands back the first of the type. */
public class Modal {

	public static <T extends Window> T closed(Class<T> type, Runnable block) {
		Window[] shown = new Window[1];
		Timer timer = new Timer(20, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
					if (shown[0] == null && type.isInstance(w))
						shown[0] = w;
					w.setVisible(false);
				}
		});
		timer.start();
		try {
			block.run();
		} finally {
			timer.stop();
		}
		return type.cast(shown[0]);
	}
}
