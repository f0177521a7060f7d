/*
 * Runs a test on its own thread and draws its progress. The run builds a receiver from settings
 * read off the Gui manager. For each test frame it builds a Ramka, corrupts that frame's sync
 * bytes at the chosen BER, passes the frame to the receiver, runs synchronization and asks for a
 * repaint. When all frames are done, it passes control back to the Swing event thread to notify
 * the manager, show a dialog and add the statistics tab. Painting goes through the receiver, drawn
 * into an off-screen image.
 */
package velmezo;

import gui.Gui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import podstawy.Monitor;

public class BadaniePanelROZP extends JPanel implements Runnable
{

    private Thread watek;
    private Gui zarzadca;
    private Monitor monitor;
    /**
     * Volatile because it is assigned on the worker thread and read by paint on the Swing event
     * thread.
     */
    private volatile Odbiornik odbiornik;
    
    private Image rysunek;
    
    public BadaniePanelROZP(Gui z, Monitor m)
    {
    	zarzadca = z;
    	monitor = m;
    }
    
    public void start()
    {
    	watek = new Thread(this,"BadaniePanelROZP");
    	watek.start();
    }
    
	public void run() 
	{
		zarzadca.odswiez();
		rysunek = createImage(getWidth(),getHeight());
		
		// inicjalizacja zmiennej odbiornik
		odbiornik = new Odbiornik(
				zarzadca.jaki_bufor_poszukiwania(), 
				zarzadca.jaki_bufor_synchronizacyjny(), 
				zarzadca.jaki_prog_synchronizacji(),
				zarzadca.jaki_start());

		// przekazanie monitora do obiektu nadajnik-odbiornik
		odbiornik.dodaj_monitor(monitor);
		
		// ustalenie sekwencji bajtow użytkownika
		boolean czyJedynka = true;
		// petla z generowaniem ramek testowych
		for ( int i = 0; i < zarzadca.jaka_liczba_ramek_testowych(); ++i )
		{
			// The boolean flips after every frame (see the end of the loop), so consecutive frames
			// get alternating values.
			Ramka ramka = new Ramka(
					zarzadca.jaka_dlugosc_ramki(),
					czyJedynka, 
					zarzadca.jakie_dane_uzytkownika());
			
			ramka.przeklam_bajty_synchronizacyjne(
					zarzadca.jaki_ber());
			
			odbiornik.dodaj_ramke(ramka.zwroc_ramke());
			odbiornik.synchronizacja();
			
			// rysowanie syntezy
			repaint();
			
			// zatrzymanie wywolywanego czasowo watku
			try 
			{
				// With zero the loop does not pause between frames; an interruption is only
				// printed and the loop goes on.
				Thread.sleep(0);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			
			czyJedynka = !czyJedynka;
		}
		
		watek = null;
		// Swing components must be used on the event thread; the dialog blocks until closed, so
		// the statistics tab appears only after the user dismisses it.
		SwingUtilities.invokeLater(() -> {
			zarzadca.zakonczono_badanie();

			JOptionPane.showMessageDialog(
				zarzadca.zwroc_glowne_okno(), 
				"Badanie systemu z rozproszonym wzorem\n"+
				"synchronizacyjnym zako\u0144czy\u0142o si\u0119.", 
				"Powiadomienie", 
				JOptionPane.INFORMATION_MESSAGE);
			
			zarzadca.wstaw_zakladke_ze_statystykaROZPR();
		});
	}
	
	public void paint(Graphics g)
	{
		// A fresh image per paint, sized to the current panel, so a resize is followed.
		rysunek = createImage(getWidth(),getHeight());
        Graphics ekran = g;
		
		// Before run assigns the receiver, the call throws NullPointerException; it is caught, and
		// the still blank image is drawn anyway.
		try
		{		
			g = rysunek.getGraphics();
			odbiornik.rysuj(g,getWidth(),getHeight());
		}
		catch(NullPointerException blad)
    	{
    		System.out.println("B\u0142ad rysowania panelu badania");
    	}
		// Only the off-screen Graphics is disposed, never the one Swing passed in.
		if(g!=ekran) g.dispose();
		
		ekran.drawImage(rysunek,0,0,null);
	}
}
