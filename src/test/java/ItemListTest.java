import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The item list: New, Remove, Properties and Add to Room, by button and by popup. */
public class ItemListTest {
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

    @Test
    public void newItemsAreStackedBelowTheLastOne() throws Exception {
        Ui.newItem(frame, "Sofa", 4, 2);
        Ui.newItem(frame, "Chair", 2, 2);
        // at 3 px/in: the first at y 20, 72 px tall; the next 20 px below it, at y 112
        assertEquals(0, items.getSelectedItem(20 + 143, 20));
        assertEquals(-1, items.getSelectedItem(20, 111));
        assertEquals(1, items.getSelectedItem(20, 112));
    }

    @Test
    public void aNewItemIsKeptOnlyWhenAppliedWithASize() throws Exception {
        FutureTask<Void> done = Ui.later(() -> Ui.button(frame, "New").doClick());
        JDialog dlg = Ui.dialog("Furniture Properties");
        Ui.edt(() -> {
            WholeNumberField width = Ui.all(dlg, WholeNumberField.class).get(0);
            width.setText("");
            width.replaceSelection("x"); // typed letters are refused
            assertEquals(0, width.getValue());
            Ui.button(dlg, "Apply").doClick();
        });
        assertTrue("a zero width keeps the dialog open", dlg.isShowing());
        Ui.edt(() -> Ui.button(dlg, "Cancel").doClick());
        done.get();

        done = Ui.later(() -> Ui.button(frame, "New").doClick());
        JDialog again = Ui.dialog("Furniture Properties");
        Ui.edt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
        done.get();
        assertEquals(-1, items.getSelectedItem(20, 20));
    }

    @Test
    public void buttonsAndPopupActOnTheSelectedItem() throws Exception {
        Ui.newItem(frame, "Bed", 2, 2);
        Ui.newItem(frame, "Desk", 2, 2);

        // Properties: the first grows to 5 ft tall and the list is stacked again
        Ui.edt(() -> Ui.click(items, 25, 25, false));
        FutureTask<Void> done = Ui.later(() -> Ui.button(frame, "Properties").doClick());
        JDialog dlg = Ui.dialog("Furniture Properties");
        Ui.edt(() -> {
            Ui.all(dlg, WholeNumberField.class).get(1).setText("5");
            Ui.button(dlg, "Apply").doClick();
        });
        done.get();
        assertEquals(1, items.getSelectedItem(20, 20 + 180 + 20));

        // the popup opens on the press and Remove drops the first; the second moves up
        Ui.edt(() -> {
            Ui.click(items, 25, 25, true);
            Ui.popupItem("Remove").doClick();
        });
        assertEquals(0, items.getSelectedItem(20, 20));
        assertEquals(-1, items.getSelectedItem(20, 112));

        // Add to Room by the popup: the item leaves the list for the room's corner
        Ui.edt(() -> {
            Ui.click(items, 25, 25, true);
            Ui.popupItem("Add to Room").doClick();
        });
        assertEquals(-1, items.getSelectedItem(20, 20));
        assertEquals(0, room.getSelectedItem(0, 0));

        // the buttons: Remove, then Add to Room
        Ui.newItem(frame, "Lamp", 1, 1);
        Ui.newItem(frame, "Rug", 3, 3);
        Ui.edt(() -> {
            Ui.click(items, 25, 25, false);
            Ui.button(frame, "Remove").doClick();
            Ui.click(items, 25, 25, false);
            Ui.button(frame, "Add to Room").doClick();
        });
        assertEquals(-1, items.getSelectedItem(20, 20));
        assertEquals("the rug joins the desk in the room", 1, room.getSelectedItem(35 * 10, 35 * 10));
    }
}
