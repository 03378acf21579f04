import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Draws the room grid, the closed wall outline with its doors and windows, and the placed items,
 * and handles dragging items and opening the popup menus. Item positions and sizes, corners, doors
 * and windows are kept in inches and multiplied by SCALE_FACTOR for pixels.
 */
public class MainPanel extends JPanel implements MouseListener,
		  MouseMotionListener {

	  private int mx, my; // the mouse coordinates

	  private int xLast, yLast; // the coords of selectedItem's most recent position
	  private int dx, dy;  // displacement from the left upper corner of the selected item to the mouse coords

	  private ArrayList items; //holds items in the righthand scroller
	  private int selectedItem;   // the item selected by a user

	  private boolean showNames;  // whether names should be displayed on items in the right pane
	  private int SCALE_FACTOR = 10;	// pixels per inch

	  private WallPopupMenu wallPopup;
	  private ItemPopupMenu itemPopup;
	  private MainScrollPanel mainScrollPanel;
	  private ArrayList walls;
	  private ArrayList doors;
	  private ArrayList windows;
	  Frame frame;
	  JLabel statusBar;	

	  public MainPanel (JLabel statusBar_a,Frame frame_a,MainScrollPanel mainScrollPanel_a) {
		  this.setBackground(new Color(0, 120, 120));
		  this.statusBar = statusBar_a;

		  frame = frame_a;
		  mainScrollPanel = mainScrollPanel_a;

		  wallPopup = new WallPopupMenu(this);
		  itemPopup = new ItemPopupMenu(this);
		  addMouseListener(this);  
		  addMouseMotionListener(this); 

		  items = new ArrayList();		
		  walls = new ArrayList();
		  doors = new ArrayList();
		  windows = new ArrayList();
		  selectedItem = -1; // since indices in ArrayList start from zero
	  }//MainPanel


	  /**
	   * Non-positive factors are ignored, so SCALE_FACTOR stays at least 1 and the divisions in
	   * mouseDragged never divide by zero.
	   */
	  public void setScaleFactor(int newFactor) {
		  if (newFactor > 0) { SCALE_FACTOR = newFactor; repaint(); }
	  } // repaints all

	  public void setVisibleNames(boolean visibility) {
		  showNames = visibility;
		  repaint();  
	  } // repaints all


	  public void paintComponent(Graphics g) {
			  super.paintComponent(g);  

			  drawGrid(g);
			  drawWalls(g);
			  // Drawn last to first so index 0 ends up on top, which matches getSelectedItem
			  // picking the lowest matching index.
			  for (int i=items.size()-1; i>=0; i--)
				  drawItem(g, (FurnItem)items.get(i));
			  // The preferred size is recomputed on every paint so the enclosing scroller can
			  // reach the farthest item.
			  resizePanel();
	  } // paintComponent


	  private void drawGrid(Graphics g) { // called in paintComponent
		  // drawing the ruler
		  if (SCALE_FACTOR ==1)
			  g.setFont(new Font("SansSerif",Font.PLAIN,8));
		  else
			  g.setFont(new Font("SansSerif",Font.PLAIN,14));
		  // One line per foot, starting one foot in to leave room for the ruler labels. At factor
		  // 10, lines fall at x = 120, 240, 360 with labels 0, 1, 2, since 240/120-1 = 1.
		  for (int i=12*SCALE_FACTOR; i < this.getWidth(); i+=(12*SCALE_FACTOR)) {
			  g.setColor(new Color(100,100,100));	    
			  g.drawLine(i, 12*SCALE_FACTOR, i, this.getHeight());
			  g.setColor(new Color(70,70,70));
			  // At 1 pixel per inch only even labels are drawn, in the smaller font, so
			  // neighbouring labels do not overlap.
			  if (SCALE_FACTOR != 1)
				  g.drawString(""+(i/(12*SCALE_FACTOR)-1), i-4, 12*SCALE_FACTOR-3);
			  else if ((i/(12*SCALE_FACTOR)-1)%2 == 0)
				  g.drawString(""+(i/(12*SCALE_FACTOR)-1), i-2, 12*SCALE_FACTOR-1);
		  }
		  for (int i=12*SCALE_FACTOR; i < this.getHeight(); i+=(12*SCALE_FACTOR)) {
			  g.setColor(new Color(100,100,100));
			  g.drawLine(12*SCALE_FACTOR, i, this.getWidth(), i);
			  g.setColor(new Color(70,70,70));
			  if (SCALE_FACTOR != 1)		
				  g.drawString(""+(i/(12*SCALE_FACTOR)-1), (12*SCALE_FACTOR)-18, i+6);
			  else if ((i/(12*SCALE_FACTOR)-1)%2 == 0)
				  g.drawString(""+(i/(12*SCALE_FACTOR)-1), (12*SCALE_FACTOR)-10, i+4);
		  }
	  }

	  private void drawWalls(Graphics g) {
		  for (int i = 0; i < doors.size(); i++)
			  drawOpening(g, (Point) doors.get(i), Color.orange);
		  for (int i = 0; i < windows.size(); i++)
			  drawOpening(g, (Point) windows.get(i), Color.cyan);
		  if (walls.size() == 0)
			  return;
		  // Corners form a closed polygon: each joins the next and the last joins back to the
		  // first. A single corner draws a zero-length line to itself.
		  int prevx = (int)( ((Point) walls.get(0)).getX())*SCALE_FACTOR;
		  int prevy = (int)( ((Point) walls.get(0)).getY())*SCALE_FACTOR;
		  g.setColor(Color.black);
		  int x,y;
		  for (int i = 1;i < walls.size(); i++){
			  x =  (int)( ((Point) walls.get(i)).getX())*SCALE_FACTOR;
			  y =  (int)( ((Point) walls.get(i)).getY())*SCALE_FACTOR;
			  g.drawLine(prevx,prevy,x,y);
			  prevx = x;
			  prevy = y;
		  }
		  //Draw final wall
		  g.drawLine(prevx,prevy,
				  (int)( ((Point) walls.get(0)).getX())*SCALE_FACTOR,
				  (int)( ((Point) walls.get(0)).getY())*SCALE_FACTOR
		  );
		  for (int i = 0; i< walls.size(); i++)
			  drawWallCorner(g,(int)( ((Point) walls.get(i)).getX())*SCALE_FACTOR, (int)( ((Point) walls.get(i)).getY())*SCALE_FACTOR );
	  }
	  
	  private void drawWallCorner(Graphics g,int x, int y){	  
		  g.setColor(Color.red);
		  // A 4x4 marker centred on the corner point.
		  g.fillRect(x-2,y-2,4,4);
		  g.setColor(Color.black);
		  g.drawRect(x-2,y-2,4,4);
	  }

	  private void drawOpening(Graphics g, Point p, Color c){
		  // An 8x8 marker, twice a corner's size: orange for a door, cyan for a window.
		  g.setColor(c);
		  g.fillRect(p.x*SCALE_FACTOR-4,p.y*SCALE_FACTOR-4,8,8);
		  g.setColor(Color.black);
		  g.drawRect(p.x*SCALE_FACTOR-4,p.y*SCALE_FACTOR-4,8,8);
	  }

	  private void drawItem(Graphics g, FurnItem fi) { // called within the loop of paintComponent
		  g.setColor(fi.getColor()); 
		  // Example: locX 3 and width 5 at factor 10 fill x from 30 to 80.
		  g.fillRect(fi.getLocX()*SCALE_FACTOR, fi.getLocY()*SCALE_FACTOR, fi.getWidth()*SCALE_FACTOR, fi.getHeight()*SCALE_FACTOR);

		  if (this.showNames){
			  g.setFont(new Font("SansSerif",Font.PLAIN,12));
			  // The baseline sits one pixel above the item's top edge, so the name is drawn just
			  // outside the item.
			  g.drawString(fi.getName(),fi.getLocX()*SCALE_FACTOR,fi.getLocY()*SCALE_FACTOR-1);
		  }
	  } // drawItem


	  private void resizePanel() {
		  // used to determine how large the JPanel should be
		  int greatestX = 0, greatestY = 0;
		  for (int i=0; i<items.size(); i++) {
			  FurnItem fi = (FurnItem) items.get(i);
			  if (fi.getLocX()*SCALE_FACTOR + fi.getWidth()*SCALE_FACTOR > greatestX)
				  greatestX = fi.getLocX()*SCALE_FACTOR + fi.getWidth()*SCALE_FACTOR;
			  if (fi.getLocY()*SCALE_FACTOR + fi.getHeight()*SCALE_FACTOR > greatestY)
				  greatestY = fi.getLocY()*SCALE_FACTOR + fi.getHeight()*SCALE_FACTOR;
		  }
		  // Only items count, not walls; with no items the size is 0x0.
		  setPreferredSize(new Dimension(greatestX, greatestY));
		  revalidate();
	  }


	  //******** MOUSE HANDLING ********

	  public void mousePressed(MouseEvent event) { 
		  mx = event.getX();
		  my = event.getY();    
		  // Selection is refreshed even for a popup press. The drag offset is recorded only for
		  // other presses.
		  selectedItem = this.getSelectedItem(mx,my);
		  if (event.isPopupTrigger()){
			  mouseReleased(event); // where the trigger comes with the press, the popup opens here
			  return;
		  }
		  if (selectedItem != -1) {    
			  FurnItem fi = (FurnItem) items.get(selectedItem);
			  xLast = fi.getLocX()*SCALE_FACTOR;
			  yLast = fi.getLocY()*SCALE_FACTOR;
			  // Keeps the grab point fixed relative to the item's corner while dragging, so the
			  // item does not jump to the pointer.
			  dx = mx - xLast;
			  dy = my - yLast;  
		  }
	  }  

	  public void mouseReleased(MouseEvent event) {
		  mx = event.getX();
		  my = event.getY();
		  // The popup actions and addCorner use this selection and mx, my, so they act on the
		  // point where the menu was opened.
		  selectedItem = this.getSelectedItem(mx, my);

		  if (event.isPopupTrigger()) {
			  if(selectedItem != -1) {  
				  itemPopup.show(event.getComponent(), event.getX(), event.getY());
			  }
			  else {  
				  wallPopup.show(event.getComponent(), event.getX(), event.getY());
			  }
			  repaint();
		  }
	  }

	  public void mouseDragged(MouseEvent event) {
		  mx = event.getX();
		  my = event.getY();    
		  if (selectedItem < 0) return;
		  // Only an exact BUTTON3_MASK match stops the drag.
		  if (event.getModifiers() == MouseEvent.BUTTON3_MASK)
			  return;  //because we want left dragging only
		  FurnItem fi = (FurnItem) items.get(selectedItem);
		  int guessx = (mx - dx), guessy = (my - dy); // potential locations of the item
		  // Integer division snaps to whole inches. At factor 10, guessx 57 gives 5. Anything left
		  // of the room is clamped to 0 below.
		  int gridx = guessx/SCALE_FACTOR, gridy = guessy/SCALE_FACTOR;
		  // Keeps the item in bounds
		  if (gridx >= 0) fi.setLocX(gridx);
		  else fi.setLocX(0);
		  if (gridy >= 0) fi.setLocY(gridy);
		  else fi.setLocY(0);
		  // Repaints the necessary rectangle
		  repaint((fi.getLocX()*SCALE_FACTOR)  > xLast ? xLast : (fi.getLocX()*SCALE_FACTOR),
				  ((fi.getLocY()*SCALE_FACTOR > yLast) ? yLast : (fi.getLocY()*SCALE_FACTOR))-10,
				  (fi.getLocX()*SCALE_FACTOR  > xLast) ? (fi.getLocX()*SCALE_FACTOR - xLast + fi.getWidth()*SCALE_FACTOR) : (xLast-fi.getLocX()*SCALE_FACTOR + fi.getWidth()*SCALE_FACTOR),
						  (fi.getLocY()*SCALE_FACTOR > yLast ? fi.getLocY()*SCALE_FACTOR - yLast + fi.getHeight()*SCALE_FACTOR : yLast-fi.getLocY()*SCALE_FACTOR + fi.getHeight()*SCALE_FACTOR) +10);
		  // The repaint above covers the union of the old and new rectangles, plus 10 pixels above
		  // for the name. Storing the new position here makes the next drag event repaint from it.
		  xLast = fi.getLocX()*SCALE_FACTOR;
		  yLast = fi.getLocY()*SCALE_FACTOR;

	  }

	  //unused mouse handlers
	  public void mouseMoved(MouseEvent event) {}

	  public void mouseEntered(MouseEvent event) {}

	  public void mouseExited(MouseEvent event) {}

	  public void mouseClicked(MouseEvent event) { }

	  //******** ITEM HANDLING ********

	  public void addItem(FurnItem fi) {
		  // New items always start at the room's top-left corner, before entering the list.
		  fi.setLocX(0);    
		  fi.setLocY(0);  // do this before you add it
		  items.add(fi);    
		  repaint();  
	  }

	  /**
	   * Requires selectedItem to be a valid index. The item is handed back to the item panel
	   * rather than discarded.
	   */
	  public void unAddItem() {    // called in itemPopup
		  // remove from ArrayList and return it to ItemPanel
		  this.mainScrollPanel.getItemPanel().addOldItem((FurnItem)items.remove(selectedItem));								
		  // afterwards, deselect the Item
		  selectedItem = -1;						  
		  repaint();
	  }

	  public int getSelectedItem(int x, int y) { // called in mousePressed and mouseReleased
		  // searches through ArrayList items, returns the index of an item at the presumed
		  // coordinates x,y which is given by the mouse's position; if there is no object
		  // at x,y, return -1
		  int index = -1;
		  boolean found = false;
		  FurnItem temp;
		  for (int i=0; i<items.size() && !found; i++) {
			  temp = (FurnItem) items.get(i);    
			  // Half-open pixel ranges, so a shared edge belongs to only one item. The first match
			  // wins, which is the item drawn on top.
			  if (x >= temp.getLocX()*SCALE_FACTOR && x < ((temp.getLocX()+temp.getWidth())*SCALE_FACTOR) && y >= temp.getLocY()*SCALE_FACTOR && y < ((temp.getLocY()+temp.getHeight())*SCALE_FACTOR) ) {
				  found = true;
				  index = i;
			  }    
		  }
		  return index;
	  }

	  public void viewItemProperties() { // called in itemPopup
		  // pops up a dialog with the item's properties
		  if (selectedItem < 0 || selectedItem >= items.size()) 
			  return;

		  FurnItem tempItem = (FurnItem) items.get(selectedItem);
		  ItemPropertiesDialog dlg = new ItemPropertiesDialog(frame, tempItem);
		  dlg.pack();
		  dlg.setVisible(true);
		  // deselect the item
		  selectedItem = -1;
		  repaint();
	  }

	  public void destroyItem() { // called in itemPopup
		  if (selectedItem < 0 || selectedItem >= items.size())
			  return;

		  items.remove(selectedItem);
		  selectedItem = -1;
		  repaint(); 
	  }

	  public void rotateItem() { // called in itemPopup
		  if (selectedItem < 0 || selectedItem >= items.size())
			  return;		    

		  FurnItem tempItem = (FurnItem) items.get(selectedItem);    
		  // Swaps width and height. The top-left corner stays where it is.
		  int temp = tempItem.getWidth();
		  tempItem.setWidth(tempItem.getHeight());
		  tempItem.setHeight(temp);  

		  // afterwards, deselect the Item
		  selectedItem = -1;						  
		  repaint();
	  }

	  //******** WALL HANDLING ********

	  public void addCorner(){
		  // The corner goes at the last mouse position, which is where the wall popup was opened,
		  // snapped to whole inches like a dragged item.
		  walls.add(new Point(mx/SCALE_FACTOR,my/SCALE_FACTOR));
		  repaint();
	  }

	  public void removeCorner(){
		  // Removes the corner whose marker (drawWallCorner's, 2 pixels around it) holds the point
		  // where the wall popup was opened.
		  for (int i = 0; i < walls.size(); i++) {
			  Point p = (Point) walls.get(i);
			  if (Math.abs(p.x*SCALE_FACTOR - mx) <= 2 && Math.abs(p.y*SCALE_FACTOR - my) <= 2) {
				  walls.remove(i);
				  repaint();
				  return;
			  }
		  }
	  }

	  public void addDoor(){
		  doors.add(new Point(mx/SCALE_FACTOR,my/SCALE_FACTOR));
		  repaint();
	  }

	  public void addWindow(){
		  windows.add(new Point(mx/SCALE_FACTOR,my/SCALE_FACTOR));
		  repaint();
	  }

	  //******** ROOM HANDLING ********

	  public void clearRoom(){ // called by File > New
		  items.clear();
		  walls.clear();
		  doors.clear();
		  windows.clear();
		  selectedItem = -1;
		  repaint();
	  }

	  public void saveRoom(PrintWriter out){ // called by File > Save
		  savePoints(out, "corner", walls);
		  savePoints(out, "door", doors);
		  savePoints(out, "window", windows);
		  // Sizes and places in inches, the colour as RGB hex, and the name last as it may hold spaces.
		  for (int i = 0; i < items.size(); i++) {
			  FurnItem fi = (FurnItem) items.get(i);
			  out.println("item " + fi.getWidth() + " " + fi.getHeight() + " " + fi.getLocX() + " " + fi.getLocY()
					  + " " + String.format("%06x", fi.getColor().getRGB() & 0xffffff) + " " + fi.getName());
		  }
	  }

	  private void savePoints(PrintWriter out, String kind, ArrayList points){
		  for (int i = 0; i < points.size(); i++)
			  out.println(kind + " " + ((Point) points.get(i)).x + " " + ((Point) points.get(i)).y);
	  }

	  //******** POP-UP MENUS ********//

	  static class WallPopupMenu extends JPopupMenu {
		  final MainPanel mainPanel;

		  public WallPopupMenu(MainPanel mainPanel){
			  this.mainPanel = mainPanel;

			  JMenuItem newCorner = new JMenuItem("New corner");
			  newCorner.setMnemonic(KeyEvent.VK_N);
			  newCorner.addActionListener(
				  new ActionListener() {   
					  public void actionPerformed(ActionEvent event) {
						  mainPanel.addCorner();

					  }
				  }
			  );
			  add(newCorner);

			  JMenuItem removeThisCorner = new JMenuItem("Delete corner");
			  removeThisCorner.setMnemonic(KeyEvent.VK_D);
			  removeThisCorner.addActionListener(
				  new ActionListener() {   
					  public void actionPerformed(ActionEvent event) {
						  mainPanel.removeCorner();
					  }
				  }
			  );
			  add(removeThisCorner);

			  JMenuItem newDoor  = new JMenuItem("Add Door");
			  newDoor.setMnemonic(KeyEvent.VK_R);
			  newDoor.addActionListener(
				  new ActionListener() {   
					  public void actionPerformed(ActionEvent event) {
						  mainPanel.addDoor();
					  }
				  }
			  );
			  add(newDoor);

			  JMenuItem newWindow  = new JMenuItem("Add Window");
			  newWindow.setMnemonic(KeyEvent.VK_W);
			  newWindow.addActionListener(
					  new ActionListener() {   
							  public void actionPerformed(ActionEvent event) {
								  mainPanel.addWindow();
	   	       }
			  }
			  );
			  add(newWindow);

		  }//wallpopup
	  }

	  static class ItemPopupMenu extends JPopupMenu {
		  final MainPanel mainPanel;

		  public ItemPopupMenu(MainPanel mainPanel) {
			  this.mainPanel = mainPanel;
			  JMenuItem removeItem = new JMenuItem("Remove from Room");
			  removeItem.setMnemonic(KeyEvent.VK_R);
			  removeItem.addActionListener(new ActionListener() {      
				  public void actionPerformed(ActionEvent event) {
					  mainPanel.unAddItem();  
				  }
			  });
			  add(removeItem);

			  JMenuItem deleteItem = new JMenuItem("Destroy");
			  deleteItem.setMnemonic(KeyEvent.VK_D);    
			  deleteItem.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent event) {
					  mainPanel.destroyItem();  
				  }
			  });
			  add(deleteItem);

			  JMenuItem rotateMenuItem = new JMenuItem("Rotate");
			  rotateMenuItem.setMnemonic(KeyEvent.VK_O);
			  rotateMenuItem.addActionListener(new ActionListener() {    
				  public void actionPerformed(ActionEvent event) {
					  mainPanel.rotateItem();  
				  }
			  });
			  add(rotateMenuItem);

			  JMenuItem propertiesMenuItem  = new JMenuItem("Properties");
			  propertiesMenuItem.setMnemonic(KeyEvent.VK_P);
			  propertiesMenuItem.addActionListener(new ActionListener() {   
				  public void actionPerformed(ActionEvent event) {
					  mainPanel.viewItemProperties();
				  }
			  });
			  add(propertiesMenuItem);
		  }
	  }
}
