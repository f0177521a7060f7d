/*
 * Shows a read-only summary of test settings as a grid of labels. The setters only store values,
 * and organizuj builds the labels from them. Label text is fixed when the labels are created, so
 * every setter must be called before organizuj; a later change does not show. Each call to
 * organizuj adds another full set of rows.
 */
package velmezo;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DanePanelRozpr extends JPanel
{
	/**
	 * Values held only for display; nothing here checks or limits them.
	 */
	private int liczba_ramek_testowych;
    private int dlugosc_ramki;
    private int bufor_poszukiwania;
    private int bufor_synchronizacji;
    private int prog_synchronizacji;
    private double ber;
    private boolean start_od_synchronizacji;
    private boolean dane_losowe;
	
    private void init()
    {
    	// Six rows, one per sub-panel added below, in this order: BER, frame length, buffer table,
    	// frame count, start state, data kind.
    	setLayout(new GridLayout(6,1));
    	{
    		JPanel panel = new JPanel(new GridLayout(1,2));
    		{
    			JLabel text = new JLabel("BER:",SwingConstants.RIGHT);
    			panel.add(text);
    			// Double.toString format, so 0.001 shows as "0.001" but 0.0001 shows as "1.0E-4".
    			text = new JLabel((new Double(ber).toString()),SwingConstants.CENTER);
    			panel.add(text);
    		}
    		add(panel);
    		
    		panel = new JPanel(new GridLayout(1,2));
    		{
    			JLabel text = new JLabel("D\u0142ugo\u015b\u0107 ramki:",SwingConstants.RIGHT);
    			panel.add(text);
    			text = new JLabel((new Integer(dlugosc_ramki).toString()),SwingConstants.CENTER);
    			panel.add(text);
    		}
    		add(panel);
    		
    		// Three rows of three cells: column headers, buffer lengths, then thresholds. Labels
    		// fill the grid left to right.
    		panel = new JPanel(new GridLayout(3,3));
    		{
    			// An empty corner cell, so the headers sit above the two value columns and not
    			// above the row captions.
    			panel.add(new JLabel(""));
    			JLabel text = new JLabel("Stan synchronizacji",SwingConstants.CENTER);
    			panel.add(text);
    			text = new JLabel("Stan poszukiwania",SwingConstants.CENTER);
    			panel.add(text);
    			
    			text = new JLabel("D\u0142ugo\u015b\u0107 bufora:",SwingConstants.RIGHT);
    			panel.add(text);
    			text = new JLabel((new Integer(bufor_synchronizacji).toString()),SwingConstants.CENTER);
    			panel.add(text);
    			text = new JLabel((new Integer(bufor_poszukiwania).toString()),SwingConstants.CENTER);
    			panel.add(text);
    			
    			text = new JLabel("Pr\u00f3g:",SwingConstants.CENTER);
    			panel.add(text);
    			text = new JLabel((new Integer(prog_synchronizacji).toString()),SwingConstants.CENTER);
    			panel.add(text);
    			// The search state has no numeric threshold shown; its cell always reads "max".
    			text = new JLabel("max",SwingConstants.CENTER);
    			panel.add(text);
    		}
    		add(panel);
    		
    		panel = new JPanel(new GridLayout(1,2));
    		{
    			JLabel text = new JLabel("Liczba ramek testowych:",SwingConstants.RIGHT);
    			panel.add(text);
    			text = new JLabel((new Integer(liczba_ramek_testowych).toString()),SwingConstants.CENTER);
    			panel.add(text);
    		}
    		add(panel);
    		
    		panel = new JPanel(new GridLayout(1,2));
    		{
    			JLabel text = new JLabel("Start badania od:",SwingConstants.RIGHT);
    			panel.add(text);
    			// The boolean is shown as the name of the starting state: true gives the
    			// synchronization state, false the search state.
    			if ( start_od_synchronizacji )
    			{
    				text = new JLabel("stanu Synchronizacji",SwingConstants.CENTER);
    				panel.add(text);
    			}
    			else
    			{
    				text = new JLabel("stanu Poszukiwania",SwingConstants.CENTER);
    				panel.add(text);
    			}
    		}
    		add(panel);
    		
    		panel = new JPanel(new GridLayout(1,2));
    		{
    			JLabel text = new JLabel("Dane u\u017cytkownika s\u0105:",SwingConstants.RIGHT);
    			panel.add(text);
    			// True shows "losowe", false "nielosowe".
    			if ( dane_losowe )
    			{
    				text = new JLabel("losowe",SwingConstants.CENTER);
    				panel.add(text);
    			}
    			else
    			{
    				text = new JLabel("nielosowe",SwingConstants.CENTER);
    				panel.add(text);
    			}
    		}
    		add(panel);
    	}
    }
    
    /**
     * Builds the labels from the current field values; call it once, after all setters.
     */
    public void organizuj()
    {
    	init();
    }
	
    /**
     * Like every setter below, this only stores the value for the next organizuj call.
     */
    public void wstaw_dlugosc_ramki(int liczba)
    {
    	dlugosc_ramki = liczba;
    }
    
    public void wstaw_bufor_poszukiwania(int liczba)
    {
    	bufor_poszukiwania = liczba;
    }
    
    public void wstaw_bufor_synchronizacji(int liczba)
    {
    	bufor_synchronizacji = liczba;
    }
    
    public void wstaw_prog_synchronizacji(int liczba)
    {
    	prog_synchronizacji = liczba;
    }
    
    public void wstaw_ber(double ber)
    {
    	this.ber = ber;
    }
    
    public void wstaw_liczbe_ramek_testowych(int liczba)
    {
    	liczba_ramek_testowych = liczba;
    }
    
    public void wstaw_start_synchronizacji(boolean start)
    {
    	start_od_synchronizacji = start;
    }
    
    public void wstaw_dane_losowe(boolean dane)
    {
    	dane_losowe = dane;
    }
}
