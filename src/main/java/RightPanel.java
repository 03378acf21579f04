/*
 * Hosts the MainScrollPanel, which is built with a reference to this panel and fills all space
 * through GridBagLayout weights of 1. It also passes requests on: getMainPanel goes to the scroll
 * panel and getItemPanel to the LeftPanel.
 */
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

class RightPanel extends JPanel {
  private JButton button1, button2, button3, button4, button5;
private MainScrollPanel mainScrollPanel;
 private JFrame frame;
 private LeftPanel leftPanel;
  
  public RightPanel(JFrame f,JLabel statusBar) {
    this.frame = f;
	mainScrollPanel = new MainScrollPanel(f,statusBar,this);
       
	GridBagLayout gbag1 = new GridBagLayout();
    GridBagConstraints gb1 = new GridBagConstraints(); 
    gb1.fill = GridBagConstraints.BOTH;  
    gb1.anchor = GridBagConstraints.NORTH;

    setLayout(gbag1);
    gb1.gridwidth = GridBagConstraints.REMAINDER;
    gb1.weightx = 1.0;
    gb1.weighty = 1.0; 
    gb1.fill = GridBagConstraints.BOTH;       
    gbag1.setConstraints(mainScrollPanel, gb1);
    add(mainScrollPanel);
    
  } // constructor

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
  } // paintComponent
  
  public void setLeftPanel (LeftPanel leftPanel_a){
    	this.leftPanel = leftPanel_a;    			  
  }

  /**
   * leftPanel stays null until setLeftPanel runs, so calling this before that throws a
   * NullPointerException.
   */
  public ItemPanel getItemPanel(){

    return leftPanel.getItemPanel();
  }
  
  public MainPanel getMainPanel(){
       return mainScrollPanel.getMainPanel();
  }
  
} // RightPanel
