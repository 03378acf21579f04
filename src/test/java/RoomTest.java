/*
 * Checks the room panel under the mouse: where a dragged item snaps, what the item popup's Rotate,
 * Properties, Remove from Room and Destroy do, and how the wall popup adds corners, doors and
 * windows. Items are read back with getSelectedItem and markers by sampling painted pixels, with
 * the room at its starting 10 px/in.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.concurrent.FutureTask;

import javax.swing.JDialog;

import org.junit.Test;

/** The room: dragging placed items, their popup, and the wall popup. */
public class RoomTest extends Ui {

    @Test
    public void draggedItemsSnapToWholeInchesRightOfAndBelowZero() throws Exception {
        place("Table", 2, 2);
        // 57 px right at 10 px/in is 5 whole inches; above the room it stays at 0
        drag(5, 5, 62, -30);
        // The table ends up at x 50, 5 whole inches, rather than 57 or 60 px, and at y 0 although
        // it was dragged to -30.
        assertEquals(-1, room.getSelectedItem(49, 0));
        assertEquals(0, room.getSelectedItem(50, 0));
    }

    @Test
    public void itemPopupRotatesEditsRemovesAndDestroys() throws Exception {
        place("Shelf", 4, 1);
        // The 4 by 1 ft shelf is 480 by 120 px; rotated, it is 120 wide and 480 tall, so (10, 470)
        // now hits it and (130, 10) misses.
        edt(() -> popup(room, 10, 10, "Rotate"));
        assertEquals(0, room.getSelectedItem(10, 470));
        assertEquals(-1, room.getSelectedItem(130, 10));

        FutureTask<Void> done = later(() -> popup(room, 10, 10, "Properties"));
        JDialog dlg = dialog("Furniture Properties");
        edt(() -> {
            // The first number field is the width: 2 ft makes the shelf 240 px wide, so x 230 lies
            // inside it.
            all(dlg, WholeNumberField.class).get(0).setText("2");
            button(dlg, "Apply").doClick();
        });
        done.get();
        assertEquals(0, room.getSelectedItem(230, 10));

        edt(() -> popup(room, 10, 10, "Remove from Room"));
        assertEquals(-1, room.getSelectedItem(10, 10));
        // Removing the item from the room puts it back first in the list, where Add to Room finds
        // it again; Destroy then leaves it in neither place.
        assertEquals("back in the list", 0, items.getSelectedItem(20, 20));

        edt(() -> {
            click(items, 25, 25, false);
            button(frame, "Add to Room").doClick();
            popup(room, 10, 10, "Destroy");
        });
        assertEquals(-1, room.getSelectedItem(10, 10));
        assertEquals(-1, items.getSelectedItem(20, 20));
    }

    @Test
    public void newCornersJoinIntoAClosedOutline() throws Exception {
        edt(() -> {
            popup(room, 300, 200, "New corner");
            popup(room, 400, 200, "New corner");
            popup(room, 400, 300, "New corner");
        });
        edt(() -> {
            assertEquals("corner marker", 0xff0000, rgb(room, 300, 200));
            // Walls are black lines drawn between corners in the order they were added; the third
            // corner also joins back to the first, and the line from (400, 300) to (300, 200)
            // passes through (350, 250).
            assertEquals("wall", 0, rgb(room, 350, 200));
            assertEquals("closing wall", 0, rgb(room, 350, 250));
            room.setScaleFactor(5); // the outline follows the grid to half its size
            // At 5 px/in every point halves: corner (300, 200) becomes (150, 100), and the wall
            // point becomes (175, 100).
            assertEquals("corner marker", 0xff0000, rgb(room, 150, 100));
            assertEquals("wall", 0, rgb(room, 175, 100));
        });
    }

    @Test
    public void deleteCornerRemovesOnlyTheCornerUnderThePoint() throws Exception {
        edt(() -> {
            popup(room, 300, 200, "New corner");
            popup(room, 400, 200, "New corner");
            popup(room, 302, 198, "Delete corner"); // on the first one's marker
            popup(room, 350, 300, "Delete corner"); // no corner there
        });
        edt(() -> {
            // Only the first corner's marker is gone; the second stays red, and the click with no
            // corner beneath it removed nothing.
            assertNotEquals(0xff0000, rgb(room, 300, 200));
            assertEquals(0xff0000, rgb(room, 400, 200));
        });
    }

    @Test
    public void addDoorDrawsAnOrangeMarkerThere() throws Exception {
        edt(() -> popup(room, 200, 300, "Add Door"));
        // Sampled in a second edt call, once the popup's action has run.
        edt(() -> assertEquals(0xffc800, rgb(room, 200, 300)));
    }

    @Test
    public void addWindowDrawsACyanMarkerThere() throws Exception {
        edt(() -> popup(room, 200, 300, "Add Window"));
        edt(() -> assertEquals(0x00ffff, rgb(room, 200, 300)));
    }
}
