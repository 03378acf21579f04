import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;

import org.junit.Test;

/** The item list: New, Remove, Properties and Add to Room, by button and by popup. */
public class ItemListTest extends Ui {

    @Test
    public void newItemsAreStackedBelowTheLastOne() throws Exception {
        newItem("Sofa", 4, 2);
        newItem("Chair", 2, 2);
        // at 3 px/in: the first at y 20, 72 px tall; the next 20 px below it, at y 112
        assertEquals(0, items.getSelectedItem(20 + 143, 20));
        assertEquals(-1, items.getSelectedItem(20, 111));
        assertEquals(1, items.getSelectedItem(20, 112));

        // at 6 px/in the list is stacked again: the second 20 px below the first's 144 px
        edt(() -> items.setScaleFactor(6));
        assertEquals(-1, items.getSelectedItem(20, 170));
        assertEquals(1, items.getSelectedItem(20, 184));
    }

    @Test
    public void aNewItemIsKeptOnlyWhenAppliedWithASize() throws Exception {
        FutureTask<Void> done = later(() -> button(frame, "New").doClick());
        JDialog dlg = dialog("Furniture Properties");
        edt(() -> {
            WholeNumberField width = all(dlg, WholeNumberField.class).get(0);
            width.setText("");
            width.replaceSelection("x"); // typed letters are refused
            assertEquals(0, width.getValue());
            button(dlg, "Apply").doClick();
        });
        assertTrue("a zero width keeps the dialog open", dlg.isShowing());
        edt(() -> button(dlg, "Cancel").doClick());
        done.get();

        done = later(() -> button(frame, "New").doClick());
        JDialog again = dialog("Furniture Properties");
        edt(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
        done.get();
        assertEquals(-1, items.getSelectedItem(20, 20));
    }

    @Test
    public void buttonsAndPopupActOnTheSelectedItem() throws Exception {
        newItem("Bed", 2, 2);
        newItem("Desk", 2, 2);

        // Properties: a zero width is refused, and Cancel then leaves the item as it was
        edt(() -> click(items, 25, 25, false));
        FutureTask<Void> done = later(() -> button(frame, "Properties").doClick());
        JDialog refused = dialog("Furniture Properties");
        edt(() -> {
            all(refused, WholeNumberField.class).get(0).setText("0");
            button(refused, "Apply").doClick();
            button(refused, "Cancel").doClick();
        });
        done.get();
        assertEquals(0, items.getSelectedItem(20 + 71, 20));

        // the first grows to 10 ft wide and 5 ft tall; the list is stacked again, and the list
        // can still be scrolled to the wide first item below which a narrow one lies
        edt(() -> click(items, 25, 25, false));
        done = later(() -> button(frame, "Properties").doClick());
        JDialog dlg = dialog("Furniture Properties");
        edt(() -> {
            all(dlg, WholeNumberField.class).get(0).setText("10");
            all(dlg, WholeNumberField.class).get(1).setText("5");
            button(dlg, "Apply").doClick();
        });
        done.get();
        assertEquals(1, items.getSelectedItem(20, 20 + 180 + 20));
        edt(() -> {
            rgb(items, 0, 0);
            assertTrue(items.getPreferredSize().width >= 20 + 360);
        });

        // the popup opens on the press and Remove drops the first; the second moves up
        edt(() -> popup(items, 25, 25, "Remove"));
        assertEquals(0, items.getSelectedItem(20, 20));
        assertEquals(-1, items.getSelectedItem(20, 112));

        // Add to Room by the popup: the item leaves the list for the room's corner
        edt(() -> popup(items, 25, 25, "Add to Room"));
        assertEquals(-1, items.getSelectedItem(20, 20));
        assertEquals(0, room.getSelectedItem(0, 0));

        // the buttons: Remove, then Add to Room
        newItem("Lamp", 1, 1);
        newItem("Rug", 3, 3);
        edt(() -> {
            click(items, 25, 25, false);
            button(frame, "Remove").doClick();
            click(items, 25, 25, false);
            button(frame, "Add to Room").doClick();
        });
        assertEquals(-1, items.getSelectedItem(20, 20));
        assertEquals("the rug joins the desk in the room", 1, room.getSelectedItem(35 * 10, 35 * 10));
    }
}
