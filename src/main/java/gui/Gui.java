/*
 * Runs the frame-synchronisation study program: one window with a tab pane and a menu for each of
 * three systems (SDH, PCM-30, distributed pattern), plus the shared study parameters. Data dialogs
 * change the parameters through the setters, and panels read them through the getters. Each menu
 * item sends the command "Dane" or "Start" followed by a system suffix to actionPerformed. A start
 * takes a Monitor snapshot of the parameters, shows the study panel in the "Badanie" tab and
 * starts it. zakonczono_badanie later turns that same monitor into the "Statystyka" tab and allows
 * the next start.
 */
package gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import pcm.BadaniePanelPCM;
import podstawy.Monitor;
import sdh.BadaniePanel;
import velmezo.BadaniePanelROZP;
import velmezo.DanePanelRozpr;
import velmezo.Obliczenia;
import velmezo.OknoDaneRozpr;
import velmezo.WartosciPanel;
import velmezo.WynikiPanel;

/* Start programu i zarządca: okno główne z zakładkami, menu trzech systemów i parametry badania,
 * z których korzystają okna danych i panele badania.
*/
public class Gui implements ActionListener {

	/**
	 * Main frame; other windows get it through zwroc_glowne_okno and are re-enabled through
	 * aktywuj_okno_glowne.
	 */
	private JFrame okno;
	/**
	 * Only component added to the frame; every tab goes in through wstaw_zakladke, keyed by its
	 * title.
	 */
	private JTabbedPane zakladki;
	
	// monitor ostatniego badania
	private Monitor monitor;
	/**
	 * While true, every Start command is ignored; only zakonczono_badanie sets it back to false,
	 * so one study runs at a time.
	 */
	private boolean badanie_trwa = false;
	
	/**
	 * Default parameters; fields up to wzor_symulowany go into each Monitor, the ones below are
	 * used only by the distributed-pattern data tab and Obliczenia.
	 */
	private int liczba_ramek_testowych = 1000;
	private double ber = 0.01;
	private int liczba_stanow_przedalarmowych = 3;
	private int liczba_stanow_potwierdzenia = 2;
	private short liczba_bajtow_synchronizacyjnych = 6;
	private boolean start_od_synchronizacji = false;
	private boolean dane_losowe = true;
	private boolean wzor_symulowany = false;
	private int dlugosc_ramki = 60;
	private int bufor_poszukiwania = 10;
	private int bufor_synchronizacji = 10;
	private int prog_synchronizacji = 8;
	
	/**
	 * Menus and tabs are added before setVisible, so the frame first appears complete.
	 */
	public Gui()
	{
		okno = new JFrame( "Badanie synchronizacji ramkowej");
		zakladki = new JTabbedPane();
		okno.add( zakladki);
		
		JMenuBar pasek = new JMenuBar();
		// The second argument becomes the command suffix, e.g. "SDH" gives "DaneSDH" and
		// "StartSDH", which actionPerformed compares against.
		pasek.add( menu( "SDH (STM-1)" , "SDH"));
		pasek.add( menu( "PCM-30" , "PCM"));
		pasek.add( menu( "Rozproszony wzór synchronizacyjny" , "ROZPR"));
		okno.setJMenuBar( pasek);
		
		// Closing the main window ends the whole program.
		okno.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE);
		okno.setSize( 800 , 600);
		okno.setVisible( true);
	}
	
	/**
	 * Builds one system menu with two items that both report to this object's actionPerformed.
	 */
	private JMenu menu( String nazwa , String system)
	{
		JMenu menu = new JMenu( nazwa);
		JMenuItem pozycja = new JMenuItem( "Edytuj dane");
		pozycja.setActionCommand( "Dane" + system);
		pozycja.addActionListener( this);
		menu.add( pozycja);
		pozycja = new JMenuItem( "Start badania");
		pozycja.setActionCommand( "Start" + system);
		pozycja.addActionListener( this);
		menu.add( pozycja);
		return menu;
	}
	
	public void actionPerformed( ActionEvent evt)
	{
		String komenda = evt.getActionCommand();
		if ( komenda.startsWith( "Dane"))
		{
			// The main window stays disabled until aktywuj_okno_glowne runs; edit commands are
			// accepted even while a study runs.
			okno.setEnabled( false);
			// One dialog class serves SDH (true) and PCM (false); any other Dane command opens the
			// distributed-pattern dialog.
			if ( "DaneSDH".equals( komenda)) new OknoDane( this , true);
			else if ( "DanePCM".equals( komenda)) new OknoDane( this , false);
			else new OknoDaneRozpr( this);
		}
		else if ( badanie_trwa == false)
		{
			// The flag is set before the panel starts, so further Start clicks do nothing until
			// zakonczono_badanie.
			badanie_trwa = true;
			// A new monitor per study holds the parameters as they are now; it stays in the field
			// so zakonczono_badanie can build the statistics from the records this run adds.
			monitor = nowy_monitor();
			if ( "StartSDH".equals( komenda))
			{
				// The tab is inserted before start, replacing any earlier "Badanie" tab.
				BadaniePanel panel = new BadaniePanel( this , monitor);
				wstaw_zakladke( "Badanie" , panel);
				panel.start();
			}
			else if ( "StartPCM".equals( komenda))
			{
				BadaniePanelPCM panel = new BadaniePanelPCM( this , monitor);
				wstaw_zakladke( "Badanie" , panel);
				panel.start();
			}
			else
			{
				// Any Start command that is neither SDH nor PCM starts the distributed-pattern
				// study.
				BadaniePanelROZP panel = new BadaniePanelROZP( this , monitor);
				wstaw_zakladke( "Badanie" , panel);
				panel.start();
			}
		}
	}
	
	// monitor z aktualnymi parametrami badania
	private Monitor nowy_monitor()
	{
		// Argument order must match the Monitor constructor: frames, BER, pre-alarm states,
		// confirmation states, sync bytes, start state, random data, simulated pattern.
		return new Monitor( liczba_ramek_testowych , ber , liczba_stanow_przedalarmowych , liczba_stanow_potwierdzenia ,
				liczba_bajtow_synchronizacyjnych , start_od_synchronizacji , dane_losowe , wzor_symulowany);
	}
	
	// wstawia zakładkę w miejsce tej o tym samym tytule i ją wybiera
	private void wstaw_zakladke( String tytul , Component panel)
	{
		// indexOfTab gives -1 when no tab has this title; removing first keeps one tab per title,
		// and the new one is appended at the end, so re-running moves "Badanie" to the last
		// position.
		int indeks = zakladki.indexOfTab( tytul);
		if ( indeks != -1) zakladki.remove( indeks);
		zakladki.addTab( tytul , panel);
		zakladki.setSelectedComponent( panel);
	}
	
	public JFrame zwroc_glowne_okno()
	{
		return okno;
	}
	
	public void aktywuj_okno_glowne()
	{
		okno.setEnabled( true);
	}
	
	public void odswiez()
	{
		okno.validate();
	}
	
	/**
	 * Unlocks new starts and shows statistics computed from the monitor of the study just ended.
	 */
	public void zakonczono_badanie()
	{
		badanie_trwa = false;
		wstaw_zakladke( "Statystyka" , new StatPanel( monitor));
	}
	
	/**
	 * The data tab uses a fresh snapshot of the current parameters, not the running study's
	 * monitor.
	 */
	public void wstaw_zakladke_z_danymiSDH()
	{
		wstaw_zakladke( "Dane" , new DanePanel( nowy_monitor() , true));
	}
	
	public void wstaw_zakladke_z_danymiPCM()
	{
		wstaw_zakladke( "Dane" , new DanePanel( nowy_monitor() , false));
	}
	
	/**
	 * The panel is filled field by field from the current parameters, and organizuj runs only
	 * after all of them are inserted.
	 */
	public void wstaw_zakladke_z_danymiROZPR()
	{
		DanePanelRozpr panel = new DanePanelRozpr();
		panel.wstaw_ber( ber);
		panel.wstaw_dlugosc_ramki( dlugosc_ramki);
		panel.wstaw_bufor_poszukiwania( bufor_poszukiwania);
		panel.wstaw_bufor_synchronizacji( bufor_synchronizacji);
		panel.wstaw_prog_synchronizacji( prog_synchronizacji);
		panel.wstaw_liczbe_ramek_testowych( liczba_ramek_testowych);
		panel.wstaw_start_synchronizacji( start_od_synchronizacji);
		panel.wstaw_dane_losowe( dane_losowe);
		panel.organizuj();
		wstaw_zakladke( "Dane" , panel);
	}
	
	/**
	 * Both result tabs share one Obliczenia object, computed once by oblicz_wszystko before either
	 * panel is built.
	 */
	public void wstaw_zakladke_ze_statystykaROZPR()
	{
		Obliczenia obliczenia = new Obliczenia();
		obliczenia.wstaw_ber( ber);
		obliczenia.wstaw_dl_ramki( dlugosc_ramki);
		obliczenia.wstaw_bufor_poszukiwania( bufor_poszukiwania);
		obliczenia.wstaw_bufor_synchronizacji( bufor_synchronizacji);
		obliczenia.wstaw_prog_synchronizacji( prog_synchronizacji);
		obliczenia.wstaw_jakie_dane( dane_losowe);
		obliczenia.oblicz_wszystko();
		wstaw_zakladke( "Wyniki" , new WynikiPanel( obliczenia));
		wstaw_zakladke( "Wartości" , new WartosciPanel( obliczenia));
	}
	
	public int jaka_liczba_ramek_testowych()
	{
		return liczba_ramek_testowych;
	}
	
	public double jaki_ber()
	{
		return ber;
	}
	
	public int jaka_liczba_stanow_przedalarmowych()
	{
		return liczba_stanow_przedalarmowych;
	}
	
	public int jaka_liczba_stanow_potwierdzenia()
	{
		return liczba_stanow_potwierdzenia;
	}
	
	/**
	 * Returned as short to match the Monitor constructor parameter.
	 */
	public short jaka_liczba_bajtow_synchronizacyjnych()
	{
		return liczba_bajtow_synchronizacyjnych;
	}
	
	/**
	 * True means the study starts in the synchronisation state, false in search.
	 */
	public boolean jaki_start()
	{
		return start_od_synchronizacji;
	}
	
	/**
	 * True means random user data.
	 */
	public boolean jakie_dane_uzytkownika()
	{
		return dane_losowe;
	}
	
	public boolean czy_wzor_jest_symulowany()
	{
		return wzor_symulowany;
	}
	
	public int jaka_dlugosc_ramki()
	{
		return dlugosc_ramki;
	}
	
	public int jaki_bufor_poszukiwania()
	{
		return bufor_poszukiwania;
	}
	
	public int jaki_bufor_synchronizacyjny()
	{
		return bufor_synchronizacji;
	}
	
	public int jaki_prog_synchronizacji()
	{
		return prog_synchronizacji;
	}
	
	public void zmien_liczbe_ramek_testowych( int liczba)
	{
		liczba_ramek_testowych = liczba;
	}
	
	public void zmien_ber( double ber)
	{
		this.ber = ber;
	}
	
	public void zmien_liczbe_stanow_przedalarmowych( int liczba)
	{
		liczba_stanow_przedalarmowych = liczba;
	}
	
	public void zmien_liczbe_stanow_potwierdzenia( int liczba)
	{
		liczba_stanow_potwierdzenia = liczba;
	}
	
	public void zmien_liczbe_bajtow_synchronizacyjnych( short liczba)
	{
		liczba_bajtow_synchronizacyjnych = liczba;
	}
	
	/**
	 * The start state and both flags below are set by paired no-argument methods, not by a boolean
	 * parameter.
	 */
	public void zacznij_od_stanu_synchronizacji()
	{
		start_od_synchronizacji = true;
	}
	
	public void zacznij_od_stanu_poszukiwania()
	{
		start_od_synchronizacji = false;
	}
	
	public void ustaw_dane_uzytkownika_na_losowe()
	{
		dane_losowe = true;
	}
	
	public void ustaw_dane_uzytkownika_na_nielosowe()
	{
		dane_losowe = false;
	}
	
	public void ustaw_aby_byl_wzor_symulowany()
	{
		wzor_symulowany = true;
	}
	
	public void ustaw_aby_nie_bylo_wzoru_symulowanego()
	{
		wzor_symulowany = false;
	}
	
	public void zmien_dlugosc_ramki( int liczba)
	{
		dlugosc_ramki = liczba;
	}
	
	public void zmien_bufor_poszukiwania( int liczba)
	{
		bufor_poszukiwania = liczba;
	}
	
	public void zmien_bufor_synchronizacji( int liczba)
	{
		bufor_synchronizacji = liczba;
	}
	
	public void zmien_prog_synchronizacji( int liczba)
	{
		prog_synchronizacji = liczba;
	}
	
	/**
	 * The constructor builds and shows the window; the program ends when it is closed.
	 */
	public static void main( String[] args)
	{
		new Gui();
	}
}
