/*
 * Shows a read-only summary of the test settings as a two-column grid of labels, with captions
 * right-aligned and values centred. The values come from a Monitor in one step through the
 * two-argument constructor, or through the setters followed by organizuj after the no-argument
 * constructor. The czy_sdh flag picks the mode. SDH mode shows the sync-byte count and omits the
 * simulated-pattern row; PCM mode does the reverse. Labels are built from the fields when init
 * runs, so a later setter changes nothing on screen.
 */
package gui;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import podstawy.Monitor;

public class DanePanel extends JPanel{

	private int liczba_ramek;
	private int liczba_stanow_przedalarmowych;
	private int liczba_stanow_potwierdzenia;
	private short liczba_bajtow_synchronizacyjnych;
	
	private double ber;
	
	private boolean start_od_synchronizacji;
	private boolean dane_losowe;
	private boolean wzor_symulowany;
	
	/**
	 * True for SDH mode and false for PCM; it decides which of the two mode-specific fields is
	 * read and which row is drawn.
	 */
	private boolean czy_sdh;
	
	public DanePanel( Monitor m , boolean jakie)
	{
		super();
		// The flag is stored before reading from the Monitor because pobierz_dane_z_monitora
		// branches on it.
		czy_sdh = jakie;
		pobierz_dane_z_monitora( m);
		init();
	}
	
		/**
		 * Leaves every field at its default (0, 0.0, false, PCM mode) and adds no labels. Callers
		 * then fill the fields with the setters, choose the mode and call organizuj.
		 */
		public DanePanel()
	{
		super();
	}
	
	private void pobierz_dane_z_monitora( Monitor m)
	{
		liczba_ramek = m.zwroc_liczbe_ramek();
		liczba_stanow_potwierdzenia = m.zwroc_liczbe_stanow_potwierdzenia();
		liczba_stanow_przedalarmowych = m.zwroc_liczbe_stanow_przedalarmowych();
		// Only the field for the current mode is fetched; the other keeps its default and is never
		// displayed.
		if ( czy_sdh == true)  liczba_bajtow_synchronizacyjnych = m.zwroc_liczbe_bajtow_synchronizacyjnych();
		ber = m.zwroc_ber();
		dane_losowe = m.zwroc_dane_losowe();
		start_od_synchronizacji = m.zwroc_start_od_synchronizacji();
		if ( czy_sdh == false) wzor_symulowany = m.zwroc_wzor_symulowany();
	}
	
	private void init()
	{
		// Seven rows fit both modes: four common rows, start state and data kind, plus either the
		// sync-byte row (SDH) or the pattern row (PCM).
		setLayout( new GridLayout( 7 , 2));
		
		JLabel text = new JLabel("Liczba ramek testowych:" , SwingConstants.RIGHT);
		add ( text);
		text = new JLabel( new Integer( liczba_ramek ).toString() , SwingConstants.CENTER);
		add( text);
		
		text = new JLabel("BER:", SwingConstants.RIGHT);
		add ( text);
		text = new JLabel( new Double( ber ).toString() , SwingConstants.CENTER);
		add( text);
		
		text = new JLabel("Liczba stanów przedalarmowych:" , SwingConstants.RIGHT);
		add ( text);
		text = new JLabel( new Integer( liczba_stanow_przedalarmowych ).toString() , SwingConstants.CENTER);
		add( text);
		
		text = new JLabel("Liczba stanów potwierdzenia:" , SwingConstants.RIGHT);
		add ( text);
		text = new JLabel( new Integer( liczba_stanow_potwierdzenia ).toString() , SwingConstants.CENTER);
		add( text);
			
		if ( czy_sdh == true) {
			
			text = new JLabel( "Liczba bajtów synchroniazacji:" , SwingConstants.RIGHT);
			add( text);
			text = new JLabel( new Short( liczba_bajtow_synchronizacyjnych).toString() , SwingConstants.CENTER);
			add( text);	
		}
		
		
		text = new JLabel("Start badania od:" , SwingConstants.RIGHT);
		add ( text);
		if ( start_od_synchronizacji == true)
		{
			text = new JLabel("stanu Synchronizacji" , SwingConstants.CENTER);
			add( text);
		} else	{
			text = new JLabel("stanu Poszukiwania" , SwingConstants.CENTER);
			add( text);
		}
		
		text = new JLabel( "Dane użytkownika są:" , SwingConstants.RIGHT);
		add( text);
		if ( dane_losowe == true) {
			text = new JLabel( "losowe" , SwingConstants.CENTER);
			add( text);
		} else	{
			text= new JLabel( "nielosowe" , SwingConstants.CENTER);
			add( text);
		}
		if ( czy_sdh == false) {
			
			text = new JLabel( "Wzór fazowania jest:", SwingConstants.RIGHT);	
			add( text);
			if ( wzor_symulowany == true) {
			text = new JLabel( "symulowany" , SwingConstants.CENTER);
			add( text);
			} else	{
				text= new JLabel( "nie symulowany" , SwingConstants.CENTER);
				add( text);
			}
			
		}
		
	}
	
	/**
	 * Builds the labels from whatever the fields hold at this moment; this is the step after the
	 * no-argument constructor and the setters.
	 */
	public void organizuj()
	{
		init();
	}
	
	public void wstaw_liczbe_ramek( int liczba)
	{
		liczba_ramek = liczba;
	}
	
	public void wstaw_liczbe_stanow_potwierdzenia( int liczba) 
	{
		liczba_stanow_potwierdzenia = liczba;
	}
	
	public void wstaw_liczbe_stanow_przedalarmowych( int liczba)
	{
		liczba_stanow_przedalarmowych = liczba;
	}
	
	public void wstaw_ber(double ber)
	{
		this.ber = ber;
	}
	
	public void wstaw_start_synchronizacji( boolean start)
	{
		start_od_synchronizacji = start;
	}
	
	public void wstaw_dane_losowe( boolean dane)
	{
		dane_losowe = dane;
	}
	
	public void wstaw_wzor_symulowany( boolean decyzja)
	{
		wzor_symulowany = decyzja;
	}
	
	public void wstaw_liczbe_bajtow_synchronizacyjnych( short liczba)
	{
		liczba_bajtow_synchronizacyjnych = liczba;
	}
	
	/**
	 * The mode must be chosen before organizuj, since init reads it to pick the seventh row.
	 */
	public void wprowadzam_dane_sdh()
	{
		czy_sdh = true;
	}
	
	public void wprowadzam_dane_pcm()
	{
		czy_sdh = false;
	}
	
}
