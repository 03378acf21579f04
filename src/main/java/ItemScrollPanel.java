import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/** 
 * área rolável do painel esquerdo; contém o painel de itens e repassa ao painel esquerdo
 * a busca pelo painel da casa
 */

class ItemScrollPanel extends JScrollPane {
    
    /** painel de itens mostrado na área  */  private ItemPanel itemPanel;
    /** painel esquerdo que contém a área */  private LeftPanel leftPanel;
    
    public ItemScrollPanel(JFrame frame, JLabel statusBar, LeftPanel leftPanel) {
        this.leftPanel = leftPanel;
        itemPanel = new ItemPanel(statusBar, frame, this);
        setViewportView(itemPanel);
    }
    
    public ItemPanel getItemPanel() {
        return itemPanel;
    }
    
    public MainPanel getMainPanel() {
        return leftPanel.getMainPanel();
    }
}
