/*
 * Builds the application's help dialog, which has two tabs over a "Mostrar" button. The
 * "Contenido" tab shows a tree of topics built from nested arrays, and the "Indice" tab shows an
 * alphabetical list with a search field above it. Choosing a topic builds a file URL of the form
 * "DOCUMENTOS/<topic>.html" under the working directory and opens it in a new
 * VentanaInformacionAyuda. A topic is chosen by selecting a tree node, by activating a list item,
 * or by pressing the button, which asks whichever tab is selected to show its current choice.
 * Section headings in the tree open nothing. URL and I/O errors are swallowed, and so is a
 * NullPointerException from an empty selection.
 */
package ayuda;

import interfaz.MarcoPrincipal;
import interfaz.VentanaInformacionAyuda;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * All work happens in the constructor. The inner classes Contenido and Indice are created from it,
 * bound to this instance, and they fill the panels the constructor hands them.
 */
public class Ayuda {
      /** Dialogo con la informacion de ayuda*/
      JDialog ventanaayuda;

      /** Panel con el indice*/
      Indice objetoindice;

      /** Panel con los contenidos*/
      Contenido objetocontenido;

      /** Panel que contendra las pestanas de contenido e indice*/
      JTabbedPane tablas;


      /**Constructor*/
      public Ayuda (MarcoPrincipal padre)
       {
         // The dialog is owned by the main frame and built with the owner-and-title constructor,
         // so it is modeless and the frame stays usable while help is open.
         ventanaayuda= new JDialog (padre,"Mafia: desarrollo de Tableaux semánticos");
         tablas= new JTabbedPane();

         // The bold blue font applies to the tab titles only, not to the tree or the list inside
         // the tabs.
         Font letras= new Font ("Arial",Font.BOLD,14);
         tablas.setFont(letras);  tablas.setForeground(Color.blue);

         // p1 receives the topic tree and p2 receives the index. Each inner class sets its own
         // panel's layout.
         JPanel p1= new JPanel();
         JPanel p2= new JPanel();

         // The fixed 500x550 size is not resizable, so the GridBag weights below only share out
         // this fixed space.
         ventanaayuda.setSize(500,550);
         ventanaayuda.setResizable(false);

         //Construccion de los paneles de las pestanas
         objetocontenido= new Contenido (p1);
         // Both inner objects must exist before the button listener is added further down, because
         // the listener calls mostrar on one of them.
         objetoindice = new Indice (p2);

         // Tab order matters: the button listener treats index 0 as Contenido and any other index
         // as Indice.
         tablas.addTab("Contenido",p1);
         tablas.addTab("Indice",p2);

         //Añadir el panel de las pestanas
         ventanaayuda.getContentPane().setLayout(new GridBagLayout());
         // Row 0 holds the tabs. Weight 1 on both axes with fill BOTH gives them all the space the
         // button does not take.
         GridBagConstraints re = new GridBagConstraints();
         re.gridx= 0; re.gridy=0; re.gridwidth= 1; re.gridheight=1;
         re.weighty= 1; re.weightx= 1; re.anchor= GridBagConstraints.CENTER;
         re.fill= GridBagConstraints.BOTH;

          //La pantalla con un panel de contenidos y otro panel de indice
          ventanaayuda.getContentPane().add(tablas,re);

          //Añadir el boton mostrar en la parte inferior
          JButton b1= new JButton("Mostrar");

          // Row 1 holds the button. Zero weights and fill NONE keep it at its preferred size,
          // centred under the tabs.
          re.gridx= 0; re.gridy= 1; re.gridwidth=1; re.gridheight=1 ;
          re.weighty= 0; re.weightx= 0; re.anchor= GridBagConstraints.CENTER;
          re.fill= GridBagConstraints.NONE;
          ventanaayuda.getContentPane().add(b1,re);

          // The layout is forced here, before the tab selection changes, so that the panels
          // already have their sizes.
          ventanaayuda.validate();
          ventanaayuda.doLayout();

          // The tabbed pane is laid out and validated again after the dialog, so the panels inside
          // it get sizes from the updated pane.
          tablas.doLayout();
          tablas.validate();

          // Both tab panels are validated so the tree's scroll pane and the index's GridBag rows
          // are placed before display.
          p1.validate();
          p2.validate();
          // Setting index 1 makes the dialog open on the Indice tab, although Contenido was added
          // first.
          p2.setVisible(false);
          tablas.setSelectedIndex(1);
          tablas.repaint();

          // The choice of panel is made at click time, from the currently selected tab. For
          // example, with the Indice tab on top, index 1 leads to objetoindice.mostrar, which
          // opens the page of the highlighted list item.
          b1.addActionListener(new ActionListener(){
                public void actionPerformed (ActionEvent e)
                  {
                    //Si se esta en contenidos
                    if (tablas.getSelectedIndex()==0)
                      {objetocontenido.mostrar();}
                    //Si se esta en el indice
                    else
                      objetoindice.mostrar();
                  }} );

         // The dialog is shown only after the tabs, the button and the listener are all in place.
         ventanaayuda.repaint();
         ventanaayuda.setVisible(true);

       }

   /**
    * Holds the topic tree and the code that maps a selected node to its HTML page. The tree is
    * built once, in the constructor.
    */
   class Contenido{
              /** Arbol con los temas de ayuda*/
              JTree arbol;

              /**
               * The nested array passed to processHierarchy defines the whole tree. In each array,
               * element 0 is a node's label and the remaining elements are its children, so the
               * labels also serve as the help file names.
               */
              public Contenido (JPanel p1)
                       {
                         //Comienzo de la estructura arborea.
                         DefaultMutableTreeNode dnodoprin= processHierarchy( new Object  [] {"Ayuda de \"Mafia: Resolución de Tableaux semánticos\"",
                               "Bienvenidos",
                               new Object [] {"Menu Principal",
                                  new Object [] {"Archivo",
                                        "Nuevo",
                                        "Abrir",
                                        "Salir"},
                                  new Object [] {"Ayuda",
                                        "Contenidos",
                                        "Acerca de"}},
                               new Object [] {"Tableaux",
                                   new Object [] {"Menu Tableaux",
                                          new Object [] {"Archivo",
                                                         "Nuevo",
                                                          "Abrir",
                                                          "Guardar",
                                                          "Guardar como",
                                                           "Imprimir",
                                                           "Exportar",
                                                           "Salir"},
                                          new Object [] {"Zoom",
                                                         "Aumentar zoom",
                                                         "Disminuir zoom"},
                                          new Object [] {"Ver",
                                                         "Panel Tableaux",
                                                         "Panel Hipótesis",
                                                         "Panel Indicaciones"}
                                          },
                                          new Object [] {"Ventana Tableaux",
                                                       new Object [] {"Barra de herramientas",
                                                                     "Abrir",
                                                                     "Guardar",
                                                                     "Imprimir",
                                                                     "Exportar",
                                                                     "Borrar",
                                                                     "Disminuir zoom",
                                                                     "Aumentar zoom"},
                                                       new Object [] {"Barra de descomposición de fórmulas",
                                                                     "Uso",
                                                                     new Object [] {"Reglas de descomposición",
                                                                                  "Alfa-conjunción",
                                                                                  "Alfa-disyunción negada",

                                                                                  "Alfa-condicional negada",
                                                                                  "Beta-disyunción",
                                                                                  "Beta-conjunción negada",
                                                                                  "Beta-condicional",
                                                                                  "Beta-bicondicional",
                                                                                  "Beta-bicondicional negada",
                                                                                  "Doble negación"}
                                                                     },
                                                        "Panel Árbol",
                                                        "Panel interpretaciones"},
                                           new Object [] {"Ventana Fórmulas",
                                                       "Añadir fórmula",
                                                      "Editar fórmula",
                                                      "Borrar fórmula",
                                                      "Limpiar fórmulas",
                                                      "Mostrar"
                                                     },
                                          new Object [] {"Ventana Indicaciones",
                                                       "Indicaciones",
                                                       "Me Rindo"
                                                       }},
                              new Object [] {"Problemas Mafia",
                                           new Object [] {"Creacción de enunciados",
                                                         "Título",
                                                         "Enunciado",
                                                         new Object [] {"Hipótesis",
                                                                       "Añadir Hipótesis",
                                                                       "Editar hipótesis",
                                                                       "Borrar hipótesis",
                                                                       "Limpiar hipótesis"}
                                                        },
                                           new Object [] {"Resolución de problemas",
                                                         "Principiante",
                                                         "Intermedio",
                                                         "Experto",
                                                         "Generar informe"}},
                          }
                       );



                        // Each node's label, obtained through toString, is what mostrar and the
                        // selection listener compare and turn into a file name.
                        arbol= new JTree (dnodoprin);

                        //El arbol con una caerta del contendor de scroll
                        JScrollPane con= new JScrollPane(arbol);
                        // A 1x1 GridLayout makes the scroll pane fill the whole tab.
                        p1.setLayout(new GridLayout(1,1));
                        p1.add(con);

                         //Para entrar en un panel mostrando el la informacion
                           cambia let = new cambia (arbol);

                           //Al seleccionar un nodo se muestra su ayuda
                            arbol.addTreeSelectionListener(let);
                       }

              /** Genera el arbol a partir de la estructura de arrays anidados*/
              private DefaultMutableTreeNode processHierarchy(Object[] s) {
                           // Element 0 becomes the node's user object. For example,
                           // {"Zoom","Aumentar zoom","Disminuir zoom"} yields a "Zoom" node with
                           // two leaf children.
                           DefaultMutableTreeNode node= new DefaultMutableTreeNode(s[0]);
                           DefaultMutableTreeNode child;
                           // The loop starts at 1 because element 0 was used as this node's label.
                           for (int i = 1; i < s.length; i++) {
                             Object nodeSpecifier = s[i];
                             // A nested array recurses into a subtree, so the tree is as deep as
                             // the arrays are nested.
                             if (nodeSpecifier instanceof Object[]) // Subarbol
                               child = processHierarchy((Object[])nodeSpecifier);
                             else
                               child = new DefaultMutableTreeNode(nodeSpecifier); // Hoja
                             // Children are added in array order, which is the order the tree
                             // displays.
                             node.add(child);
                           }
                           // The caller receives the root. For the top-level call, that root is
                           // the "Ayuda de ..." node, whose direct children are "Bienvenidos" and
                           // the three section arrays.
                           return(node);
                         }

              /**
               * Builds the help file URL for the selected topic and opens it in a
               * VentanaInformacionAyuda, as selecting the node does.
               */
              public void mostrar()
                        {
                          // marca is 0 for a topic that has a page and 1 for a heading. The
                          // NullPointerException catch covers an empty selection, where
                          // getLastSelectedPathComponent returns null.
                          try {int marca=0; //1 menu

                               // The label is the text used both for the heading test and as the
                               // file's base name.
                               String itemseleccionado= arbol.getLastSelectedPathComponent().toString();
                               // Prints a fixed text to standard output on each call, not the
                               // label itself.
                               System.out.println("itemselecionadoinicial");
                               // Labels in this list are section headings and get no page (marca
                               // 1). The comparison is exact and case-sensitive, so each label is
                               // written as the tree shows it.
                               if (itemseleccionado.equals("Menu Principal") ||
                                   itemseleccionado.equals("Tableaux") ||
                                   itemseleccionado.equals("Problemas Mafia") ||
                                   itemseleccionado.equals("Archivo") ||
                                   itemseleccionado.equals("Ayuda") ||
                                   itemseleccionado.equals("Menu Tableaux") ||
                                   itemseleccionado.equals("Ventana Tableaux") ||
                                   itemseleccionado.equals("Zoom") ||
                                   itemseleccionado.equals("Ver") ||
                                   itemseleccionado.equals("Barra de herramientas") ||
                                   itemseleccionado.equals("Barra de descomposición de fórmulas"))

                                {marca =1;}
                                  // Stays null unless a topic page is chosen below.
                                  String ayudahtml=null;


                          //Direccion del fichero html correspondiente al item seleccionado
                          if (marca==0){
                                       // Unlike the selection listener, this path tries the "c"
                                       // page for every topic, including those under "Menu
                                       // Principal". For example, "Nuevo" checks for a file
                                       // "Nuevoc.html" and falls back to "Nuevo.html" when that is
                                       // not a regular file.
                                       File f= null;
                                       if (marca==0)

                                           {f= new File (itemseleccionado+"c"+".html");
                                             // The existence check is made on a File path relative
                                             // to the working directory, while the URL below adds
                                             // the DOCUMENTOS folder. The two paths therefore name
                                             // different locations.
                                             ayudahtml=itemseleccionado+"c"+".html";
                                          // si no existe la version c se usa la normal
                                             if (f.isFile()==false)
                                                 ayudahtml=itemseleccionado+".html";
                                           }
                                       else  ayudahtml=itemseleccionado+".html";
                                       // The URL is built as "file:" followed by user.dir, the
                                       // separator, "DOCUMENTOS", the separator and the page name.
                                       // Labels with spaces or accents, such as "Acerca de", go
                                       // into the URL as they are.
                                       String  temp= "file:"+System.getProperty("user.dir")+System.getProperty("file.separator")+
                                             "DOCUMENTOS"+System.getProperty("file.separator")+ayudahtml;
                                       // A MalformedURLException is an IOException, so the empty
                                       // catch below swallows it.
                                       URL urltemp= new URL (temp);
                                       // A new window is created on every request, so choosing the
                                       // same topic twice opens two windows.
                                       new VentanaInformacionAyuda(urltemp);
                                  }
                          else {}
                    }
                  catch (IOException ioe) {}
                  catch (NullPointerException npe){}

                         }

            /**
             * Listener that opens a page as soon as a tree node is selected. It keeps its own
             * reference to the tree it was built with.
             */
            class cambia implements TreeSelectionListener{
              /** Arbol con los temas de ayuda*/
              JTree arbol;
                  /** Constructor*/
                  public cambia (JTree arbol1)
                           { arbol=arbol1;  }

                  /**
                   * Runs on every selection change, including one that clears the selection. In
                   * that case the lookup below throws a NullPointerException, which is caught and
                   * ignored.
                   */
                  public void valueChanged (TreeSelectionEvent eaccion)
                           {
                          // Same heading test as in mostrar. The two lists must be kept identical,
                          // or the button and a click will treat a label differently.
                          try {int marca=0; //1 menu

                               // The last path component is the selected node. Its label decides
                               // both the heading test and the file name.
                               String itemseleccionado= arbol.getLastSelectedPathComponent().toString();
                               // Only these exact labels count as headings. The root,
                               // "Bienvenidos" and section arrays not listed here, such as
                               // "Ventana Fórmulas", still open a page named after them.
                               if (itemseleccionado.equals("Menu Principal") ||
                                   itemseleccionado.equals("Tableaux") ||
                                   itemseleccionado.equals("Problemas Mafia") ||
                                   itemseleccionado.equals("Archivo") ||
                                   itemseleccionado.equals("Ayuda") ||
                                   itemseleccionado.equals("Menu Tableaux") ||
                                   itemseleccionado.equals("Ventana Tableaux") ||
                                   itemseleccionado.equals("Zoom") ||
                                   itemseleccionado.equals("Ver") ||
                                   itemseleccionado.equals("Barra de herramientas") ||
                                   itemseleccionado.equals("Barra de descomposición de fórmulas"))

                                {marca =1;}
                                  String ayudahtml=null;


                          //Direccion del fichero html correspondiente al item seleccionado
                          if (marca==0){
                                       // f is only used for the existence check of the "c"
                                       // variant.
                                       File f= null;
                                       // The "c" file is tried only for a topic outside the
                                       // "Menu Principal" section, whatever branches are expanded,
                                       // so that the same topic always opens the same page.
                                       javax.swing.tree.TreePath camino=arbol.getSelectionPath();
                                       // Path component 1 is the top-level section. For example,
                                       // "Nuevo" under "Menu Principal" > "Archivo" has the path
                                       // root, Menu Principal, Archivo, Nuevo and goes straight to
                                       // "Nuevo.html". "Nuevo" under "Tableaux" > "Menu Tableaux"
                                       // > "Archivo" tries "Nuevoc.html" first. The root itself
                                       // has a path count of 1 and also tries the "c" variant.
                                       if (camino.getPathCount()<2 || !camino.getPathComponent(1).toString().equals("Menu Principal"))

                                           {f= new File (itemseleccionado+"c"+".html");
                                             // The "c" name is kept only when the relative File
                                             // check finds a regular file.
                                             ayudahtml=itemseleccionado+"c"+".html";
                                          // si no existe la version c se usa la normal
                                             if (f.isFile()==false)
                                                 ayudahtml=itemseleccionado+".html";
                                           }
                                       else  ayudahtml=itemseleccionado+".html";
                                       // Same URL scheme as in mostrar, so both routes open the
                                       // same page for the same chosen name.
                                       String  temp= "file:"+System.getProperty("user.dir")+System.getProperty("file.separator")+
                                             "DOCUMENTOS"+System.getProperty("file.separator")+ayudahtml;
                                       // new URL may throw a MalformedURLException, which the
                                       // IOException catch swallows.
                                       URL urltemp= new URL (temp);
                                       // Opens a separate help window for each selection change
                                       // that lands on a topic.
                                       new VentanaInformacionAyuda(urltemp);
                                  }
                          else {}
                    }
                  catch (IOException ioe) {}
                  catch (NullPointerException npe){}
             }

               }
    }

   /**
    * The flat, sorted index of topic names, with a search field that highlights the best match as
    * the user types.
    */
   class Indice{
              /**
               * Each entry is both a list label and the exact base name of its HTML file. Entries
               * are sorted in the constructor, so their order here does not matter.
               */
              String [] listacadena={"Nuevo",
                                    "Abrir",
                                    "Salir",

                                    "Contenidos",
                                    "Acerca de",
                                    "Guardar",
                                    "Guardar como",
                                    "Imprimir",
                                    "Exportar",

                                    "Me rindo",

                                    "Título",
                                    "Enunciado",

                                    "Panel Tableaux",
                                    "Panel Hipótesis",
                                    "Panel indicaciones",
                                    "Disminuir zoom",
                                    "Aumentar zoom",
                                    "Borrar" ,

                                    "Alfa-conjunción",
                                    "Alfa-disyunción negada",

                                    "Alfa-condicional negada",
                                    "Beta-disyunción",
                                    "Beta-conjunción negada",
                                    "Beta-condicional",
                                    "Beta-bicondicional",
                                    "Beta-bicondicional negada",
                                    "Doble negación",

                                    "Añadir hipótesis",
                                    "Editar hipótesis",
                                    "Borrar hipótesis",
                                    "Limpiar hipótesis",
                                    "Panel Árbol",
                                    "Panel interpretaciones",
                                    "Indicaciones",
                                    "Principiante",
                                    "Intermedio",
                                    "Experto",
                                    "Añadir fórmula",
                                    "Editar fórmula",
                                    "Borrar fórmula",
                                    "Limpiar fórmulas",
                                    "Mostrar"};

              /**
               * Search box. It is filled in when a list item is selected, and typing in it moves
               * the list selection.
               */
              JTextField textoduda;
              /**
               * This is the AWT List, imported from java.awt, not java.util.List. Its getItems and
               * getSelectedItem return Strings.
               */
              List lista;

           //Panel en que iran la lista y la caja de texto
           public Indice (JPanel pindice)
                    {

                      //Alineacion de un panel con GridBagLayout para el panel indice
                      ArrayList iarray= new ArrayList();
                      // Both components are created before any listener that refers to them is
                      // added.
                      textoduda= new JTextField("");
                      lista= new List();
                      // Every label is copied into the ArrayList so that it can be sorted with
                      // Collections.sort.
                      int nlista= listacadena.length;


                      //Cargar el arraylist indicatado
                      for (int i=0; i<nlista; i++)
                        { iarray.add(listacadena[i]);  }

                      //Ordenar la lista
                      Collections.sort(iarray);

                      //Pasarla a la lista
                      int tamarray = iarray.size();
                      // The order is the natural String order from the sort, which compares UTF-16
                      // values. For example, "Panel Árbol" appears after "Panel Tableaux", because
                      // 'Á' has a higher value than 'T'.
                      for (int j=0; j<tamarray; j++)
                         {Object objact=iarray.get(j);
                          // The cast cannot fail, because only Strings from listacadena were
                          // added.
                          String cadobj=(String) objact;
                          lista.add(cadobj);}

                      // The list sits in a scroll pane because its entries are taller than the
                      // tab.
                      JScrollPane barrascroll= new JScrollPane(lista);
                      // The search field goes in row 0 and the list in row 1, with nfilact
                      // counting the rows.
                      pindice.setLayout(new GridBagLayout());
                      GridBagConstraints re = new GridBagConstraints();
                      int nfilact=0;
                      re.gridx= 0; re.gridy= nfilact; re.gridwidth=1; re.gridheight=1 ;
                      // The field's 0.2 weight against the list's 1.0 leaves most of the extra
                      // height to the list. Fill HORIZONTAL keeps the field one line tall.
                      re.weightx= 0.2; re.weighty= 0.2; re.anchor= GridBagConstraints.CENTER;
                      re.fill= GridBagConstraints.HORIZONTAL;
                      pindice.add (this.textoduda, re);
                      nfilact++;

                      re.gridx= 0; re.gridy= nfilact; re.gridwidth=1; re.gridheight=1 ;
                      // Weight 1.0 with fill BOTH lets the list take the remaining space.
                      re.weightx= 1.0; re.weighty= 1.0; re.anchor= GridBagConstraints.CENTER;
                      re.fill= GridBagConstraints.BOTH;
                      pindice.add (barrascroll, re);
                      nfilact++;



                      //Añadir los eventos a los componentes del indice
                      lista.addActionListener(new ActionListener(){
                                    // An AWT List fires an action event on a double click or Enter
                                    // on an item. That event opens the item's page through
                                    // mostrarInformacion.
                                    public void actionPerformed (ActionEvent e)
                                               { mostrarInformacion(); }
                                        });

                      //Al cambiar de item se copia en textoduda
                      lista.addItemListener(new ItemListener(){
                                    // Keeps the field in sync with the list, so the field shows
                                    // the last item the user picked.
                                    public void itemStateChanged (ItemEvent e)
                                               { textoduda.setText(lista.getSelectedItem()); }
                          });

                      //Selecciona en la lista el item que coincide con el texto escrito
                      textoduda.addKeyListener (new KeyAdapter (){
                               // keyReleased runs once the typed character is in the field, so
                               // matching uses the text with this key.
                               public void keyReleased (KeyEvent e)
                                {String cuadrotexto= textoduda.getText();
                                 // The search runs over the list's current, sorted items.
                                 String []todos=  lista.getItems();
                                 int len=todos.length;
                                 // lonpre is the prefix length being matched. It starts at 1 and
                                 // is not reset between items, so a later item only takes the
                                 // selection if it matches a longer prefix than earlier items did.
                                 int lonpre=1;
                                 // key5 and key6 keep their previous prefixes when a string is
                                 // shorter than lonpre.
                                 String key5="";
                                 String key6="";

                                    // For example, typing "Bo" first selects "Beta-bicondicional"
                                    // on "B" and lonpre becomes 2. It then selects "Borrar" on
                                    // "Bo" and lonpre becomes 3. After that, "Bor" never equals
                                    // the stored "Bo", so "Borrar" stays selected.
                                    for (int i=0; i<len; i++)
                                        {String itemact= todos[i];

                                              // An exact match selects the item at once and ends
                                              // the search.
                                              if(itemact.equals(cuadrotexto))
                                                      {lista.select(i);
                                                       // Pushing i past len stops the for loop after an
                                                       // exact match.
                                                       i=len+50;
                                                      }
                                              else
                                                { int check;
                                                     // Repeats while the prefixes keep matching, growing
                                                     // the prefix by one character each time.
                                                     do
                                               {    check=0;

                                                  // When the item is shorter than lonpre, key5 is not
                                                  // updated and keeps its previous prefix.
                                                  if (itemact.length()>=lonpre)
                                                      key5= itemact.substring(0,lonpre);
                                                   // When the typed text is shorter than lonpre, key6
                                                   // keeps its previous prefix. With an empty field,
                                                   // key6 stays the empty string and no item is
                                                   // selected.
                                                   if (cuadrotexto.length()>=lonpre)
                                                      key6=cuadrotexto.substring(0,lonpre);

                                                   // Each matching prefix length selects the current
                                                   // item and moves on to the next length.
                                                   if(key5.equals(key6))
                                                      { check=1;
                                                        lista.select(i);
                                                        lonpre++;
                                                       }
                                                } while (check==1);


                                               }
                                         }
                                }  });
                      }


                    /** Mostrar*/
                    protected void mostrarInformacion ()
                             {
                          // The selected label plus ".html" is looked up directly in DOCUMENTOS.
                          // Unlike the tree, no "c" variant is tried.
                          try {String palabra= lista.getSelectedItem();
                               // Same URL layout as the tree pages: working directory, then
                               // "DOCUMENTOS", then the item name.
                               String enlace=  "file:"+System.getProperty("user.dir")+System.getProperty("file.separator")+
                                          "DOCUMENTOS"+System.getProperty("file.separator")+palabra+".html";
                               //Se accede al archivo html del item
                               URL url2= new URL (enlace);
                               // A new help window is opened for each activation.
                               new VentanaInformacionAyuda(url2);

                              }
                          catch (IOException ioe) { }
                          catch (NullPointerException npe){}
                             }

                    /** Mostrar*/
                    protected void mostrar ()
                             {
                          // Builds the same URL as mostrarInformacion. It is reached through the
                          // dialog's "Mostrar" button while the Indice tab is selected.
                          try {String palabra= lista.getSelectedItem();
                               String enlace=  "file:"+System.getProperty("user.dir")+System.getProperty("file.separator")+
                                          "DOCUMENTOS"+System.getProperty("file.separator")+palabra+".html";
                               //Se accede al archivo html del item
                               URL url2= new URL (enlace);
                               // A MalformedURLException from the URL above is an IOException and
                               // is swallowed by the catch below.
                               new VentanaInformacionAyuda(url2);

                              }
                          catch (IOException ioe) { }
                          catch (NullPointerException npe){}
                             }

           } // Fin de indice


  } // End of class
