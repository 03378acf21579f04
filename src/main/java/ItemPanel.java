import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/** 
 * classe responsável pela área de visualização dos novos itens (antes de possíveis edições
 * ou inserção na casa).
 */

class ItemPanel extends JPanel implements MouseListener, MouseMotionListener {
    
    Frame frame;
    JLabel statusBar;
    
    // ----- variáveis para acesso aos elementos ----------------------------------------------
    
    /** lista das peças no painel de itens */   private ArrayList items;
    /** menu de opções de itens         */   private ItemPopupMenu itemPopup;
    /** índice da peça selecionada   */      private int selectedItem;
    /** posição x do mouse na imagem */      private int mx;
    /** posição y do mouse na imagem */      private int my;
    /** referência à area dos itens  */      private ItemScrollPanel itemScrollPanel;
    
    /** espaço entre itens na vertical */         private static final int ITEM_VERT_SPACE  = 20;
    /** espaço horizontal da borda até os itens */ private static final int ITEM_HORIZ_SPACE = 20;
    
    /** fator de escala para itens  */    private int  SCALE_FACTOR   =  3;
    
    
    // ------ Construtor para o view/edit ------------------------------------------------------
    /**
     * construtor; guarda referências; delimita cor do fundo; inicializa
     * lista de itens e menu de opções.
     * @param statusBar referência á área de informações do usuário
     * @param frame janela principal (pai dos diálogos)
     * @param itemScrollPanel referência ao painel contendo a área de itens
     */
    
    public ItemPanel(JLabel statusBar, Frame frame, ItemScrollPanel itemScrollPanel) {
        this.frame = frame;
        this.itemScrollPanel = itemScrollPanel;
        
        setBackground(new Color(120, 0, 120));
        this.statusBar = statusBar;
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        
        items = new ArrayList();
        itemPopup = new ItemPopupMenu(this);
        // -1 means nothing is selected; every use of the index below checks for it.
        selectedItem = -1;
    }
    
    // ----- inicializador do fator de escala (mudar escala de desenho dos itens) --------
    /** obtem novo valor para fator de escala em desenho de itens; ignora valores
     * não positivos, reorganiza os itens na nova escala e redesenha o painel
     * @param newScaleFactor o novo fator de escala
     */
    public void setScaleFactor(int newScaleFactor) {
        // Item sizes are in inches (the properties dialog stores feet*12 + inches), and this
        // factor is pixels per inch: a 30 in item at factor 3 is drawn 90 px wide. Non-positive
        // values are ignored, so the factor always stays at least 1.
        if (newScaleFactor > 0) {
            SCALE_FACTOR = newScaleFactor;
            repositionItems();
            repaint();
        }
    }
    
    
    // ------- método de desenho de componente/refresh --------------------------------------
    /** método principal de desenho; desenha todas peças e a seleção
     * @param g o "graphic"   para propriedades de gráficos
     */
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Items are drawn in list order and the selection mark last, so the mark sits over them.
        for (int ii = 0; ii < items.size(); ii++) {
            drawItem(g, (FurnItem)(items.get(ii)));
        }
        
        if (selectedItem != -1) {
            drawSelection(g);
        }
    }
    
    // ------- auxiliar de paintComponent (i.e. chamado internamente)
    /** método auxiliar de visualização para visualização de uma peça; desenha retângulo
     * preenchido e nome
     * @param g o "graphic"  para propriedades de gráficos
     * @param item a peça individual a ser desenhada
     */
    private void drawItem(Graphics g, FurnItem item) {
        g.setColor(item.getColor());
        g.fillRect(item.getLocX(), item.getLocY(),
            item.getWidth() * SCALE_FACTOR, item.getHeight() * SCALE_FACTOR);
        g.setFont(new Font("SansSerif", Font.PLAIN, 12));
        // The name's baseline is 1 px above the rectangle, so the text sits in the ITEM_VERT_SPACE
        // gap above the item. A 12 pt font fits in those 20 px.
        g.drawString(item.getName(), item.getLocX(), item.getLocY()-1);
        
        // ajusta o tamanho do painel para tamanhos maiores (objetos de borda)
        int newWidth = getPreferredSize().width;
        int newHeight = getPreferredSize().height;
        // The preferred size only grows here, item by item, so a later smaller item keeps the
        // room an earlier larger one needs and the enclosing scroll panel can reach it.
        // repositionItems sets it afresh. revalidate makes the new size take effect in the layout.
        if (item.getLocX() + item.getWidth() * SCALE_FACTOR > newWidth) {
            newWidth = item.getLocX() + item.getWidth() * SCALE_FACTOR + ITEM_HORIZ_SPACE;
        }
        if (item.getLocY() + item.getHeight() * SCALE_FACTOR > newHeight) {
            newHeight = item.getLocY() + item.getHeight() * SCALE_FACTOR + ITEM_VERT_SPACE;
        }
        setPreferredSize(new Dimension(newWidth, newHeight));
        revalidate();
    }
    
    // ------- auxiliar de paintComponent (i.e. chamado internamente)
    /** método auxiliar de visualização da seleção; desenha marca semicircular
     * à esquerda da peça selecionada
     * @param g o "graphic"  para propriedades de gráficos
     */
    private void drawSelection(Graphics g) {
        if (selectedItem == -1) return;
        
        int y = ((FurnItem)items.get(selectedItem)).getLocY();
        int x = 1;
        g.setColor(Color.white);
        // The arc box runs from x 1 to 19. Starting at -90 degrees (bottom) and sweeping 180
        // counter-clockwise draws its right half, a bump from about x 10 to 19. The bump is 10 px
        // tall from the item's top and stays left of the items at x 20.
        g.fillArc(x,y, 18,10, -90,180);
    }
    
    // ------ impklementação de MouseListener; MouseMotionListener -----------------------------
    //  todos os métodos de tais interfaces foram implementados (obrigatório)
    
    /** método para ação de apertar o botão do mouse; implementado para atualizar
     * posição do mouse na classe e, onde o gatilho do popup vem ao apertar, exibir o menu
     * @param e referência para o evento de mouse (possui dados do mouse)
     */
    public void mousePressed(MouseEvent e) {
        mx = e.getX();
        my = e.getY();
        if (e.isPopupTrigger()) mouseReleased(e);
    }
    
    /** método para ação de liberar o botão do mouse (soltar após apertar); implementado para
     *  selecionar peças, exibir o menu popup E redesenhar
     * @param e referência para o evento de mouse (possui dados do mouse)
     */
    public void mouseReleased(MouseEvent e) {
        mx = e.getX();
        my = e.getY();
        
        // Selection is recomputed on every release, so releasing over empty space clears it to -1.
        // The popup opens only over an item.
        selectedItem = getSelectedItem(mx, my);
        
        if (e.isPopupTrigger() && selectedItem != -1) {
            itemPopup.show(e.getComponent(), e.getX(), e.getY());
        }
        repaint();
    }
    
    /** método para ação de arrastar mouse enquanto aperta seu botão; implementado somente
     * para atualizar posição do mouse na classe
     * @param e referência para o evento de mouse (possui dados do mouse)
     */
    public void mouseDragged(MouseEvent e) {
        mx = e.getX();
        my = e.getY();
    }

    /** método para ação de clicar (apertar e liberar o mouse); implementado somente para
     * atualizar posição do mouse na classe
     * @param e referência para o evento de mouse (possui dados do mouse)
     */
    public void mouseClicked(MouseEvent e) {
        mx = e.getX();
        my = e.getY();
    }
    
    // não implementados e sem função:
    
    /** método para ação de move mouse; sem ação
     * @param e referência para o evento de mouse (possui dados do mouse)
     */
    public void mouseMoved   (MouseEvent e) {}
    
    /** método para ação de mouse entra em classe; sem ação
     * @param e referência para o evento de mouse (possui dados do mouse)
     */  
    public void mouseEntered (MouseEvent e) {}
    
    /** método para ação de mouse sair da classe; sem ação
     * @param e referência para o evento de mouse (possui dados do mouse)
     */  
    public void mouseExited  (MouseEvent e) {}
    
    
    // ------------ adiciona peça nova -----------------------------------------------------
    /** 
     * cria nova peça; exibe o dialog de propriedades e, se confirmado, a posiciona
     * abaixo da última e a adiciona à lista
     */
    public void addNewItem() {
        
        // The item is created before the dialog and dropped if the dialog is not confirmed.
        FurnItem newItem = new FurnItem();
        
        // apresenta dialogo de propriedades
        ItemPropertiesDialog propDialog = new ItemPropertiesDialog(frame, newItem);
        propDialog.pack();
        propDialog.setVisible(true);
        
        // adiciona o item à lista
        if (propDialog.isOK()) {
            // All items share x = ITEM_HORIZ_SPACE and form one column. The first goes at y 20,
            // and each next one 20 px below the last one's scaled bottom. E.g. last at y 20 with
            // height 24 in at scale 3: 20 + 72 + 20 = 112.
            int lastRightEdge  =  ITEM_HORIZ_SPACE;
            int lastBottomEdge =  ITEM_VERT_SPACE ;
            
            if (items.size() != 0) {
                FurnItem lastItem = ((FurnItem)(items.get(items.size()-1)));
                lastBottomEdge += lastItem.getLocY() + lastItem.getHeight()*SCALE_FACTOR;
            }
            newItem.setLocX(lastRightEdge);
            newItem.setLocY(lastBottomEdge);
            
            items.add(newItem);
            repaint();
        }
    }
    
    // ------------ adiciona peça velha ----------------------------------------------------
    /** 
     * adiciona uma peça já existente ao fim da lista, abaixo da última
     */
    public void addOldItem(FurnItem newItem) {
        // Same placement as addNewItem; the item's previous x and y are overwritten.
        int lastRightEdge  =  ITEM_HORIZ_SPACE;
        int lastBottomEdge =  ITEM_VERT_SPACE ;
        
        if (items.size() != 0) {
            FurnItem lastItem = ((FurnItem)(items.get(items.size()-1)));
            lastBottomEdge += lastItem.getLocY() + lastItem.getHeight()*SCALE_FACTOR;
        }
        newItem.setLocX(lastRightEdge);
        newItem.setLocY(lastBottomEdge);
        
        items.add(newItem);
        repaint();
    }
    
    // ------- exibe características da peça em dialog ----------------------------------------
    /** 
     * exibe caractrísticas do item selecionado no dialog de propriedades
     */
    public void viewItemProperties() {
        // Also guards against an index left stale by a change to the list.
        if (selectedItem < 0 || selectedItem >= items.size()) return;
        
        FurnItem selItem = (FurnItem)(items.get(selectedItem));
        ItemPropertiesDialog propDialog = new ItemPropertiesDialog(frame, selItem);
        propDialog.pack();
        propDialog.setVisible(true);
        
        // The dialog is modal, so this runs only after it closes. Sizes may have changed, so the
        // column is laid out again and the selection dropped.
        repositionItems();
        selectedItem = -1;
        repaint();
    }
    
    // ------- remove uma peça ------------------------------------------------------------
    /** 
     * remove a peça selecionada;
     * @return a FurnItem removida da lista de itens, ou uma nova se nenhuma estiver selecionada
     */
    public FurnItem removeItem() {
        // Never returns null. With no valid selection the caller gets a new default item and the
        // list is unchanged.
        if (selectedItem < 0 || selectedItem >= items.size()) return new FurnItem();
        
        // Removing shifts later indices down, so the column is laid out again and the selection
        // cleared.
        FurnItem remItem = ((FurnItem)(items.remove(selectedItem)));
        repositionItems();
        selectedItem = -1;
        repaint();
        
        return remItem;
    }
    
    // ------- move uma peça entre a lista geral e a do mainPanel (casa) -------------------
    /** 
     * remove a peça da lista de itens e a insere na casa
     */
    public void addItemToRoom() {
        FurnItem remItem = removeItem();
        itemScrollPanel.getMainPanel().addItem(remItem);
    }
    
    // ----- devolve o item selecionado na tela -------------------------------------------
    /** checa a posição dada e a compara com as áreas dos itens
     * @param pointX posição horizontal de ponto
     * @param pointY posição vertical de ponto
     * @return índice da posição do item selecionado, ou -1 caso nenhum seja
     */
    public int getSelectedItem (int pointX, int pointY) {
        int selected = -1;
        boolean found = false;
        // The first match in list order wins. Edges are inclusive at the top-left and exclusive at
        // the bottom-right, e.g. an item at x 20, 30 in wide at scale 3, covers x 20 to 109.
        for (int ii = 0; ii < items.size() && !found; ii++) {
            FurnItem curItem = (FurnItem)(items.get(ii));
            if (pointX >= curItem.getLocX() &&
                pointX <  curItem.getLocX() + curItem.getWidth() * SCALE_FACTOR &&
                pointY >= curItem.getLocY() &&
                pointY <  curItem.getLocY() + curItem.getHeight() * SCALE_FACTOR ) {
                found = true;
                selected = ii;
            }
        }
        return selected;
    }
    
    // ------- reorganiza itens -----------------------------------------------------------
    /** após mudanças em tamanho de itens, etc, os mesmos se reorganizam na posição vertical a fim
     * de não ficarem desalinhados (chamado por removeItem, viewItemProperties e setScaleFactor)
     */
    public void repositionItems() {
        // The first item is pinned at y = ITEM_VERT_SPACE; each later one is stacked below its
        // predecessor in list order.
        if (items.size() != 0) {
            ((FurnItem)items.get(0)).setLocY(ITEM_VERT_SPACE);
        }
        
        // These stay 0 unless an item from index 1 on extends past the current panel size. In that
        // case they hold the extent of the last such item.
        int maxWidth = 0;
        int maxHeight = 0;
        
        for (int ii = 1; ii < items.size(); ii++) {
            FurnItem curItem = (FurnItem)(items.get(ii));
            FurnItem lastItem = (FurnItem)(items.get(ii-1));
            
            curItem.setLocY(lastItem.getLocY() + lastItem.getHeight()*SCALE_FACTOR +ITEM_VERT_SPACE);
            if (curItem.getLocX() + curItem.getWidth() * SCALE_FACTOR > getWidth()) {
                maxWidth = curItem.getLocX() + curItem.getWidth() * SCALE_FACTOR + ITEM_HORIZ_SPACE;
            }
            if (curItem.getLocY() + curItem.getHeight() * SCALE_FACTOR > getHeight()) {
                maxHeight = curItem.getLocY() + curItem.getHeight() * SCALE_FACTOR + ITEM_VERT_SPACE;
            }
        }
        
        setPreferredSize(new Dimension(maxWidth, maxHeight));
        revalidate();
    }
    
    // --------------------------------------------------------------------------------------
    // menu de item -------------------------------------------------------------------------
    
    /** 
     * classe para prover menu (popup) ao usuário no painel de itens; permite que
     * ele "adicione ao cômodo", remova, visualize as propriedades de um item qualquer
     */
    
    static class ItemPopupMenu extends JPopupMenu {
        
        // ---- variáveis para acesso aos elementos ------------------------------------------
        
        /** referência ao elemento com menus */  final ItemPanel itemPanel;
        
        
        // -------- construtor para menu de itens ---------------------------------------------
        /**
         * @param itemPanel referência ao painel de itens
         */
        public ItemPopupMenu(final ItemPanel itemPanel) {
            // The popup class is static, so it reaches its panel only through this field.
            this.itemPanel = itemPanel;
            
            JMenuItem menuItem;
            
            // item -> add to room (adiciona o item ao cômodo)
            
            menuItem = new JMenuItem("Add to Room");
            menuItem.setMnemonic(KeyEvent.VK_A);
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    itemPanel.addItemToRoom();
                }
            });
            this.add(menuItem);
            
            // item -> remove (remove o ietm)
            
            menuItem = new JMenuItem("Remove");
            menuItem.setMnemonic(KeyEvent.VK_R);
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    itemPanel.removeItem();
                }
            });
            this.add(menuItem);
            
            // item -> properties (exibe características do item)
            
            menuItem = new JMenuItem("Properties");
            menuItem.setMnemonic(KeyEvent.VK_P);
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    itemPanel.viewItemProperties();
                }
            });
            this.add(menuItem);
        }
    }
}
