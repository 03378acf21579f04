import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Scrolls the room view and forwards item panel lookups to the right panel.
 */
class MainScrollPanel extends JScrollPane {
  private MainPanel mainPanel;
  private RightPanel rightPanel;

  public MainScrollPanel(JFrame f, JLabel statusBar, RightPanel rightPanel_a) {
    this.rightPanel = rightPanel_a;
    mainPanel = new MainPanel(statusBar, f, this);
    setViewportView(mainPanel);
  }

  public MainPanel getMainPanel() {
    return mainPanel;
  }

  public ItemPanel getItemPanel() {
    return rightPanel.getItemPanel();
  }
}
