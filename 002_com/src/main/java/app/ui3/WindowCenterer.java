/*
 * Places a window in the middle of the screen, based on the window's current size and the screen
 * size. The window itself is not resized. The public static state field is shared with ListDialog:
 * a nonzero state skips the size clamping described below and makes each call increment
 * TypedValue.counter.
 */
package app.ui3;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import com.ixravik.message.TypedValue;

public class WindowCenterer {
    public static void center(Window window)
    {
        int i = state;
        // getSize returns a copy, so clamping this Dimension changes only the position math, never
        // the window's real size.
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dimension = window.getSize();
        int size = dimension.height;
        int limit = screensize.height;
        // clamp the window to the screen before centering it
        check:
        {
            // With state 0, the height is clamped to the screen height and then the width to the
            // screen width. For example, a 477x1200 window on a 1920x1080 screen is placed at
            // (721, 0).
            if(i == 0)
            {
                if(size > limit)
                    dimension.height = screensize.height;
                if(i != 0)
                {
                    dimension.width = screensize.width;
                    break check;
                }
                size = dimension.width;
                limit = screensize.width;
            }
            if(size > limit)
                dimension.width = screensize.width;
        }
        // Integer division halves the spare space. For example, 477x444 on 1920x1080 gives x = 721
        // and y = 318.
        window.setLocation((screensize.width - dimension.width) / 2, (screensize.height - dimension.height) / 2);
        if(i != 0)
            TypedValue.counter++;
    }

    /**
     * Starts at 0; ListDialog.setSecondListItems can raise it, and every caller of center reads
     * it.
     */
    public static int state = 0;
}
