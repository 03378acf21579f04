import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Start, the File menu (Options, Exit) and Help > About. */
public class MenuTest {
    static final int GRID = 0x646464;
    JFrame frame;
    MainPanel room;

    @Before
    public void start() throws Exception {
        Ui.OPTIONS.delete();
        frame = Ui.start();
        room = Ui.one(frame, MainPanel.class);
    }

    @After
    public void stop() throws Exception {
        Ui.stop();
    }

    @Test
    public void startsWithMenusItemListRoomStatusBarAndIcon() throws Exception {
        Ui.menuItem(frame, "File", "Options");
        Ui.menuItem(frame, "Help", "About");
        for (String b : new String[] { "New", "Remove", "Properties", "Add to Room" })
            Ui.button(frame, b);
        assertEquals(" Ready", Ui.one(frame.getContentPane(), JLabel.class).getText());
        assertEquals(16, new ImageIcon(frame.getIconImage()).getIconWidth());
        Ui.edt(() -> assertEquals("a foot line at 10 px/in", GRID, Ui.rgb(room, 120, 300)));
    }

    @Test
    public void savedOptionsAreAppliedAtStart() throws Exception {
        Ui.stop();
        try (FileWriter w = new FileWriter(Ui.OPTIONS)) {
            w.write("5 7 false\n");
        }
        frame = Ui.start();
        room = Ui.one(frame, MainPanel.class);
        Ui.newItem(frame, "Box", 2, 2);
        ItemPanel items = Ui.one(frame, ItemPanel.class);
        assertEquals("24 in at 5 px/in", 0, items.getSelectedItem(20 + 119, 20));
        Ui.edt(() -> assertEquals("a foot line at 7 px/in", GRID, Ui.rgb(room, 84, 300)));
    }

    @Test
    public void optionsApplyWritesTheFileAndAppliesIt() throws Exception {
        Ui.newItem(frame, "Box", 2, 2);
        Ui.edt(() -> {
            Ui.click(Ui.one(frame, ItemPanel.class), 25, 25, false);
            Ui.button(frame, "Add to Room").doClick();
        });
        FutureTask<Void> done = Ui.later(() -> Ui.menuItem(frame, "File", "Options").doClick());
        JDialog dlg = Ui.dialog("Furniture Mover Options");
        Ui.edt(() -> {
            Ui.all(dlg, JComboBox.class).get(1).setSelectedItem("6");
            Ui.button(dlg, "Apply").doClick();
        });
        done.get();
        assertEquals("3 6 true", Files.readAllLines(Ui.OPTIONS.toPath()).get(0));
        Ui.edt(() -> {
            assertEquals("a foot line at 6 px/in", GRID, Ui.rgb(room, 72, 300));
            // the item moved down 10 in shows its name above it
            int mask = InputEvent.BUTTON1_DOWN_MASK;
            room.dispatchEvent(new MouseEvent(room, MouseEvent.MOUSE_PRESSED, 0, mask, 5, 5, 1, false, MouseEvent.BUTTON1));
            room.dispatchEvent(new MouseEvent(room, MouseEvent.MOUSE_DRAGGED, 0, mask, 5, 65, 1, false, MouseEvent.BUTTON1));
            boolean red = false;
            for (int x = 0; x < 30; x++)
                for (int y = 45; y < 60; y++)
                    red |= Ui.rgb(room, x, y) == 0xff0000;
            assertEquals("name drawn", true, red);
        });
    }

    @Test
    public void optionsCancelAndCloseBoxChangeNothing() throws Exception {
        FutureTask<Void> done = Ui.later(() -> Ui.menuItem(frame, "File", "Options").doClick());
        JDialog dlg = Ui.dialog("Furniture Mover Options");
        Ui.edt(() -> {
            Ui.all(dlg, JComboBox.class).get(1).setSelectedItem("6");
            Ui.button(dlg, "Cancel").doClick();
        });
        done.get();
        done = Ui.later(() -> Ui.menuItem(frame, "File", "Options").doClick());
        Ui.dialog("Furniture Mover Options");
        Ui.edt(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));
        done.get();
        assertFalse(Ui.OPTIONS.exists());
        Ui.edt(() -> assertNotEquals(GRID, Ui.rgb(room, 72, 300)));
    }

    @Test
    public void exitAndTheCloseBoxEndTheProgram() throws Exception {
        final List<Integer> exits = new ArrayList<Integer>();
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {}
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Ui.edt(() -> {
                try {
                    Ui.menuItem(frame, "File", "Exit").doClick();
                } catch (SecurityException e) {}
                try {
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                } catch (SecurityException e) {}
            });
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(Arrays.asList(0, 0), exits);
    }

    @Test
    public void aboutShowsItsMessageWithTheIconFromFurnJar() throws Exception {
        FutureTask<Void> done = Ui.later(() -> Ui.menuItem(frame, "Help", "About").doClick());
        JDialog dlg = Ui.dialog("About Furniture Mover");
        JOptionPane pane = Ui.one(dlg, JOptionPane.class);
        assertEquals(FurnMenuBar.aboutMessage, pane.getMessage());
        assertEquals(32, pane.getIcon().getIconWidth());
        Ui.edt(() -> Ui.button(dlg, "OK").doClick());
        done.get();
    }
}
