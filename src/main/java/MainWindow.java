/*
 * Builds and shows the application window. A status label, a LeftPanel and a RightPanel that are
 * linked to each other after construction, and a menu bar given both panels are laid out west,
 * center and south of the frame, each with a lowered bevel border. The small title-bar icon is
 * fetched through JarResources from furn.jar, resolved against the working directory. The static
 * frame field is set once createFrame runs.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class MainWindow {  
  
	static final String iconSmallLocation = "icon16.gif";
	static final String iconBigLocation = "icon32.gif";
	static JFrame frame;
	
	JLabel statusBar;
	
	public void createFrame() {
	  frame = new JFrame("Furniture Mover");
	  frame.setSize(720,520);
	  frame.getContentPane().setLayout(new BorderLayout());
	  
	  // System.exit ends the whole process, so closing the main frame quits the program instead of
	  // only hiding the window.
	  frame.addWindowListener(new WindowAdapter(){
	  public void windowClosing(WindowEvent e){
	    System.exit(0); 
	      }
	  });
  
	  statusBar =  new JLabel(" Ready");
	  LeftPanel myLeftPanel = new LeftPanel(frame, statusBar);
	  RightPanel myRightPanel = new RightPanel(frame, statusBar);
	  JPanel statusPanel = new JPanel();
    statusPanel.add(statusBar);
    
    // making left panel and right panel aware of each other
    myLeftPanel.setRightPanel(myRightPanel);
    myRightPanel.setLeftPanel(myLeftPanel);
    
    // adding a menu bar
    FurnMenuBar fmb = new FurnMenuBar(frame, statusBar, myLeftPanel, myRightPanel);
    frame.setJMenuBar(fmb);
    
    // adding left panel and right panel to the content pane
    frame.getContentPane().add(myLeftPanel, BorderLayout.WEST);
    frame.getContentPane().add(myRightPanel, BorderLayout.CENTER);
    frame.getContentPane().add(statusPanel, BorderLayout.SOUTH);
  
    Border loweredbevel = BorderFactory.createLoweredBevelBorder();
    myLeftPanel.setBorder(loweredbevel);
    myRightPanel.setBorder(loweredbevel);
    statusPanel.setBorder(loweredbevel);
    // BorderLayout's south slot keeps this preferred height of 20 pixels but stretches the width,
    // and the 1x1 GridLayout makes the status label fill the strip.
    statusPanel.setPreferredSize(new Dimension(700,20));
    statusPanel.setLayout(new GridLayout(1,1));
    
    // setting the title bar icon image
    JarResources jr = new 
      JarResources(new File("furn.jar").getAbsolutePath());
    Image im = Toolkit.getDefaultToolkit().
      createImage(jr.getResource(iconSmallLocation));
    frame.setIconImage(im); // a Frame method
  
    // done
    frame.setVisible(true); 
  } // createFrame
  
  
  /**
   * The look-and-feel is switched before any component exists, so every component built in
   * createFrame uses it; any failure is ignored and the default look stays.
   */
  public static void main(String[]args) {
    // attempt to the change the look-and-feel
    try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch(Exception err) {}
    MainWindow window = new MainWindow();  
    window.createFrame();
  } // main
} // MainWindow
