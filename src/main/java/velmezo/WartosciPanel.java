/*
 * Shows four lists of BigDecimal values from an Obliczenia object in a six-row grid: a heading for
 * the search state, its P(gs=j) and P(gd=j) lists, a heading for the synchronization state, and
 * its two lists. Each entry is labeled with its index j counted from zero. The lists are read once
 * in the constructor and turned into strings in list models, so later changes to those lists do
 * not reach the panel. The four list rows are built by the same sequence of steps, differing only
 * in the label and the source list.
 */
package velmezo;

import java.awt.Color;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class WartosciPanel extends JPanel {

	/**
	 * These empty lists are replaced in the constructor by the ones Obliczenia returns; their
	 * elements must be BigDecimal, or the casts in init throw ClassCastException.
	 */
	private ArrayList Pgs_rowne_j = new ArrayList();
	private ArrayList Pgd_rowne_j = new ArrayList();
	private ArrayList Pgd_rowne_jSYN = new ArrayList();
	private ArrayList Pgs_rowne_jSYN = new ArrayList();
	
	
	public WartosciPanel(Obliczenia ob)
	{
		super();
		this.Pgs_rowne_j = ob.zwroc_Pgs_rowne_j();
		this.Pgd_rowne_j = ob.zwroc_Pgd_rowne_j();
		this.Pgs_rowne_jSYN = ob.zwroc_Pgs_rowne_jSYN();
		this.Pgd_rowne_jSYN = ob.zwroc_Pgd_rowne_jSYN();
		
		init();
		
	}
	private void init()
	{
		
		// Six rows, one component each: two headings and four label-plus-list rows.
		this.setLayout(new GridLayout(6,1));
		
		JLabel text = new JLabel("Stan poszukiwania",SwingConstants.CENTER);
		text.setForeground(Color.BLUE);
		this.add(text);
		
		// Each list row is split into two equal columns, the label on the left and the scrolling
		// list on the right.
		JPanel panel = new JPanel(new GridLayout(1,2));
		text = new JLabel("P(gs=j):",SwingConstants.CENTER);
		panel.add(text);
		
		DefaultListModel listModel = new DefaultListModel();
		
		Iterator e = Pgs_rowne_j.iterator(); 
		int j=0;
		while(e.hasNext())
		{
			// E.g. the third value 0.25 shows as "2) 0.25"; BigDecimal.toString may give exponent
			// form such as 1E-7 for very small values.
			String temp = j + ") " + ((BigDecimal)e.next()).toString(); 
			listModel.addElement(temp);
			j++;
		}
		
		JList list = new JList(listModel);
		list.setLayoutOrientation(JList.VERTICAL);
        // Three entries are visible at once; the rest are reached by scrolling.
        list.setVisibleRowCount(3);
        // Disabled so entries cannot be selected; the list is for display only.
        list.setEnabled(false);
        
        JScrollPane listScrollPane = new JScrollPane(list);
        // The row's GridLayout assigns the scroll pane its cell size when it lays out, replacing
        // the size set here.
        listScrollPane.setSize(list.getPreferredScrollableViewportSize());
        
        panel.add(listScrollPane);
        this.add(panel);
		
        // Same steps as above, now for the P(gd=j) values of the search state.
        panel = new JPanel(new GridLayout(1,2));
		text = new JLabel("P(gd=j):",SwingConstants.CENTER);
		panel.add(text);
		
		listModel = new DefaultListModel();
		
		e = Pgd_rowne_j.iterator(); 
		 j=0;
		while(e.hasNext())
		{
			String temp = j + ") " + ((BigDecimal)e.next()).toString(); 
			listModel.addElement(temp);
			j++;
		}
		
		list = new JList(listModel);
		list.setLayoutOrientation(JList.VERTICAL);
        list.setVisibleRowCount(3);
        list.setEnabled(false);
        
        listScrollPane = new JScrollPane(list);
        listScrollPane.setSize(list.getPreferredScrollableViewportSize());
        
        panel.add(listScrollPane);
        this.add(panel);
        
        // Second heading; the two rows after it show the synchronization state values.
        text = new JLabel("Stan synchronizacji",SwingConstants.CENTER);
		text.setForeground(Color.BLUE);
		this.add(text);
		
		panel = new JPanel(new GridLayout(1,2));
		text = new JLabel("P(gs=j):",SwingConstants.CENTER);
		panel.add(text);
		
		listModel = new DefaultListModel();
		
		// Indexing restarts at zero for each list.
		e = Pgs_rowne_jSYN.iterator(); 
		j=0;
		while(e.hasNext())
		{
			String temp = j + ") " + ((BigDecimal)e.next()).toString(); 
			listModel.addElement(temp);
			j++;
		}
		
		list = new JList(listModel);
		list.setLayoutOrientation(JList.VERTICAL);
        list.setVisibleRowCount(3);
        list.setEnabled(false);
        
        listScrollPane = new JScrollPane(list);
        listScrollPane.setSize(list.getPreferredScrollableViewportSize());
        
        panel.add(listScrollPane);
        this.add(panel);
		
        panel = new JPanel(new GridLayout(1,2));
		text = new JLabel("P(gd=j):",SwingConstants.CENTER);
		panel.add(text);
		
		listModel = new DefaultListModel();
		
		// Last row, filled from the P(gd=j) values of the synchronization state.
		e = Pgd_rowne_jSYN.iterator(); 
		j=0;
		while(e.hasNext())
		{
			String temp = j + ") " + ((BigDecimal)e.next()).toString(); 
			listModel.addElement(temp);
			j++;
		}
		
		list = new JList(listModel);
		list.setLayoutOrientation(JList.VERTICAL);
        list.setVisibleRowCount(3);
        list.setEnabled(false);
        
        listScrollPane = new JScrollPane(list);
        listScrollPane.setSize(list.getPreferredScrollableViewportSize());
        
        panel.add(listScrollPane);
        this.add(panel);
	}
	

}
