/*
 * A modal options dialog for the two scale factors (1 to 12 pixels per inch) and the show-names
 * flag. Its controls start from FurnMenuBar's public fields, and those fields are written back
 * only when Apply is pressed. Because the dialog is modal, showing it blocks until the property
 * listener hides it; the caller can then ask isOK whether Apply was chosen.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

class OptionDialog extends JDialog {
  JOptionPane optionPane; 
  private boolean ok;
  
  public OptionDialog(Frame f, final FurnMenuBar fmb) {
    super(f, true); 
    this.setTitle("Furniture Mover Options");    
    
    String []menuNums =
      { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    
    Container containerPane = new JPanel();
    containerPane.setLayout(new BoxLayout(containerPane,BoxLayout.Y_AXIS));
    Container labelPane1 = new JPanel();
    Container labelPane2 = new JPanel();
    Container labelPane3 = new JPanel();
    
    labelPane1.add(new JLabel("Left Pane's Scale Factor:"));
    final JComboBox cbox1 = new JComboBox(menuNums);
     // The list starts at "1", so the index is the factor minus one; for example, a factor of 10
     // selects index 9, which is "10".
     cbox1.setSelectedIndex(fmb.itemScaleFactor-1);
    labelPane1.add(cbox1);
    labelPane1.add(new JLabel("pixels / inch"));
    labelPane2.add(new JLabel("Right Pane's Scale Factor:"));
    final JComboBox cbox2 = new JComboBox(menuNums);
    cbox2.setSelectedIndex(fmb.mainScaleFactor-1);
    labelPane2.add(cbox2);
    labelPane2.add(new JLabel("pixels / inch"));
    labelPane3.add(new JLabel("Show Names in Right Pane:"));
    final JCheckBox cbox3 = new JCheckBox();
    cbox3.setSelected( fmb.showNames );
    labelPane3.add(cbox3);
    
    containerPane.add(labelPane1);
    containerPane.add(labelPane2);
    containerPane.add(labelPane3);
    
    // then make a JOptionPane
    Object[] options = {"Apply", "Cancel" };
    // With custom options, the pane's value becomes the chosen button's string, so the listener
    // compares it with "Apply"; the first option is the initial selection.
    optionPane = new JOptionPane(containerPane, 
                   JOptionPane.PLAIN_MESSAGE,
                   JOptionPane.OK_CANCEL_OPTION,
                   null, options, options[0]);
    setContentPane(optionPane);
    
    // differentiate between clicking the button and pressing X
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // Closing with X stores an Integer, which never equals "Apply", so the listener treats it like
    // Cancel and leaves the settings unchanged.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
      optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
    }
    });
    
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent event) {
      String prop = event.getPropertyName();
      if (isVisible() && (event.getSource() == optionPane) &&
        (prop.equals("value") || prop.equals("inputValue"))) {
        Object value = optionPane.getValue();
        if (value == JOptionPane.UNINITIALIZED_VALUE)
        return;
        
        // The reset lets the same button fire again if the dialog is shown once more; the reset
        // itself fires another change, which the UNINITIALIZED_VALUE check above ignores.
        optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE); 
        if (value.equals("Apply")) {
        	// The combo box holds strings, so the selection is parsed back into an int; for
        	// example, "12" becomes 12.
        	fmb.itemScaleFactor = Integer.parseInt((String)cbox1.getSelectedItem());
        	fmb.mainScaleFactor = Integer.parseInt((String)cbox2.getSelectedItem());
            fmb.showNames = cbox3.isSelected();
            ok = true;
            OptionDialog.this.setVisible(false);
        } // cancel dialog
        else {
           ok = false;
           OptionDialog.this.setVisible(false);
        }
      }
      }
    });
  } // constructor
  
  /**
   * Stays false until Apply is pressed, so closing or cancelling reports false.
   */
  public boolean isOK() { return ok; }
} // OptionDialog
