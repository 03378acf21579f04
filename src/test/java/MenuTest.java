/*
 * Drives the program through its menus and checks what each one leaves behind: the options file,
 * the room's pixels, a saved room file, exit codes and the help dialogs. Each test starts from the
 * fresh window and empty options file that Ui sets up. Results are read back through
 * getSelectedItem, or by painting the room and sampling one pixel. Menu actions that open a modal
 * dialog are started with later; the dialog is then found and closed, and done.get waits until the
 * action has returned.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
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
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Start, the File menu (New, Save, Options, Exit) and the Help menu (Instructions, About). */
public class MenuTest extends Ui {
    /**
     * Pixel value of a grid line in the room; sampling it 12 in from the left edge at a given
     * px/in shows which scale the room is drawn at.
     */
    static final int GRID = 0x646464;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startsWithMenusItemListRoomStatusBarAndIcon() throws Exception {
        // menuItem and button throw an AssertionError when nothing carries that text, so these
        // lookups are themselves the checks.
        menuItem("File", "Options");
        menuItem("Help", "About");
        for (String b : new String[] { "New", "Remove", "Properties", "Add to Room" })
            button(frame, b);
        assertEquals(" Ready", one(frame.getContentPane(), JLabel.class).getText());
        assertEquals(16, new ImageIcon(frame.getIconImage()).getIconWidth());
        // At the room's starting 10 px/in, 12 in falls at x 120.
        edt(() -> assertEquals("a foot line at 10 px/in", GRID, rgb(room, 120, 300)));
    }

    @Test
    public void savedOptionsAreAppliedAtStart() throws Exception {
        // The window is closed and reopened so that the options written below are read at start;
        // stop also deletes OPTIONS, which is why the file is written after it.
        stop();
        try (FileWriter w = new FileWriter(OPTIONS)) {
            w.write("5 7 false\n");
        }
        open();
        newItem("Box", 2, 2);
        // The first value sets the list to 5 px/in: a 2 ft item is 24 in, or 120 px, so starting
        // at x 20 its last column is 139.
        assertEquals("24 in at 5 px/in", 0, items.getSelectedItem(20 + 119, 20));
        // The second value sets the room to 7 px/in, which puts 12 in at x 84.
        edt(() -> assertEquals("a foot line at 7 px/in", GRID, rgb(room, 84, 300)));
    }

    /** File > Options with the right pane's factor set to 6, closed by the button named */
    void options(String closeBy) throws Exception {
        FutureTask<Void> done = later(() -> menuItem("File", "Options").doClick());
        JDialog dlg = dialog("Furniture Mover Options");
        edt(() -> {
            // The second combo box in the dialog is set before the dialog is closed; null as
            // closeBy closes it through the window's close box instead of a button.
            all(dlg, JComboBox.class).get(1).setSelectedItem("6");
            if (closeBy == null) dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
            else button(dlg, closeBy).doClick();
        });
        done.get();
    }

    @Test
    public void optionsApplyWritesTheFileAndAppliesIt() throws Exception {
        place("Box", 2, 2);
        options("Apply");
        // After Apply the file holds the list factor still at 3, then the new room factor 6, then
        // true.
        assertEquals("3 6 true", Files.readAllLines(OPTIONS.toPath()).get(0));
        // the item moved down 10 in shows its name above it
        drag(5, 5, 5, 65);
        // 60 px at 6 px/in is 10 in, so the item's top is at y 60, and the band from y 45 to 59
        // just above it is searched for any pure red pixel.
        edt(() -> {
            assertEquals("a foot line at 6 px/in", GRID, rgb(room, 72, 300));
            boolean red = false;
            for (int x = 0; x < 30; x++)
                for (int y = 45; y < 60; y++)
                    red |= rgb(room, x, y) == 0xff0000;
            assertTrue("name drawn", red);
        });
    }

    @Test
    public void optionsCancelAndCloseBoxChangeNothing() throws Exception {
        options("Cancel");
        options(null);
        // Neither way of closing writes the options file or rescales the room: no grid line shows
        // at x 72.
        assertFalse(OPTIONS.exists());
        edt(() -> assertNotEquals(GRID, rgb(room, 72, 300)));
    }

    @Test
    public void fileNewEmptiesTheRoomAndKeepsTheList() throws Exception {
        place("Box", 2, 2);
        newItem("Cup", 1, 1);
        edt(() -> {
            // Corner, door and window markers are made first so that File > New can be seen to
            // clear them.
            popup(room, 300, 300, "New corner");
            popup(room, 400, 300, "Add Door");
            popup(room, 350, 400, "Add Window");
            menuItem("File", "New").doClick();
        });
        // The placed Box is gone from the room, while Cup, never placed, stays first in the list.
        assertEquals(-1, room.getSelectedItem(5, 5));
        assertEquals(0, items.getSelectedItem(20, 20));
        edt(() -> {
            // All three marked spots afterwards read one color, and it is none of the marker
            // colors RoomTest checks.
            for (int[] p : new int[][] { { 300, 300 }, { 400, 300 }, { 350, 400 } })
                assertEquals(0x007878, rgb(room, p[0], p[1]));
        });
    }

    @Test
    public void fileSaveWritesTheRoomToTheChosenFile() throws Exception {
        File saved = tmp.newFile("room.txt");
        File cancelled = new File(tmp.getRoot(), "cancelled.txt");
        place("Big Sofa", 4, 2);
        edt(() -> {
            popup(room, 300, 300, "New corner");
            popup(room, 400, 300, "Add Door");
            popup(room, 350, 400, "Add Window");
        });
        // One pass approves its file and one cancels; only the approved file may end up written.
        for (File file : new File[] { saved, cancelled }) {
            FutureTask<Void> done = later(() -> menuItem("File", "Save").doClick());
            JFileChooser chooser = one(dialog("Save"), JFileChooser.class);
            edt(() -> {
                chooser.setSelectedFile(file);
                if (file == saved) chooser.approveSelection();
                else chooser.cancelSelection();
            });
            done.get();
        }
        // Right clicks at 10 px/in become inches: (300, 300) is corner 30 30, (400, 300) door 40
        // 30, (350, 400) window 35 40. The item line holds 48 by 24 in for 4 by 2 ft, location 0
        // 0, the color in hex, and the name last with its space kept.
        assertEquals(Arrays.asList("corner 30 30", "door 40 30", "window 35 40",
            "item 48 24 0 0 ff0000 Big Sofa"), Files.readAllLines(saved.toPath()));
        assertFalse(cancelled.exists());
    }

    @Test
    public void exitAndTheCloseBoxEndTheProgram() throws Exception {
        final List<Integer> exits = new ArrayList<Integer>();
        // checkExit records each status and throws, so System.exit is refused and the test JVM
        // keeps running; the empty checkPermission lets every other check pass, including the
        // reset below.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {}
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            edt(() -> {
                try {
                    menuItem("File", "Exit").doClick();
                } catch (SecurityException e) {}
                try {
                    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                } catch (SecurityException e) {}
            });
        } finally {
            // Reset in finally, so later tests run without the recording manager even when this
            // one fails.
            System.setSecurityManager(null);
        }
        // Exit and the close box each ask to exit, both with status 0.
        assertEquals(Arrays.asList(0, 0), exits);
    }

    @Test
    public void instructionsShowThePageFromFurnJar() throws Exception {
        edt(() -> menuItem("Help", "Instructions").doClick());
        JDialog dlg = dialog("Furniture Mover Instructions");
        assertSame(frame, dlg.getOwner());
        // The page sits in an editor pane inside a scroll pane; text containing a menu label shows
        // that a real page was loaded.
        JEditorPane page = one(one(dlg, JScrollPane.class), JEditorPane.class);
        assertFalse(page.isEditable());
        assertTrue(page.getText().contains("Add to Room"));
    }

    @Test
    public void aboutShowsItsMessageWithTheIconFromFurnJar() throws Exception {
        FutureTask<Void> done = later(() -> menuItem("Help", "About").doClick());
        JDialog dlg = dialog("About Furniture Mover");
        JOptionPane pane = one(dlg, JOptionPane.class);
        // The message must equal the public constant, and the icon must be 32 px wide.
        assertEquals(FurnMenuBar.aboutMessage, pane.getMessage());
        assertEquals(32, pane.getIcon().getIconWidth());
        edt(() -> button(dlg, "OK").doClick());
        done.get();
    }
}
