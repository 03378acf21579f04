/*
 * Starts a fresh program window before each test and tears it down after, giving subclasses the
 * frame, the item list and the room panel. Every Swing call goes through edt or later so it runs
 * on the event thread; later returns without waiting, for actions that open modal dialogs, and
 * dialog then polls for the window. Components are found by type and visible text, mouse input is
 * made by dispatching MouseEvents, and pixels are read by painting a component into an image.
 */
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

import org.junit.After;
import org.junit.Before;

/**
 * Test helper: starts the program as MainWindow does, in the working folder that holds furn.jar
 * (target/), and reaches its windows, buttons and menus as a user would.
 */
public abstract class Ui {
    /**
     * Deleted both before and after each test, so no test sees options saved by another.
     */
    static final File OPTIONS = new File(FurnMenuBar.optionFileName);

    JFrame frame;
    ItemPanel items;
    MainPanel room;

    interface Job { void run() throws Exception; }

    @Before
    public void start() throws Exception {
        OPTIONS.delete();
        open();
    }

    void open() throws Exception {
        // createFrame runs on the event thread; the frame is then read from MainWindow's static
        // field, and the list and room are the first ItemPanel and MainPanel found inside it.
        edt(() -> new MainWindow().createFrame());
        frame = MainWindow.frame;
        items = one(frame, ItemPanel.class);
        room = one(frame, MainPanel.class);
    }

    @After
    public void stop() throws Exception {
        edt(() -> {
            // Clears any open popup or menu selection before the windows are disposed, so none
            // carries over into the next test.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            for (Window w : Window.getWindows()) w.dispose();
        });
        OPTIONS.delete();
    }

    static void edt(Job job) throws Exception {
        // get blocks until the job has run; an exception thrown by the job comes back from get
        // wrapped in an ExecutionException and fails the test.
        later(job).get();
    }

    /** runs the job on the event thread without waiting; for actions that open a modal dialog */
    static FutureTask<Void> later(Job job) {
        FutureTask<Void> task = new FutureTask<Void>(() -> { job.run(); return null; });
        SwingUtilities.invokeLater(task);
        return task;
    }

    /** New in the item list, then the properties dialog filled in and applied */
    void newItem(String name, int widthFeet, int heightFeet) throws Exception {
        FutureTask<Void> done = later(() -> button(frame, "New").doClick());
        JDialog dlg = dialog("Furniture Properties");
        edt(() -> {
            // one takes the first JTextField in component order; WholeNumberField is also a
            // JTextField, so this relies on the name field coming before the two number fields.
            one(dlg, JTextField.class).setText(name);
            all(dlg, WholeNumberField.class).get(0).setText("" + widthFeet);
            all(dlg, WholeNumberField.class).get(1).setText("" + heightFeet);
            button(dlg, "Apply").doClick();
        });
        done.get();
    }

    /** a new item, selected at the top of the list and put in the room with Add to Room */
    void place(String name, int widthFeet, int heightFeet) throws Exception {
        newItem(name, widthFeet, heightFeet);
        edt(() -> {
            // The first item in the list sits at (20, 20), so a click at (25, 25) selects it.
            click(items, 25, 25, false);
            button(frame, "Add to Room").doClick();
        });
    }

    void drag(int fromX, int fromY, int toX, int toY) throws Exception {
        int mask = InputEvent.BUTTON1_DOWN_MASK;
        edt(() -> {
            room.dispatchEvent(new MouseEvent(room, MouseEvent.MOUSE_PRESSED, 0, mask, fromX, fromY, 1, false, MouseEvent.BUTTON1));
            // A single drag event jumps straight to the target; the press, drag and release all
            // carry the left button's mask.
            room.dispatchEvent(new MouseEvent(room, MouseEvent.MOUSE_DRAGGED, 0, mask, toX, toY, 1, false, MouseEvent.BUTTON1));
            room.dispatchEvent(new MouseEvent(room, MouseEvent.MOUSE_RELEASED, 0, mask, toX, toY, 1, false, MouseEvent.BUTTON1));
        });
    }

    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Depth first: a matching container is listed before anything inside it, and this order is
        // what get(0) and get(1) index.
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
        // The first button in that order whose text matches exactly is the one returned.
        for (AbstractButton b : all(root, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    JMenuItem menuItem(String menu, String item) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            if (frame.getJMenuBar().getMenu(i).getText().equals(menu))
                for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents())
                    if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
        throw new AssertionError("no menu item " + menu + " > " + item);
    }

    /** the showing dialog with this title, once it has opened */
    static JDialog dialog(String title) throws InterruptedException {
        // Up to 100 polls 50 ms apart, about 5 s, since the dialog opens on the event thread after
        // later has already returned.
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
        // Only the press is marked as the popup trigger; the release is not.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, mask, x, y, 1, right, button));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, mask, x, y, 1, false, button));
    }

    /** a right click, then the popup menu's item */
    static void popup(Component c, int x, int y, String item) {
        click(c, x, y, true);
        // The popup opened by the press heads the menu selection path, and its item is then
        // clicked like a button; if no popup opened, the path is empty and this index throws.
        Component popup = MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent();
        button((JPopupMenu) popup, item).doClick();
    }

    static int rgb(JComponent c, int x, int y) {
        // The image takes the component's current size, so the component must already be laid out
        // with nonzero width and height; the mask drops the alpha byte that getRGB returns.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        return image.getRGB(x, y) & 0xffffff;
    }
}
