import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 * classe responsável pelo painel da esquerda (itens "puros"); contém botões para adiconar itens,
 * removê-los, ver suas propriedades e adicioná-los ao cômodo
 */

class LeftPanel extends JPanel {

  // ----- variáveis para acesso aos elementos ----------------------------------------------

  private JButton newButton;
  private JButton removeButton;
  private JButton propertiesButton;
  private JButton addToRoomButton;

  private ItemScrollPanel itemScrollPanel;

  private JFrame frame;
  private RightPanel rightPanel;

  // ------ Construtor para o view/edit ------------------------------------------------------
  /**
   * construtor: inicializando parâmetros, posicionando os botões
   * @param frame        janela principal (dona dos dialogs)
   * @param statusBar    rótulo de status do programa
   */
  public LeftPanel(JFrame frame, JLabel statusBar) {

    this.frame = frame;

    // The scroll panel receives this panel while it is still under construction; the buttons below
    // reach the item panel through it.
    itemScrollPanel = new ItemScrollPanel(frame, statusBar, this);

    // botão para criar novo item (do nada)
    newButton = new JButton("New");
    // adiciona uma ação ao ser clicado
    newButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        itemScrollPanel.getItemPanel().addNewItem();
      }
    });

    // botão para remover item (da lista) selecionado
    removeButton = new JButton("Remove");
    // adiciona uma ação ao ser clicado
    removeButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        itemScrollPanel.getItemPanel().removeItem();
      }
    });

    // botão para ecxibir características do item
    propertiesButton = new JButton("Properties");
    // adiciona uma ação ao ser clicado
    propertiesButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        itemScrollPanel.getItemPanel().viewItemProperties();
      }
    });

    // botão para adicionar itens ao cômodo
    addToRoomButton = new JButton("Add to Room");
    // adiciona uma ação ao ser clicado
    addToRoomButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        itemScrollPanel.getItemPanel().addItemToRoom();
      }
    });

    // gerenciador de layout: GridBagLayout
    GridBagLayout gBL = new GridBagLayout();
    GridBagConstraints gBC = new GridBagConstraints();

    gBC.fill = GridBagConstraints.BOTH;
    gBC.anchor = GridBagConstraints.NORTH;
    gBC.weightx = 1.0;

    setLayout(gBL);

    // adicionando os dois botões no alto
    gBL.setConstraints(newButton, gBC);
    // GridBag places two buttons per row: a default-width cell, then a REMAINDER cell that ends
    // the row.
    add(newButton);
    gBC.gridwidth = GridBagConstraints.REMAINDER; // end row
    gBL.setConstraints(removeButton, gBC);
    add(removeButton);

    // adicionando os dois botões embaixo
    gBC.gridwidth = 1;
    // gridwidth must be reset to 1, or the next button would also take a whole row.
    gBL.setConstraints(propertiesButton, gBC);
    add(propertiesButton);
    gBC.gridwidth = GridBagConstraints.REMAINDER; // end row
    gBL.setConstraints(addToRoomButton, gBC);
    add(addToRoomButton);

    // painel de itens ocupa o espaço restante
    gBC.weightx = 1.0;
    // weighty 1 gives all extra height to the item area. gridwidth is still REMAINDER, so the area
    // spans the full row below the buttons.
    gBC.weighty = 1.0;
    gBC.fill = GridBagConstraints.BOTH;
    gBL.setConstraints(itemScrollPanel, gBC);
    add(itemScrollPanel);
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Fixes the preferred width at 200 px while following the current height. Because it is set
    // during painting, the next layout pass uses it.
    setPreferredSize(new Dimension(200, getHeight()));
  }

  public void setRightPanel(RightPanel rPanel) {
    rightPanel = rPanel;
  }

  public ItemPanel getItemPanel() {
    return itemScrollPanel.getItemPanel();
  }

  public MainPanel getMainPanel() {
    // rightPanel is null until setRightPanel is called, so this throws NullPointerException before
    // then.
    return rightPanel.getMainPanel();
  }
}
