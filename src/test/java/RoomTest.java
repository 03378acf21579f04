import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The room: dragging placed items, their popup, and the wall popup. */
public class RoomTest {
    JFrame frame;
    ItemPanel items;
    MainPanel room;

    @Before
    public void start() throws Exception {
        Ui.OPTIONS.delete();
        frame = Ui.start();
        items = Ui.one(frame, ItemPanel.class);
        room = Ui.one(frame, MainPanel.class);
    }

    @After
    public void stop() throws Exception {
        Ui.stop();
    }

    void place(String name, int widthFeet, int heightFeet) throws Exception {
        Ui.newItem(frame, name, widthFeet, heightFeet);
        Ui.edt(() -> {
            Ui.click(items, 25, 25, false);
            Ui.button(frame, "Add to Room").doClick();
        });
    }

    void drag(int fromX, int fromY, int toX, int toY) throws Exception {
        Ui.edt(() -> {
            int mask = InputEvent.BUTTON1_DOWN_MASK;
            room.dispatchEvent(new MouseEvent(room, MouseEvent.MOUSE_PRESSED, 0, mask, fromX, fromY, 1, false, MouseEvent.BUTTON1));
            room.dispatchEvent(new MouseEvent(room, MouseEvent.MOUSE_DRAGGED, 0, mask, toX, toY, 1, false, MouseEvent.BUTTON1));
            room.dispatchEvent(new MouseEvent(room, MouseEvent.MOUSE_RELEASED, 0, mask, toX, toY, 1, false, MouseEvent.BUTTON1));
        });
    }

    @Test
    public void draggedItemsSnapToWholeInchesRightOfAndBelowZero() throws Exception {
        place("Table", 2, 2);
        // 57 px right at 10 px/in is 5 whole inches; above the room it stays at 0
        drag(5, 5, 62, -30);
        assertEquals(-1, room.getSelectedItem(49, 0));
        assertEquals(0, room.getSelectedItem(50, 0));
    }

    @Test
    public void itemPopupRotatesEditsRemovesAndDestroys() throws Exception {
        place("Shelf", 4, 1);
        Ui.edt(() -> {
            Ui.click(room, 10, 10, true);
            Ui.popupItem("Rotate").doClick();
        });
        assertEquals(0, room.getSelectedItem(10, 470));
        assertEquals(-1, room.getSelectedItem(130, 10));

        Ui.edt(() -> Ui.click(room, 10, 10, true));
        FutureTask<Void> done = Ui.later(() -> Ui.popupItem("Properties").doClick());
        JDialog dlg = Ui.dialog("Furniture Properties");
        Ui.edt(() -> {
            Ui.all(dlg, WholeNumberField.class).get(0).setText("2");
            Ui.button(dlg, "Apply").doClick();
        });
        done.get();
        assertEquals(0, room.getSelectedItem(230, 10));

        Ui.edt(() -> {
            Ui.click(room, 10, 10, true);
            Ui.popupItem("Remove from Room").doClick();
        });
        assertEquals(-1, room.getSelectedItem(10, 10));
        assertEquals("back in the list", 0, items.getSelectedItem(20, 20));

        Ui.edt(() -> {
            Ui.click(items, 25, 25, false);
            Ui.button(frame, "Add to Room").doClick();
            Ui.click(room, 10, 10, true);
            Ui.popupItem("Destroy").doClick();
        });
        assertEquals(-1, room.getSelectedItem(10, 10));
        assertEquals(-1, items.getSelectedItem(20, 20));
    }

    @Test
    public void newCornersJoinIntoAClosedOutline() throws Exception {
        Ui.edt(() -> {
            for (int[] p : new int[][] { { 300, 200 }, { 400, 200 }, { 400, 300 } }) {
                Ui.click(room, p[0], p[1], true);
                Ui.popupItem("New corner").doClick();
            }
        });
        Ui.edt(() -> {
            assertEquals("corner marker", 0xff0000, Ui.rgb(room, 300, 200));
            assertEquals("wall", 0, Ui.rgb(room, 350, 200));
            assertEquals("closing wall", 0, Ui.rgb(room, 350, 250));
        });
    }
}
