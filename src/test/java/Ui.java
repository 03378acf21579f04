import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as MainWindow does, in the working folder that holds furn.jar
 * (target/), and reaches its windows, buttons and menus as a user would.
 */
class Ui {
    static final File OPTIONS = new File(FurnMenuBar.optionFileName);

    interface Job { void run() throws Exception; }

    static void edt(Job job) throws Exception {
        later(job).get();
    }

    /** runs the job on the event thread without waiting; for actions that open a modal dialog */
    static FutureTask<Void> later(Job job) {
        FutureTask<Void> task = new FutureTask<Void>(() -> { job.run(); return null; });
        SwingUtilities.invokeLater(task);
        return task;
    }

    static JFrame start() throws Exception {
        edt(() -> new MainWindow().createFrame());
        return MainWindow.frame;
    }

    static void stop() throws Exception {
        edt(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            for (Window w : Window.getWindows()) w.dispose();
        });
        OPTIONS.delete();
    }

    /** New in the item list, then the properties dialog filled in and applied */
    static void newItem(JFrame frame, String name, int widthFeet, int heightFeet) throws Exception {
        FutureTask<Void> done = later(() -> button(frame, "New").doClick());
        JDialog dlg = dialog("Furniture Properties");
        edt(() -> {
            one(dlg, JTextField.class).setText(name);
            all(dlg, WholeNumberField.class).get(0).setText("" + widthFeet);
            all(dlg, WholeNumberField.class).get(1).setText("" + heightFeet);
            button(dlg, "Apply").doClick();
        });
        done.get();
    }

    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    static <T extends Component> T one(Container root, Class<T> type) {
        return all(root, type).get(0);
    }

    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    static JMenuItem menuItem(JFrame frame, String menu, String item) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            if (frame.getJMenuBar().getMenu(i).getText().equals(menu))
                for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents())
                    if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    /** the showing dialog with this title, once it has opened */
    static JDialog dialog(String title) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** a click with the left button or, as on X11, a right click whose press is the popup trigger */
    static void click(Component c, int x, int y, boolean right) {
        int mask = right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        int button = right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        long now = System.currentTimeMillis();
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, mask, x, y, 1, right, button));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, mask, x, y, 1, false, button));
    }

    /** the item of the popup menu that is open now */
    static AbstractButton popupItem(String text) {
        Component popup = MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent();
        return button((JPopupMenu) popup, text);
    }

    static int rgb(JComponent c, int x, int y) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        return image.getRGB(x, y) & 0xffffff;
    }
}
