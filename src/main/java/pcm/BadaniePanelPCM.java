/*
 * Runs a PCM-30 synchronisation test on a worker thread and draws the receiver's state on this
 * panel. start launches run, which builds an Odbiornik from the Gui settings and attaches the
 * monitor. For each test frame it builds a RamkaPCM, corrupts it, optionally plants the pattern,
 * feeds it to the receiver, calls synchronizacja and repaints. After the loop the Gui is notified
 * on the event thread and a dialog is shown.
 */
package pcm;

import gui.Gui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import podstawy.Monitor;

public class BadaniePanelPCM extends JPanel implements Runnable
{
	private Thread watek;
	
	private Gui zarzadca;	
		
	private Monitor monitor;
	
	/**
	 * Declared volatile because run assigns it on the worker thread while paint reads it on the
	 * event thread.
	 */
	private volatile Odbiornik odbiornik;
	
	private Image rysunek;
	
	public BadaniePanelPCM(Gui z, Monitor m)
	{
		zarzadca=z;
		monitor=m;	
	}
	
	public void start()
	{
		watek=new Thread(this,"BadaniePanelPCM");
		watek.start();		
	}
	
	public void run()
	{
		zarzadca.odswiez();
		
		rysunek=createImage(this.getWidth(), this.getHeight());
		
		odbiornik=new Odbiornik(zarzadca.jaka_liczba_stanow_przedalarmowych(), zarzadca.jaka_liczba_stanow_potwierdzenia(), zarzadca.jaki_start());
		odbiornik.dodaj_monitor(monitor);
		
		for(int i=0;i<zarzadca.jaka_liczba_ramek_testowych();i++)
		{
			// i % 16 cycles frame numbers 0 to 15, so every sixteenth frame gets the frame-0
			// slot-16 byte.
			RamkaPCM ramka=new RamkaPCM(i % 16, zarzadca.jakie_dane_uzytkownika());
			ramka.przeklam_bajty_synchronizacyjne(zarzadca.jaki_ber());
			ramka.wstaw_symulacje_wzoru(zarzadca.czy_wzor_jest_symulowany());
			odbiornik.dodaj_ramke(ramka.zwroc_ramke());
			odbiornik.synchronizacja();			
			repaint();
			
			try
			{
				Thread.sleep(0);
			}catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		watek=null;
		SwingUtilities.invokeLater(() -> {
			zarzadca.zakonczono_badanie();
			JOptionPane.showMessageDialog(zarzadca.zwroc_glowne_okno(), "Badanie systemu PCM-30 zako\u0144czy\u0142o si\u0119.", "Powiadomienie", JOptionPane.INFORMATION_MESSAGE);
		});
		
	}
	
	public void paint(Graphics g)
	{
		rysunek = createImage(this.getWidth(), this.getHeight());
		Graphics ekran=g;
	
		// Until run has created odbiornik, rysuj fails with NullPointerException; only a message
		// is printed and the blank image is still drawn.
		try
		{
			g=rysunek.getGraphics();
			odbiornik.rysuj(g, this.getWidth(), this.getHeight());
		}catch(NullPointerException blad)
		{
			System.out.println("B\u0142ad rysowania panelu badania");
		}
		if(g!=ekran) g.dispose();
		
		ekran.drawImage(rysunek, 0, 0, null);
	}	
}
