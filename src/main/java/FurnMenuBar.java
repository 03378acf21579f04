import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/** 
 * classe responsável por criar o menu supeiror no aplicativo.
 */

class FurnMenuBar extends JMenuBar {
    
    // ----- variáveis para acesso aos elementos ----------------------------------------------
    
    /** referência à área para novos itens     */  private LeftPanel leftPanel;
    /** referência à área da casa              */  private RightPanel rightPanel;
    /** arquivo com instruções para o usuário  */      static final String instrPage = "instructions.html";
    /** arquivo com opções salvas              */      static final String optionFileName = "options.dat";
    /** mensagem sobre o programa              */      static final String      aboutMessage = "Furniture Mover\nby Alex Sample\nOctober 2001";
    
    /** fator de escala de itens na lista */    protected int itemScaleFactor = 3;
    /** fator de escala da casa no editor */    protected int mainScaleFactor = 3;

    /** indica exibição de nomes de itens */    protected boolean showNames = true;
    
    
    // ------ Construtor para o view/edit ------------------------------------------------------
    /**
     * construtor; inicializa opções do programa, ou define padrões; cria os menus; implementa
     * (ou não) os item de menu.
     * @param frame        janela principal (pai dos diálogos)
     * @param statusBar    rótulo de status do programa
     * @param leftPanel    referência ao painel esquerdo (itens)
     * @param rightPanel   referência ao painel direito (casa)
     */
    
    public FurnMenuBar(JFrame frame, JLabel statusBar, LeftPanel leftPanel, RightPanel rightPanel) {
        // The panel references are stored first because the option loading below applies the saved
        // values to them.
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        
        // -------- inicializa as opções do programa ------------------------------------------
        
        try {
            // The options file is a relative path, so it is read from the current working
            // directory. If it is missing, the field defaults of 3, 3 and true stay in effect.
            FileInputStream saveFile = new FileInputStream(optionFileName);
            InputStreamReader inStream = new InputStreamReader(saveFile);
            BufferedReader buffReader = new BufferedReader(inStream);
            
            String st = buffReader.readLine();
            buffReader.close();
            // An empty file gives a null line. The empty tokenizer then throws
            // NoSuchElementException on the first nextToken, and the handler below keeps the
            // defaults.
            StringTokenizer tok = new StringTokenizer(st == null ? "" : st);
            // Token order must match the line the Options item writes, e.g. "3 3 true". Any third
            // token other than "true" (in any case) reads as false.
            itemScaleFactor = Integer.parseInt(tok.nextToken());
            mainScaleFactor = Integer.parseInt(tok.nextToken());
            showNames = Boolean.valueOf(tok.nextToken()).booleanValue();
            
            // The panels are updated only when all three tokens parsed; any exception above skips
            // these calls.
            this.leftPanel.getItemPanel().setScaleFactor(itemScaleFactor);
            this.rightPanel.getMainPanel().setScaleFactor(mainScaleFactor);
            this.rightPanel.getMainPanel().setVisibleNames(showNames);
        }
        catch (FileNotFoundException e) {
        }
        catch (IOException ex) {
        }
        // arquivo vazio ou inválido: mantém os padrões
        catch (NoSuchElementException | NumberFormatException ex) {
        }
        
        
        // -------- cria o item de menu principal (file) --------------------------------------
        
        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
        
        
        JMenuItem item;
        
        // item -> new (esvazia o cômodo; a lista de itens fica)
        
        item = new JMenuItem("New");
        item.setMnemonic(KeyEvent.VK_N);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                rightPanel.getMainPanel().clearRoom();
            }
        });
        fileMenu.add(item);
        
        // item -> save (grava o cômodo num arquivo de texto escolhido pelo usuário)
        
        item = new JMenuItem("Save");
        item.setMnemonic(KeyEvent.VK_S);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    try {
                        PrintWriter saveFile = new PrintWriter(new FileWriter(chooser.getSelectedFile()));
                        rightPanel.getMainPanel().saveRoom(saveFile);
                        saveFile.close();
                    }
                    catch (IOException ex) {
                        JOptionPane.showMessageDialog(frame, "Room not saved: " + ex.getMessage(),
                            "Save", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });
        fileMenu.add(item);
        
        // One dialog is built here and reused by every Options click.
        final OptionDialog optionDialog = new OptionDialog(frame,this);
        
        // item -> options(opções do programa)
        
        item = new JMenuItem("Options");
        item.setMnemonic(KeyEvent.VK_O);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                optionDialog.pack();
                optionDialog.setVisible(true);
                // Only a confirmed dialog saves and applies. FileWriter replaces the whole file;
                // a failed write is reported, and the new values are still applied to the panels.
                if (optionDialog.isOK()) {
                    
                    try {
                        PrintWriter saveFile = new PrintWriter(new FileWriter(optionFileName));
                        saveFile.println("" + itemScaleFactor + " " + mainScaleFactor + " "+ showNames);
                        saveFile.close();
                    }
                    catch (IOException ex) {
                        JOptionPane.showMessageDialog(frame, "Options not saved: " + ex.getMessage(),
                            "Options", JOptionPane.ERROR_MESSAGE);
                    }
                    
                    leftPanel.getItemPanel().setScaleFactor(itemScaleFactor);
                    rightPanel.getMainPanel().setScaleFactor(mainScaleFactor);
                    rightPanel.getMainPanel().setVisibleNames(showNames);
                }
            }
        });
        fileMenu.add(item);
        
        
        fileMenu.addSeparator();
        
        // item -> exit
        
        item = new JMenuItem("Exit");
        item.setMnemonic(KeyEvent.VK_X);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Ends the JVM at once with status 0; options are saved only from the Options
                // dialog, not here.
                System.exit(0);
            }
        });
        fileMenu.add(item);
        
        add(fileMenu);
        
        // ------ cria o item de menu help (ajuda) ---------------------------------------------
        
        JMenu helpMenu = new JMenu("Help");
        helpMenu.setMnemonic(KeyEvent.VK_H);
        
        // item -> instructions (página de instruções, lida de furn.jar como o ícone do About)
        
        item = new JMenuItem("Instructions");
        item.setMnemonic(KeyEvent.VK_I);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JarResources jar = new JarResources(new File("furn.jar").getAbsolutePath());
                JEditorPane page = new JEditorPane("text/html",
                    new String(jar.getResource(instrPage), StandardCharsets.UTF_8));
                page.setEditable(false);
                page.setCaretPosition(0); // mostra o início da página
                JScrollPane scroll = new JScrollPane(page);
                scroll.setPreferredSize(new Dimension(460, 360));
                
                JDialog dialog = new JDialog(frame, "Furniture Mover Instructions");
                dialog.setContentPane(scroll);
                dialog.pack();
                dialog.setVisible(true);
            }
        });
        helpMenu.add(item);
        
        // item -> about (acerca do programa)
        
        item = new JMenuItem("About");
        item.setMnemonic(KeyEvent.VK_A);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                
                // The jar path is resolved against the current working directory, so About looks
                // for furn.jar there. The icon is loaded again on each click.
                JarResources jar = new JarResources(new File("furn.jar").getAbsolutePath());
                ImageIcon icon = new ImageIcon(jar.getResource(MainWindow.iconBigLocation));
                
                JOptionPane.showMessageDialog(frame,
                    aboutMessage,"About Furniture Mover", JOptionPane.PLAIN_MESSAGE, icon);
            }
        });
        helpMenu.add(item);
        
        add(helpMenu);
        
    }
}
